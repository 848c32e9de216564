package com.gn.android.common.controller.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;

/**
 * Shows a {@link MessageDialog} for code that has no activity to show it in: the dialog's title and message are the
 * extras "title" and "message" of the intent. The activity ends with its dialog.
 */
public class MessageDialogStarterActivity extends Activity {

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final String title = getIntent().getStringExtra("title");
        final String message = getIntent().getStringExtra("message");
        final MessageDialog dialog = new MessageDialog(title == null ? "" : title, message == null ? "" : message, this);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(final DialogInterface dialogInterface) {
                finish();
            }
        });
        dialog.show();
    }
}
