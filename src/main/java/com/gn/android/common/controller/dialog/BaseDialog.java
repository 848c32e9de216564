package com.gn.android.common.controller.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import com.gn.common.exception.ArgumentNullException;

/**
 * The base of the app's dialogs: an alert dialog with a title and three buttons, whose clicks go to the hooks of
 * the subclass. A click does not close the dialog by itself; the hooks decide that.
 */
public abstract class BaseDialog extends AlertDialog {

    /**
     * @param title   The title of the dialog.
     * @param context The context the dialog is shown in.
     */
    public BaseDialog(final String title, final Context context) {
        super(context);

        if (title == null) {
            throw new ArgumentNullException();
        }

        this.setTitle(title);
        // Each button is created with a text, so that it exists after onCreate; the subclasses set the real texts.
        this.setButton(DialogInterface.BUTTON_POSITIVE, "OK", (DialogInterface.OnClickListener) null);
        this.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", (DialogInterface.OnClickListener) null);
        this.setButton(DialogInterface.BUTTON_NEUTRAL, "Close", (DialogInterface.OnClickListener) null);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                onDialogPositiveButtonClicked(BaseDialog.this);
            }
        });
        this.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                onDialogNegativeButtonClicked();
            }
        });
        this.getButton(DialogInterface.BUTTON_NEUTRAL).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                onDialogNeutralButtonClicked(BaseDialog.this);
            }
        });
    }

    /**
     * Called when the positive button has been clicked.
     */
    public abstract void onDialogPositiveButtonClicked(BaseDialog dialog);

    /**
     * Called when the negative button has been clicked.
     */
    public abstract void onDialogNegativeButtonClicked();

    /**
     * Called when the neutral button has been clicked.
     */
    public abstract void onDialogNeutralButtonClicked(BaseDialog dialog);
}
