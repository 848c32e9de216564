/*
 * Inflates a fixed layout of the developer's apps into this linear layout and registers itself as
 * the click listener of five views in it. A click is then mapped from the view's id to a package
 * name, which is handed to an AppWebsiteOpener. The constructor must inflate before it calls init,
 * because init looks the views up among the inflated children.
 */
package com.gn.android.marketing.controller.app;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.gn.android.common.model.app.AppWebsiteOpener;
import com.gn.android.marketing.lib.R;

/**
 * View which lists all their developer apps. A click on an app opens its store page.
 * 
 */
public class DeveloperAppsView extends LinearLayout implements View.OnClickListener {

	public DeveloperAppsView(Context context) {
		super(context);

		// Passing true attaches the inflated views to this layout, so findViewById in init can
		// find them.
		LayoutInflater.from(context).inflate(R.layout.view_developer_apps, this, true);
		this.init();
	}

	/**
	 * Every view id must exist in the layout. A missing one throws a NullPointerException.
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
	public void onClick(View view) {
		String packageName;

		// Each of the five registered ids maps to one fixed package name. Any other view reaches
		// the final branch and throws.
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
			throw new IllegalArgumentException("The click could not been processed, because it came from a invalid view.");
		}

		AppWebsiteOpener websiteOpener = new AppWebsiteOpener(this.getContext(), packageName);
		websiteOpener.tryOpen();
	}
}
