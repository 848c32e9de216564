package com.gn.android.common.model.permission;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.Button;

import com.gn.android.common.controller.dialog.BaseDialog;
import com.gn.android.common.controller.dialog.MessageDialog;

/**
 * Explains why the app needs permissions: "Request Permission" hands the request to the listener, "Cancel" closes
 * the dialog.
 */
public final class RequestPermissionsDialog extends MessageDialog
{
    /**
     * The listener that requests the permissions. May be {@code null}.
     */
    public RequestPermissionDialogListener listener;

    public RequestPermissionsDialog(final String title, final String message, final Context context)
    {
        super(title, message, context);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        this.getButton(DialogInterface.BUTTON_POSITIVE).setText("Request Permission");
        final Button cancelButton = this.getButton(DialogInterface.BUTTON_NEUTRAL);
        cancelButton.setText("Cancel");
        cancelButton.setVisibility(android.view.View.VISIBLE);
    }

    @Override
    public void onDialogPositiveButtonClicked(final BaseDialog dialog)
    {
        this.dismiss();
        if(this.listener != null) {this.listener.onRequestPermissionDialogRequestPermissions();}
    }
}
