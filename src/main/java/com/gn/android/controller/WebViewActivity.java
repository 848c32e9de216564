/*
 * Loads a URL supplied by the caller into a WebView with a black background. The starting intent
 * must carry a String extra under WEBPAGE_URL. onCreate reads it after inflating the layout; a
 * missing extras bundle or a missing value is thrown, logged, shown in an error dialog and
 * reported to FlurryAgent. The other lifecycle methods handle failures the same way as the license
 * screen: start, restart and resume failures get a dialog, stop and pause failures are rethrown,
 * and onDestroy releases the image manager.
 */
package com.gn.android.controller;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.webkit.WebView;

import com.flurry.android.FlurryAgent;
import com.gn.android.common.R;
import com.gn.android.model.image.ImageManager;
import com.gn.android.model.image.MockImageManager;

/**
 * This activity shows a webpage.
 */
public class WebViewActivity extends BaseActivity {
	
	/**
	 * This key identifies the parameter that defines the webpage.
	 */
	public static final String WEBPAGE_URL = "WebpageURL";		

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			this.setContentView(R.layout.webview_activity);
			
			/*
			 * Get the url of the page to show.
			 */
			Bundle bundle = this.getIntent().getExtras();
			
			
			// getExtras returns null when the intent carries no extras at all, so this case is
			// checked separately from a missing key.
			if(bundle == null){
				throw new RuntimeException("The web activity could not been started, because no url was passed.");
			}
			
			// getString returns null when the key is absent or its value is not a String.
			String url = bundle.getString(WEBPAGE_URL);
			if(url == null){
				throw new NullPointerException("The web activity could not been started, because the passed url is null.");
			}
			
			WebView web_view = (WebView)this.findViewById(R.id.webview_activity_webview);
			web_view.setBackgroundColor(Color.BLACK);
			// The URL is passed on unchanged, so its scheme decides whether the WebView loads an
			// asset, a file or a network page.
			web_view.loadUrl(url);
			
		} catch (Exception start_failed) {
			// Both exceptions thrown above end up here with every other creation failure; the
			// activity stays open behind the error dialog with nothing loaded.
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

		// Keeps the release failure until after super.onDestroy, so the base class teardown still
		// runs.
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

			if (exception_occurred != null
					&& !this.isFatalErrorOccurred()) {
				throw new RuntimeException(
						exception_occurred.getMessage(),
						exception_occurred);
			}
		} catch (Exception destroy_failed) {

			// Without a recorded fatal error, every teardown failure is rethrown, including the
			// wrapped release failure from above; with one, only failures from super.onDestroy
			// reach FlurryAgent.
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
			// Stop failures are rethrown unchecked instead of being shown in a dialog, and pause
			// failures are handled the same way.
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
		// Supplies a MockImageManager as this activity's ImageManager; onDestroy releases whatever
		// getDrawableManager returns.
		return new MockImageManager(this.getResources(), this.getWindowManager());
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public boolean onMenuOpened(int featureId, Menu menu) {
		return true;
	}
}
