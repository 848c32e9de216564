/*
 * A "Rating" fragment that inflates a layout with one button and acts as that button's click
 * listener. A click opens the app's store page through AppWebsiteOpener. Any exception raised
 * while doing so is logged and shown in an error dialog.
 */
package com.gn.android.marketing.controller.rate;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.gn.android.common.controller.BaseFragment;
import com.gn.android.common.model.Log;
import com.gn.android.common.model.app.AppWebsiteOpener;
import com.gn.android.marketing.lib.R;
import com.gn.common.exception.ArgumentNullException;

/** A fragment which creates a rating button that opens the app page. */
public class RateFragment extends BaseFragment implements View.OnClickListener {

	/* PROPERTIES */
	/** A button that rate the app. */
	private Button rateButton;

	/* CONSTRUCTOR */
	public RateFragment() {
		super();
		
		this.setTitle("Rating");
	}

	/* OVERRIDDEN METHODS */
	@Override
	public final View onCreateViewDelegate(final LayoutInflater inflater, final ViewGroup container) {
		final View view = inflater.inflate(R.layout.fragment_rate, container, false);
		
		final Button rateButton = (Button) view.findViewById(R.id.activity_rate_button);
		rateButton.setOnClickListener(this);
		
		if (rateButton == null)
			throw new ArgumentNullException();
		this.rateButton = rateButton;
		
		return view;
	}
	
	@Override
	public void onClick(final View v) {
		try {
			// The fragment is the shared listener, so the clicked view's id is checked against the
			// stored rate button.
			if (v.getId() == this.rateButton.getId()) {
				final AppWebsiteOpener appWebsiteOpener = new AppWebsiteOpener(this.getContext().getApplicationContext());
				appWebsiteOpener.tryOpen();
			}
		}
		catch (final Exception ex) {
			// Failures are logged and shown to the user, so the click never propagates an
			// exception.
			Log.error(LOG_TAG, ex.getMessage(), ex, this.getContext().getApplicationContext());
			showErrorDialog(ex.getMessage(), ex, false);
		}
	}
}
