package com.gn.android.flashlight.controller;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.gn.android.advertisement.AdBannerView;
import com.gn.android.advertisement.MockAdBannerView;
import com.gn.android.flashlight.R;
import com.gn.common.exception.ArgumentNullException;

/**
 * <p>
 * Description: The class implements an activity that allows the user to turn the device in to a camera flashlight with a visible camera preview. Advertisements are disabled in this activity.
 * </p>
 */
public class CameraFlashlightActivity extends BaseFlashlightActivity
{
    /*
     * The view for the underlying flashlight surface.
     */
    private FrameLayout surfaceContainerView;

    /**
     * Passed to the Flashlight constructor in BaseFlashlightActivity.onCreateDelegate.
     */
    protected final boolean isCameraPreviewVisible()
    {
        return true;
    }

    @Override
    protected final void onCreateDelegate(final Bundle savedInstanceState)
    {
        super.onCreateDelegate(savedInstanceState);

        this.setContentView(R.layout.activity_camera_flashlight);

        this.isAdViewEnabled = false;
        // The light comes on as soon as the flashlight opens, unless a restored state says
        // otherwise.
        this.isFlashlightEnabledStateToSave = true;

        // check if the needed features are granted by the android system
        final boolean isCameraFeaturesGranted = this.isPermissionsGranted();

        // This only shows the dialog and creation goes on. Once permission is granted, request
        // code 0 opens the flashlight.
        if(!isCameraFeaturesGranted)
        {
            this.showPermissionNotGrantedDialog();
        }

        final FrameLayout surfaceContainerView = (FrameLayout) this.findViewById(R.id.activity_camera_flashlight_surfaceContainerView);

        if(surfaceContainerView == null)
            throw new ArgumentNullException();

        this.surfaceContainerView = surfaceContainerView;
    }

    @Override
    protected final AdBannerView createAdBannerView()
    {
        // A mock banner, together with isAdViewEnabled set to false, keeps ads out of this
        // activity.
        return new MockAdBannerView(this);
    }

    @Override
    protected final ViewGroup createAdContainerView()
    {
        return new FrameLayout(this);
    }
}
