package com.gn.android.common.controller;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.flurry.android.FlurryAgent;
import com.gn.android.common.R;
import com.gn.android.common.controller.bug.BugReportDialog;
import com.gn.android.common.model.Log;
import com.gn.android.common.model.permission.PermissionChecker;
import com.gn.android.common.model.setting.Settings;
import com.gn.android.common.model.setting.entry.specific.FlurryIdSettingsEntry;
import com.gn.android.common.model.version.AndroidVersionManager;
import com.gn.common.exception.ArgumentNullException;
import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * The base logic for an android application activity.
 * <p style="@color/java_code"><b>Note:</b> You have to make sure that the required permissions and meta-data entries are set on your android manifest.xml file.</p>
 */
public abstract class BaseActivity extends AppCompatActivity {
    // region Fields
    /**
     * The log tag for logging purposes.
     */
    public static final String LOG_TAG = BaseActivity.class.getName();

    /**
     * <code>true</code> if a fatal error occurred and the application should not continue, otherwise <code>false</code>.
     */
    public boolean fatalErrorOccurred;

    /**
     * A value indicating whether an flurry session has been started.
     */
    private boolean flurrySessionStarted;

    /**
     * The settings.
     */
    private Settings settings;

    /**
     * The firebase analytics instance. This value is never <code>null</code>.
     */
    private FirebaseAnalytics firebaseAnalytics;

    /**
     * A permission checker. This value is never <code>null</code>.
     */
    public PermissionChecker permissionChecker;
    // endregion

    // region Methods
    // region Abstract Methods
    /**
     * Executes code that has to be executed before <code>onCreate</code> is executed.
     */
    protected abstract void onBeforeCreateDelegate();

    /**
     * Executes code that has to be executed in the constructor, but after "onCreate" has been executed.
     */
    protected abstract void onAfterCreateDelegate();

    /**
     * Executes code for the <code>onCreate()</code> method.
     *
     * @param savedInstanceState Parameter of the base method.
     */
    protected abstract void onCreateDelegate(Bundle savedInstanceState);

    /**
     * Executes code that has to be executed in the method <code>onDestroy()</code>.
     */
    protected abstract void onDestroyDelegate();

    /**
     * Executes code that has to be executed in the method <code>onResume()</code>.
     */
    protected abstract void onResumeDelegate();

    /**
     * Executes code that has to be executed in the method <code>onPause()</code>.
     */
    protected abstract void onPauseDelegate();

    /**
     * Frees all resources of the current object. <p style="@color/java_code"><b>Note:</b> This method gets executed if the activity ends, the activity pauses or the activity could be closed by the system.</p>
     */
    protected abstract void freeResources();
    // endregion

    // region Public Overridden Methods
    @Override
    public void startActivity(Intent intent) {
        // Failures are logged and shown in a dialog that does not stop the app, instead of being
        // thrown. Only calls to startActivity(Intent) go through this override;
        // startActivityForResult does not.
        try {
            // Call base method.
            super.startActivity(intent);
        } catch (Exception e) {
            // Get informations.
            ComponentName component = intent.getComponent();
            String packageName, className;
            // Implicit intents have no component, so placeholders are used in the message.
            if (component == null) {
                packageName = "<unknown package name>";
                className = "<unknown class name>";
            } else {
                packageName = component.getPackageName();
                className = component.getShortClassName();
            }
            String message = "The execution of the Intent with package name \"" + packageName + "\" and the class name \"" + className + "\" failed.";

            // Log the exception.
            Log.error(LOG_TAG, "Executing startActivity() failed.", e, getApplicationContext());

            // Show error dialog.
            showErrorDialog(message, e, false);
        }
    }
    // endregion

    // region Protected Overridden Methods
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here. The result is set to OK first so a normal finish reports success,
        // and fail() switches it to CANCELED. Settings and the permission checker exist before any
        // delegate runs. onBeforeCreateDelegate runs before super.onCreate, and the other two
        // delegates run after it. A failure before super.onCreate still calls it in the catch,
        // as the framework requires.
        boolean baseOnCreateCalled = false;
        try {
            // Set the result of the activity as ok.
            setResult(RESULT_OK);

            // Create/load settings.
            permissionChecker = new PermissionChecker(getApplicationContext());
            settings = new Settings(getApplicationContext());

            // Firebase.
            {
                // Read settings.
                boolean isFirebaseEnabled = settings.getIsUsageStatisticsTrackingEnabled().read();

                // Create/get firebase analytics instance.
                firebaseAnalytics = FirebaseAnalytics.getInstance(this);
                // Applied on every creation, so a changed tracking setting takes effect the next
                // time an activity is created.
                firebaseAnalytics.setAnalyticsCollectionEnabled(isFirebaseEnabled);
            }

            // Call onBeforeCreateDelegate() method.
            onBeforeCreateDelegate();

            // Call base onCreate(Bundle savedInstanceState) method.
            baseOnCreateCalled = true;
            super.onCreate(savedInstanceState);
            // Set after super.onCreate, once the window is available.
            getWindow().setFormat(PixelFormat.RGBA_8888);

            // Call onCreateDelegate(Bundle savedInstanceState) method.
            onCreateDelegate(savedInstanceState);

            // Call onAfterCreateDelegate() method.
            onAfterCreateDelegate();
        } catch (Exception e) {
            // Call base onCreate(Bundle savedInstanceState) method, if the failure came before it.
            if (!baseOnCreateCalled)
                super.onCreate(savedInstanceState);

            // Call fail() method.
            fail();

            // Log the event.
            Log.error(LOG_TAG, e.getMessage(), e, getApplicationContext());

            // Show error dialog.
            showErrorDialog(e.getMessage(), e, true);
        }
    }

    @Override
    protected void onStart() {
        // Skipped after a fatal error. If the Settings construction in onCreate failed, the
        // settings field is null, and fail() has set the flag that keeps this block from reading
        // it.
        try {
            // Call base onStart() method.
            super.onStart();

            // If no fatal error occurred.
            if (!fatalErrorOccurred) {
                // Get the flurry api key and the flurry enabled value.
                String flurryApiKey = ((FlurryIdSettingsEntry) settings.get(R.string.preference_flurry_id_key)).read();
                boolean enableFlurry = settings.getIsFlurryEnabled().read();

                // Configure and start flurry.
                FlurryAgent.Builder builder = new FlurryAgent.Builder();
                builder.withLogEnabled(enableFlurry);
                builder.withCaptureUncaughtExceptions(false);
                builder.withPulseEnabled(false);
                Context context = getApplicationContext();
                builder.build(context, flurryApiKey);
                FlurryAgent.setReportLocation(true);
                // A Flurry session is opened only when Flurry is enabled. flurrySessionStarted
                // records this so onStop ends only sessions that were actually opened.
                if (enableFlurry) {
                    FlurryAgent.setLogEvents(true);
                    FlurryAgent.onStartSession(this, flurryApiKey);
                    flurrySessionStarted = true;
                } else {
                    FlurryAgent.setLogEvents(false);
                    flurrySessionStarted = false;
                }
            }
        } catch (Exception e) {
            // Call fail() method.
            fail();

            // Log the event.
            Log.error(LOG_TAG, e.getMessage(), e, getApplicationContext());

            // Show error dialog.
            showErrorDialog(e.getMessage(), e, true);
        }
    }

    @Override
    protected void onResume() {
        // Errors in onCreate, onStart, onResume and the menu callbacks are shown in a dialog.
        // Errors in onPause, onStop, onDestroy, permission results and state saving or restoring
        // are rethrown after fail().
        try {
            // Call base onResume() method.
            super.onResume();

            // If no fatal error occurred.
            if (!fatalErrorOccurred)
                // Call onResumeDelegate() method.
                onResumeDelegate();
        } catch (Exception e) {
            // Call fail() method.
            fail();

            // Log the event.
            Log.error(LOG_TAG, e.getMessage(), e, getApplicationContext());

            // Show error dialog.
            showErrorDialog(e.getMessage(), e, true);
        }
    }

    @Override
    protected void onPause() {
        try {
            // Call base onPause() method.
            super.onPause();

            // If no fatal error occurred.
            if (!fatalErrorOccurred)
                // Call onPauseDelegate() method.
                onPauseDelegate();
        } catch (Exception e) {
            // Call fail() method.
            fail();

            // Throw exception.
            throw new RuntimeException(e.getMessage(), e);
        }
    }

    @Override
    protected void onStop() {
        // The flag is cleared after the session ends, so a second onStop without a new onStart
        // does not end it twice.
        try {
            // Call base onStop() method.
            super.onStop();

            // If no fatal error occurred and the flurry session has been started.
            if (!fatalErrorOccurred && flurrySessionStarted) {
                // End current flurry session.
                FlurryAgent.onEndSession(this);
                flurrySessionStarted = false;
            }
        } catch (Exception e) {
            // Call fail() method.
            fail();

            // Throw exception.
            throw new RuntimeException(e.getMessage(), e);
        }
    }

    @Override
    protected void onDestroy() {
        // Not guarded by fatalErrorOccurred. When fail() already ran, freeResources is called a
        // second time here, so implementations must tolerate repeated calls.
        try {
            // Call base onDestroy() method.
            super.onDestroy();

            // Call onDestroyDelegate() method.
            onDestroyDelegate();

            // Call freeResources() method.
            freeResources();
        } catch (Exception e) {
            // Call fail() method.
            fail();

            // Throw exception.
            throw new RuntimeException(e.getMessage(), e);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // If an exception is caught, this stays at its last value, which is true unless the base
        // call returned false.
        boolean eventConsumed = true;
        try {
            // Call base onCreateOptionsMenu(Menu menu) method.
            eventConsumed = super.onCreateOptionsMenu(menu);

            // If a fatal error occurred.
            if (fatalErrorOccurred)
                // Consume the event.
                return true;

            // Call onCreateOptionsMenuDelegate(Menu options) method and apply value.
            eventConsumed = onCreateOptionsMenuDelegate(menu) || eventConsumed;
        } catch (Exception e) {
            // Call fail() method.
            fail();

            // Log the event.
            Log.error(LOG_TAG, e.getMessage(), e, getApplicationContext());

            // Show error dialog.
            showErrorDialog(e.getMessage(), e, true);
        }

        // Return the final determined value.
        return eventConsumed;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        try {
            // Call base onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) method.
            super.onCreateContextMenu(menu, v, menuInfo);

            // If a fatal error occurred.
            if (fatalErrorOccurred) {
                // Consume the event.
                return;
            }
        } catch (Exception e) {
            // Call fail() method.
            fail();

            // Log the event.
            Log.error(LOG_TAG, e.getMessage(), e, getApplicationContext());

            // Show error dialog.
            showErrorDialog(e.getMessage(), e, true);
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Unlike most handlers, errors here and in onOptionsItemSelected are logged and shown but
        // do not call fail(), so later callbacks still run their delegates.
        boolean eventConsumed = false;
        try {
            // Call base onContextItemSelected(MenuItem item) method.
            eventConsumed = super.onContextItemSelected(item);

            // If a fatal error occurred.
            if (fatalErrorOccurred)
                // Consume the event.
                eventConsumed = true;

            // If the event has been consumed.
            if (eventConsumed)
                // Return the default value.
                return true;
        } catch (Exception e) {
            // Log the event.
            Log.error(LOG_TAG, e.getMessage(), e, getApplicationContext());

            // Show error dialog.
            showErrorDialog(e.getMessage(), e, true);
        }

        // Return the final determined value.
        return eventConsumed;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean eventConsumed = false;
        try {
            // Call base onOptionsItemSelected(MenuItem item) method and save value.
            eventConsumed = super.onOptionsItemSelected(item);

            // If a fatal error occurred.
            if (fatalErrorOccurred)
                // Consume the event.
                return true;

            // Call onOptionsItemSelectedDelegate(MenuItem item) method and apply the result.
            eventConsumed = onOptionsItemSelectedDelegate(item) || eventConsumed;
        } catch (Exception e) {
            // Log the event.
            Log.error(LOG_TAG, e.getMessage(), e, getApplicationContext());

            // Show error dialog.
            showErrorDialog(e.getMessage(), e, true);
        }

        // Return the final determined value.
        return eventConsumed;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] results) {
        try {
            // Call base onRequestPermissionsResult(int requestCode, String[] permissions, int[] results) method.
            super.onRequestPermissionsResult(requestCode, permissions, results);

            // If no fatal error occurred.
            if (!fatalErrorOccurred)
                // Call onRequestPermissionsResultDelegate(int requestCode, String[] permissions, int[] results) method.
                onRequestPermissionsResultDelegate(requestCode, permissions, results);
        } catch (Exception e) {
            // Call fail() method.
            fail();

            // Log the event.
            Log.error(LOG_TAG, e.getMessage(), e, getApplicationContext());

            // Throw exception.
            throw new RuntimeException(e.getMessage(), e);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        try {
            // Call base onSaveInstanceState(Bundle outState) method.
            super.onSaveInstanceState(outState);

            // If no fatal error occurred.
            if (!fatalErrorOccurred)
                // Call onSaveInstanceStateDelegate(Bundle outState) method.
                onSaveInstanceStateDelegate(outState);
        } catch (Exception e) {
            // Call fail() method.
            fail();

            // Log the event.
            Log.error(LOG_TAG, e.getMessage(), e, getApplicationContext());

            // Throw exception.
            throw new RuntimeException(e.getMessage(), e);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        try {
            // Call base onRestoreInstanceState(Bundle savedInstanceState) method.
            super.onRestoreInstanceState(savedInstanceState);

            // If no fatal error occurred.
            if (!fatalErrorOccurred)
                // Call onRestoreInstanceStateDelegate(Bundle savedInstanceState) method.
                onRestoreInstanceStateDelegate(savedInstanceState);
        } catch (Exception e) {
            // Call fail() method.
            fail();

            // Log the event.
            Log.error(LOG_TAG, e.getMessage(), e, getApplicationContext());

            // throw exception.
            throw new RuntimeException(e.getMessage(), e);
        }
    }
    // endregion

    // region Public Overridden Methods
    @Override
    public boolean shouldShowRequestPermissionRationale(String permissionName) {
        // Argument null check.
        if (permissionName == null)
            throw new ArgumentNullException();

        // If the android version is lower than android 6.
        if (AndroidVersionManager.getVersionSdkNumber() < Build.VERSION_CODES.M)
            return true;

        // Call base method.
        return super.shouldShowRequestPermissionRationale(permissionName);
    }
    // endregion

    // region Public Methods
    /**
     * Shows a dialog box with a bug report or only an error message.
     *
     * @param errorMessage The message of the dialog.
     * @param exception    The thrown exception.
     * @param showStopApp  <code>true</code> if the app should be stopped after the message has been shown, otherwise <code>false</code>.
     */
    public final void showErrorDialog(String errorMessage, Throwable exception, boolean showStopApp) {
        // Show bug report dialog box.
        BugReportDialog dialog = new BugReportDialog("Error Occurred", errorMessage, exception, this, showStopApp);
        dialog.show();
    }
    // endregion

    // region Public Methods
    /**
     * Executes code that has to be executed in the method <code>onCreateOptionsMenu()</code>.
     *
     * @param menu Parameter of the base method.
     * @return <code>true</code> if the menu has been filled successfull, otherwise <code>false</code>.
     */
    protected boolean onCreateOptionsMenuDelegate(Menu menu) {
        // The default adds nothing. The base result decides whether the menu is shown.
        return false;
    }

    /**
     * Executes code that has to be executed in the method <code>onOptionsItemSelected()</code>.
     *
     * @param item Parameter of the base method.
     * @return <code>true</code> if the action has been evaluated successful, otherwise <code>false</code>.
     */
    protected boolean onOptionsItemSelectedDelegate(MenuItem item) {
        return false;
    }

    /**
     * Executes code that has to be executed in the method <code>onRequestPermissionsResult(int requestCode, String[] permissions, int[] results)</code>.
     *
     * @param requestCode Parameter of the base method.
     * @param permissions Parameter of the base method.
     * @param results     Parameter of the base method.
     */
    public void onRequestPermissionsResultDelegate(int requestCode, String[] permissions, int[] results) {
    }

    /**
     * Executes code that has to be executed in the method <code>onSaveInstanceState(Bundle outState)</code>.
     *
     * @param outState Parameter of the base method.
     */
    protected void onSaveInstanceStateDelegate(Bundle outState) {
    }

    /**
     * Executes code that has to be executed in the method <code>onRestoreInstanceState(Bundle savedInstanceState)</code>.
     *
     * @param savedInstanceState Parameter of the base method.
     */
    protected void onRestoreInstanceStateDelegate(Bundle savedInstanceState) {
    }
    // endregion

    // region Private Methods
    /**
     * Fails the whole activity. This activity should / has to be stopped after the execution of this method.
     */
    private void fail() {
        // Call freeResources() method.
        fatalErrorOccurred = true;
        // The flag is set before freeResources runs, so it holds even if that call throws. Errors
        // from freeResources are only logged, which keeps fail() from throwing inside the catch
        // blocks that call it.
        try {
            freeResources();
        } catch (Exception e) {
            // Log the exception.
            Log.error(LOG_TAG, "Executing freeResources() failed", e, getApplicationContext());
        }

        // Stop the activity.
        setResult(RESULT_CANCELED);
    }
    // endregion
    // endregion
}
