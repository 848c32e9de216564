/*
 * Turns the camera flash into a torch for an activity. Opening happens in two passes: the first
 * open() call adds a SurfaceView to the activity, and once its surface is created the callback
 * calls open() again, which creates the camera wrapper, opens and connects it, binds the preview
 * display and tells the listener. enable() then switches the flash to torch mode, sets the display
 * orientation and starts the preview; disable() reverses this. When the surface is destroyed,
 * close() turns the torch off, detaches the preview display and releases the camera. Every public
 * method first checks isSupported and the camera permission.
 */
package com.gn.android.common.model.camera.light;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Build;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.gn.android.common.model.camera.CameraException;
import com.gn.android.common.model.camera.CameraNotConnectedException;
import com.gn.android.common.model.camera.CameraNotOpenException;
import com.gn.android.common.model.camera.ExtendedCamera;
import com.gn.android.common.model.display.DisplayRotation;
import com.gn.android.common.model.display.ExtendedDisplay;
import com.gn.android.common.model.permission.PermissionChecker;
import com.gn.android.common.model.version.AndroidVersionManager;
import com.gn.common.exception.ArgumentNullException;

import java.util.Set;

public final class Flashlight implements SurfaceHolder.Callback
{
    /**
     * Hosts the preview surface view and supplies the application context.
     */
    private final Activity activity;
    /**
     * Created once in the constructor; this object is registered as its holder callback.
     */
    private final SurfaceView surfaceViewForCameraPreview;
    /**
     * Set only after the preview starts in enable() and cleared in disable(); enable() returns
     * early while it is true.
     */
    public boolean isEnabled;
    /**
     * Stays null until open() runs with an initialized surface; close() releases the underlying
     * camera but keeps this wrapper, so a later open() reuses it.
     */
    private ExtendedCamera camera;
    /**
     * Chooses the preview size: full parent size when shown, one pixel otherwise.
     */
    private boolean showCameraPreviewInActivity;
    private final ExtendedDisplay display;
    /**
     * Optional; when null, no events are reported.
     */
    public FlashlightListener listener;
    /**
     * Set and cleared by the surface callbacks, and decides which branch open() takes.
     */
    private boolean isSurfaceInitialized;
    private final PermissionChecker permissionChecker;
    /**
     * Taken from the flash system feature; every public method throws
     * FlashlightNotSupportedException while it is false.
     */
    public boolean isSupported;

    /**
     * Instantiates a new {@code Flashlight} instance.
     * <p><b>Note:<b/><br/>Check {@code Flashlight.isSupported} before using the instance.</p>
     *
     * @param activity The activity.
     * @param showSurfaceInActivity Whether the camera preview has to be displayed in the activity or not.
     *
     * @throws ArgumentNullException if the activity is {@code null}.
     */
    public Flashlight(Activity activity, boolean showSurfaceInActivity)
    {
        super();

        // check conditions
        if(activity == null) {throw new ArgumentNullException();}

        this.activity = activity;
        this.showCameraPreviewInActivity = showSurfaceInActivity;
        this.surfaceViewForCameraPreview = new SurfaceView(activity);
        // Older platforms need the push-buffer surface type for a camera preview; from Honeycomb
        // on it is set automatically.
        if(AndroidVersionManager.getVersionSdkNumber() < Build.VERSION_CODES.HONEYCOMB)
        {
            this.surfaceViewForCameraPreview.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        // Ties the camera lifecycle to the surface: creation opens it and destruction closes it.
        this.surfaceViewForCameraPreview.getHolder().addCallback(this);
        this.permissionChecker = new PermissionChecker(this.activity.getApplicationContext());
        this.display = new ExtendedDisplay(activity.getApplicationContext());
        this.camera = null;
        this.listener = null;
        this.isSurfaceInitialized = false;
        final PackageManager packageManager = activity.getPackageManager();
        if(packageManager == null)
        {
            final String message = "The flashlight could not been created, " +
                                   "because the package manager could not been retrieved.";
            // Thrown before isSupported is set, so no instance exists without a support answer.
            throw new IllegalArgumentException(message);
        }
        // Only the flash feature is checked here; no camera is touched until the surface exists.
        this.isSupported = packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
    }

    /**
     * Gets the minimum required permissions to use the flashlight.
     *
     * @return The minimum required permissions to use the flashlight.
     */
    @SuppressWarnings("unused")
    public static Set<String> getRequiredPermissions()
    {
        // The flashlight needs exactly the camera's permission set.
        return ExtendedCamera.getRequiredPermissions();
    }

    /**
     * Indicates whether the required permissions are granted to the app.
     *
     * @return {@code true} if the required permissions are granted to the app; otherwise, {@code false}.
     */
    private boolean isPermissionGranted()
    {
        return this.permissionChecker.isPermissionsGranted(ExtendedCamera.getRequiredPermissions());
    }

    /**
     * Indicates whether the camera is open.
     *
     * @return {@code true} if the camera is open; otherwise, {@code false}.
     *
     * @throws FlashlightNotSupportedException if the flashlight is not supported.
     * @throws FlashlightException if an error occur during the test.
     */
    private boolean isOpen()
    {
        if(this.isSupported == false)
        {
            final String message = "The open state of the flashlight could not been checked, " +
                                   "because the flashlight is not supported.";
            throw new FlashlightNotSupportedException(message);
        }
        if(this.isPermissionGranted() == false)
        {
            final String message = "The open state of the flashlight could not been checked, " +
                                   "because the required permissions are not granted.";
            throw new FlashlightException(message);
        }
        // Open means both that a wrapper exists and that it holds a camera.
        return this.camera != null && this.camera.isOpen();
    }

    /**
     * Opens the flashlight.
     *
     * @throws FlashlightNotSupportedException if the flashlight is not supported.
     * @throws FlashlightException if the flashlight could not been opened.
     */
    @SuppressWarnings("deprecation")
    public final void open()
    {
        // check conditions
        if(this.isSupported == false)
        {
            final String message = "The flashlight could not been opened, " +
                                   "because it is not supported.";
            throw new FlashlightNotSupportedException(message);
        }
        if(this.isPermissionGranted() == false)
        {
            final String message = "The flashlight could not been opened, " +
                                   "because the required permissions are not granted.";
            throw new FlashlightException(message);
        }

        // process
        final Activity activity = this.activity;
        final SurfaceView surfaceView = this.surfaceViewForCameraPreview;
        // First pass: the camera cannot show a preview until a surface exists, so only the view is
        // added here.
        if(this.isSurfaceInitialized == false)
        {
            // Skips adding the view again if open() is called twice before the surface is created.
            if(surfaceView.getParent() == null)
            {
                /* The surface view has to be added to the activity first,
                 * the camera is opened once the surface has been created. */
                final int viewFillParentSize = this.showCameraPreviewInActivity ?
                    ViewGroup.LayoutParams.MATCH_PARENT : 1;
                activity.addContentView(surfaceView,
                    new ViewGroup.LayoutParams(viewFillParentSize, viewFillParentSize));
            }
        }
        else
        {
            ExtendedCamera camera = this.camera;
            if(camera == null)
            {
                // get application context
                final Context applicationContext = activity.getApplicationContext();
                if(applicationContext == null) {throw new ArgumentNullException();}

                // check whether this device has the required camera
                if(ExtendedCamera.hasHardwareCamera(applicationContext) == false)
                {
                    final String message = "The front camera instance could not been returned, " +
                        "because this device doesn't have a camera.";
                    throw new CameraException(message);
                }

                // create camera instance
                camera = new ExtendedCamera(applicationContext);
                // Stored before opening, so if opening fails, the next call reuses the same
                // wrapper.
                this.camera = camera;
            }

            // Skipped when the camera is already open, so repeated open() calls do not notify the
            // listener again.
            if(camera.isOpen() == false)
            {
                // open and connect the camera
                camera.open();

                // set the preview display
                final SurfaceHolder surfaceHolder = surfaceView.getHolder();
                // Must come after open(), because setPreviewDisplay requires a connected camera
                // and open() connects it.
                camera.setPreviewDisplay(surfaceHolder);

                // callback into the listener
                if(this.listener != null)
                {
                    this.listener.onFlashlightOpened(this);
                }
            }
        }
    }

    /**
     * Closes the flashlight.
     *
     * @throws FlashlightNotSupportedException if the flashlight is not supported.
     * @throws FlashlightException if the flashlight could not been closed.
     */
    public final void close()
    {
        // check conditions
        if(this.isSupported == false)
        {
            final String message = "The flashlight could not been closed, " +
                                   "because it is not supported.";
            throw new FlashlightNotSupportedException(message);
        }
        if(this.isPermissionGranted() == false)
        {
            final String message = "The flashlight could not been closed, " +
                                   "because the required permissions are not granted.";
            throw new FlashlightException(message);
        }

        // process
        final ExtendedCamera camera = this.camera;
        // With no wrapper or no held camera there is nothing to release, so closing is a quiet
        // no-op.
        if(camera == null) {return;}
        if(camera.isOpen() == false) {return;}
        // The torch is turned off and the preview stopped before the display is detached and the
        // camera released.
        this.disable();
        camera.setPreviewDisplay(null);

        // release the camera
        if(camera.isPermissionGranted() == false)
        {
            final String message = "The camera could not been closed, " +
                                   "because the required permissions are not granted.";
            throw new CameraException(message);
        }
        if(camera.isOpen() == true)
        {
            // Makes sure the camera is locked to this process before release; it does nothing if
            // it is already connected.
            camera.connect();
            camera.camera.release();
            // Clearing the field makes isOpen() false, so the next open() reopens the camera.
            camera.camera = null;
        }
    }

    /**
     * Enables the flashlight.
     *
     * @throws FlashlightNotSupportedException if the flashlight is not supported.
     * @throws FlashlightException if the flashlight could not been enabled.
     */
    public final void enable()
    {
        // check conditions
        if(this.isSupported == false)
        {
            final String message = "The flashlight could not been enabled, " +
                                   "because it is not supported.";
            throw new FlashlightNotSupportedException(message);
        }
        if(this.isPermissionGranted() == false)
        {
            final String message = "The flashlight could not been enabled, " +
                                   "because the required permissions are not granted.";
            throw new FlashlightException(message);
        }
        // Calling enable() before the surface has been created and the camera opened ends here.
        if(this.isOpen() == false)
        {
            final String message = "The flashlight could not been enabled, " +
                                   "because the camera is not open.";
            throw new FlashlightException(message);
        }

        // process
        if(this.isEnabled == true) {return;}

        final ExtendedCamera camera = this.camera;
        if(camera == null)
        {
            final String message = "The flashlight could not been enabled, " +
                                   "because the camera is null.";
            throw new FlashlightException(message);
        }
        final Camera.Parameters parameters = camera.getParameters();
        if(parameters == null)
        {
            final String message = "The flashlight could not been enabled, " +
                                   "because the camera parameters could not been retrieved.";
            throw new FlashlightNotSupportedException(message);
        }
        // The camera API returns a null flash mode when the camera has no flash setting.
        if(parameters.getFlashMode() == null)
        {
            final String message = "The flashlight could not been enabled, " +
                                   "because the torch mode is not supported.";
            throw new FlashlightNotSupportedException(message);
        }
        parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
        camera.setParameters(parameters);
        final Camera.CameraInfo cameraInfo= new Camera.CameraInfo();
        Camera.getCameraInfo(camera.cameraId, cameraInfo);
        final int cameraOrientation = cameraInfo.orientation;
        final int rotation = this.display.display.getRotation();

        final DisplayRotation displayRotation = DisplayRotation.findRotation(rotation);
        // An unrecognized rotation id has no matching entry.
        if(displayRotation == null)
        {
            final String message = "The display rotation could not been retrieved, " +
                                   "because the display returned an invalid rotation id \"" +
                                   rotation +
                                   "\"";
            throw new RuntimeException(message);
        }
        int degree = displayRotation.rotationDegrees;
        // The +360 keeps the result non-negative, because Java's % keeps the sign of the dividend:
        // orientation 90 and rotation 270 give (90 - 270 + 360) % 360 = 180, while (90 - 270) %
        // 360 would give -180.
        degree = (cameraOrientation - degree + 360) % 360;
        camera.setDisplayOrientation(degree);
        camera.startPreview();
        // Set only after the preview starts, so a failure earlier in enable() leaves the flag
        // false.
        this.isEnabled = true;

        // callback into the listener
        if(this.listener != null)
        {
            this.listener.onFlashlightEnabledStateChanged(this, true);
        }
    }

    /**
     * Disables the flashlight.
     *
     * @throws FlashlightNotSupportedException if the flashlight is not supported.
     * @throws FlashlightException if the flashlight could not been disabled.
     */
    public final void disable()
    {
        // check conditions
        if(this.isSupported == false)
        {
            final String message = "The flashlight could not been disabled, " +
                                   "because it is not supported.";
            throw new FlashlightNotSupportedException(message);
        }
        if(this.isPermissionGranted() == false)
        {
            final String message = "The flashlight could not been disabled, " +
                                   "because the required permissions are not granted.";
            throw new FlashlightException(message);
        }

        // process
        final ExtendedCamera camera = this.camera;
        // Returns quietly when there is no open camera or the torch is already off, which lets
        // close() call this method unconditionally.
        if(this.isOpen() == false || this.isEnabled == false || camera == null) {return;}
        {
            final Camera.Parameters parameters = camera.getParameters();
            if(parameters == null)
            {
                final String message = "The flashlight could not been disabled, " +
                                       "because the camera parameters could not been retrieved.";
                throw new FlashlightNotSupportedException(message);
            }
            if(parameters.getFlashMode() == null)
            {
                final String message = "The flashlight could not been disabled, " +
                                       "because the torch mode is not supported.";
                throw new FlashlightNotSupportedException(message);
            }
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            camera.setParameters(parameters);

            // stop the preview
            if(camera.isPermissionGranted() == false)
            {
                final String message = "The preview of the camera could not been stopped, " +
                                       "because the required permissions are not granted.";
                throw new CameraException(message);
            }
            if(camera.isOpen() == false) {throw new CameraNotOpenException();}
            if(camera.connected == false) {throw new CameraNotConnectedException();}
            // Stops the preview on the raw camera after the same checks the wrapper's own methods
            // make.
            camera.camera.stopPreview();
            this.isEnabled = false;

            // callback into the listener
            if(this.listener != null)
            {
                this.listener.onFlashlightEnabledStateChanged(this, false);
            }
        }
    }

    /* Life cycle */

    @Override
    public final void surfaceCreated(SurfaceHolder holder)
    {
        // Must be set before open(), so open() takes the camera branch instead of adding the view
        // again.
        this.isSurfaceInitialized = true;
        this.open();
    }

    /**
     * Size or format changes need no action, because the flashlight only needs a valid surface.
     */
    @Override
    public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {}

    @Override
    public final void surfaceDestroyed(SurfaceHolder holder)
    {
        // The surface is still valid during this callback, so close() can detach the preview
        // display and release the camera before the surface goes away.
        this.isSurfaceInitialized = false;
        this.close();
    }
}
