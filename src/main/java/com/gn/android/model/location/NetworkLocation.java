/*
 * Reports whether network-based location exists and is switched on, and opens the location
 * settings screen, using the Context given to the constructor.
 */
package com.gn.android.model.location;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.provider.Settings;

import com.gn.common.exception.ArgumentNullException;

public class NetworkLocation {
	private final Context context;
	
	public NetworkLocation(Context context) {
		if (context == null)
			throw new ArgumentNullException();
		
		this.context = context;
	}
	
	private Context getContext() {
		return this.context;
	}
	
	/**
	 * Unlike isSupported, this reads the provider state directly, without checking support first;
	 * a missing LocationManager throws a RuntimeException.
	 */
	public boolean isEnabled() {
		LocationManager locationManager = (LocationManager)getContext().getSystemService(Context.LOCATION_SERVICE);
		
		if (locationManager == null)
			throw new RuntimeException("The network location state could not been refreshed, because the location manager could not been retrieved.");
		
		return locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
	}
	
	public void openSettings() {
		Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
		getContext().startActivity(intent);
	}
	
	/**
	 * Returns true only when the package manager reports the network location feature and
	 * LocationManager returns a network provider. If the feature is absent, the manager is never
	 * queried.
	 */
	public boolean isSupported() {
		boolean result = false;
		
		PackageManager packageManager = getContext().getPackageManager();
		boolean supportsNetworkLocation = packageManager.hasSystemFeature(PackageManager.FEATURE_LOCATION_NETWORK);
		
		if (supportsNetworkLocation) {
			LocationManager locationManager = (LocationManager)getContext().getSystemService(Context.LOCATION_SERVICE);
			if (locationManager == null)
				throw new RuntimeException("The location support could not been retrieved, because the manager name is invalid.");
			
			LocationProvider networkProvider = locationManager.getProvider(LocationManager.NETWORK_PROVIDER);
			
			if (networkProvider == null)
				result = false;
			else
				result = true;
		}
		
		return result;
	}
}
