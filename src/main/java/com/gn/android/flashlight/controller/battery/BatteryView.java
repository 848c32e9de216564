/*
 * Shows the battery charge as a percentage label beside a battery icon, inflated from a layout
 * into this frame. Every constructor runs init, which creates a Battery monitor, adds this view to
 * its listeners, inflates the layout, caches the child views and shows 100 % as the starting
 * state. Level changes arriving in onBatteryLevelChanged go through setState, which checks the
 * range and rewrites the label. unregister detaches the monitor's receiver; nothing in this class
 * calls it, so the owner has to.
 */
package com.gn.android.flashlight.controller.battery;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.gn.android.common.model.battery.Battery;
import com.gn.android.common.model.battery.BatteryListener;
import com.gn.android.flashlight.R;
import com.gn.common.exception.ArgumentNullException;

public class BatteryView extends FrameLayout implements BatteryListener
{
    // ===========================================================
    // Attributes
    // ===========================================================

    private Battery batteryManager;
    private ImageView batteryIconImageView;
    /**
     * Label that setState writes the percentage into; it is non-null once init has run, because
     * its setter rejects null.
     */
    private TextView stateTextView;

    // ===========================================================
    // Constructors
    // ===========================================================

    public BatteryView(Context context)
    {
        super(context);
        init();
    }

    public BatteryView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    public BatteryView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public BatteryView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    // ===========================================================
    // Getter & Setter
    // ===========================================================

    public Battery getBatteryManager()
    {
        return this.batteryManager;
    }
    /**
     * Private and non-null: the view creates its own monitor in init and never takes one from
     * outside.
     */
    private void setBatteryManager(Battery value)
    {
        // Validate the value
        if(value == null) { throw new ArgumentNullException(); }

        // Set the attribute
        this.batteryManager = value;
    }

    private ImageView getBatteryIconImageView()
    {
        return this.batteryIconImageView;
    }
    private void setBatteryIconImageView(ImageView value)
    {
        // Validate the value
        if(value == null) { throw new ArgumentNullException(); }

        // Set the attribute
        this.batteryIconImageView = value;
    }

    private TextView getStateTextView()
    {
        return this.stateTextView;
    }

    private void setStateTextView(TextView value)
    {
        // Validate the value
        if(value == null) { throw new ArgumentNullException(); }

        // Set the attribute
        this.stateTextView = value;
    }

    /**
     * Takes a fraction from 0 to 1 and shows it as a whole percent, truncated toward zero. For
     * example, 0.999 gives 99.9, which is cast to 99 and shown as "99 %", and 1 shows "100 %". The
     * text is built by concatenation, so lint's translation warning is suppressed.
     */
    @SuppressLint("SetTextI18n")
    public void setState(double value)
    {
        // Valiate the value
        if (value < 0 || value > 1 || Double.isInfinite(value) || Double.isNaN(value))
        {
            // Reached for values outside 0 to 1 and for NaN. NaN needs its own check because every
            // comparison with NaN is false, so it would pass the range test.
            throw new IllegalArgumentException("The battery state could not been set, because the passed state value \"" + value + "\" is invalid.");
        }

        // Convert the value to the percentage text
        final int stateRaw = (int)(100 * value);
        final String state = stateRaw + " %";

        // Set it
        this.getStateTextView().setText(state);
    }

    // ===========================================================
    // Init
    // ===========================================================

    private void init()
    {
        // Initialize the battery monitor
        final Battery batteryManager = new Battery(this.getContext());
        // Being on the monitor's listener list is what routes level changes into
        // onBatteryLevelChanged.
        batteryManager.listeners.add(this);
        this.setBatteryManager(batteryManager);

        // Inflate the layout
        final Context context = this.getContext();
        final LayoutInflater inflater = LayoutInflater.from(context);
        // Attaching to this frame makes the layout's views children of this view, so findViewById
        // below finds them.
        inflater.inflate(R.layout.view_battery, this, true);

        // Find the battery icon image view
        final ImageView batteryIconImageView = (ImageView)this.findViewById(R.id.imageView_battery_battery);
        this.setBatteryIconImageView(batteryIconImageView);

        // Prepare the fonts
        final AssetManager assetManager = context.getAssets();
        final Typeface helloSansFont;
        // In the layout editor preview the default typeface is used instead of the asset font.
        if(this.isInEditMode()) { helloSansFont = Typeface.DEFAULT; }
        else { helloSansFont = Typeface.createFromAsset(assetManager, "fonts/wlm-hello-sans.ttf"); }

        // Prepare the state text view
        final TextView stateTextView = (TextView)this.findViewById(R.id.textView_battery_state);
        stateTextView.setTypeface(helloSansFont);
        // The label must be stored before setState(1) runs, because setState writes through
        // getStateTextView. The view then shows "100 %" until the first level change arrives.
        this.setStateTextView(stateTextView);

        // Show the initial state
        this.setState(1);
    }

    // ===========================================================
    // Unregister
    // ===========================================================

    public final void unregister()
    {
        final Battery batteryManager = this.getBatteryManager();
        // The flag makes repeated calls harmless: the first call clears it, so later calls skip
        // unregisterReceiver.
        if (batteryManager.isRegistered)
        {
            batteryManager.context.unregisterReceiver(batteryManager.receiver);
            batteryManager.isRegistered = false;
        }
    }

    // ===========================================================
    // Listener
    // ===========================================================

    @Override
    public final void onBatteryLevelChanged(double level)
    {
        // Set the appropriate battery state
        this.setState(level);
    }
}
