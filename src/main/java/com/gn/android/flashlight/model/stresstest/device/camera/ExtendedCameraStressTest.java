package com.gn.android.flashlight.model.stresstest.device.camera;

import android.test.AndroidTestCase;

import com.gn.android.model.camera.CameraNotSupportedException;
import com.gn.android.model.camera.ExtendedCamera;
import com.gn.android.model.camera.ExtendedCameraManager;
import com.gn.common.measuring.DurationMeasure;

import java.util.Random;

/**
 * Executes a stress test for an {@link ExtendedCamera} instance.
 */
public class ExtendedCameraStressTest extends AndroidTestCase
{
	/**
	 * Test the open - close method of the extended camera.
	 */
	public void testStressTest()
	{
		// Each test keeps repeating until the measured duration passes 10000, so how much work is
		// done depends on device speed, not on a fixed count.
		DurationMeasure measure = new DurationMeasure();
		measure.start();
		
		while (measure.duration() <= 10000)
		{
			// The camera is fetched again every round, so the singleton manager lookup is stressed
			// along with open and close.
			ExtendedCamera sut = this.getCamera();
			
			sut.open();
			sut.close();
		}
	}
	
	/**
	 * Test the open method of the extended camera. Multiple open requests in a row have to be made.
	 */
	public void testStressTestMultiopenStatic()
	{
		ExtendedCamera sut = this.getCamera();
		
		DurationMeasure measure = new DurationMeasure();
		measure.start();
		
		while (measure.duration() <= 10000)
		{
			// Five opens are followed by a single close, so open must cope with being called on a
			// camera that is already open.
			for (int i = 0; i < 5; i++)
				sut.open();
			
			sut.close();
		}
	}
	
	/**
	 * Test the open method of the extended camera. Multiple open requests in a row have to be made. The amount of open
	 * requests is random.
	 */
	public void testStressTestMultiopenRandom()
	{
		ExtendedCamera sut = this.getCamera();
		
		DurationMeasure measure = new DurationMeasure();
		measure.start();
		
		// nextInt(20) yields 0 to 19, so each drawn bound is 1 to 20 opens before the close.
		Random randomizer = new Random();
		
		while (measure.duration() <= 10000)
		{
			// the bound is drawn anew on every loop check
			for (int i = 0; i < Math.abs(randomizer.nextInt(20)) + 1; i++)
				sut.open();
			
			sut.close();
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
		// Devices without a camera make the test fail with an exception rather than pass without
		// doing anything.
		if (!ExtendedCamera.hasHardwareCamera(this.getContext()))
			throw new CameraNotSupportedException();
		
		ExtendedCameraManager cameraManager = ExtendedCameraManager.getSingletonManager(this.getContext());
		ExtendedCamera camera = cameraManager.findBackCamera();
		// A device with a camera but no back camera fails the same way.
		if (camera == null)
			throw new CameraNotSupportedException();
		
		return camera;
	}
}
