/*
 * Gathers device, OS, app, settings, runtime, memory and sensor details into one flat map of
 * string keys to values, and can turn that map into Properties. Each group comes from its own
 * helper object, which is built anew on each call, using the held Context where the helper needs
 * one. The group's map then passes through prefixInformation, so every key reads "group/key". The
 * Context is checked once in the constructor and shared by all the helpers that use it. No results
 * are cached, so each call reads the device state again.
 */
package com.gn.android.model.information;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;

import com.gn.common.exception.ArgumentNullException;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class Information {
	
	/**
	 * Non-null after construction; every Context-based helper below reads from it.
	 */
	private final Context context;
	
	public Information(Context context) {
		if (context == null) 
			throw new ArgumentNullException();
		
		this.context = context;
	}

	public Context getContext() {
		return context;
	}
	
	/**
	 * Adds the groups in a fixed order, and putAll would let a later equal key replace an earlier
	 * one, but the distinct prefixes keep the groups apart. The camera entry uses a bare key with
	 * no prefix. Feature data appears under both "system available features" and "features infos",
	 * because both getters call the same FeatureInformation method.
	 */
	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
	public HashMap<String, Object> getNoCameraInformation() {
		HashMap<String, Object> information = new HashMap<String, Object>();		
		information.putAll(prefixInformation("build infos", getBuildInformation()));
		information.put("camera infos", "no camera infos");
		information.putAll(prefixInformation("os infos", getOSInformation()));
		information.putAll(prefixInformation("system available features", getSystemAvailableFeatures()));
		information.putAll(prefixInformation("app infos", getAppInformation()));
		information.putAll(prefixInformation("display infos", getDisplayInformation()));
		information.putAll(prefixInformation("environment infos", getEnvironmentInformation()));
		information.putAll(prefixInformation("features infos", getFeaturesInformation()));
		information.putAll(prefixInformation("secure settings", getSecureSettingsInformation()));
		information.putAll(prefixInformation("system settings", getSystemSettingsInformation()));
		information.putAll(prefixInformation("runtime information", getRuntimeInformation()));
		information.putAll(prefixInformation("memory information", getMemoryInformation()));
		information.putAll(prefixInformation("sensor information", getSensorInformation()));
		
		return information;
	}
	
	private HashMap<String, Object> getSensorInformation() {
		return SensorInformation.getAllSensorsInfos(getContext());
	}

	private HashMap<String, Object> getMemoryInformation() {
		MemoryInformation memoryInfos = new MemoryInformation(getContext());
		return memoryInfos.getInformation();
	}
	
	private HashMap<String, Object> getRuntimeInformation() {
		RuntimeInformation runtimeInfos = new RuntimeInformation();
		return runtimeInfos.getInformation();
	}
	
	/**
	 * Starts from the no-camera map and writes the same camera key and text again, so both maps
	 * hold the same camera entry.
	 */
	public HashMap<String, Object> getInformation() {
		HashMap<String, Object> information = getNoCameraInformation();
		information.put("camera infos", "no camera infos");
		
		return information;
	}
	
	public HashMap<String, Object> getBuildInformation() {
		BuildInformation buildInfos = new BuildInformation();
		return buildInfos.getBuildInformation();
	}
	
	public HashMap<String, Object> getSystemSettingsInformation() {
		SystemSettings settings = new SystemSettings(getContext().getContentResolver());
		return settings.getSettings();
	}
	
	public HashMap<String, Object> getSecureSettingsInformation() {
		SecureSettings settings = new SecureSettings(getContext().getContentResolver());
		return settings.getSettings();
	}
	
	public HashMap<String, Object> getFeaturesInformation() {
		FeatureInformation featureInfo = new FeatureInformation(getContext());
		return featureInfo.getSystemAvailableFeatures(); 
	}
	
	public HashMap<String, Object> getEnvironmentInformation() {
		EnvironmentInformation environmentInfo = new EnvironmentInformation();
		return environmentInfo.getEnvironmentInformation();
	}
	
	public HashMap<String, Object> getDisplayInformation() {
		DisplayInformation displayInfo = new DisplayInformation(getContext());
		return displayInfo.getDisplayInformation();
	}
	
	public HashMap<String, Object> getAppInformation() {
		AppInformation appInfo = new AppInformation(getContext());
		return appInfo.getAppInformation();
	}
	
	/**
	 * Builds the full map and hands it to MapConverter; a new map and a new converter are made on
	 * each call.
	 */
	public Properties getInformationProperties() {
		HashMap<String, Object> information = getInformation();
		MapConverter converter = new MapConverter();
		return converter.convertMap(information);
	}
	
	public Properties getNoCameraInformationProperties() {
		HashMap<String, Object> information = getNoCameraInformation();
		MapConverter converter = new MapConverter();
		return converter.convertMap(information);
	}
	
	public HashMap<String, Object> getOSInformation() {
		OSInformation osInformation = new OSInformation();
		return osInformation.getOSInformation();
	}
	
	public HashMap<String, Object> getSystemAvailableFeatures() {
		FeatureInformation featureInformation = new FeatureInformation(getContext());
		return featureInformation.getSystemAvailableFeatures();
	}
	
	/**
	 * Copies the entries into a new map with each key joined as prefix + "/" + key, leaving the
	 * input map unchanged; for example, prefix "os infos" and key "version" give "os
	 * infos/version". The value references are stored as they are. A null prefix or a null map
	 * throws ArgumentNullException.
	 */
	private HashMap<String, Object> prefixInformation(final String prefix, final HashMap<String, Object> information) {
		if (prefix == null)
			throw new ArgumentNullException();
		if (information == null)
			throw new ArgumentNullException();
		
		HashMap<String, Object> prefixedInformation = new HashMap<String, Object>();
		for (Map.Entry<String, Object> currentEntry : information.entrySet()) {
			String prefixedKey = prefix + "/" + currentEntry.getKey();
			prefixedInformation.put(prefixedKey, currentEntry.getValue());
		}
		
		return prefixedInformation;
	}
}
