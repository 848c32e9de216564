/*
 * A fragment titled "Developers Apps" whose whole content is a DeveloperAppsView created for the
 * hosting activity.
 */
package com.gn.android.marketing.controller.app;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gn.android.common.controller.BaseFragment;

public class DeveloperAppsFragment extends BaseFragment {

	/* CONSTRUCTOR */
	public DeveloperAppsFragment() {
		super();

		// The title is a fixed string rather than a resource.
		this.setTitle("Developers Apps");
	}


	/* OVERRIDDEN METHODS */

	@Override
	public final View onCreateViewDelegate(final LayoutInflater inflater, final ViewGroup container) {
		return new DeveloperAppsView(this.getActivity());
	}
}
