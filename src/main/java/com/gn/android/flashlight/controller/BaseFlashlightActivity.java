/*
 * Base activity that owns a Flashlight, opening it on resume and closing it on pause or when
 * resources are freed, but only when the hardware is supported and the camera permissions are
 * granted. The wanted on/off state lives in isFlashlightEnabledStateToSave: subclasses seed it on
 * create, pause captures it, the instance bundle carries it, and onFlashlightOpened applies it. A
 * permission dialog requests the permissions with request code 0, and the result returns through
 * onRequestPermissionsResultDelegate to retry opening. onCreateDelegate must run before the resume
 * and pause handlers, because they dereference the flashlight it creates.
 */
package com.gn.android.flashlight.controller;

import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.view.Window;
import android.view.WindowManager.LayoutParams;

import com.gn.android.common.controller.dialog.MessageDialog;
import com.gn.android.common.model.camera.light.Flashlight;
import com.gn.android.common.model.camera.light.FlashlightListener;
import com.gn.android.common.model.permission.RequestPermissionDialogListener;
import com.gn.android.common.model.permission.RequestPermissionsDialog;
import com.gn.android.flashlight.R;
import com.gn.android.marketing.controller.BaseMarketingActivity;
import com.gn.common.exception.ArgumentNullException;

import java.util.Set;

/**
 * <p>
 * Description: The base class for activities that uses the {@link Flashlight} in this application. The class contains some UI features for the flashlight. For example an information dialog for devices that has no flashlight features.
 * </p>
 */
public abstract class BaseFlashlightActivity extends BaseMarketingActivity implements FlashlightListener
{

    /*
     * The flashlight to use for this application.
     */
    Flashlight flashlight;

    /**
     * The light state to apply when the flashlight opens, saved to and restored from the instance
     * bundle under "lightStateToSave".
     */
    boolean isFlashlightEnabledStateToSave;

    /**
     * Requires onCreateDelegate to have set the flashlight; the saved state is then applied in
     * onFlashlightOpened.
     */
    private void tryOpenFlashlight()
    {
        if(this.flashlight.isSupported && this.isPermissionsGranted())
            this.flashlight.open();
    }

    private void tryCloseFlashlight()
    {
        // The null check lets freeResources run even when onCreateDelegate never assigned the
        // flashlight.
        if(this.flashlight != null && this.flashlight.isSupported && this.isPermissionsGranted())
            this.flashlight.close();
    }

    protected final boolean isPermissionsGranted()
    {
        // This permission check gates opening, closing, saving the state and applying it; a null
        // set is treated as an error.
        final Set<String> permissions = Flashlight.getRequiredPermissions();

        if(permissions == null)
            throw new ArgumentNullException();

        return this.permissionChecker.isPermissionsGranted(permissions);
    }

    protected final void showFlashlightUnsupportedDialog()
    {
        final String title = (String) getText(R.string.activity_base_flashlight_universal_text_info);
        final String message = (String) getText(R.string.activity_camera_flashlight_universal_text_hardwareNotSupported);

        new MessageDialog(title, message, this).show();
    }

    protected final void showPermissionNotGrantedDialog()
    {
        final String title = this.getString(R.string.activity_base_flashlight_text_requestPermission);
        final String message = this.getString(R.string.activity_base_flashlight_text_permissionNotGranted);

        // The listener below runs when the user asks the dialog to request the permissions.
        final RequestPermissionsDialog permissionDialog = new RequestPermissionsDialog(title, message, this);
        permissionDialog.setMessage(message);

        permissionDialog.listener = new RequestPermissionDialogListener()
        {
            @Override
            public final void onRequestPermissionDialogRequestPermissions()
            {
                final BaseFlashlightActivity activity = BaseFlashlightActivity.this;
                final Set<String> cameraPermissions = Flashlight.getRequiredPermissions();

                if(cameraPermissions == null)
                    throw new ArgumentNullException();

                // With nothing to request, no result is delivered, so opening is not retried.
                if(cameraPermissions.isEmpty())
                    return;

                for(String permission : cameraPermissions)
                {
                    if(permission.isEmpty())
                        throw new IllegalArgumentException("The permissions could not been requested, because at least one of the permissions passed doesn't contain any character.");
                }

                // Request code 0 used in both branches is the code that
                // onRequestPermissionsResultDelegate checks.
                final String[] permissions = cameraPermissions.toArray(new String[cameraPermissions.size()]);

                // From M on, the system prompts and reports the result itself; on older systems
                // the result is built here, and only when the activity implements the result
                // callback, otherwise nothing is reported.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                    activity.requestPermissions(permissions, 0);
                else if(activity instanceof ActivityCompat.OnRequestPermissionsResultCallback)
                {
                    // older systems grant at install time, so report the current state back
                    new Handler(Looper.getMainLooper()).post(new Runnable()
                    {
                        // Posting to the main looper delivers the result after the listener
                        // returns, like an asynchronous system result. grantResults matches
                        // permissions by index, each entry being PackageManager.PERMISSION_GRANTED
                        // or PERMISSION_DENIED.
                        public void run()
                        {
                            int[] grantResults = new int[permissions.length];

                            PackageManager packageManager = BaseFlashlightActivity.this.getPackageManager();
                            String packageName = BaseFlashlightActivity.this.getPackageName();

                            int permissionCount = permissions.length;
                            for(int i = 0; i < permissionCount; ++i)
                                grantResults[i] = packageManager.checkPermission(permissions[i], packageName);

                            ((ActivityCompat.OnRequestPermissionsResultCallback) BaseFlashlightActivity.this).onRequestPermissionsResult(0, permissions, grantResults);
                        }
                    });
                }
            }
        };

        permissionDialog.show();
    }

    @Override
    protected void onCreateDelegate(final Bundle savedInstanceState)
    {
        // Subclasses call this first, so the flashlight exists before their own setup and before
        // any resume.
        super.onCreateDelegate(savedInstanceState);

        // register a listener to observe the flashlight state
        final Flashlight flashlight = new Flashlight(this, this.isCameraPreviewVisible());
        flashlight.listener = this;
        this.flashlight = flashlight;
    }

    @Override
    protected void onResumeDelegate()
    {
        super.onResumeDelegate();

        // Opening on each resume pairs with the close in onPauseDelegate.
        this.tryOpenFlashlight();
    }

    @Override
    protected void onPauseDelegate()
    {
        super.onPauseDelegate();

        // Read before closing, so the saved value is the state the user left the light in, not the
        // state after close. Without the permission the flashlight never opened, so the state
        // to restore stays as it is.
        if(this.isPermissionsGranted())
            this.isFlashlightEnabledStateToSave = this.flashlight.isEnabled;
        // Closing after the state was read keeps the close from overwriting the saved value.
        this.tryCloseFlashlight();
    }

    @Override
    protected void freeResources()
    {
        super.freeResources();

        // Closing twice is guarded by tryCloseFlashlight's checks.
        this.tryCloseFlashlight();
    }

    @Override
    public final void onRequestPermissionsResultDelegate(final int requestCode, final String[] permissions, final int[] grantResults)
    {
        super.onRequestPermissionsResultDelegate(requestCode, permissions, grantResults);

        // tryOpenFlashlight checks the permissions again, so a denied request leaves the
        // flashlight closed.
        if(requestCode == 0)
            this.tryOpenFlashlight();
    }

    @Override
    protected final void onSaveInstanceStateDelegate(final Bundle bundle)
    {
        if(bundle == null)
            throw new ArgumentNullException();

        super.onSaveInstanceStateDelegate(bundle);

        // onRestoreInstanceStateDelegate reads this key back; getBoolean gives false when the key
        // is missing.
        bundle.putBoolean("lightStateToSave", this.isFlashlightEnabledStateToSave);
    }

    @Override
    protected final void onRestoreInstanceStateDelegate(final Bundle bundle)
    {
        super.onRestoreInstanceStateDelegate(bundle);

        if(bundle != null)
        {
            final boolean lightStateToSave = bundle.getBoolean("lightStateToSave");
            this.isFlashlightEnabledStateToSave = lightStateToSave;
        }
    }

    @Override
    public final void onFlashlightOpened(final Flashlight lightManager)
    {
        // For example, a subclass that set the state to true on create gets the light switched on
        // at the first open.
        if(this.isPermissionsGranted())
        {
            if(this.isFlashlightEnabledStateToSave)
                lightManager.enable();
            else
                lightManager.disable();
        }
    }

    @Override
    public void onFlashlightEnabledStateChanged(final Flashlight lightManager, final boolean lightIsEnabled)
    {
        final Window window = this.getWindow();

        // The screen is kept on only while the light is on.
        if(lightIsEnabled)
            window.addFlags(LayoutParams.FLAG_KEEP_SCREEN_ON);
        else
            window.clearFlags(LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Returns whether the camera preview is visible or not, while the flashlight is enabled.
     */
    protected abstract boolean isCameraPreviewVisible();
}
