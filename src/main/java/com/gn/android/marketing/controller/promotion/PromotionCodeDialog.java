package com.gn.android.marketing.controller.promotion;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.gn.android.common.controller.dialog.BaseDialog;
import com.gn.android.common.controller.dialog.MessageDialog;
import com.gn.android.marketing.lib.R;
import com.gn.android.marketing.model.marketing.promotion.PromotionManagerInterface;
import com.gn.common.exception.ArgumentNullException;

/** A dialog to get a promotion code from a user. */
public final class PromotionCodeDialog extends BaseDialog implements TextWatcher
{
	/* PROPERTIES */
	// model
	/** A text view to display the promotion code. */
	private final EditText codeTextView;
	
	/** The promotion manager that is used by the promotion code dialog. */
	private final PromotionManagerInterface promotionManager;
	
	// controller
	/** A listener that should been sent after a promotion code has been proved. */
	private PromotionCodeDialogListener promotionListener;
	
	/* CONSTRUCTORS */
	/** Creates a new promotion code dialog. <br>
	 * 
	 * @param context - the current context of the dialog.
	 * @param promotionManager - the promotion manager that is used by the promotion code dialog.
	 * 
	 * @see BaseDialog#BaseDialog(String, Context).*/
	@SuppressLint("InflateParams")
	public PromotionCodeDialog(final Context context, final PromotionManagerInterface promotionManager) {
		super((String) context.getText(R.string.dialog_promotion_code_title), context);
		
		if (context == null)
			throw new ArgumentNullException();
		// Every positive click checks and processes the code through this manager.
		this.promotionManager = promotionManager;

		// The view is inflated without a parent because the dialog installs it through setView.
		final View dialogView = this.getLayoutInflater().inflate(R.layout.dialog_promotion_code, null);
        if (dialogView == null)
        	throw new RuntimeException("The promotion code dialog could not been created, because the layout could not been inflated.");
        this.setView(dialogView);
		
        this.codeTextView = (EditText) dialogView.findViewById(R.id.dialog_promotion_code_edittext);
        if (this.codeTextView == null)
        	throw new RuntimeException("The promotion code dialog could not been created, because the code text view could not been retrieved.");
        // The dialog watches its own text field so that it can switch the OK button on and off.
        this.codeTextView.addTextChangedListener(this);
		
		this.setCancelable(true);
		
		this.promotionListener = null;
	}
	
	/* OVERRIDDEN METHODS */
	@Override
	protected final void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		final Context context = this.getContext();
		
		// The buttons are fetched after super.onCreate, once the alert dialog has built them.
		final Button cancelButton = this.getButton(AlertDialog.BUTTON_NEGATIVE);
		cancelButton.setText(context.getText(R.string.dialog_promotion_code_button_cancel));
		cancelButton.setVisibility(View.VISIBLE);
		
		final Button okButton = this.getButton(AlertDialog.BUTTON_POSITIVE);
		okButton.setText(context.getText(R.string.dialog_promotion_code_button_ok));
		okButton.setVisibility(View.VISIBLE);
		// The field starts empty, so OK starts disabled. onTextChanged enables it later.
		okButton.setEnabled(false); // not empty code is necessary
		
		final Button neutralButton = this.getButton(AlertDialog.BUTTON_NEUTRAL);
		// The neutral button is not used by this dialog and is hidden.
		neutralButton.setText("");
		neutralButton.setVisibility(View.GONE);
	}

	@Override
	public final void afterTextChanged(final Editable s) { }

	@Override
	public final void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) { }

	@Override
	public final void onTextChanged(final CharSequence s, final int start, final int before, final int count) {		
		// Trimming makes whitespace-only input count as empty. For example, "   " has length 0, so
		// OK stays disabled.
		final String trimmedCode = s.toString().trim();
		
		final Button okButton = this.getButton(AlertDialog.BUTTON_POSITIVE);
		
		// enable the button only for a not empty code
		if (trimmedCode.length() == 0)
			okButton.setEnabled(false);
		else
			okButton.setEnabled(true);
	}
	
	@Override
	public final void onDialogNegativeButtonClicked() {
		// settings the promotion code has been aborted
		this.dismiss();
	}
	
	@Override
	public final void onDialogPositiveButtonClicked(final BaseDialog sender) {
		final Editable codeEditable = this.codeTextView.getText();
		if (codeEditable == null)
			throw new RuntimeException("The send button click, could not been executed, because the support editable could not been retrieved.");
		
		// The code is trimmed the same way as in the enable check, so " ab1 " is validated as
		// "ab1".
		final String promotionCode = codeEditable.toString().trim(); // remove empty spaces
		
		final PromotionManagerInterface promotionManager = this.promotionManager;
		final Context context = this.getContext();
		
		// check, if the promotion code is valid
		final boolean promotionCodeIsValid = promotionManager.isPromotionCodeValid(promotionCode);
		if (promotionCodeIsValid) {
			final String titleOfValidPromotionDialog = (String) context.getText(R.string.dialog_promotion_code_is_valid_title);
			final String validPromotionMessage = promotionManager.getValidPromotionMessage();
			
			// show message to user, that the promotion code is valid
			final MessageDialog dialog = new MessageDialog(titleOfValidPromotionDialog, validPromotionMessage, context);
			// The success message is shown before the code is processed and before this dialog is
			// dismissed.
			dialog.show();

			// process the valid promotion code
			promotionManager.processPromotionCode(promotionCode);
			
			// dismiss this dialog
			this.dismiss();

			final PromotionCodeDialogListener promotionListener = this.promotionListener;
			if (promotionListener != null)
			{
			}
		}
		else {
			// For an invalid code only the error message is shown. This dialog stays open so the
			// user can correct the code.
			final String titleOfInvalidPromotionDialog = (String) context.getText(R.string.dialog_promotion_code_is_invalid_title);
			final String invalidPromotionMessage = promotionManager.getInvalidPromotionMessage();
			
			// show error message to user, that this promotion code is invalid
			final MessageDialog dialog = new MessageDialog(titleOfInvalidPromotionDialog, invalidPromotionMessage, context);
			dialog.show();

			// this dialog should not been dismissed
		}
	}
	
	@Override
	public final void onDialogNeutralButtonClicked(final BaseDialog dialog) {
		// not used in this dialog
	}
}
