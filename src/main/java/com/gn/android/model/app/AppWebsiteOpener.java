package com.gn.android.model.app;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.util.Log;

import com.flurry.android.FlurryAgent;
import com.gn.android.controller.dialog.BrowserNotFoundDialog;
import com.gn.common.exception.ArgumentNullException;

/**
 * Tries to open the website of the current app in the browser.
 */
public class AppWebsiteOpener
{
	private final Context context;
	private final String packageName;
	
	public AppWebsiteOpener(Context context)
	{
		if(context == null) { throw new ArgumentNullException(); }
		
		this.context = context;
		// Without an explicit package, the page shown is the calling app's own.
		this.packageName = this.getContext().getPackageName();
	}
	
	public AppWebsiteOpener(Context context, String packageName)
	{
		if(context == null) { throw new ArgumentNullException(); }
		if(packageName == null) { throw new ArgumentNullException(); }
		
		this.context = context;
		this.packageName = packageName;
	}
	
	

	public Context getContext()
	{
		return this.context;
	}
	
	private String getPackageName()
	{
		return this.packageName;
	}



	/**
	 * Returns true as soon as either intent starts without throwing. Returns false only after both
	 * threw, and in that case the dialog has already been shown. Any Exception triggers the
	 * fallback, not just a missing handler.
	 */
	public boolean tryOpen()
	{
		boolean result = false;

		try
		{
			this.openAppDetailsInAppStore();
			result = true;
		}
		catch(Exception exception)
		{
			this.logError("Could not open app details website with market:// protocol.", exception);

			try
			{
				// Fall back to open app details website in the browser.
				this.openAppDetailsInBrowser();
				result = true;
			}
			catch (Exception exception2)
			{
				this.logError("Could not open app details website with https:// protocol.", exception2);

				// Display error message to user.
				BrowserNotFoundDialog dialog = new BrowserNotFoundDialog(this.getContext());
				dialog.show();
			}
		}

		return result;
	}

	public void openAppDetailsInAppStore()
	{
		Intent intent = this.createAppStoreIntent();
		// startActivity throws when no activity handles the intent, and tryOpen relies on that
		// exception to fall back to the browser.
		this.getContext().startActivity(intent);
	}

	public void openAppDetailsInBrowser()
	{
		Intent intent = this.createBrowserIntent();
		this.getContext().startActivity(intent);
	}



	public boolean isAppStoreSupported()
	{
		Intent intent = this.createAppStoreIntent();
		// resolveActivity with flags 0 yields null when no activity matches, so a true result
		// means opening would find a handler.
		ResolveInfo suitableApps = this.getContext().getPackageManager().resolveActivity(intent, 0);
		return suitableApps != null;		
	}

	public boolean isBrowserSupported()
	{
		Intent intent = this.createBrowserIntent();
		ResolveInfo suitableApps = this.getContext().getPackageManager().resolveActivity(intent, 0);
		return suitableApps != null;
	}
	
	private Intent createAppStoreIntent()
	{
		String url = this.createAppStoreUrl();
		Uri appUri = Uri.parse(url);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(appUri);
		return intent;
	}
	
	private Intent createBrowserIntent()
	{
		String url = this.createBrowserUrl();
		Uri appUri = Uri.parse(url);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(appUri);
		return intent;
	}



	public String createBrowserUrl()
	{
		return "https://play.google.com/store/apps/details?id=" + this.getPackageName();
	}

	public String createAppStoreUrl()
	{
		return "market://details?id=" + this.getPackageName();
	}

	/**
	 * The Flurry message joins errorMessage and the exception message with a newline. The
	 * exception class name serves as both the error id and the class argument.
	 */
	private void logError(String errorMessage, Exception exception)
	{
		if(errorMessage == null) { throw new ArgumentNullException(); }
		if(exception == null) { throw new ArgumentNullException(); }

		Log.e(this.getClass().getName(), errorMessage, exception);
		
		// Log exception to Flurry.
		FlurryAgent.onError(
				exception.getClass().getName(),
				errorMessage + "\n" + exception.getMessage(),
				exception.getClass().getName());
	}
}
