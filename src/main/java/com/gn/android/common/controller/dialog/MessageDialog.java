package com.gn.android.common.controller.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import com.gn.common.exception.ArgumentNullException;

/**
 * A dialog that shows a message with an OK button, which closes it.
 */
public class MessageDialog extends BaseDialog {

    /**
     * @param title   The title of the dialog.
     * @param message The message of the dialog.
     * @param context The context the dialog is shown in.
     */
    public MessageDialog(final String title, final String message, final Context context) {
        super(title, context);

        if (message == null) {
            throw new ArgumentNullException();
        }

        this.setMessage(message);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.getButton(DialogInterface.BUTTON_POSITIVE).setVisibility(View.VISIBLE);
        this.getButton(DialogInterface.BUTTON_NEGATIVE).setVisibility(View.GONE);
        this.getButton(DialogInterface.BUTTON_NEUTRAL).setVisibility(View.GONE);
    }

    @Override
    public void onDialogPositiveButtonClicked(final BaseDialog dialog) {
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
