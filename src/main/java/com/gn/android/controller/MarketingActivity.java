/*
 * Shows a marketing screen with a Google+ +1 button for the app's store page and limits the width
 * of its main container on wide screens. onCreate inflates the layout, then initGooglePlus fills
 * the client, button and URL fields, then setMainContainerMaxWidth registers a layout listener
 * that runs once. Any failure in these steps sets the fatal-error flag. onStart, onResume and
 * onStop check that flag before touching the fields, so the client is connected, bound to the
 * button and disconnected only after a successful create.
 */
package com.gn.android.controller;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.gn.android.common.R;
import com.gn.android.model.app.AppWebsiteOpener;
import com.gn.android.model.image.ImageManager;
import com.gn.android.model.image.MockImageManager;
import com.gn.android.model.version.AndroidVersionManager;
import com.gn.common.exception.ArgumentNullException;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesClient;
import com.google.android.gms.plus.PlusClient;
import com.google.android.gms.plus.PlusOneButton;

/**
 * This activity shows the marketing dialog.
 */
public class MarketingActivity extends BaseActivity implements GooglePlayServicesClient.ConnectionCallbacks, GooglePlayServicesClient.OnConnectionFailedListener {

	/**
	 * The max width of the main container in density independent pixels.
	 */
	private static final int MAIN_CONTAINER_MAX_WIDTH_DIP = 600;
	
	/**
	 * These fields are set only through initGooglePlus in onCreate. onStart, onResume and onStop
	 * use them only while no fatal error is recorded.
	 */
	private PlusClient plusClient;
	private PlusOneButton plusButton;
	private String appMarketUrl;
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		
		try{
			super.onCreate(savedInstanceState);
			
			Log.d(this.getClass().getName(), "Calling onCreate");
			
			this.setContentView(R.layout.marketing_activity);
			
			this.initGooglePlus();
			
			this.setMainContainerMaxWidth();
		}
		catch(Exception start_failed){
			Log.e(this.getClass().getName(),
					"Activity create failed", start_failed);
			// Setting the flag here stops the later lifecycle methods from dereferencing fields
			// that may still be null.
			this.setFatalErrorOccurred(true);
			this.showErrorDialog((String) this.getText(R.string.activity_message001),start_failed);
		}
	}
	
	private void initGooglePlus(){
		
		// This activity is passed as the context, the connection callbacks and the failure
		// listener, and clearScopes removes the builder's default scopes before build.
		this.setPlusClient(new PlusClient.Builder(this, this, this)
		        .clearScopes()
		        .build());
		
		// setPlusButton rejects null, so a layout without this id sends onCreate into the
		// fatal-error path.
		this.setPlusButton((PlusOneButton) this.findViewById(R.id.share_view_plus_one_button));
		
		AppWebsiteOpener app_website_opener = new AppWebsiteOpener(this.getApplicationContext());
		// The URL built by AppWebsiteOpener is the target that the +1 button is bound to in
		// onResume.
		this.setAppMarketUrl(app_website_opener.createBrowserUrl());
	}
	
	private PlusClient getPlusClient() {
		return plusClient;
	}

	private void setPlusClient(PlusClient plusClient) {
		
		if(plusClient == null){
			throw new ArgumentNullException();
		}
		
		this.plusClient = plusClient;
	}

	private PlusOneButton getPlusButton() {
		return plusButton;
	}

	private void setPlusButton(PlusOneButton plusButton) {
		
		if(plusButton == null){
			throw new ArgumentNullException();
		}
		
		this.plusButton = plusButton;
	}

	private String getAppMarketUrl() {
		return this.appMarketUrl;
	}

	private void setAppMarketUrl(String app_market_url) {
		
		if(app_market_url == null){
			throw new ArgumentNullException();
		}
		this.appMarketUrl = app_market_url;
	}

	@Override
	protected ImageManager createDrawableManager() {
		return new MockImageManager(this.getResources(), this.getWindowManager());
	}
	
	/**
	 * Sets the maximum width of the main container to ensure it is not too wide on tablets for example.
	 */
	private void setMainContainerMaxWidth(){
		
		final View main_container = this.findViewById(R.id.marketing_activity_container);
		
		ViewTreeObserver view_tree_observer = main_container.getViewTreeObserver();
		
		if (view_tree_observer.isAlive()) {
			// The container's measured width is not known yet in onCreate, so the check waits for
			// the first global layout pass.
			view_tree_observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
				@SuppressLint("NewApi")
                @SuppressWarnings("deprecation")
				@Override
				public void onGlobalLayout() {
					
					// The listener removes itself first so the width is adjusted only once. Below
					// API 16 (JELLY_BEAN) the older removeGlobalOnLayoutListener name is used,
					// because removeOnGlobalLayoutListener does not exist there.
					if (AndroidVersionManager.getCurrentSdkVersion()  < Build.VERSION_CODES.JELLY_BEAN) {
						main_container.getViewTreeObserver().removeGlobalOnLayoutListener(this);
					} else {
						main_container.getViewTreeObserver().removeOnGlobalLayoutListener(this);
					}
					
					float display_density = MarketingActivity.this.getResources().getDisplayMetrics().density;
					
					int actual_width_px = main_container.getMeasuredWidth();
					// Example: density 2.0 and a measured width of 1600 px give 800 dip, which is
					// above 600, so the width is set to 1200 px; a measured width of 1000 px gives
					// 500 dip and leaves the layout unchanged.
					int actual_width_dip = (int) (actual_width_px / display_density);
					
					if(actual_width_dip > MAIN_CONTAINER_MAX_WIDTH_DIP){
						
						int max_width_px = (int) (MAIN_CONTAINER_MAX_WIDTH_DIP  * display_density);
						
						ViewGroup.LayoutParams new_layout = main_container.getLayoutParams();
						new_layout.width = max_width_px;
						// setLayoutParams starts a new layout pass with the narrower width; the
						// listener is already removed, so it does not run again.
						main_container.setLayoutParams(new_layout);
					}
				}
			});
		}
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// This connect is paired with the disconnect in onStop, and both are skipped under the
		// same flag.
		if (this.isFatalErrorOccurred() == false)
			this.getPlusClient().connect();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Binds the button to the connected client and to the store URL from initGooglePlus.
		if (this.isFatalErrorOccurred() == false)
			this.getPlusButton().initialize(this.getPlusClient(), this.getAppMarketUrl(), 0);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		if (this.isFatalErrorOccurred() == false)
			this.getPlusClient().disconnect();
	}
	
	@Override
	public void onConnectionFailed(ConnectionResult status) {
		// Connection results are only printed to standard output, and no recovery is attempted.
		System.out.println("connectionFailed:"+status.getErrorCode());
	}

	@Override
	public void onConnected(Bundle connectionHint) {
		System.out.println("connected");
	}

	@Override
	public void onDisconnected() {
		System.out.println("disconnected");
	}
}
