/*
 * A dialog with a text field for writing a message to the support. Its constructor inflates the
 * layout and keeps the text field. onCreate runs once the buttons exist; it relabels Send and
 * Cancel and hides the neutral button. Send trims the text and refuses an empty one with a
 * separate message dialog, keeping this dialog open. Otherwise it emails the text to the support
 * address from the settings and then closes.
 */
package com.gn.android.common.controller.contact;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.gn.android.common.R;
import com.gn.android.common.controller.dialog.BaseDialog;
import com.gn.android.common.controller.dialog.MessageDialog;
import com.gn.android.common.model.bug.SupportEmailReportSender;
import com.gn.android.common.model.setting.Settings;

/**
 * Lets the user write to the support: "Send" hands the text as an email to the support address; an empty text is
 * refused with a message.
 */
public final class ContactDialog extends BaseDialog {

    private final EditText messageEditText;

    public ContactDialog(final Context context) {
        super((String) context.getText(R.string.dialog_contact_title), context);

        // Inflated with a null parent because the alert dialog takes the view through setView.
        final View view = this.getLayoutInflater().inflate(R.layout.dialog_contact, null);
        this.setView(view);
        this.messageEditText = (EditText) view.findViewById(R.id.dialog_contact_edittext_message);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.getButton(DialogInterface.BUTTON_POSITIVE).setText(R.string.dialog_contact_button_send);
        this.getButton(DialogInterface.BUTTON_NEGATIVE).setText(R.string.dialog_contact_button_cancel);
        // The base dialog creates all three buttons, so the unused neutral one has to be hidden
        // here.
        this.getButton(DialogInterface.BUTTON_NEUTRAL).setVisibility(View.GONE);
    }

    @Override
    public void onDialogPositiveButtonClicked(final BaseDialog dialog) {
        final Context context = this.getContext();
        final String message = this.messageEditText.getText().toString().trim();
        // Example: a text of only spaces trims to empty, so nothing is sent and the dialog stays
        // open for another try.
        if (message.isEmpty()) {
            new MessageDialog((String) context.getText(R.string.dialog_contact_title), (String) context.getText(R.string.dialog_contact_text_empty), context).show();
            return;
        }

        final String supportEmailAddress = new Settings(context).getSupportEmailAddress().read();
        new SupportEmailReportSender(message, supportEmailAddress, context).send();
        this.dismiss();
    }

    @Override
    public void onDialogNegativeButtonClicked() {
        this.dismiss();
    }

    @Override
    public void onDialogNeutralButtonClicked(final BaseDialog dialog) {
        this.dismiss();
    }
}
