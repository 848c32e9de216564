/*
 * Turns the camera flashlight's torch mode on and off through an ExtendedCamera chosen and opened
 * once in the constructor. On SDK levels below Gingerbread it takes the camera at index 0,
 * otherwise the back camera, and attaches an off-screen SurfaceView as preview display. This
 * adapter is registered as that surface's callback, re-attaching the display when the surface is
 * created and stopping the preview when it is destroyed. activate starts the preview and then sets
 * FLASH_MODE_TORCH, and deactivate stops the preview and then sets FLASH_MODE_OFF. Both throw when
 * already in the requested state, so calls must alternate.
 */
package com.gn.android.model.camera.light;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.gn.android.model.camera.CameraException;
import com.gn.android.model.camera.CameraNotSupportedException;
import com.gn.android.model.camera.ExtendedCamera;
import com.gn.android.model.camera.ExtendedCameraManager;
import com.gn.android.model.version.AndroidVersion;
import com.gn.android.model.version.AndroidVersionManager;
import com.gn.common.exception.ArgumentNullException;

import java.io.IOException;

/**
 * Implements a torch light by using the torch mode.
 */
public class CameraTorchLightAdapter implements SurfaceHolder.Callback
{
	private final Context context;
	/**
	 * Set only through setCamera, which rejects null, so after construction every method can use
	 * it without a null check.
	 */
	private ExtendedCamera camera;

	

	public CameraTorchLightAdapter(Context context)
	{
		if(context == null) { throw new ArgumentNullException(); }

		this.context = context;
		// Throws CameraNotSupportedException when no suitable camera exists, so no instance ever
		// lacks a camera.
		this.setCamera(this.openCamera());
	}



	private Context getContext()
	{
		return this.context;
	}

	private ExtendedCamera getCamera()
	{
		return this.camera;
	}

	private void setCamera(ExtendedCamera camera)
	{
		if(camera == null) { throw new ArgumentNullException(); }

		this.camera = camera;
	}
	
	
	
	public void activate()
	{
		// isSupported checks only the FEATURE_CAMERA_FLASH system feature, not whether the
		// camera's parameters list torch mode.
		if(this.isSupported() == false) { throw new FlashlightNotSupportedException("The torch mode of the camera flashlight could not been activated, because the torch mode is not supported."); }
		
		ExtendedCamera camera = this.getCamera();
		camera.startPreview();
		Camera.Parameters parameters = camera.getParameters();
		// When getParameters returns null the method returns without error and without turning the
		// torch on; the preview stays started.
		if(parameters != null)
		{
			String flashMode = parameters.getFlashMode();
			if(flashMode == null)
			{
				throw new FlashlightNotSupportedException("The torch mode of the camera flashlight could not been activated, because the torch mode is not supported.");
			}
			else if(flashMode.equals(Camera.Parameters.FLASH_MODE_TORCH))
			{
				// Calling activate twice throws FlashlightException; isActive can be checked
				// first.
				throw new FlashlightException("The torch mode of the camera flashlight could not been activated, because the torch mode is already activate.");
			}
			else
			{
				parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
				try
				{
					camera.setParameters(parameters);
				}
				catch(RuntimeException exception)
				{
					// A RuntimeException from setParameters is rethrown as CameraException with
					// the original as cause.
					throw new CameraException(exception.getMessage(), exception);
				}
			}
		}
	}
	
	public void deactivate()
	{
		if(this.isSupported() == false) { throw new FlashlightNotSupportedException("The torch mode of the camera flashlight could not been deactivated, because the torch mode is not supported."); }

		ExtendedCamera camera = this.getCamera();

		// The preview is stopped before the flash mode is switched off, the reverse of activate's
		// order.
		camera.stopPreview();
		Camera.Parameters parameters = camera.getParameters();
		if(parameters != null)
		{
			// Turn off torch mode, if still on.
			String flashMode = parameters.getFlashMode();
			if(flashMode == null)
			{
				throw new FlashlightNotSupportedException("The torch mode of the camera flashlight could not been deactivated, because the torch mode is not supported.");
			}
			else if(flashMode.equals(Camera.Parameters.FLASH_MODE_TORCH) == false)
			{
				// Calling deactivate while the torch is not on throws FlashlightException instead
				// of doing nothing.
				throw new FlashlightException("The torch mode of the camera flashlight could not been deactivated, because the torch mode is not activated.");
			}
			else
			{
				parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
				camera.setParameters(parameters);
			}
		}
	}
	
	public boolean isActive()
	{
		// Stays false when parameters or flash mode are null, so only those cases report inactive
		// silently; a missing flash feature throws instead.
		boolean isActive = false;

		if(this.isSupported() == false) { throw new FlashlightNotSupportedException("The status of the torch mode of the camera flashlight could not been retrieved, because the torch mode is not supported."); }

		ExtendedCamera camera = this.getCamera();

		// Reopens the camera if it was closed since construction, so the parameters can be read.
		if(camera.isOpen() == false)
		{
			camera.open();
		}

		Camera.Parameters parameters = camera.getParameters();
		if(parameters != null)
		{
			String flashMode = parameters.getFlashMode();
			if(flashMode != null)
			{
				isActive = flashMode.equals(Camera.Parameters.FLASH_MODE_TORCH);
			}
		}

		return isActive;
	}
	
	public boolean isSupported()
	{
		PackageManager packageManager = this.getContext().getPackageManager();
		return packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
	}



	private ExtendedCamera openCamera()
	{
		ExtendedCameraManager cameraManager = ExtendedCameraManager.getSingletonManager(this.getContext());
		
		if(cameraManager.hasCamera() == false)
		{
			throw new CameraNotSupportedException("The torch mode of the camera flashlight could not been activated, because the device does not have a back facing camera.");
		}

		// Open camera. Look for the correct method depending on the SDK version.
		ExtendedCamera result;
		
		// findCamera(0) takes the first camera by index on the older SDK path; findBackCamera
		// selects by facing on newer ones.
		if(AndroidVersionManager.getCurrentSdkVersion() < AndroidVersion.SDK09_GINGERBREAD.getSdkNumber())
		{
			result = cameraManager.findCamera(0);
		}
		else
		{
			result = cameraManager.findBackCamera();
		}

		if(result == null)
		{
			// Same message as the hasCamera check above, so both "no camera" cases look alike to
			// callers.
			throw new CameraNotSupportedException("The torch mode of the camera flashlight could not been activated, because the device does not have a back facing camera.");
		}
		else
		{
			if(result.isOpen() == false)
			{
				result.open();
			}

			// Set the off screen preview to get the camera working.
			SurfaceView surface = new SurfaceView(this.getContext());
			SurfaceHolder holder = surface.getHolder();
			// With this adapter as callback, surfaceCreated sets the holder as preview display
			// again and surfaceDestroyed stops the preview.
			holder.addCallback(this);
			try
			{
				result.setPreviewDisplay(holder);
			}
			catch (IOException exception)
			{
				// The camera opened above is closed, so it isn't left locked.
				result.close();
				throw new RuntimeException(exception.getMessage(), exception);
			}
		}
		
		return result;
	}



	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
	{
		// Do nothing.
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder)
	{
		ExtendedCamera camera = this.getCamera();

		try
		{
			// Attaches the now-created surface; an IOException is rethrown unchecked because the
			// callback signature allows no checked exception.
			camera.setPreviewDisplay(holder);
		}
		catch (IOException exception)
		{
			throw new RuntimeException(exception.getMessage(), exception);
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder)
	{
		ExtendedCamera camera = this.getCamera();
		// Only the preview is stopped here; the flash mode parameter is not changed.
		camera.stopPreview();
	}
}
