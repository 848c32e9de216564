/*
 * Lists the developer's apps by setting a fixed title and a DeveloperAppsView as its content
 * during the create step. Every other delegate hook is left empty, and the options menu is shown
 * without calling the superclass.
 */
package com.gn.android.marketing.controller.app;

import android.os.Bundle;
import android.view.Menu;

import com.gn.android.common.controller.BaseActivity;

/**
 * Activity which lists all their developer apps, in a {@link DeveloperAppsView}.
 */
public class DeveloperAppsActivity extends BaseActivity {

	@Override
	protected void onBeforeCreateDelegate() {
	}

	@Override
	protected void onCreateDelegate(Bundle savedInstanceState) {
		this.setTitle("Developer Apps");
		// The content is a view built in code, not a layout resource.
		this.setContentView(new DeveloperAppsView(this));
	}

	@Override
	protected void onAfterCreateDelegate() {
	}

	@Override
	protected void onDestroyDelegate() {
	}

	@Override
	protected void onResumeDelegate() {
	}

	@Override
	protected void onPauseDelegate() {
	}

	@Override
	protected void freeResources() {
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}
}
