/*
 * Fills an information screen with the app's label and version, the developer name and the support
 * email address. On creation the layout is set before init runs, because initTexts looks up its
 * text views in that layout. The version is read from the package manager and the email from the
 * app settings. The other lifecycle hooks do nothing, and both menu callbacks only return true.
 */
package com.gn.android.marketing.controller.information;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Menu;
import android.widget.TextView;

import com.gn.android.common.controller.BaseActivity;
import com.gn.android.common.model.setting.Settings;
import com.gn.android.marketing.lib.R;

/**
 * This activity shows general app information.
 * 
 */
public class InformationActivity extends BaseActivity {
	// Constructors / Destructors / Initializers
	// /////////////
	@Override
	protected void onBeforeCreateDelegate() {
	}

	@Override
	protected void onCreateDelegate(Bundle savedInstanceState) {
		// Failures during creation are shown in the error dialog of the base activity.
		setContentView(R.layout.activity_information);
		// The title is fixed here and is not read from resources.
		setTitle("Information");
		init();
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

	@Override
	public boolean onMenuOpened(int featureId, Menu menu) {
		return true;
	}

	// General Functions
	// /////////////////
	protected void init() {
		initTexts();
	}

	private void initTexts() {
		PackageManager manager = this.getPackageManager();
		String applicationName = (String) manager.getApplicationLabel(this.getApplicationInfo());
		PackageInfo info = null;
		try {
			// Flags 0 are enough, since only versionName is read from the result.
			info = manager.getPackageInfo(this.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			// A missing own package becomes an unchecked exception, which the base activity's onCreate
			// shows in its error dialog.
			throw new RuntimeException(e.getMessage(), e);
		}
		String versionName = info.versionName;
		String versionText = null;
		// Without a label the text is just the version name; otherwise a label "Notes" and version
		// "1.2" give "Notes 1.2".
		if (applicationName == null)
			versionText = versionName;
		else
			versionText = applicationName + " " + versionName;
		TextView versionTextView = (TextView) this.findViewById(R.id.about_activity_textview_version);
		versionTextView.setText(versionText);
		TextView developerNameTextView = (TextView) this.findViewById(R.id.about_activity_textview_developer_name);
		developerNameTextView.setText(this.getText(R.string.app_developer_name));
		// The settings are built on the application context.
		Settings settings = new Settings(this.getApplicationContext());
		String supportEmailAddress = settings.getSupportEmailAddress().read();
		TextView supportEmailAddressTextView = (TextView) this.findViewById(R.id.about_activity_textview_support_email);
		supportEmailAddressTextView.setText(supportEmailAddress);
	}
}
