/*
 * Image button that shows either a light-on or a light-off picture. init sets fit-centre scaling
 * and applies the background through the API call that matches the running Android version. It
 * then loads both pictures from resources and starts in the off state. setLightEnabled is the
 * public way to switch the picture: it records the flag and swaps the drawable.
 */
package com.gn.android.flashlight.controller.button;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.gn.android.common.model.image.ResourceLoader;
import com.gn.android.common.model.version.AndroidVersionManager;
import com.gn.android.flashlight.R;
import com.gn.common.exception.ArgumentNullException;

public class LightButton extends ImageButton
{
    // ===========================================================
    // Attributes
    // ===========================================================

    private Drawable lightOnDrawable;
    private Drawable lightOffDrawable;
    /**
     * Mirrors the picture shown: true after setLightEnabled(true), and false after init.
     */
    private boolean isLightEnabled;

    // ===========================================================
    // Constructors
    // ===========================================================

    public LightButton(Context context)
    {
        super(context);
        init();
    }

    public LightButton(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    public LightButton(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public LightButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    // ===========================================================
    // Getter & Setter
    // ===========================================================

    public void setLightEnabled(boolean value)
    {
        // Set the appropriate image
        this.isLightEnabled = value;
        // The flag is stored before the picture is swapped. A false argument shows the off
        // picture, which is also the starting state set by init.
        if(value) { this.setImageDrawable(this.getLightOnDrawable()); }
        else { this.setImageDrawable(this.getLightOffDrawable()); }
    }

    private Drawable getLightOnDrawable()
    {
        return this.lightOnDrawable;
    }
    /**
     * Null is rejected, so setLightEnabled can never install a missing image.
     */
    private void setLightOnDrawable(Drawable value)
    {
        // Validate the arguments
        if(value == null) { throw new ArgumentNullException(); }

        // Set the drawable
        this.lightOnDrawable = value;
    }

    private Drawable getLightOffDrawable()
    {
        return this.lightOffDrawable;
    }
    private void setLightOffDrawable(Drawable value)
    {
        // Validate the arguments
        if(value == null) { throw new ArgumentNullException(); }

        // Set the drawable
        this.lightOffDrawable = value;
    }

    // ===========================================================
    // Init
    // ===========================================================

    @SuppressLint("NewApi")
    private void init()
    {
        // Set the basic functionality
        this.setAdjustViewBounds(true);
        // Adjusting the view bounds together with FIT_CENTER keeps the picture's aspect ratio
        // while scaling it to fit the button.
        this.setScaleType(ImageView.ScaleType.FIT_CENTER);

        // Set the background
        final int apiLevel = AndroidVersionManager.getVersionSdkNumber();
        final Resources resources = this.getResources();
        final Drawable backgroundDrawable = ResourceLoader.loadDrawable(resources, R.drawable.flashlight_button_background);
        // setBackground exists only from Jelly Bean (API 16), so older versions use the deprecated
        // setBackgroundDrawable. This version check is why the NewApi lint warning on init is
        // suppressed.
        if(apiLevel < Build.VERSION_CODES.JELLY_BEAN) { this.setBackgroundDrawable(backgroundDrawable); }
        else { this.setBackground(backgroundDrawable); }

        // Load the drawables
        final Drawable lightOnDrawable = ResourceLoader.loadDrawable(resources, R.drawable.flashlight_button_on);
        this.setLightOnDrawable(lightOnDrawable);
        final Drawable lightOffDrawable = ResourceLoader.loadDrawable(resources, R.drawable.flashlight_button_off);
        // Both pictures must be set before the default state is applied below, because
        // setLightEnabled reads them.
        this.setLightOffDrawable(lightOffDrawable);

        // Set the image to the default value
        this.setLightEnabled(false);
    }
}
