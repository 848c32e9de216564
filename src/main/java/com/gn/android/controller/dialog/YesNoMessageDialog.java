package com.gn.android.controller.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.gn.common.exception.ArgumentNullException;

/*
 * This dialog show a custom title and message with two buttons yes and no.
 */
@SuppressWarnings("deprecation")
public class YesNoMessageDialog extends AlertDialog implements DialogInterface.OnClickListener {
	/**
	 * Labels are fixed English text, not read from resources, so they are not translated.
	 */
	private final static String YES_BUTTON_TEXT = "Yes";
	private final static String NO_BUTTON_TEXT = "No";

	public YesNoMessageDialog(final String title, final String message, final Context context) {
		// Java requires super first, so the null checks run only after the dialog is built.
		super(context);
		if (title == null)
			throw new ArgumentNullException();
		if (message == null)
			throw new ArgumentNullException();

		setMessage(message);
		setTitle(title);
		setIcon(android.R.drawable.ic_dialog_info);

		// Create the buttons
		setButton(DialogInterface.BUTTON_POSITIVE, YES_BUTTON_TEXT, this);
		// Both buttons call this dialog's onClick, which passes each click to the overridable
		// handler methods.
		setButton(DialogInterface.BUTTON_NEGATIVE, NO_BUTTON_TEXT, this);
	}

	/*
	 * (non-Javadoc)
	 * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int)
	 */
	@Override
	public void onClick(final DialogInterface dialog, final int buttonClicked) {
		// Invoke onButtonClicked
		if (buttonClicked == DialogInterface.BUTTON_POSITIVE)
			onPositiveButtonClicked();
		else if (buttonClicked == DialogInterface.BUTTON_NEGATIVE)
			onNegativeButtonClicked();
		else
			onNeutralButtonClicked();
	}

	/**
	 * This method is called when the positive button is clicked.
	 */
	protected void onPositiveButtonClicked() {
		// closes the dialog.
		dismiss();
	}

	/**
	 * This method is called when the negative button is clicked.
	 */
	protected void onNegativeButtonClicked() {
		// closes the dialog.
		dismiss();
	}

	/**
	 * This method is called when the neutral button is clicked.
	 */
	protected void onNeutralButtonClicked() {
		// closes the dialog.
		dismiss();
	}

	/*
	 * Set the yes button. Overrides the default onClick behaviour.
	 */
	public void setYesButton(final OnClickListener listener) {
		if (listener == null)
			throw new ArgumentNullException();
		// Replaces the yes handler, so onPositiveButtonClicked is no longer called for this
		// button.
		setButton(DialogInterface.BUTTON_POSITIVE, YES_BUTTON_TEXT, listener);
	}

	/*
	 * Set the negative button. Overrides the default onClick behaviour.
	 */
	public void setNoButton(final OnClickListener listener) {
		if (listener == null)
			throw new ArgumentNullException();
		// Replaces the no handler, so onNegativeButtonClicked is no longer called for this button.
		setButton(DialogInterface.BUTTON_NEGATIVE, NO_BUTTON_TEXT, listener);
	}
}
