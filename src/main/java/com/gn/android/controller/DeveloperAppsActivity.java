package com.gn.android.controller;

import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.View;

import com.gn.android.common.R;
import com.gn.android.model.app.AppWebsiteOpener;
import com.gn.android.model.image.ImageManager;
import com.gn.android.model.image.MockImageManager;

/**
 * Activity which lists all their developer apps.
 * 
 */
public class DeveloperAppsActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Unlike the other screens, failures here are shown but not reported to Flurry.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);

			Log.d(getClass().getName(), "Calling onCreate");

			setContentView(R.layout.developer_apps_activity);
			this.init();
		} catch (Exception ex) {
			Log.e(getClass().getName(), "Activity create failed", ex);
			this.showErrorDialog((String) this.getText(R.string.activity_message001), ex);
		}
	}

	/**
	 * Every view id must exist in the layout. A missing one throws a NullPointerException that
	 * onCreate catches, leaving the later views without a listener.
	 */
	private void init() {
		View view;

		view = this.findViewById(R.id.developer_apps_view_nexus7cameralauncher);
		view.setOnClickListener(this);

		view = this.findViewById(R.id.developer_apps_view_compass);
		view.setOnClickListener(this);

		view = this.findViewById(R.id.developer_apps_view_flashlight);
		view.setOnClickListener(this);

		view = this.findViewById(R.id.developer_apps_view_contact_deleter);
		view.setOnClickListener(this);

		view = this.findViewById(R.id.developer_apps_view_settings);
		view.setOnClickListener(this);
	}

	@Override
	protected ImageManager createDrawableManager() {
		return new MockImageManager(this.getResources(), getWindowManager());
	}

	@Override
	public void onClick(View view) {
		String packageName;

		// Each view id maps to one store package name, so this must stay in sync with init.
		if (view.getId() == R.id.developer_apps_view_nexus7cameralauncher) {
			packageName = "com.gn.android.nexus7camera";
		} else if (view.getId() == R.id.developer_apps_view_compass) {
			packageName = "com.gn.android.compass";
		} else if (view.getId() == R.id.developer_apps_view_flashlight) {
			packageName = "com.gn.android.flashlight";
		} else if (view.getId() == R.id.developer_apps_view_contact_deleter) {
			packageName = "com.gn.android.contactdeleter";
		} else if (view.getId() == R.id.developer_apps_view_settings) {
			packageName = "software.gn.android.settings";
		} else {
			// Any id not registered in init throws here on the UI thread, outside any catch.
			throw new IllegalArgumentException("The click could not been processed, because it came from a invalid view.");
		}

		AppWebsiteOpener websiteOpener = new AppWebsiteOpener(this, packageName);
		websiteOpener.openAppDetailsInAppStore();
	}

	/**
	 * This skips super, so the common menu is not inflated.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// false to hide my menu, true to show
		return true;
	}

	@Override
	public boolean onMenuOpened(int featureId, Menu menu) {
		return true;
	}

}
