/*
 * Covers the bug-report path. An exception thrown from an activity's create delegates is shown in
 * an alert dialog. The positive button starts a chooser wrapping a bug email; the neutral button
 * closes the dialog and, for a failed activity, finishes it. The email helper checks the
 * chooser-around-send structure that both the dialog and CustomUncaughtExceptionHandler start. The
 * @After method clears the static crash flag that the uncaught-exception test sets, so the flag
 * cannot carry over into later tests.
 */
package com.gn.android.common.controller.bug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.gn.android.common.controller.BaseActivity;
import com.gn.android.common.controller.ChangelogActivity;
import com.gn.android.common.model.AppRuntimeInfo;
import com.gn.android.common.model.exception.CustomUncaughtExceptionHandler;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class BugReportDialogTest {
    /** An activity whose creation fails. */
    public static class FailingActivity extends BaseActivity {
        @Override protected void onBeforeCreateDelegate() { }
        @Override protected void onAfterCreateDelegate() { }
        @Override protected void onCreateDelegate(Bundle savedInstanceState) { throw new IllegalStateException("broken state"); }
        @Override protected void onDestroyDelegate() { }
        @Override protected void onResumeDelegate() { }
        @Override protected void onPauseDelegate() { }
        @Override protected void freeResources() { }
    }

    /** An activity whose creation fails before the base onCreate. */
    public static class FailingBeforeCreateActivity extends FailingActivity {
        /**
         * This throw happens before the inherited onCreateDelegate would throw, so the dialog
         * message identifies which hook failed.
         */
        @Override protected void onBeforeCreateDelegate() { throw new IllegalStateException("broken before create"); }
    }

    /**
     * Unwraps the chooser: the started activity must be ACTION_CHOOSER whose EXTRA_INTENT is an
     * ACTION_SEND addressed to the support address. The inner intent is returned so callers can
     * check the subject and text.
     */
    private static Intent email(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, email.getAction());
        assertEquals("support@example.com", email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        return email;
    }

    @Test
    public void reportBugSendsTheBugEmailAndClosesTheFailedActivity() {
        FailingActivity activity = Robolectric.buildActivity(FailingActivity.class).setup().get();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("broken state", shadowOf(dialog).getMessage());
        // This dialog's neutral button reads "Close", unlike continueOnlyClosesTheDialog, where
        // showErrorDialog gets false as its last argument and the button reads "Continue".
        assertEquals("Close", dialog.getButton(DialogInterface.BUTTON_NEUTRAL).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        Intent email = email(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        String text = email.getStringExtra(Intent.EXTRA_TEXT);
        // The actual subject is passed as the assertion message so a failure shows it. Only the
        // ending is fixed: a comma, a space and the exception's simple class name.
        assertTrue(email.getStringExtra(Intent.EXTRA_SUBJECT), email.getStringExtra(Intent.EXTRA_SUBJECT).endsWith(", IllegalStateException"));
        assertTrue(text.contains("java.lang.IllegalStateException: broken state"));
        assertTrue(text.contains("Device Information"));
        assertTrue(text.contains("build infos/model="));
        assertTrue(text.contains("display infos/width pixels="));
        // One positive click both dismisses the dialog and finishes the activity whose creation
        // failed.
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aFailureBeforeTheBaseOnCreateStillShowsTheBugReport() {
        FailingBeforeCreateActivity activity = Robolectric.buildActivity(FailingBeforeCreateActivity.class).setup().get();
        assertEquals("broken before create", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        assertTrue(activity.fatalErrorOccurred);
    }

    @Test
    public void continueOnlyClosesTheDialog() {
        ChangelogActivity activity = Robolectric.buildActivity(ChangelogActivity.class).setup().get();
        // ChangelogActivity is used only as a BaseActivity that starts without errors. With false
        // as the last argument, the neutral click must leave it running.
        activity.showErrorDialog("It failed", new RuntimeException(), false);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Continue", dialog.getButton(DialogInterface.BUTTON_NEUTRAL).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void uncaughtExceptionSendsTheBugEmailAndMarksTheCrash() {
        Throwable[] passedOn = new Throwable[1];
        // Records what the custom handler passes on, so the test can check that the same exception
        // still reaches the previous handler after the email has been started.
        Thread.UncaughtExceptionHandler system = (thread, e) -> passedOn[0] = e;
        RuntimeException crash = new RuntimeException("crash");
        new CustomUncaughtExceptionHandler(RuntimeEnvironment.getApplication(), system, null).uncaughtException(Thread.currentThread(), crash);

        Intent email = email(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertTrue(email.getStringExtra(Intent.EXTRA_TEXT).contains("java.lang.RuntimeException: crash"));
        // The handler marks the crash in a static AppRuntimeInfo flag, and resetTheCrash clears it
        // after every test.
        assertTrue(AppRuntimeInfo.isAppCrashed());
        assertSame(crash, passedOn[0]);
    }

    @After
    public void resetTheCrash() throws Exception {
        // The flag is a private static field, so it is reset by reflection with a null receiver.
        Field crashed = AppRuntimeInfo.class.getDeclaredField("appCrashed");
        crashed.setAccessible(true);
        crashed.set(null, false);
    }
}
