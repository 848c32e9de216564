/*
 * Displays a bundled HTML license in a WebView and lets the user accept or decline it. Each button
 * stores the matching LicenseAgreementResultCode id as the activity result and then finishes, so
 * the starting activity learns the choice. onCreate inflates the layout before init, because init
 * and showLicense look up the WebView and buttons by id. Failures during create, start, restart
 * and resume are logged, shown in an error dialog and reported to FlurryAgent, while failures
 * during stop and pause are rethrown.
 */
package com.gn.android.controller;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import com.flurry.android.FlurryAgent;
import com.gn.android.common.R;
import com.gn.android.model.image.ImageManager;
import com.gn.android.model.image.MockImageManager;
import com.gn.common.exception.ArgumentNullException;

/**
 * This activity shows the 'License Agreement'-Dialog.
 */
public class LicenseAgreementActivity extends BaseActivity {

	/**
	 * Android serves files from the app's assets folder under this URI prefix, so a WebView can
	 * load them with loadUrl.
	 */
	private static final String ASSET_DIR_URI_PATH = "file:///android_asset";
	private static final String ASSET_FILE_LICENSE = ASSET_DIR_URI_PATH + "/webpages/legal-texts/license.html";

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.license_agreement_activity);

			this.init();
			
		} catch (Exception start_failed) {
			// Any failure in layout inflation or init, such as a missing view id, ends up here;
			// the activity stays open and the user sees the error dialog instead of a crash.
			Log.e(this.getClass().getName(),
					"Activity create failed", start_failed);
			this.showErrorDialog(
					(String) this
							.getText(R.string.activity_message001),
					start_failed);
			FlurryAgent.onError(start_failed.getClass().getName(), start_failed
					.getMessage(), start_failed.getClass().getName());
		}
	}

	@Override
	protected void onDestroy() {

		// Holds a release failure so that it is raised only after super.onDestroy has already run.
		Exception exception_occurred = null;

		try {
			super.onDestroy();

			/*
			 * Try to release the image manager.
			 */
			try {
				this.getDrawableManager().release();
			} catch (Exception release_failed) {
				exception_occurred = release_failed;
			}

			// A release failure is raised only when no fatal error is recorded; after a fatal
			// error it is dropped without a report.
			if (exception_occurred != null
					&& !this.isFatalErrorOccurred()) {
				throw new RuntimeException(
						exception_occurred.getMessage(),
						exception_occurred);
			}
		} catch (Exception destroy_failed) {

			// The RuntimeException thrown above is also caught here and wrapped a second time.
			// When a fatal error is recorded, failures from super.onDestroy are reported to
			// FlurryAgent instead of being rethrown.
			if (!this.isFatalErrorOccurred()) {
				throw new RuntimeException(destroy_failed
						.getMessage(), destroy_failed);
			}
			FlurryAgent.onError(destroy_failed.getClass().getName(),
					destroy_failed.getMessage(), destroy_failed
							.getClass().getName());
		}
	}

	@Override
	protected void onRestart() {
		try {
			super.onRestart();
			isFatalErrorOccurred();
		} catch (Exception restart_failed) {
			Log.e(this.getClass().getName(),
					"Activity restart failed", restart_failed);
			this.showErrorDialog(
					(String) this
							.getText(R.string.activity_message002),
					restart_failed);
			FlurryAgent.onError(restart_failed.getClass().getName(),
					restart_failed.getMessage(), restart_failed
							.getClass().getName());
		}
	}

	@Override
	protected void onStart() {
		try {
			super.onStart();
			isFatalErrorOccurred();
		} catch (Exception start_failed) {
			Log.e(this.getClass().getName(),
					"Activity start (onStart) failed", start_failed);
			this.showErrorDialog(
					(String) this
							.getText(R.string.activity_message003),
					start_failed);
			FlurryAgent.onError(start_failed.getClass().getName(), start_failed
					.getMessage(), start_failed.getClass().getName());
		}
	}

	@Override
	protected void onStop() {
		try {
			super.onStop();
			isFatalErrorOccurred();
		} catch (Exception stop_failed) {
			// Unlike start and resume, a stop failure is not shown in a dialog; it is rethrown
			// unchecked.
			throw new RuntimeException(stop_failed.getMessage(),
					stop_failed);
		}
	}

	@Override
	protected void onResume() {
		try {
			super.onResume();
			isFatalErrorOccurred();
		} catch (Exception resume_failed) {
			Log.e(this.getClass().getName(),
					"Activity resume failed", resume_failed);
			this.showErrorDialog(
					(String) this
							.getText(R.string.activity_message004),
					resume_failed);
			FlurryAgent.onError(resume_failed.getClass().getName(), resume_failed
					.getMessage(), resume_failed.getClass().getName());
		}
	}

	@Override
	protected void onPause() {
		try {
			super.onPause();
			isFatalErrorOccurred();
		} catch (Exception pause_failed) {
			throw new RuntimeException(pause_failed.getMessage(),
					pause_failed);
		}
	}

	@Override
	protected ImageManager createDrawableManager() {
		// Supplies a MockImageManager, built from the resources and the window manager, as this
		// activity's ImageManager.
		return new MockImageManager(this.getResources(), this.getWindowManager());
	}
	
	/**
	 * Initializes the activity.
	 */
	private void init(){
		
		/*
		 * Give the web view a black background.
		 */
		WebView web_view = (WebView)this.findViewById(R.id.license_agreement_webview_license);
		web_view.setBackgroundColor(Color.BLACK);
		
		/*
		 * Show the license agreement text.
		 */
		this.showLicense(Uri.parse(ASSET_FILE_LICENSE));
		
		/*
		 * Setup the listeners.
		 */
		this.initListeners();
	}
	
	/**
	 * Sets up the listeners.
	 */
	private void initListeners(){
		
		Button accept_license_button = (Button)this.findViewById(R.id.license_agreement_button_accept_license);
		accept_license_button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// Calling setResult before finish hands the ACCEPTED id to the caller as the
				// resultCode in onActivityResult when the caller used startActivityForResult.
				LicenseAgreementActivity.this.setResult(LicenseAgreementResultCode.ACCEPTED.getId());
				LicenseAgreementActivity.this.finish();				
			}
		});
		
		Button decline_license_button = (Button)this.findViewById(R.id.license_agreement_button_decline_license);
		decline_license_button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// Both buttons finish the activity, so the caller can tell the two choices apart
				// only by this result code.
				LicenseAgreementActivity.this.setResult(LicenseAgreementResultCode.DECLINED.getId());
				LicenseAgreementActivity.this.finish();
			}
		});
	}
	
	/**
	 * Sets the web view to the license file.
	 * @param license_file The uri of the license file.
	 */
	private void showLicense(Uri license_file){
		
		if(license_file == null){
			// Rejects a null Uri with ArgumentNullException before toString is reached.
			throw new ArgumentNullException();
		}
		
		String url = license_file.toString();
		
		WebView web_view = (WebView)this.findViewById(R.id.license_agreement_webview_license);
		// The WebView loads the page asynchronously, so loadUrl returns before the content is
		// displayed.
		web_view.loadUrl(url);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returns true without adding any items, so the menu holds no entries.
		return true;
	}

	@Override
	public boolean onMenuOpened(int featureId, Menu menu) {
		return true;
	}
}
