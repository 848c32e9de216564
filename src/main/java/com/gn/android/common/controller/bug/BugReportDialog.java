package com.gn.android.common.controller.bug;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.Button;

import com.gn.android.common.R;
import com.gn.android.common.controller.dialog.BaseDialog;
import com.gn.android.common.controller.dialog.MessageDialog;
import com.gn.android.common.model.AppRuntimeInfo;
import com.gn.android.common.model.bug.BugEmailReportSender;
import com.gn.android.common.model.setting.Settings;

import java.util.Date;

/**
 * Shows an error. "Report Bug" sends a bug report of the error by email to the support address. When the app has
 * to stop, "Close" ends the activity the error occurred in (as "Report Bug" does); otherwise "Continue" only closes
 * the dialog.
 */
public final class BugReportDialog extends MessageDialog {

    private final Throwable exception;
    private final boolean showStopApp;
    private final Date crashDate;
    private final Context ownerContext;

    /**
     * @param showStopApp <code>true</code> if the activity of the context has to be stopped after the dialog,
     *                    otherwise <code>false</code>.
     */
    public BugReportDialog(final String title, final String message, final Throwable exception, final Context context, final boolean showStopApp) {
        super(title, message == null ? String.valueOf(exception) : message, context);
        this.exception = exception;
        this.showStopApp = showStopApp;
        this.crashDate = new Date();
        this.ownerContext = context;
        this.setCancelable(!showStopApp);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Context context = this.getContext();
        this.getButton(DialogInterface.BUTTON_POSITIVE).setText(context.getText(R.string.dialog_bug_report_button_report_bug));
        final Button closeButton = this.getButton(DialogInterface.BUTTON_NEUTRAL);
        closeButton.setText(context.getText(this.showStopApp ? R.string.dialog_bug_report_button_close : R.string.dialog_bug_report_button_continue));
        closeButton.setVisibility(android.view.View.VISIBLE);
    }

    @Override
    public void onDialogPositiveButtonClicked(final BaseDialog dialog) {
        final Context context = this.getContext();
        final String supportEmailAddress = new Settings(context).getSupportEmailAddress().read();
        final String userComment = context.getString(R.string.dialog_bug_report_user_comment_template);
        new BugEmailReportSender(userComment, supportEmailAddress, this.exception, AppRuntimeInfo.getAppStartDate(), this.crashDate, context).send();
        close();
    }

    @Override
    public void onDialogNeutralButtonClicked(final BaseDialog dialog) {
        close();
    }

    /**
     * Closes the dialog, and the activity too when the app has to stop.
     */
    private void close() {
        this.dismiss();
        if (this.showStopApp && (this.ownerContext instanceof Activity)) {
            ((Activity) this.ownerContext).finish();
        }
    }
}
