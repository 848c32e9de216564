/*
 * Wraps each lifecycle, menu and permission callback of a support Fragment in a final override
 * that calls super inside a try/catch, so subclasses add content only through
 * onCreateViewDelegate. All the wrappers share the fatalErrorOccurred flag. Failures during
 * creation, start, resume, attach, view creation and menu creation are logged and shown in a
 * BugReportDialog marked as a crash. Failures during pause, stop, destroy, detach, view
 * destruction and permission results are rethrown as RuntimeException. Once the flag is set,
 * onCreateView returns an empty FrameLayout and item selections report the event as consumed.
 */
package com.gn.android.common.controller;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.gn.android.common.controller.bug.BugReportDialog;
import com.gn.android.common.model.Log;
import com.gn.android.common.model.permission.PermissionChecker;
import com.gn.common.exception.ArgumentNullException;

public abstract class BaseFragment extends Fragment
{
	//members
	public static final String LOG_TAG=BaseFragment.class.getName();
	
	/**
	 * Set in onAttach only when the activity implements BaseFragmentListener, and cleared in
	 * onDetach; it is null at any other time.
	 */
	private BaseFragmentListener listener;
	
	/**
	 * Set by every catch block except those of the two item-selection callbacks, and never reset,
	 * so it stays true for the rest of this instance's life.
	 */
	private boolean fatalErrorOccurred;
	
	@SuppressWarnings("unused")
	public String title;
	
	private PermissionChecker permissionChecker;
	
	
	
	
	/**
	 * Default constructor.
	 */
	public BaseFragment()
	{
		// Starts as an empty string so the title is non-null from construction on, matching the
		// null check in setTitle.
		setTitle("");
	}
	
	
	/**
	 * Set the title of the fragment. A title might be used to be displayed in the action bar or navigation tab.
	 * @param title The title of the fragment.
	 */
	public final void setTitle(String title)
	{
		// A null title is rejected before assignment, so the field keeps its previous non-null
		// value.
		if(title==null)
		{
			throw new ArgumentNullException();
		}
		this.title=title;
	}
	
	
	/**
	 * The dialog is built from getActivity(); the lifecycle catch blocks always pass appCrashed as
	 * true.
	 */
	public final void showErrorDialog(String message, Throwable throwable, boolean appCrashed)
	{
		//initialize and show the dialog
		final BugReportDialog dialog=new BugReportDialog("Error Occurred", message, throwable, getActivity(), appCrashed);
		dialog.show();
	}
	
	
	/**
	 * Returning null makes onCreateView fall back to the view from super.onCreateView.
	 */
	public abstract View onCreateViewDelegate(LayoutInflater inflater, ViewGroup container);
	
	
	@Override
	public final void onCreate(Bundle savedInstanceState)
	{
		try
		{
			Log.debug(LOG_TAG, "Executing BaseFragment.onCreate()");
			
			// Built from the application context before super.onCreate, so a missing context lands
			// in the catch and marks the fragment as failed.
			permissionChecker=new PermissionChecker(getContext().getApplicationContext());
			
			super.onCreate(savedInstanceState);
		}
		catch(Exception e)
		{
			fatalErrorOccurred=true;
			Log.error(LOG_TAG, e.getMessage(), e, getContext().getApplicationContext());
			showErrorDialog(e.getMessage(), e, true);
		}
	}
	
	@Override
	public final void onStart()
	{
		try
		{
			super.onStart();
			if(fatalErrorOccurred)
			{
				//do not execute any operations
				return;
			}
		}
		catch(Exception e)
		{
			fatalErrorOccurred=true;
			Log.error(LOG_TAG, e.getMessage(), e, getContext().getApplicationContext());
			showErrorDialog(e.getMessage(), e, true);
		}
	}
	
	@Override
	public final void onResume()
	{
		try
		{
			super.onResume();
			if(fatalErrorOccurred)
			{
				//do not execute any operations
				return;
			}
		}
		catch(Exception e)
		{
			fatalErrorOccurred=true;
			Log.error(LOG_TAG, e.getMessage(), e, getContext().getApplicationContext());
			showErrorDialog(e.getMessage(), e, true);
		}
	}
	
	@Override
	public final void onPause()
	{
		try
		{
			super.onPause();
			if(fatalErrorOccurred)
			{
				//do not execute any operations
				return;
			}
		}
		catch(Exception e)
		{
			fatalErrorOccurred=true;
			// Unlike the creation-side callbacks, pause, stop, destroy, detach and destroyView set
			// the flag and then propagate the failure wrapped in a RuntimeException, showing no
			// dialog.
			throw new RuntimeException(e.getMessage(), e);
		}
	}
	
	@Override
	public final void onStop()
	{
		try
		{
			super.onStop();
			if(fatalErrorOccurred)
			{
				//do not execute any operations
				return;
			}
		}
		catch(Exception e)
		{
			fatalErrorOccurred=true;
			throw new RuntimeException(e.getMessage(), e);
		}
	}
	
	@Override
	public final void onDestroy()
	{
		try
		{
			super.onDestroy();
		}
		catch(Exception e)
		{
			fatalErrorOccurred=true;
			throw new RuntimeException(e.getMessage(), e);
		}
	}
	
	@Override
	public final void onAttach(Activity activity)
	{
		try
		{
			super.onAttach(activity);
			if(fatalErrorOccurred)
			{
				//do not execute any operations
				return;
			}
			
			if(activity instanceof BaseFragmentListener)
			{
				this.listener=(BaseFragmentListener)activity;
			}
		}
		catch(Exception e)
		{
			fatalErrorOccurred=true;
			Log.error(LOG_TAG, e.getMessage(), e, getContext().getApplicationContext());
			showErrorDialog(e.getMessage(), e, true);
		}
	}
	
	@Override
	public final void onDetach()
	{
		try
		{
			super.onDetach();
			// Dropped even after a fatal error, so the detached activity isn't kept.
			this.listener=null;
			if(fatalErrorOccurred)
			{
				//do not execute any operations
				return;
			}
		}
		catch(Exception e)
		{
			fatalErrorOccurred=true;
			throw new RuntimeException(e.getMessage(), e);
		}
	}
	
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// Created before the try so there is always something to return: with the flag already
		// set, or when super or the delegate throws, the caller gets this empty FrameLayout.
		View resultView=new FrameLayout(getActivity());
		try
		{
			final View baseView=super.onCreateView(inflater, container, savedInstanceState);
			if(fatalErrorOccurred)
			{
				//do not execute any operations
				return resultView;
			}
			// Asked only after super succeeded and no earlier error was flagged; for example, a
			// delegate returning null yields the base view.
			final View delegateView=onCreateViewDelegate(inflater, container);
			if(delegateView==null)
			{
				resultView=baseView;
			}
			else
			{
				resultView=delegateView;
			}
		}
		catch(Exception e)
		{
			fatalErrorOccurred=true;
			Log.error(LOG_TAG, e.getMessage(), e, getContext().getApplicationContext());
			showErrorDialog(e.getMessage(), e, true);
		}
		return resultView;
	}
	
	@Override
	public final void onDestroyView()
	{
		try
		{
			super.onDestroyView();
			if(fatalErrorOccurred)
			{
				//do not execute any operations
				return;
			}
		}
		catch(Exception e)
		{
			fatalErrorOccurred=true;
			throw new RuntimeException(e.getMessage(), e);
		}
	}
	
	@Override
	public final void onActivityCreated(Bundle savedInstanceState)
	{
		try
		{
			super.onActivityCreated(savedInstanceState);
			if(fatalErrorOccurred)
			{
				//do not execute any operations
				return;
			}
		}
		catch(Exception e)
		{
			fatalErrorOccurred=true;
			Log.error(LOG_TAG, e.getMessage(), e, getContext().getApplicationContext());
			showErrorDialog(e.getMessage(), e, true);
		}
	}
	
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
	{
		try
		{
			super.onCreateContextMenu(menu, v, menuInfo);
			if(fatalErrorOccurred)
			{
				//do not execute any operations
				return;
			}
		}
		catch(Exception e)
		{
			fatalErrorOccurred=true;
			Log.error(LOG_TAG, e.getMessage(), e, getContext().getApplicationContext());
			showErrorDialog(e.getMessage(), e, true);
		}
	}
	
	@Override
	public final boolean onContextItemSelected(MenuItem item)
	{
		boolean eventConsumed=false;
		try
		{
			eventConsumed=super.onContextItemSelected(item);
			
			if(fatalErrorOccurred)
			{
				// After a fatal error, selections are reported as consumed whatever super
				// answered.
				eventConsumed=true;
			}
		}
		catch(Exception e)
		{
			// This catch leaves the flag unchanged; eventConsumed stays false because super threw
			// before assigning it.
			Log.error(LOG_TAG, e.getMessage(), e, getContext().getApplicationContext());
			showErrorDialog(e.getMessage(), e, true);
		}
		return eventConsumed;
	}
	
	@Override
	public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
	{
		try
		{
			super.onCreateOptionsMenu(menu, inflater);
			if(fatalErrorOccurred)
			{
				//do not execute any operations
				return;
			}
		}
		catch(Exception e)
		{
			fatalErrorOccurred=true;
			Log.error(LOG_TAG, e.getMessage(), e, getContext().getApplicationContext());
			showErrorDialog(e.getMessage(), e, true);
		}
	}
	
	@Override
	public final boolean onOptionsItemSelected(MenuItem item)
	{
		// Returned only on the early exit after a fatal error; otherwise the method returns
		// super's answer, or false if super threw, since result then keeps its initial false.
		boolean eventConsumed=true;
		boolean result=false;
		try
		{
			result=super.onOptionsItemSelected(item);
			if(fatalErrorOccurred)
			{
				return eventConsumed;
			}
		}
		catch(Exception e)
		{
			Log.error(LOG_TAG, e.getMessage(), e, getContext().getApplicationContext());
			showErrorDialog(e.getMessage(), e, true);
		}
		eventConsumed=result;
		return eventConsumed;
	}
	
	@Override
	public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
	{
		try
		{
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
			if(fatalErrorOccurred)
			{
				//do not execute any operations
				return;
			}
		}
		catch(Exception e)
		{
			fatalErrorOccurred=true;
			Log.error(LOG_TAG, e.getMessage(), e, getContext().getApplicationContext());
			// Logged, then rethrown without a dialog, after setting the flag.
			throw new RuntimeException(e.getMessage(), e);
		}
	}
}
