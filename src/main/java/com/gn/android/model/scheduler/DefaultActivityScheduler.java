/*
 * Builds an ActivityScheduler over a fixed list of activity classes, each paired with an integer,
 * and picks that list from the network state at construction time.
 */
package com.gn.android.model.scheduler;

import android.content.Context;

import com.gn.android.controller.DeveloperAppsActivity;
import com.gn.android.controller.InterstitialActivity;
import com.gn.android.controller.MarketingActivity;
import com.gn.android.controller.TapForTapStarterActivity;
import com.gn.android.model.network.NetworkManager;
import com.gn.common.exception.ArgumentNullException;

import java.util.LinkedList;
import java.util.List;

public class DefaultActivityScheduler extends ActivityScheduler {
	private final Context context;
	
	public DefaultActivityScheduler(int initialIndex, Context context) {
		// Java requires the super call to come first, so createItems makes its own null check
		// before the field check below can run.
		super(initialIndex, createItems(context));
		
		if (context == null)
			throw new ArgumentNullException();
		
		this.context = context;
	}
	
	public Context getContext() {
		return this.context;
	}
	
	private static List<SchedulerItem> createItems(Context context) {
		if (context == null)
			throw new ArgumentNullException();
		
		List<SchedulerItem> activityItems = new LinkedList<SchedulerItem>();
		NetworkManager networkManager = new NetworkManager(context);
		
		// Connectivity is read only once, here. When connected the list has four items; otherwise
		// it holds only the marketing and developer-apps items.
		if (networkManager.isConnected()) {
			activityItems.add(new SchedulerItem(TapForTapStarterActivity.class, 4));
			activityItems.add(new SchedulerItem(InterstitialActivity.class, 1));
		}
		
		activityItems.add(new SchedulerItem(MarketingActivity.class, 1));
		activityItems.add(new SchedulerItem(DeveloperAppsActivity.class, 1));
		
		return activityItems;
	}
}
