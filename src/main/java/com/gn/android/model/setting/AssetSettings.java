/*
 * Reads values from the application's manifest meta-data, looking up each key by the text of a
 * string resource. The ApplicationInfo with its meta-data is fetched once in the constructor, and
 * every read method uses that copy.
 */
package com.gn.android.model.setting;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.gn.android.common.R;
import com.gn.common.exception.ArgumentNullException;

public class AssetSettings {
	private final Context context;
	private final ApplicationInfo appInfo;
	
	public AssetSettings(Context context) {
		if (context == null)
			throw new ArgumentNullException();
		
		this.context = context;
		String packageName = getContext().getPackageName();
		PackageManager packageManager = getContext().getPackageManager();
		try {
			// GET_META_DATA is needed for metaData to be filled. A NameNotFoundException for the
			// app's own package is rethrown unchecked, keeping the original exception as its
			// cause.
			this.appInfo = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
		} catch (PackageManager.NameNotFoundException e) {
			throw new RuntimeException(e.getMessage(), e);
		}
	}
	
	private Context getContext() {
		return this.context;
	}
	
	private ApplicationInfo getAppInfo() {
		return this.appInfo;
	}
	
	/**
	 * Bundle.getInt returns 0 when the key is missing or does not hold an int.
	 */
	public int readShowMarketingActivityAppStartCount() {
		String keyText = (String)getContext().getText(R.string.settings_show_marketing_activity_app_start_count);
		int count = getAppInfo().metaData.getInt(keyText);
		
		return count;
	}
	
	/**
	 * Returns null when the key is absent, as the other string reads do.
	 */
	public String readAppEntryActivity() {
		String keyText = (String)getContext().getText(R.string.settings_start_activity);
		String entryActivity = getAppInfo().metaData.getString(keyText);
		
		return entryActivity;
	}
	
	public String readAdMobBannerId() {
		String keyText = (String)getContext().getText(R.string.settings_admob_banner_id);
		String bannerId = getAppInfo().metaData.getString(keyText);
		
		return bannerId;
	}
	
	public String readAdMobInterstitialId() {
		String keyText = (String)getContext().getText(R.string.settings_admob_interstitial_id);
		String interstitialId = getAppInfo().metaData.getString(keyText);
		
		return interstitialId;
	}
	
	/**
	 * A missing key reads as false, the Bundle default; readIsProVersion behaves the same way.
	 */
	public boolean readShowMarketingActivity() {
		String keyText = (String)getContext().getText(R.string.settings_show_marketing_activity);
		boolean show = getAppInfo().metaData.getBoolean(keyText);
		return show;
	}
	
	public boolean readIsProVersion() {
		String keyText = (String)getContext().getText(R.string.settings_is_pro_version);
		boolean isProVersion = getAppInfo().metaData.getBoolean(keyText);
		return isProVersion;
	}
	
	public String readProVersionPackage() {
		String keyText = (String)getContext().getText(R.string.settings_pro_version_package);
		String packageName = getAppInfo().metaData.getString(keyText);
		return packageName;
	}
}
