/*
 * Reports whether the device has a GPS location provider and whether it is switched on, and opens
 * the system location settings screen. Support needs both the package feature flag and a provider
 * returned by LocationManager, and isEnabled checks support before it reads the provider state.
 */
package com.gn.android.model.location;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.provider.Settings;
import android.widget.Toast;

import com.gn.android.model.information.FeatureInformation;
import com.gn.common.exception.ArgumentNullException;

public final class Gps {
	
	private final Context context;

	public Gps(Context context) {
		if (context == null)
			throw new ArgumentNullException();
		
		this.context = context;
	}
	
	private Context getContext() {
		return this.context;
	}

	public void setActive(boolean active) {
		openSettings();
	}
	
	/**
	 * When GPS is unsupported a short toast is shown, but the settings screen is still started
	 * afterwards.
	 */
	public void openSettings() {
		if (!isSupported())
			Toast.makeText(getContext(), "GPS is not supported.", Toast.LENGTH_SHORT).show();
		
		Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
		getContext().startActivity(intent);
	}
	
	/**
	 * Returns true only when the feature flag is set and LocationManager returns a GPS provider;
	 * without the flag the manager is never queried and the result stays false. A missing
	 * LocationManager throws a RuntimeException instead of returning false.
	 */
	public boolean isSupported() {
		boolean result = false;
		
		boolean supportsGps = new FeatureInformation(getContext()).hasFeature(PackageManager.FEATURE_LOCATION_GPS);
		
		if (supportsGps) {
			LocationManager locationManager = (LocationManager)this.context.getSystemService(Context.LOCATION_SERVICE);
			if (locationManager == null)
				throw new RuntimeException("The gps support could not been checked, because the location manager could not been retrieved");
			
			LocationProvider gpsProvider = locationManager.getProvider(LocationManager.GPS_PROVIDER);
			
			if (gpsProvider == null)
				result = false;
			else
				result = true;
		}
		
		return result;
	}
	
	/**
	 * Calls isSupported first, so an unsupported device throws a RuntimeException rather than
	 * returning false.
	 */
	public boolean isEnabled() {
		if (!isSupported())
			throw new RuntimeException("The GPS state could not been checked, because the device does not support GPS.");
		
		boolean gpsEnabled = false;
		LocationManager locationManager = (LocationManager)getContext().getSystemService(Context.LOCATION_SERVICE);
		
		if (locationManager == null)
			throw new RuntimeException("The gps state could not been checked, because the location manager could not been retrieved.");
		
		gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
		
		return gpsEnabled;
	}
}
