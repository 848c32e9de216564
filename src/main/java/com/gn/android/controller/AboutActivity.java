package com.gn.android.controller;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.gn.android.common.R;
import com.gn.android.model.image.ImageManager;
import com.gn.android.model.image.MockImageManager;
import com.gn.android.model.setting.AppSettings;

/**
 * This activity shows general app information.
 * 
 */
public class AboutActivity extends BaseActivity {
	// Constructors / Destructors / Initializers
	// /////////////

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Failures during creation are logged, shown in a dialog and reported to Flurry instead of
		// propagating, so the activity stays open.
		try {
			super.onCreate(savedInstanceState);

			setContentView(R.layout.about_activity);
			init();
		} catch (Exception e) {
			Log.e(this.getClass().getName(), "Activity create failed", e);
			this.showErrorDialog((String) this.getText(R.string.activity_message001), e);
			FlurryAgent.onError(e.getClass().getName(), e.getMessage(), e.getClass().getName());
		}
	}

	@Override
	protected void onDestroy() {
		Exception caughtException = null;

		try {
			super.onDestroy();

			// The drawable manager is released after the superclass teardown. A release failure is
			// rethrown only when no fatal error was flagged earlier; otherwise it is dropped.
			try {
				this.getDrawableManager().release();
			} catch (Exception e) {
				caughtException = e;
			}

			if (caughtException != null)
				if (!this.isFatalErrorOccurred())
					throw new RuntimeException(caughtException.getMessage(), caughtException);
		} catch (Exception e) {
			// Once a fatal error has been flagged, teardown failures are only reported to Flurry
			// instead of being thrown again.
			if (!this.isFatalErrorOccurred())
				throw new RuntimeException(e.getMessage(), e);
			else
				FlurryAgent.onError(e.getClass().getName(), e.getMessage(), e.getClass().getName());
		}
	}

	@Override
	protected void onRestart() {
		try {
			super.onRestart();

			if (this.isFatalErrorOccurred())
				return;
		} catch (Exception e) {
			Log.e(this.getClass().getName(), "Activity restart failed", e);
			this.showErrorDialog((String) this.getText(R.string.activity_message002), e);
			FlurryAgent.onError(e.getClass().getName(), e.getMessage(), e.getClass().getName());
		}
	}

	@Override
	protected void onStart() {
		try {
			super.onStart();

			if (this.isFatalErrorOccurred())
				return;
		} catch (Exception e) {
			Log.e(this.getClass().getName(), "Activity start (onStart) failed", e);
			this.showErrorDialog((String) this.getText(R.string.activity_message003), e);
			FlurryAgent.onError(e.getClass().getName(), e.getMessage(), e.getClass().getName());
		}
	}

	@Override
	protected void onStop() {
		try {
			super.onStop();

			if (this.isFatalErrorOccurred())
				return;
		} catch (Exception e) {
			// Unlike create, restart, start and resume, a stop failure is rethrown instead of
			// shown in a dialog.
			throw new RuntimeException(e.getMessage(), e);
		}
	}

	@Override
	protected void onResume() {
		try {
			super.onResume();

			if (this.isFatalErrorOccurred())
				return;
		} catch (Exception e) {
			Log.e(this.getClass().getName(), "Activity resume failed", e);
			this.showErrorDialog((String) this.getText(R.string.activity_message004), e);
			FlurryAgent.onError(e.getClass().getName(), e.getMessage(), e.getClass().getName());
		}
	}

	@Override
	protected void onPause() {
		try {
			super.onPause();

			if (this.isFatalErrorOccurred())
				return;
		} catch (Exception e) {
			throw new RuntimeException(e.getMessage(), e);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean menuResult = true;

		return menuResult;
	}

	@Override
	public boolean onMenuOpened(int featureId, Menu menu) {
		return true;
	}

	// General Functions
	// /////////////////

	protected void init() {
		initDrawables();
		initTexts();
	}

	protected void initDrawables() {
		try {
			// A failure here marks the activity as fatally failed, which makes onDestroy suppress
			// later release errors.
			ImageView densityImageView = (ImageView) this.findViewById(R.id.about_activity_image_density);
			densityImageView.setVisibility(View.INVISIBLE);
		} catch (Exception e) {
			Log.e(this.getClass().getName(), "Setting of drawables to controls failed.");
			this.setFatalErrorOccurred(true);
			this.showErrorDialog((String) this.getText(R.string.activity_message002), e, false, true);
			FlurryAgent.onError(e.getClass().getName(), e.getMessage(), e.getClass().getName());
		}
	}

	private void initTexts() {
		try {
			PackageManager manager = this.getPackageManager();
			String applicationName = (String) manager.getApplicationLabel(this.getApplicationInfo());

			PackageInfo info = null;

			try {
				info = manager.getPackageInfo(this.getPackageName(), 0);
			} catch (PackageManager.NameNotFoundException e) {
				// A missing own package becomes an unchecked exception, so the outer handler logs
				// and reports it.
				throw new RuntimeException(e.getMessage(), e);
			}

			String versionName = info.versionName;
			String versionText = null;

			// Without a label, only the version name is shown. A label "Demo" with version "1.2"
			// gives "Demo 1.2".
			if (applicationName == null)
				versionText = versionName;
			else
				versionText = applicationName + " " + versionName;

			TextView versionTextView = (TextView) this.findViewById(R.id.about_activity_textview_version);
			versionTextView.setText(versionText);

			TextView developerNameTextView = (TextView) this.findViewById(R.id.about_activity_textview_developer_name);
			developerNameTextView.setText(this.getText(R.string.app_developer_name));

			AppSettings settings = new AppSettings(this.getApplicationContext());
			String supportEmailAddress = settings.readSupportEmailAddress();

			TextView supportEmailAddressTextView = (TextView) this.findViewById(R.id.about_activity_textview_support_email);
			supportEmailAddressTextView.setText(supportEmailAddress);
		} catch (Exception e) {
			Log.e(this.getClass().getName(), "Initializing texts failed.");
			// Text failures do not set the fatal flag, so teardown still rethrows release errors.
			this.showErrorDialog((String) this.getText(R.string.about_activity_message002), e, true, false);
			FlurryAgent.onError(e.getClass().getName(), e.getMessage(), e.getClass().getName());
		}
	}

	@Override
	protected ImageManager createDrawableManager() {
		// The returned manager is the one released in onDestroy.
		return new MockImageManager(this.getResources(), this.getWindowManager());
	}
}
