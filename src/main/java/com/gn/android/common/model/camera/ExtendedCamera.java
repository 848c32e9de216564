package com.gn.android.common.model.camera;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Build;
import android.view.SurfaceHolder;

import com.gn.android.common.model.permission.PermissionChecker;
import com.gn.android.common.model.version.AndroidVersionManager;
import com.gn.common.exception.ArgumentNullException;

import java.io.IOException;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * The Class ExtendedCamera is a camera access helper for a more safety and easier to use operations.
 */
public final class ExtendedCamera
{
    /**
     * The camera identifier.
     */
    public final int cameraId;

    /**
     * The context.
     */
    private final Context context;

    /**
     * The permission checker.
     */
    private final PermissionChecker permissionChecker;

    /**
     * Indicates whether the camera is connected.
     */
    public boolean connected;

    /**
     * The camera instance.
     */
    public Camera camera;

    /**
     * Instantiates a new extended camera instance.
     *
     * @param context The context.
     *
     * @throws ArgumentNullException throws if the argument is {@code null}.
     */
    public ExtendedCamera(Context context)
    {
        super();
        if(context == null) {throw new ArgumentNullException();}

        // Always camera 0. The final Camera.open call uses this id.
        this.cameraId = 0;
        this.context = context;
        // Permission checks use the application context, not the caller's context.
        this.permissionChecker = new PermissionChecker(context.getApplicationContext());
        this.connected = false;
        this.camera = null;
    }

    /**
     * Gets the minimum required permissions to use the camera.
     *
     * @return The minimum required permissions to use the camera.
     */
    public static Set<String> getRequiredPermissions()
    {
        // Built lazily on the first call. The set is wrapped as unmodifiable, so callers can't
        // change it.
        if(ExtendedCamera.requiredPermissions == null)
        {
            final Set<String> set = new HashSet<String>();
            set.add(Manifest.permission.CAMERA);
            final Set<String> setReadonly = Collections.unmodifiableSet(set);
            ExtendedCamera.requiredPermissions = setReadonly;
        }
        return ExtendedCamera.requiredPermissions;
    }
    private static Set<String> requiredPermissions;

    /**
     * Indicates whether the required permissions are granted to the app.
     *
     * @return {@code true} if the required permissions are granted to the app; otherwise, {@code false}.
     */
    public final boolean isPermissionGranted()
    {
        return this.permissionChecker.isPermissionsGranted(ExtendedCamera.getRequiredPermissions());
    }

    /**
     * Indicates whether the camera is open.
     *
     * @return {@code true} if the camera is open; otherwise, {@code false}.
     *
     * @throws CameraException if an error occur during the test.
     */
    public final boolean isOpen()
    {
        // Throws when permissions are missing instead of returning false. "Open" means only that
        // the Camera reference is set.
        if(this.isPermissionGranted() == false)
        {
            final String message = "The open state of the camera could not been checked, " +
                                   "because the required permissions are not granted.";
            final CameraException exception = new CameraException(message);
            throw exception;
        }
        if(this.camera == null) {return false;}
        else {return true;}
    }

    /**
     * Opens the camera.
     *
     * @throws CameraException if the camera could not been opened.
     */
    public final void open()
    {
        // check permissions
        if(this.isPermissionGranted() == false)
        {
            final String message = "The camera could not been opened, " +
                                   "because the required permissions are not granted.";
            final CameraException exception = new CameraException(message);
            throw exception;
        }

        // process
        if(this.isOpen() == true) {return;}

        if(this.isPermissionGranted() == false)
        {
            final String message = "The openable state of the camera could not been checked, " +
                                   "because the required permissions are not granted.";
            throw new CameraException(message);
        }
        boolean hasOpenableCamera = false;
        if(this.isOpen() == true)
        {
            hasOpenableCamera = true;
        }
        else
        {
            // When the package manager reports no camera, probes by opening the default camera and
            // releasing it at once. The finally block releases the probe even if it throws, and
            // any RuntimeException from Camera.open still propagates.
            boolean hasCamera = false;
            if(ExtendedCamera.hasHardwareCamera(this.context) == true)
            {
                hasCamera = true;
            }
            else
            {
                Camera testCamera = null;
                try
                {
                    testCamera = Camera.open();
                    if(testCamera != null) {hasCamera = true;}
                }
                finally
                {
                    if(testCamera != null) {testCamera.release();}
                }
            }
            hasOpenableCamera = hasCamera;
        }
        if(hasOpenableCamera == false)
        {
            final String message = "The camera with the id " +
                                   this.cameraId +
                                   " could not been opened, " +
                                   "because the device does not have a openable camera.";
            throw new CameraException(message);
        }

        // open camera
        final Camera newCamera = Camera.open(this.cameraId);
        if(newCamera == null)
        {
            final String message = "The camera with the id " +
                                   this.cameraId +
                                   " could not been opened, " +
                                   "because of a unknown error.";
            throw new CameraException(message);
        }
        // Must be assigned before connect(), because connect() requires isOpen(), which only
        // checks this field. A camera that can't be connected is released, so it isn't left locked.
        this.camera = newCamera;
        try
        {
            this.connect();
        }
        catch(final RuntimeException exception)
        {
            newCamera.release();
            this.camera = null;
            throw exception;
        }
    }

    /**
     * Connects the camera.
     *
     * @throws CameraException if an error occur while the camera is connecting.
     */
    public final void connect()
    {
        // Does nothing when already connected. If reconnect() throws, connected stays false and
        // the IOException is wrapped as a CameraException.
        try
        {
            // check conditions
            if(this.isPermissionGranted() == false)
            {
                final String message = "The camera could not been reconnected, " +
                                       "because the required permissions are not granted.";
                final CameraException exception = new CameraException(message);
                throw exception;
            }
            if(this.isOpen() == false) {throw new CameraNotOpenException();}

            // process
            if(this.connected == false)
            {
                this.camera.reconnect();
                this.camera.lock();
                this.connected = true;
            }
        }
        catch (final IOException exception){throw new CameraException(exception.getMessage(), exception);}
    }

    /**
     * Gets the camera parameters.
     *
     * @return The camera parameters.
     *
     * @throws CameraException if an error occur while the camera parameters are getting.
     */
    public final Camera.Parameters getParameters()
    {
        // check conditions
        if(this.isPermissionGranted() == false)
        {
            final String message = "The camera parameters could not been retrieved, " +
                                   "because the required permissions are not granted.";
            final CameraException exception = new CameraException(message);
            throw exception;
        }
        // This and the following accessors check in the same order: permission, then open, then
        // connected. Each failure throws a different exception type.
        if(this.isOpen() == false) {throw new CameraNotOpenException();}
        if(this.connected == false) {throw new CameraNotConnectedException();}

        // process
        final Camera.Parameters parameters = this.camera.getParameters();
        return parameters;
    }

    /**
     * Sets the picture orientation based on display rotation in degrees.
     *
     * @param degrees The display rotation in degrees.
     *
     * @throws CameraException if an error occur while the camera display orientation degrees are setting.
     */
    public final void setDisplayOrientation(int degrees)
    {
        // check conditions
        if(this.isPermissionGranted() == false)
        {
            final String message = "The display orientation degrees of the camera could not " +
                                   "set, because the required permissions are not granted.";
            final CameraException exception = new CameraException(message);
            throw exception;
        }
        if(this.isOpen() == false) {throw new CameraNotOpenException();}
        if(this.connected == false) {throw new CameraNotConnectedException();}

        // process
        this.camera.setDisplayOrientation(degrees);
    }

    /**
     * Sets the camera parameters.
     *
     * @param parameters The camera parameters.
     *
     * @throws CameraException if an error occur while the camera parameters are setting.
     */
    public final void setParameters(Camera.Parameters parameters)
    {
        // check conditions
        if(this.isPermissionGranted() == false)
        {
            final String message = "The camera parameters could not been set, " +
                                   "because the required permissions are not granted.";
            final CameraException exception = new CameraException(message);
            throw exception;
        }
        if(this.isOpen() == false) {throw new CameraNotOpenException();}
        if(this.connected == false) {throw new CameraNotConnectedException();}

        // process
        this.camera.setParameters(parameters);
    }

    /**
     * Sets the preview display.
     *
     * @param holder The preview display holder.
     *
     * @throws RuntimeException if the display holder could not set.
     * @throws CameraException if an error occur while the camera preview display is setting.
     */
    public final void setPreviewDisplay(SurfaceHolder holder)
    {
        // check conditions
        if(this.isPermissionGranted() == false)
        {
            final String message = "The preview display of the camera could not been set, " +
                                   "because the required permissions are not granted.";
            final CameraException exception = new CameraException(message);
            throw exception;}
        if(this.isOpen() == false) {throw new CameraNotOpenException();}
        if(this.connected == false) {throw new CameraNotConnectedException();}

        // process
        try
        {
            // IOException is wrapped in a plain RuntimeException, so a catch for CameraException
            // won't see it.
            this.camera.setPreviewDisplay(holder);
        }
        catch(final IOException exception){throw new RuntimeException(exception.getMessage(), exception);}
    }

    /**
     * Starts the preview.
     *
     * @throws CameraException if an error occur while the camera preview is starting.
     */
    public final void startPreview()
    {
        // check conditions
        if(this.isPermissionGranted() == false)
        {
            final String message = "The preview of the camera could not been started, " +
                                   "because the required permissions are not granted.";
            final CameraException exception = new CameraException(message);
            throw exception;
        }
        if(this.isOpen() == false) {throw new CameraNotOpenException();}
        if(this.connected == false) {throw new CameraNotConnectedException();}

        // process
        this.camera.startPreview();
    }

    /**
     * Throws without permission or when not open, so it can't describe a closed camera.
     */
    @Override
    public final String toString()
    {
        // check conditions
        if(this.isPermissionGranted() == false)
        {
            final String message = "The string for the camera could not been created, " +
                                   "because the required permissions are not granted.";
            final CameraException exception = new CameraException(message);
            throw exception;
        }
        if(this.isOpen() == false) {throw new CameraNotOpenException();}

        // process
        return this.camera.toString();
    }

    /**
     * Checks whether a camera hardware is available on the device.
     *
     * @param context The context.
     *
     * @return {@code true} if a camera hardware is available on the device; otherwise, {@code false}.
     */
    @SuppressLint("InlinedApi")
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public static boolean hasHardwareCamera(Context context)
    {
        final PackageManager packageManager = context.getPackageManager();
        if(packageManager == null)
        {
            final String message = "The hardware camera existence could not been checked, " +
                                   "because the package manager could not been retrieved.";
            final CameraException exception = new CameraException(message);
            throw exception;
        }

        // Any one source counts as a camera. FEATURE_CAMERA_ANY is only queried from
        // JELLY_BEAN_MR1 on, the level that introduced it.
        boolean result = false;
        result |= packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA);
        result |= packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT);
        result |= Camera.getNumberOfCameras() > 0;
        if(AndroidVersionManager.getVersionSdkNumber() >= Build.VERSION_CODES.JELLY_BEAN_MR1)
        {
            result |= packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);
        }
        return result;
    }
}
