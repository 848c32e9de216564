/*
 * Supplies the torch button's active and inactive bitmaps for each screen density bucket the
 * ImageManager base class asks for. Each bucket loads both buttons, pairing its density-specific
 * drawable with the generic button drawable id.
 */
package com.gn.android.flashlight.view;

import android.content.res.Resources;
import android.view.WindowManager;

import com.gn.android.flashlight.R;
import com.gn.android.model.image.ImageManager;

public class FlashlightImageManager2 extends ImageManager {

	public FlashlightImageManager2(final Resources res, final WindowManager windowManager) {

		super(res, windowManager);
	}

	@Override
	public void loadLdpiImages() {

		// Each loadBitmap call passes the density-specific resource first and the generic button
		// id second, the order every bucket below keeps.
		loadBitmap(R.drawable.flashlight_activity_button_active_ldpi, R.drawable.flashlight_activity_button_active);
		loadBitmap(R.drawable.flashlight_activity_button_inactive_ldpi, R.drawable.flashlight_activity_button_inactive);
	}

	@Override
	public void loadMdpiImages() {

		loadBitmap(R.drawable.flashlight_activity_button_active_mdpi, R.drawable.flashlight_activity_button_active);
		loadBitmap(R.drawable.flashlight_activity_button_inactive_mdpi, R.drawable.flashlight_activity_button_inactive);
	}

	@Override
	public void loadHdpiImages() {

		loadBitmap(R.drawable.flashlight_activity_button_active_hdpi, R.drawable.flashlight_activity_button_active);
		loadBitmap(R.drawable.flashlight_activity_button_inactive_hdpi, R.drawable.flashlight_activity_button_inactive);
	}

	@Override
	public void loadXhdpiImages() {

		loadBitmap(R.drawable.flashlight_activity_button_active_xhdpi, R.drawable.flashlight_activity_button_active);
		loadBitmap(R.drawable.flashlight_activity_button_inactive_xhdpi, R.drawable.flashlight_activity_button_inactive);
	}

	@Override
	public void loadDefaultDpiImages() {

		// The default bucket has no density-specific file, so it passes the generic id in both
		// places.
		loadBitmap(R.drawable.flashlight_activity_button_active, R.drawable.flashlight_activity_button_active);
		loadBitmap(R.drawable.flashlight_activity_button_inactive, R.drawable.flashlight_activity_button_inactive);
	}
}
