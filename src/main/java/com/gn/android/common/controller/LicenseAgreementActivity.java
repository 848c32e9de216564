package com.gn.android.common.controller;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.gn.android.common.R;
import com.gn.android.common.controller.webview.AssetFileWebViewFragment;
import com.gn.android.common.model.Log;
import com.gn.android.common.model.setting.Settings;
import com.gn.common.exception.ArgumentNullException;

/**
 * The license agreement activity, which displays a html page with the app license agreement. The result code tells whether the user
 * has accepted the license or not.
 */
public class LicenseAgreementActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener
{
	//members
	private CheckBox usageDataCollectionCheckBox;
	/**
	 * This box gates acceptance. The usage data box is only read when accept is pressed.
	 */
	private CheckBox privacyPolicyCheckBox;
	
	private Button acceptButton;
	private Button declineButton;
	
	private AssetFileWebViewFragment webViewFragment;
	
	
	@Override
	protected final void onBeforeCreateDelegate()
	{
	}
	
	@Override
	protected final void onAfterCreateDelegate()
	{
	}
	
	@Override
	protected final void onCreateDelegate(Bundle savedInstanceState)
	{
		//initialize layout and view properties and events
		setContentView(R.layout.activity_license_agreement);
		
		setTitle("License and Privacy Policy");
		
		//initialize components
		//initialize and assign the buttons
		final Button acceptLicenseButton=(Button)findViewById(R.id.activity_license_agreement_button_accept_license);
		// The listener is registered before the field is stored, so clicks resolve by view id
		// rather than through the fields.
		acceptLicenseButton.setOnClickListener(this);
		if(acceptLicenseButton==null)
		{
			throw new ArgumentNullException();
		}
		acceptButton=acceptLicenseButton;
		
		final Button declineLicenseButton=(Button)findViewById(R.id.activity_license_agreement_button_decline_license);
		declineLicenseButton.setOnClickListener(this);
		if(declineLicenseButton==null)
		{
			throw new ArgumentNullException();
		}
		declineButton=declineLicenseButton;
		
		//initialize and assign the checkbox
		final CheckBox usageDataCheckBox=(CheckBox)findViewById(R.id.activity_license_agreement_checkbox_user_data_collection_enabled);
		if(usageDataCheckBox==null)
		{
			throw new ArgumentNullException();
		}
		usageDataCollectionCheckBox=usageDataCheckBox;
		
		final CheckBox privacyCheckBox=(CheckBox)findViewById(R.id.activity_license_agreement_checkbox_privacy_policy);
		// Only the privacy box has a change listener. It drives whether the accept button is
		// enabled.
		privacyCheckBox.setOnCheckedChangeListener(this);
		if(privacyCheckBox==null)
		{
			throw new ArgumentNullException();
		}
		privacyPolicyCheckBox=privacyCheckBox;
	}
	
	@Override
	protected final void onDestroyDelegate()
	{
		
	}
	
	@Override
	protected final void onResumeDelegate()
	{
		
	}
	
	@Override
	protected final void onPauseDelegate()
	{
		
	}
	
	@Override
	protected final void freeResources()
	{
		
	}
	
	@Override
	public final void onAttachFragment(Fragment f)
	{
		super.onAttachFragment(f);
		
		//specify the location of the license
		final Uri uri=Uri.parse("file:///android_asset/webpages/legal-texts/license.html");
		
		//assign the fragment and show the license
		final AssetFileWebViewFragment fragment=(AssetFileWebViewFragment)f;
		fragment.openUri(uri, "License");
		if(fragment==null)
		{
			throw new ArgumentNullException();
		}
		webViewFragment=fragment;
	}
	
	@Override
	public void onClick(View v)
	{
		try
		{
			if(v.getId()==R.id.activity_license_agreement_button_accept_license)
			{
				// Accept does nothing unless the privacy policy box is checked. The activity then
				// stays open and sets no result.
				if(privacyPolicyCheckBox.isChecked())
				{
					//the privacy policy has been accepted
					
					//store the user's choice about the data collection in the settings
					final Settings settings=new Settings(getApplicationContext());
					final boolean isStatisticsTrackingEnabled=usageDataCollectionCheckBox.isChecked();
					// The data collection choice is written to the settings before the result is
					// set, so it persists even if the caller ignores the result.
					settings.getIsUsageStatisticsTrackingEnabled().write(isStatisticsTrackingEnabled);
					
					//prepare the result and finish the activity
					final int resultCode=LicenseAgreementResultCode.ACCEPTED.id;
					setResult(resultCode);
					finish();
				}
			}
			else if(v.getId()==R.id.activity_license_agreement_button_decline_license)
			{
				//prepare the result and finish the activity
				final int resultCode=LicenseAgreementResultCode.DECLINED.id;
				setResult(resultCode);
				finish();
			}
		}
		catch(Exception e)
		{
			//show the error dialog
			Log.error(LOG_TAG, e.getMessage(), e, getApplicationContext());
			showErrorDialog(e.getMessage(), e, false);
		}
	}


	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		// The checkbox is matched by id, so other compound buttons using this listener are
		// ignored.
		if(buttonView.getId()==privacyPolicyCheckBox.getId())
		{
			//enable/disable the accept button
			acceptButton.setEnabled(isChecked);
		}
	}
}
