package com.gn.android.flashlight.controller;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.gn.android.common.controller.BaseActivity;
import com.gn.android.common.model.window.WindowBrightnessManager;

/**
 * <p>
 * Description: Implements an activity that allows the user to turn the display of the device itself to a light. The activity contains no advertisements.
 * </p>
 */
public class DisplayLightActivity extends BaseActivity
{
    /*
     * The brightness manager to increase the screen brightness for this application.
     */
    private WindowBrightnessManager brightnessManager;

    /**
     * This activity holds no flashlight or receiver, so these hooks have nothing to set up or
     * release.
     */
    @Override
    protected final void onBeforeCreateDelegate()
    {
    }

    @Override
    protected final void onAfterCreateDelegate()
    {
    }

    @Override
    protected final void onCreateDelegate(final Bundle savedInstanceState)
    {
        // keep display turned on
        final Window window = this.getWindow();
        // The flag belongs to this window, so it ends when the activity's window goes away.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // set the display to maximum brightness
        final WindowBrightnessManager brightnessManager = new WindowBrightnessManager(window);

        final Window brightnessWindow = brightnessManager.window;
        final WindowManager.LayoutParams attributes = brightnessWindow.getAttributes();
        // The range is 0 to 1 and applies to this window only. A negative value hands control back
        // to the system brightness setting.
        attributes.screenBrightness = 1f;
        // Changes to the attributes take effect only after setAttributes.
        brightnessWindow.setAttributes(attributes);

        this.brightnessManager = brightnessManager;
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
}
