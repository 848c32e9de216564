/*
 * Main screen that wires the battery view, a toggle light button and three tool buttons in
 * onCreateDelegate, then drives the inherited flashlight from clicks and touches after checking
 * hardware support and permissions. The battery broadcast receiver is registered on resume and
 * unregistered on pause and when resources are freed. The camera and display buttons start other
 * activities, the battery view opens the system power usage summary, and the options menu adds
 * contact and information entries. Ads are enabled only when settings report a non-pro version
 * with ads allowed, and the banner chains two ad views.
 */
package com.gn.android.flashlight.controller;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.gn.android.advertisement.AdBannerView;
import com.gn.android.advertisement.SequentialAdBannerView;
import com.gn.android.common.controller.contact.ContactDialog;
import com.gn.android.common.model.Log;
import com.gn.android.common.model.battery.Battery;
import com.gn.android.common.model.camera.light.Flashlight;
import com.gn.android.flashlight.R;
import com.gn.android.flashlight.controller.advertisement.DefaultAdBannerList;
import com.gn.android.flashlight.controller.battery.BatteryView;
import com.gn.android.flashlight.controller.button.LightButton;
import com.gn.android.flashlight.controller.button.ToolButton;
import com.gn.android.marketing.controller.advertisement.DeveloperAppsAdBannerView;
import com.gn.android.marketing.controller.information.InformationActivity;
import com.gn.common.exception.ArgumentNullException;

/**
 * <p>
 * Description: The class implements the main activity of this application, that allows the user to turns the device in to a display or camera flashlight. The activity contains advertisements and marketing features. Also some useful information and application features.
 * </p>
 */
public class FlashlightActivity extends BaseFlashlightActivity implements View.OnClickListener, View.OnTouchListener
{
    /*
     * The manager to observe and use the devices battery.
     */
    private Battery batteryManager;

    /*
     * The view for and from the battery view.
     */
    private BatteryView batteryView;

    /*
     * The main buttons of the user interface.
     */
    private LightButton flashlightButton;
    /**
     * The camera and display buttons react to clicks, the touch button to raw touch events, as
     * wired in onCreateDelegate.
     */
    private ToolButton cameraButton;
    private ToolButton displayButton;
    private ToolButton touchButton;

    @Override
    protected final void onCreateDelegate(final Bundle savedInstanceState)
    {
        // The superclass creates the flashlight first, so every handler below can use it.
        super.onCreateDelegate(savedInstanceState);

        this.setContentView(R.layout.activity_flashlight);
        this.setTitle(this.getApplicationInfo().name);

        // This Battery is not the one the battery view owns; onClick uses only its context, while
        // resume uses the battery view's manager.
        this.batteryManager = new Battery(this.getApplicationContext());

        final Toolbar toolbar = (Toolbar) this.findViewById(R.id.activity_flashlight_toolbar);
        // An empty toolbar title keeps the action bar from showing the activity title.
        toolbar.setTitle("");
        this.setSupportActionBar(toolbar);

        final BatteryView batteryView = (BatteryView) this.findViewById(R.id.activity_flashlight_batteryView);
        batteryView.setOnClickListener(this);
        if(batteryView == null)
            throw new ArgumentNullException();
        this.batteryView = batteryView;

        final LightButton flashlightButton = (LightButton) this.findViewById(R.id.activity_flashlight_flashlightButton);
        flashlightButton.setOnTouchListener(this);
        if(flashlightButton == null)
            throw new ArgumentNullException();
        this.flashlightButton = flashlightButton;

        final ToolButton cameraButton = (ToolButton) this.findViewById(R.id.activity_flashlight_cameraButton);
        cameraButton.setOnClickListener(this);
        if(cameraButton == null)
            throw new ArgumentNullException();
        this.cameraButton = cameraButton;

        final ToolButton displayButton = (ToolButton) this.findViewById(R.id.activity_flashlight_displayButton);
        displayButton.setOnClickListener(this);
        if(displayButton == null)
            throw new ArgumentNullException();
        this.displayButton = displayButton;

        final ToolButton touchButton = (ToolButton) this.findViewById(R.id.activity_flashlight_touchButton);
        touchButton.setOnTouchListener(this);
        if(touchButton == null)
            throw new ArgumentNullException();
        this.touchButton = touchButton;

        // A fresh start turns the light on at the first open; a restored bundle can replace this
        // value before the flashlight opens on resume.
        this.isFlashlightEnabledStateToSave = true;

        final FlashlightSettings flashlightSettings = new FlashlightSettings(this.getApplicationContext());
        final boolean isProVersion = flashlightSettings.getIsProVersion().read();
        final boolean isDisplayingAdsEnabled = flashlightSettings.advertisingSettings.getIsAdsEnabled().read();

        // For example, a pro version disables ads even when ads are allowed in the settings; a
        // non-pro version shows them only when allowed.
        this.isAdViewEnabled = !isProVersion && isDisplayingAdsEnabled;
    }

    @Override
    protected final void onResumeDelegate()
    {
        super.onResumeDelegate();

        final Battery batteryManager = this.batteryView.getBatteryManager();

        // The isRegistered flag keeps repeated resumes from registering the same receiver twice.
        if(!batteryManager.isRegistered)
        {
            final BroadcastReceiver receiver = batteryManager.receiver;
            final IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);

            // For ACTION_BATTERY_CHANGED, registerReceiver returns the current sticky intent, so
            // null means no battery state could be read.
            if(batteryManager.context.registerReceiver(receiver, filter) == null)
                throw new RuntimeException("The battery broadcast receiver could not been registered, because the first sticky intent could not been retrieved.");

            batteryManager.isRegistered = true;
        }
    }

    @Override
    protected final void onPauseDelegate()
    {
        super.onPauseDelegate();

        // Pause unregisters the receiver, and the next resume registers it again.
        this.batteryView.unregister();
    }

    @Override
    protected final void freeResources()
    {
        super.freeResources();

        final BatteryView batteryView = this.batteryView;

        // The battery view is null when onCreateDelegate stopped before assigning it.
        if(batteryView != null)
            batteryView.unregister();
    }

    @Override
    protected final boolean onCreateOptionsMenuDelegate(final Menu menu)
    {
        final boolean isMenuItemProcessed = super.onCreateOptionsMenuDelegate(menu);
        // The information menu is inflated after the superclass items, and the superclass return
        // value is passed through unchanged.
        this.getMenuInflater().inflate(R.menu.menu_information, menu);

        return isMenuItemProcessed;
    }

    @Override
    protected final boolean onOptionsItemSelectedDelegate(final MenuItem menuItem)
    {
        boolean isMenuItemProcessed = super.onOptionsItemSelectedDelegate(menuItem);

        // Only the contact and general information items are handled here; other items keep the
        // superclass result.
        if(menuItem.getItemId() == R.id.menu_information_item_contact)
        {
            final ContactDialog dialog = new ContactDialog(this);
            dialog.show();

            isMenuItemProcessed = true;
        }
        else if(menuItem.getItemId() == R.id.menu_information_item_generalInformation)
        {
            final Intent intent = new Intent(this, InformationActivity.class);

            this.startActivity(intent);

            isMenuItemProcessed = true;
        }

        return isMenuItemProcessed;
    }

    @Override
    protected final AdBannerView createAdBannerView()
    {
        final DefaultAdBannerList masterView = new DefaultAdBannerList(this);
        final DeveloperAppsAdBannerView slaveView = new DeveloperAppsAdBannerView(this);
        final SequentialAdBannerView view = new SequentialAdBannerView(this, masterView, slaveView);
        // The chained banner is drawn on black.
        view.setBackgroundColor(Color.BLACK);

        return view;
    }

    @Override
    protected final ViewGroup createAdContainerView()
    {
        // The ad container comes from the layout, unlike the camera activity, which creates an
        // empty FrameLayout.
        return (ViewGroup) this.findViewById(R.id.activity_flashlight_adContainer);
    }

    @Override
    public final void onFlashlightEnabledStateChanged(final Flashlight lightManager, final boolean lightIsEnabled)
    {
        // The superclass updates the keep-screen-on flag; the button then shows the new state.
        super.onFlashlightEnabledStateChanged(lightManager, lightIsEnabled);

        this.flashlightButton.setLightEnabled(lightIsEnabled);
    }

    protected final boolean isCameraPreviewVisible()
    {
        return false;
    }

    @Override
    public void onClick(final View view)
    {
        try
        {
            // After a fatal error, clicks are ignored.
            if(this.fatalErrorOccurred)
                return;

            if(view.getId() == this.cameraButton.getId())
            {
                // The camera activity starts only when the flashlight is supported and permitted;
                // otherwise the matching dialog explains why.
                if(!this.flashlight.isSupported)
                {
                    this.showFlashlightUnsupportedDialog();
                }
                else if(!this.isPermissionsGranted())
                {
                    this.showPermissionNotGrantedDialog();
                }
                else
                {
                    final Intent intent = new Intent(this, CameraFlashlightActivity.class);

                    this.startActivity(intent);
                }
            }
            else if(view.getId() == this.displayButton.getId())
            {
                final Intent intent = new Intent(this, DisplayLightActivity.class);

                this.startActivity(intent);
            }
            else if(view.getId() == this.batteryView.getId())
            {
                // open the system power usage summary
                final Battery batteryManager = this.batteryManager;
                final Intent intent = new Intent(Intent.ACTION_POWER_USAGE_SUMMARY);
                // The intent is started from the application context, which is not an activity, so
                // it needs a new task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                batteryManager.context.startActivity(intent);
            }
        }
        catch(final Exception e)
        {
            // Any failure is logged and shown in an error dialog instead of crashing the activity.
            Log.error(FlashlightActivity.LOG_TAG, e.getMessage(), e, this.getApplicationContext());
            this.showErrorDialog(e.getMessage(), e, false);
        }
    }

    @Override
    public boolean onTouch(final View view, final MotionEvent motionEvent)
    {
        boolean motionEventProcessed = false;

        try
        {
            // Returning true consumes every touch after a fatal error.
            if(this.fatalErrorOccurred)
                return true;

            final int viewId = view.getId();
            final int action = motionEvent.getAction();
            final Flashlight flashlight = this.flashlight;

            // The light button toggles only on ACTION_DOWN, so other actions on it return false.
            if(viewId == this.flashlightButton.getId() && action == MotionEvent.ACTION_DOWN)
            {
                if(!flashlight.isSupported)
                {
                    this.showFlashlightUnsupportedDialog();

                    motionEventProcessed = true;
                }
                else if(!this.isPermissionsGranted())
                {
                    this.showPermissionNotGrantedDialog();

                    motionEventProcessed = true;
                }
                else
                {
                    if(flashlight.isEnabled)
                        flashlight.disable();
                    else
                        flashlight.enable();

                    motionEventProcessed = true;
                }
            }
            else if(viewId == this.touchButton.getId())
            {
                // The touch button works as press-and-hold: the light is on while pressed and goes
                // off on ACTION_UP, or on ACTION_CANCEL when the press is taken away.
                if(action == MotionEvent.ACTION_DOWN)
                {
                    // ACTION_DOWN turns the light on when it is supported and permitted; otherwise
                    // a dialog is shown.
                    if(!flashlight.isSupported)
                    {
                        this.showFlashlightUnsupportedDialog();

                        motionEventProcessed = true;
                    }
                    else if(!this.isPermissionsGranted())
                    {
                        this.showPermissionNotGrantedDialog();

                        motionEventProcessed = true;
                    }
                    else
                    {
                        flashlight.enable();

                        motionEventProcessed = true;
                    }
                }
                else if(action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
                {
                    // Without support or permission, ACTION_DOWN never turned the light on, so
                    // there is nothing to switch off.
                    if(!flashlight.isSupported || !this.isPermissionsGranted())
                        return true;

                    flashlight.disable();
                 
                    motionEventProcessed = true;
                }
            }
        }
        catch(final Exception e)
        {
            Log.error(FlashlightActivity.LOG_TAG, e.getMessage(), e, this.getApplicationContext());
            this.showErrorDialog(e.getMessage(), e, false);
        }

        // False is returned for touches not handled above, such as ACTION_MOVE on the touch
        // button.
        return motionEventProcessed;
    }
}
