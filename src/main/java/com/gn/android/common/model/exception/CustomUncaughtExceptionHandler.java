/*
 * Handles a crash on a thread in four steps: it logs the throwable, emails a bug report to the
 * support address read from Settings, flags the app as crashed, and then passes the throwable on
 * to the handler that was installed before. Only the context is required; the previous handler and
 * the start date may be null.
 */
package com.gn.android.common.model.exception;

import android.content.Context;

import com.gn.android.common.R;
import com.gn.android.common.model.AppRuntimeInfo;
import com.gn.android.common.model.Log;
import com.gn.android.common.model.bug.BugEmailReportSender;
import com.gn.android.common.model.setting.Settings;
import com.gn.common.exception.ArgumentNullException;

import java.util.Date;

public class CustomUncaughtExceptionHandler implements Thread.UncaughtExceptionHandler {

    private final Context context;
    private final Thread.UncaughtExceptionHandler systemExceptionHandler;
    private final Date appStartDate;

    public CustomUncaughtExceptionHandler(final Context context, final Thread.UncaughtExceptionHandler systemExceptionHandler, final Date appStartDate) {
        if (context == null) {
            throw new ArgumentNullException();
        }
        this.context = context;
        this.systemExceptionHandler = systemExceptionHandler;
        this.appStartDate = appStartDate;
    }

    @Override
    public void uncaughtException(final Thread thread, final Throwable exception) {
        final Thread.UncaughtExceptionHandler defaultHandler = this.systemExceptionHandler;

        // The steps run in order and stop at the first Exception, so a failed log or send leaves
        // the crash flag unset.
        try {
            Settings settings;
            String logTag;
            String logMessage;
            String emailAddress;
            Date crashDate;
            String userComment;

            settings = new Settings(this.context);

            logTag = CustomUncaughtExceptionHandler.class.getName();
            logMessage = exception.getMessage();
            Log.error(logTag, logMessage, exception, this.context.getApplicationContext());

            emailAddress = settings.getSupportEmailAddress().read();
            crashDate = new Date();
            // The user comment is a fixed template taken from the string resources.
            userComment = this.context.getString(R.string.dialog_bug_report_user_comment_template);
            new BugEmailReportSender(userComment, emailAddress, exception, this.appStartDate,
                    crashDate, this.context).send();

            // Mark app as crashed
            AppRuntimeInfo.setAppCrashed();
        }
        catch (Exception e) {
            if (defaultHandler == null) {
                // With no default handler, the reporting failure is only printed, and the original
                // exception is not passed on. Otherwise the finally block passes it on.
                e.printStackTrace();
            }
        }
        finally {
            // This also runs when the try block throws an Error, which the catch does not cover;
            // the Error then propagates once the previous handler returns.
            if (defaultHandler != null) {
                defaultHandler.uncaughtException(thread, exception);
            }
        }
    }

}
