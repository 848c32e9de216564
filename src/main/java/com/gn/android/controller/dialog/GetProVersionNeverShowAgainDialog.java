/*
 * Shows a dialog offering the pro version of the app and opens that version's page in the app
 * store when the user accepts. It extends NeverShowAgainDialog and passes it a title, a message
 * and a dialog id. The first constructor reads these from string resources; the second takes the
 * title and message and uses a fixed id. Both constructors add an open button and a don't-open
 * button that route clicks to this class's onClick, which lets the superclass handle the click
 * first and then dispatches on the button.
 */
package com.gn.android.controller.dialog;

import android.app.Activity;
import android.content.DialogInterface;

import com.gn.android.common.R;
import com.gn.android.model.app.AppWebsiteOpener;
import com.gn.common.exception.ArgumentNullException;

/**
 * 
 * This dialog asks the user if he wants to get the pro version of the app.
 * 
 * 
 */
public class GetProVersionNeverShowAgainDialog extends NeverShowAgainDialog {
	/**
	 * Package name of the pro app; both constructors reject null, and it selects the store page
	 * that is opened.
	 */
	private final String proVersionPackageName;

	public GetProVersionNeverShowAgainDialog(final String proVersionPackageName, final Activity parentActivity) {
		// The resource lookups in this call need a non-null parentActivity, and they run before
		// the package name is checked.
		super((String) parentActivity.getText(R.string.get_pro_version_dialog_title),
				(String) parentActivity.getText(R.string.get_pro_version_dialog_message),
				(String) parentActivity.getText(R.string.get_pro_version_dialog_id), parentActivity);

		if (proVersionPackageName == null)
			throw new ArgumentNullException();

		this.proVersionPackageName = proVersionPackageName;

		// Set buttons
		final String OPEN_BUTTON_TEXT = (String) parentActivity
				.getText(R.string.get_pro_version_dialog_open_button_text);
		// Registering this dialog as the listener for both buttons makes every click go through
		// onClick.
		setButton(DialogInterface.BUTTON_POSITIVE, OPEN_BUTTON_TEXT, this);
		final String DONT_OPEN_BUTTON_TEXT = (String) parentActivity
				.getText(R.string.get_pro_version_dialog_dont_open_button_text);
		setButton(DialogInterface.BUTTON_NEUTRAL, DONT_OPEN_BUTTON_TEXT, this);
	}

	/** Uses "getProVersion" as app preference id for the dialog. */
	public GetProVersionNeverShowAgainDialog(final String title, final String message,
			final String proVersionPackageName, final Activity parentActivity) {
		// Unlike the other constructor, the dialog id here is a fixed string and is not read from
		// resources.
		super(title, message, "getProVersion", parentActivity);

		if (proVersionPackageName == null)
			throw new ArgumentNullException();

		this.proVersionPackageName = proVersionPackageName;

		// Set buttons
		final String OPEN_BUTTON_TEXT = (String) getContext().getText(R.string.get_pro_version_dialog_open_button_text);
		setButton(DialogInterface.BUTTON_POSITIVE, OPEN_BUTTON_TEXT, this);
		final String DONT_OPEN_BUTTON_TEXT = (String) getContext().getText(
				R.string.get_pro_version_dialog_dont_open_button_text);
		setButton(DialogInterface.BUTTON_NEUTRAL, DONT_OPEN_BUTTON_TEXT, this);
	}

	private String getProVersionPackageName() {
		return proVersionPackageName;
	}

	/*
	 * (non-Javadoc)
	 * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int)
	 */
	@Override
	public void onClick(final DialogInterface dialog, final int buttonClicked) {
		// The superclass handling runs before the open or dismiss action for every button.
		super.onClick(dialog, buttonClicked);

		if (buttonClicked == DialogInterface.BUTTON_POSITIVE)
			onOpenButtonClicked();
		else if (buttonClicked == DialogInterface.BUTTON_NEUTRAL)
			onDontOpenButtonClicked();
	}

	/** Called when the "don't open" button is clicked. */
	protected void onDontOpenButtonClicked() {
		dismiss();
	}

	/** Called when the open button is clicked. */
	protected void onOpenButtonClicked() {
		final String packageName = getProVersionPackageName();
		if (packageName == null)
			throw new RuntimeException(
					"The pro version Google Play page could not been opened, because the pro version package name could not been retrieved.");

		// The opener is built from the dialog's own context, and dismiss follows only if the store
		// call returns without throwing.
		final AppWebsiteOpener appWebsiteOpener = new AppWebsiteOpener(getContext(), packageName);
		appWebsiteOpener.openAppDetailsInAppStore();
		dismiss();
	}
}
