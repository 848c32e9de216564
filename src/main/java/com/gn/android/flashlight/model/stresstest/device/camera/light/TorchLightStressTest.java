package com.gn.android.flashlight.model.stresstest.device.camera.light;

import android.test.AndroidTestCase;

import com.gn.android.model.camera.CameraNotSupportedException;
import com.gn.android.model.camera.ExtendedCamera;
import com.gn.android.model.camera.ExtendedCameraManager;
import com.gn.android.model.camera.light.TorchLight;
import com.gn.common.measuring.DurationMeasure;

/**
 * Executes a stress test for an {@link TorchLight} instance.
 */
public class TorchLightStressTest extends AndroidTestCase
{
	/**
	 * Gets executed before each test is run. Ensures that the camera is open.
	 */
	protected void setUp() throws Exception
	{
		// The camera is looked up through the same singleton manager each time. It is opened
		// before every test and closed in tearDown, which JUnit runs even when the test fails.
		ExtendedCamera camera = this.getCamera();
		// A camera left open by an earlier run is not opened a second time.
		if (!camera.isOpen())
			camera.open();
	}
	
	/**
	 * Gets executed after each test is run. Closes the camera.
	 */
	protected void tearDown() throws Exception
	{
		ExtendedCamera camera = this.getCamera();
		if (camera.isOpen())
			camera.close();
	}
	
	/**
	 * Tests the method activate and deactivate.
	 */
	public void testStressTest()
	{
		// The torch light is built from the context only and does not receive the camera opened in
		// setUp.
		TorchLight torchLight = new TorchLight(this.getContext());
		
		DurationMeasure measure = new DurationMeasure();
		measure.start();
		
		// Activate and deactivate are repeated until the measured duration passes 10000, so the
		// cycle count varies by device.
		while (measure.duration() <= 10000)
		{
			torchLight.activate();
			torchLight.deactivate();
		}
	}
	
	/**
	 * Returns the camera, that should be tested.
	 * 
	 * @return The camera that should be tested. A non-<code>null</code> value will be returned.
	 * @throws CameraNotSupportedException
	 *             Thrown if the camera is not supported.
	 */
	private ExtendedCamera getCamera() throws CameraNotSupportedException
	{
		if (!ExtendedCamera.hasHardwareCamera(this.getContext()))
			throw new CameraNotSupportedException();
		
		ExtendedCameraManager cameraManager = ExtendedCameraManager.getSingletonManager(this.getContext());
		ExtendedCamera camera = cameraManager.findBackCamera();
		if (camera == null)
			throw new CameraNotSupportedException();
		
		return camera;
	}
}
