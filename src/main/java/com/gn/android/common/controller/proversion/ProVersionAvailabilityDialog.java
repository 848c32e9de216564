/*
 * Shows a fixed message about where the pro version can be bought, with a "Store Page" and a
 * "Cancel" button. onCreate reshapes the inherited three-button layout. The click callbacks from
 * the base dialog then either hand off to AppWebsiteOpener or just close the dialog.
 */
package com.gn.android.common.controller.proversion;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.gn.android.common.controller.dialog.BaseDialog;
import com.gn.android.common.controller.dialog.MessageDialog;
import com.gn.android.common.model.app.AppWebsiteOpener;

public final class ProVersionAvailabilityDialog extends MessageDialog {

    public ProVersionAvailabilityDialog(final Context context) {
        super("Pro Version Availability", "The pro version is not available in every country. This is because it's too expensive for me and takes too much time to sell the pro version world wide, since every country has it's own VAT laws. Time that i need to develop apps. Thank you for your understanding.\n\nPress on the button \"Store Page\" to see if the pro version is available in your country." , context);
    }

    @Override
    protected final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The negative button is emptied and set to GONE, so only two buttons remain and it takes
        // no space.
        final Button negativeButton = this.getButton(DialogInterface.BUTTON_NEGATIVE);
        negativeButton.setText("");
        negativeButton.setVisibility(View.GONE);

        final Button positiveButton = this.getButton(DialogInterface.BUTTON_POSITIVE);
        positiveButton.setText("Store Page");
        positiveButton.setVisibility(View.VISIBLE);

        final Button neutralButton = this.getButton(DialogInterface.BUTTON_NEUTRAL);
        neutralButton.setText("Cancel");
        neutralButton.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onDialogPositiveButtonClicked(final BaseDialog dialog) {
        super.onDialogPositiveButtonClicked(dialog);

        // The application context is passed because the opener starts its activity with
        // FLAG_ACTIVITY_NEW_TASK. If openProVersionInAppStore throws (pro flag missing or false,
        // package missing or blank), the exception leaves this method before dismiss runs.
        final AppWebsiteOpener appWebsiteOpener = new AppWebsiteOpener(this.getContext().getApplicationContext());
        appWebsiteOpener.openProVersionInAppStore();
        this.dismiss();
    }

    @Override
    public final void onDialogNeutralButtonClicked(final BaseDialog dialog) {
        super.onDialogNeutralButtonClicked(dialog);
        this.dismiss();
    }
}
