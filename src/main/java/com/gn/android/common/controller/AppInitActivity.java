package com.gn.android.common.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Menu;

import com.gn.android.common.R;
import com.gn.android.common.model.AppRuntimeInfo;
import com.gn.android.common.model.Log;
import com.gn.android.common.model.app.App;
import com.gn.android.common.model.setting.Settings;
import com.gn.android.common.model.setting.entry.specific.EndActivitySettingsEntry;
import com.gn.android.common.model.setting.entry.specific.FirstAppStartDateSettingsEntry;
import com.gn.android.common.model.setting.entry.specific.ShowEndActivitySettingsEntry;
import com.gn.android.common.model.setting.entry.specific.StartActivitySettingsEntry;
import com.gn.common.exception.ArgumentNullException;

import dalvik.system.PathClassLoader;

import java.util.Date;

/**
 * An activity, that has the purpose of acting as an application entry activity, checking if the app is the first time started and showing things like the changelog or the license agreement.
 * <p style="@color/java_code"><b>Note:</b> You have to make sure that the required permissions and meta-data entries are set on your android manifest.xml file.
 */
public class AppInitActivity extends BaseActivity {
    // region Fields
    /**
     * A value determining whether the main activity has been already started.
     */
    private boolean mainActivityStarted;

    /**
     * The key under which the saved state holds {@link #mainActivityStarted}.
     */
    private static final String MAIN_ACTIVITY_STARTED_KEY = "mainActivityStarted";
    // endregion

    // region Methods
    // region Protected Methods
    @Override
    protected final void onBeforeCreateDelegate() {
    }

    @Override
    protected final void onAfterCreateDelegate() {
    }

    @Override
    protected final void onCreateDelegate(Bundle savedInstanceState) {
        // Register the application as started.
        Log.verbose(getPackageName(), getPackageName() + " started.");

        // Re-created while a started activity is open: the start is counted already, and that
        // activity's result comes back to this instance.
        if (savedInstanceState != null) {
            mainActivityStarted = savedInstanceState.getBoolean(MAIN_ACTIVITY_STARTED_KEY);
            return;
        }

        {
            // Get the app start count and save it.
            Settings settings = new Settings(getApplicationContext());
            // Read, increment and write the start counter. The first-start branch runs only on the
            // launch where the stored count was 0, making the new count 1.
            int oldAppStartCount = settings.getAppStartCount().read();
            int newAppStartCount = oldAppStartCount + 1;
            settings.getAppStartCount().write(newAppStartCount);

            // If this is the first start.
            if (newAppStartCount == 1) {
                // Save the first start date.
                // Written only once, on the launch where the counter goes from 0 to 1. Later
                // launches keep the original date.
                Date firstAppStartDate = new Date();
                ((FirstAppStartDateSettingsEntry) settings.get(R.string.preference_first_app_start_date_key)).write(firstAppStartDate);
            }
        }

        // Start the next activity.
        mainActivityStarted = false;
        // showNextActivity works as a chain. Each child activity's result comes back through
        // onActivityResult, which calls it again to pick the next step. The flag is reset first so
        // the entry activity is started once per new creation.
        showNextActivity();
    }

    @Override
    protected final void onDestroyDelegate() {
    }

    @Override
    protected final void onResumeDelegate() {
    }

    @Override
    protected final void onPauseDelegate() {
    }

    @Override
    protected final void freeResources() {
    }
    // endregion

    // region Public Overridden Methods
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true with no items added, so this screen shows an empty menu.
        return true;
    }

    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        return true;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
    // endregion

    // region Protected Overridden Methods
    @Override
    protected void onSaveInstanceStateDelegate(Bundle outState) {
        outState.putBoolean(MAIN_ACTIVITY_STARTED_KEY, mainActivityStarted);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The request codes 100 to 103 are the ones used by showNextActivity. Any other code is
        // treated as an error below.
        super.onActivityResult(requestCode, resultCode, data);

        // Create variables.
        Settings settings = new Settings(getApplicationContext());

        // Determine the type of request.
        switch (requestCode) {
            // If the license agreement has been requested.
            case 100: {
                // If true has been returned.
                if (resultCode == LicenseAgreementResultCode.ACCEPTED.id) {
                    // Set the license as accepted.
                    settings.getIsLicenseAccepted().write(true);

                    // Start the next activity.
                    showNextActivity();
                } else
                    finish();
                break;
            }

            // If the entry activity has been requested.
            case 101: {
                // If false has been returned.
                if (resultCode == RESULT_CANCELED)
                    // Finish the initialization activity.
                    finish();
                else
                    // Start the next activity.
                    showNextActivity();
                break;
            }

            // If the changelog has been requested.
            case 102: {
                // Set visibility to false.
                settings.getIsChangelogVisible().write(false);

                // Start the next activity.
                showNextActivity();
                break;
            }

            // If the end activity has been started.
            case 103: {
                // Finish the process.
                finish();
                break;
            }

            // If no valid request code has been passed.
            default:
                // Only the four codes started by this activity are expected here.
                throw new RuntimeException("onActivityResult could not be executed, because the passed requestCode is invalid.");
        }
    }
    // endregion

    // region Private Methods
    /**
     * Finds out which activity should show up next and starts it.
     */
    private void showNextActivity() {
        // Create variables.
        Settings settings = new Settings(getApplicationContext());
        Intent intent;

        // If the license has not been accepted yet.
        if (!settings.getIsLicenseAccepted().read()) {
            // Show the license agreement activity.
            intent = new Intent(this, LicenseAgreementActivity.class);
            // The license comes first. Declining it (any result other than ACCEPTED) finishes this
            // activity without showing anything else.
            startActivityForResult(intent, 100);
        }
        // If the changelog should be visible.
        else if (settings.getIsChangelogVisible().read()) {
            // Show the changelog activity.
            intent = new Intent(this, ChangelogActivity.class);
            // The changelog is shown with an OK button. Its result clears the visibility setting,
            // so it is skipped on the next pass.
            intent.putExtra("SHOW_OK_BUTTON_KEY", true);
            startActivityForResult(intent, 102);
        }
        // If the main activity has not been already started.
        else if (!mainActivityStarted) {
            // Start the configured activity.
            intent = new Intent(this, loadAppEntryActivityClass(getApplicationContext()));
            // The entry activity is started at most once per creation. When it returns, the flag
            // makes the next pass fall through to the crash or end-activity branches instead of
            // starting it again.
            startActivityForResult(intent, 101);

            // Save that the activity has been started.
            mainActivityStarted = true;
        }
        // If none of the other possibilities did match, but the application has crashed.
        else if (AppRuntimeInfo.isAppCrashed())
            finish();
        // If none of the other possibilities did match.
        else {
            // Get the end activity show value.
            ShowEndActivitySettingsEntry showEndActivityEntry = (ShowEndActivitySettingsEntry) settings.get(R.string.preference_show_end_activity_key);
            // Reached only after the entry activity has returned and the app has not crashed.
            boolean showEndActivity = showEndActivityEntry.read();

            // If the end activity should be shown.
            if (showEndActivity) {
                // Get the marketing activity class.
                String className = ((EndActivitySettingsEntry) settings.get(R.string.preference_end_activity_key)).read();
                Class<?> clazz;
                try {
                    // Resolved with this class's own loader, unlike the entry activity, which goes
                    // through the PathClassLoader below. A missing class is rethrown unchecked.
                    clazz = Class.forName(className);
                } catch (ClassNotFoundException e) {
                    throw new RuntimeException(e.getMessage(), e);
                }

                // Show the marketing activity.
                intent = new Intent(this, clazz);
                // Whatever result the end activity returns, code 103 finishes this activity.
                startActivityForResult(intent, 103);
            }
            // If the end activity should not be shown.
            else
                // Finish the whole process.
                finish();
        }
    }

    /**
     * Loads an activity.
     *
     * @param context  The context.
     * @return The loaded class. This value is never <code>null</code>.
     */
    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> loadAppEntryActivityClass(Context context) {
        // Argument null check.
        if (context == null)
            throw new ArgumentNullException();

        // Load content from settings.
        Settings settings = new Settings(context);
        // Must be a fully qualified class name that exists in this app's APK.
        String className = ((StartActivitySettingsEntry) settings.get(R.string.preference_start_activity_key)).read();

        // Get the apk path.
        App app = new App(context);
        app.loadInfos();
        app.loadInfosIfNecessary();
        ApplicationInfo applicationInfo = app.getAppInfo();
        // sourceDir is the path of the installed APK, which the class loader below reads.
        String apkPath = applicationInfo.sourceDir;

        // Create a class loader.
        ClassLoader systemClassLoader = ClassLoader.getSystemClassLoader();
        // A separate loader over the app's own APK, with the system loader as parent.
        // Intent(Context, Class) only uses the class name, so the framework still creates the
        // activity through the app's normal loader.
        ClassLoader loader = new PathClassLoader(apkPath, systemClassLoader);

        // Load the class.
        Class<? extends Activity> clazz;
        {
            Class<?> loadedClass;
            try {
                // Passing true runs the class's static initializers inside this separate loader.
                loadedClass = Class.forName(className, true, loader);
            } catch (ClassNotFoundException e) {
                throw new RuntimeException(e.getMessage(), e);
            }
            // This cast is unchecked because of erasure. A class that is not an Activity is not
            // rejected here and only fails when the Intent is started.
            clazz = (Class<? extends Activity>) loadedClass;
        }

        // Return the loaded class.
        return clazz;
    }
    // endregion
    // endregion
}
