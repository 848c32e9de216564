/*
 * Shows a changelog page from the app's assets in a black-backed web view, with an OK button that
 * finishes the activity with RESULT_OK. It runs the base activity's setup first, then replaces the
 * layout with its own, and supplies a MockImageManager as its drawable manager. Its lifecycle
 * overrides report failures from create, restart, start and resume, and rethrow those from stop
 * and pause. The options menu opens with no items, because the base menu is never inflated.
 */
package com.gn.android.controller;

import android.app.Activity;
import android.graphics.Color;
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

/**
 * Screen which shows the changelog.
 * 
 */
public class ChangelogActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			// The base onCreate catches its own failures, so this catch only sees errors from the
			// lines below. Unlike the base class, it leaves the fatal flag unchanged.
			super.onCreate(savedInstanceState);

			setContentView(R.layout.changelog_activity);
			init();
		} catch (Exception ex) {
			Log.e(getClass().getName(), "Activity create failed", ex);
			this.showErrorDialog((String) this.getText(R.string.activity_message001), ex);

			FlurryAgent.onError(ex.getClass().getName(), ex.getMessage(), ex.getClass().getName());
		}
	}

	private void init() {
		// A missing button or web view throws here and lands in onCreate's catch.
		initListener();
		this.initWebView();
	}

	void initWebView() {
		final String url = "file:///android_asset/webpages/changelog.html";
		final WebView view = (WebView) this.findViewById(R.id.changelog_activity_webview);
		view.setBackgroundColor(Color.BLACK);
		view.loadUrl(url);
	}

	private void initListener() {
		final Button okButton = ((Button) this.findViewById(R.id.changelog_activity_button_ok));
		okButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// RESULT_OK is set before finish so the calling activity receives it.
				ChangelogActivity.this.setResult(Activity.RESULT_OK);
				ChangelogActivity.this.finish();
			}
		});
	}

	@Override
	protected void onDestroy() {
		// super.onDestroy already releases the manager through the base class, so release runs a
		// second time here. A failure in that second release is held and rethrown only when no
		// fatal error is recorded. That rethrow lands in the outer catch, which wraps it once more
		// and throws again.
		Exception exception = null;
		try {
			super.onDestroy();
			try {
				getDrawableManager().release();
			} catch (Exception ex) {

				exception = ex;
			}

			if (exception != null) {
				if (this.isFatalErrorOccurred() == false) {
					throw new RuntimeException(exception.getMessage(), exception);
				}
			}
		} catch (Exception ex) {
			if (this.isFatalErrorOccurred() == false) {
				throw new RuntimeException(ex.getMessage(), ex);
			} else {
				FlurryAgent.onError(ex.getClass().getName(), ex.getMessage(), ex.getClass().getName());
			}
		}
	}

	@Override
	protected void onRestart() {
		try {
			super.onRestart();
			this.isFatalErrorOccurred();
		} catch (Exception ex) {
			Log.e(getClass().getName(), "Activity restart failed", ex);
			this.showErrorDialog((String) this.getText(R.string.activity_message002), ex);

			FlurryAgent.onError(ex.getClass().getName(), ex.getMessage(), ex.getClass().getName());
		}
	}

	@Override
	protected void onStart() {
		try {
			super.onStart();
			this.isFatalErrorOccurred();
		} catch (Exception ex) {
			Log.e(getClass().getName(), "Activity start (onStart) failed", ex);
			this.showErrorDialog((String) this.getText(R.string.activity_message003), ex);

			FlurryAgent.onError(ex.getClass().getName(), ex.getMessage(), ex.getClass().getName());
		}
	}

	@Override
	protected void onStop() {
		try {
			super.onStop();
			this.isFatalErrorOccurred();
		} catch (Exception ex) {
			throw new RuntimeException(ex.getMessage(), ex);
		}
	}

	@Override
	protected void onResume() {
		try {
			super.onResume();
			this.isFatalErrorOccurred();
		} catch (Exception ex) {
			Log.e(getClass().getName(), "Activity resume failed", ex);
			this.showErrorDialog((String) this.getText(R.string.activity_message004), ex);

			FlurryAgent.onError(ex.getClass().getName(), ex.getMessage(), ex.getClass().getName());
		}
	}

	@Override
	protected void onPause() {
		try {
			super.onPause();
			this.isFatalErrorOccurred();
		} catch (Exception ex) {
			throw new RuntimeException(ex.getMessage(), ex);
		}
	}

	@Override
	protected ImageManager createDrawableManager() {
		// The mock manager gets this activity's resources and window manager and serves as the
		// drawable source for this screen.
		return new MockImageManager(this.getResources(), getWindowManager());
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// false to hide my menu, true to show
		return true;

	}

	@Override
	public boolean onMenuOpened(int featureId, Menu menu) {
		// Returning true lets the menu open even though no items were added.
		return true;
	}

}
