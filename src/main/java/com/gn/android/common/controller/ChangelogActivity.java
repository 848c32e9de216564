/*
 * Shows the app changelog, a bundled HTML asset, in a web view fragment, with an OK button whose
 * visibility comes from the intent extras. Setting the layout in onCreateDelegate attaches the
 * fragment, and onAttachFragment then points it at the changelog page. A click on OK returns
 * RESULT_OK and finishes the activity. The other BaseActivity hooks are left empty.
 */
package com.gn.android.common.controller;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;

import com.gn.android.common.R;
import com.gn.android.common.controller.webview.AssetFileWebViewFragment;
import com.gn.android.common.model.Log;
import com.gn.common.exception.ArgumentNullException;

/**
 * The changelog activity, which displays a html page with the app changelog.
 */
public class ChangelogActivity extends BaseActivity implements View.OnClickListener
{
	//members
	private Button okButton;
	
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
		setContentView(R.layout.activity_changelog);
		
		setTitle("Changelog");
		
		//initialize components
		final Button okButton=(Button)findViewById(R.id.activity_changelog_button_ok);
		
		//initialize components according to the intent
		final Bundle bundle=getIntent().getExtras();
		if(bundle!=null)
		{
			// getBoolean returns false for a missing key, so extras without this key hide the
			// button just like having no extras at all.
			final boolean showOkButton=bundle.getBoolean("SHOW_OK_BUTTON_KEY");
			if(showOkButton)
			{
				okButton.setVisibility(View.VISIBLE);
			}
			else
			{
				okButton.setVisibility(View.GONE);
			}
		}
		else
		{
			okButton.setVisibility(View.GONE);
		}
		
		// The listener is registered even while the button is hidden.
		okButton.setOnClickListener(this);
		
		if(okButton==null)
		{
			throw new ArgumentNullException();
		}
		// Kept so onClick can compare the clicked view's id against it.
		this.okButton=okButton;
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
	protected final void onDestroyDelegate()
	{
		
	}
	
	@Override
	protected final void freeResources()
	{
		
	}
	
	/**
	 * Every fragment attached to this activity is cast to AssetFileWebViewFragment; a fragment of
	 * any other type fails with ClassCastException.
	 */
	@Override
	public final void onAttachFragment(Fragment f)
	{
		super.onAttachFragment(f);
		
		//specify the location of the changelog
		final Uri uri=Uri.parse("file:///android_asset/webpages/changelog.html");
		
		//assign the fragment and show the changelog
		final AssetFileWebViewFragment fragment=(AssetFileWebViewFragment)f;
		fragment.openUri(uri, "Changelog");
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
			// Only the OK button's id finishes the activity; clicks from other views are ignored.
			if(v.getId()==okButton.getId())
			{
				setResult(RESULT_OK);
				finish();
			}
		}
		catch(Exception e)
		{
			//show the error dialog
			Log.error(LOG_TAG, e.getMessage(), e, getApplicationContext());
			// Passes false as appCrashed, so the error is reported without being treated as a
			// crash.
			showErrorDialog(e.getMessage(), e, false);
		}
	}
}
