/*
 * Compound button made of a background image, an icon and a label inflated into this frame; the
 * icon swaps between a touch-up and a touch-down picture while the button is pressed. init
 * inflates the layout and caches the child views. It gives both icons a 1×1 blank placeholder,
 * sets the label font and the text "BUTTON", and registers the view as its own touch listener.
 * Constructors that receive an AttributeSet then call initAttributes, which replaces the text and
 * icons with values from the ToolButton styleable attributes. onTouch reacts to press, release and
 * cancel by switching the icon.
 */
package com.gn.android.flashlight.controller.button;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.gn.android.common.controller.bug.BugReportDialog;
import com.gn.android.common.model.Log;
import com.gn.android.flashlight.R;
import com.gn.common.exception.ArgumentNullException;

public class ToolButton extends FrameLayout implements View.OnTouchListener
{
    // ===========================================================
    // Attributes
    // ===========================================================

    private ImageView backgroundImageView;
    /**
     * Child view whose drawable onTouch switches between the touch-up and touch-down icons.
     */
    private ImageView iconImageView;
    private TextView textView;
    /**
     * Both icons start as the same blank placeholder from init and are replaced only when the
     * matching XML attribute is given.
     */
    private Drawable touchDownIcon;
    private Drawable touchUpIcon;

    // ===========================================================
    // Contructors
    // ===========================================================

    public ToolButton(Context context)
    {
        // Without an AttributeSet only init runs, so the button keeps the placeholder icons and
        // the text "BUTTON" until setText is called.
        super(context);
        this.init();
    }

    public ToolButton(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        // init must run first, because initAttributes writes into the text and icon views that
        // init looks up.
        this.init();
        this.initAttributes(attrs);
    }

    public ToolButton(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        this.init();
        this.initAttributes(attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ToolButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.init();
        this.initAttributes(attrs);
    }

    // ===========================================================
    // Getter & Setter
    // ===========================================================

    private Drawable getTouchDownIcon()
    {
        return this.touchDownIcon;
    }
    private void setTouchDownIcon(Drawable value)
    {
        // Validate the argument
        if(value == null) { throw new ArgumentNullException(); }

        // Set the icon
        this.touchDownIcon = value;
    }

    private Drawable getTouchUpIcon()
    {
        return this.touchUpIcon;
    }
    private void setTouchUpIcon(Drawable value)
    {
        // Validate the argument
        if(value == null) { throw new ArgumentNullException(); }

        // Set the icon
        this.touchUpIcon = value;
    }

    private ImageView getBackgroundImageView()
    {
        return this.backgroundImageView;
    }
    private void setBackgroundImageView(ImageView value)
    {
        // Validate the argument
        if(value == null) { throw new ArgumentNullException(); }

        // Set the image view
        this.backgroundImageView = value;
    }

    private ImageView getIconImageView()
    {
        return this.iconImageView;
    }
    private void setIconImageView(ImageView value)
    {
        // Validate the argument
        if(value == null) { throw new ArgumentNullException(); }

        // Set the image view
        this.iconImageView = value;
    }

    private TextView getTextView()
    {
        return this.textView;
    }
    private void setTextView(TextView value)
    {
        // Validate the argument
        if(value == null) { throw new ArgumentNullException(); }

        // Set the text view
        this.textView = value;
    }

    // ===========================================================
    // Init
    // ===========================================================
    private void init()
    {
        // Inflater the view
        final Context context = this.getContext();
        final LayoutInflater layoutInflater = LayoutInflater.from(context);
        // Inflating with attachToRoot true puts the layout's views under this frame, so
        // findViewById can resolve them.
        layoutInflater.inflate(R.layout.view_tool_button, this, true);

        // Import the image view
        final ImageView backgroundImageView = (ImageView)this.findViewById(R.id.toolbutton_imageview_background);
        this.setBackgroundImageView(backgroundImageView);
        final ImageView iconImageView = (ImageView)this.findViewById(R.id.toolbutton_imageview_icon);
        this.setIconImageView(iconImageView);

        // Initialize the icons
        final Bitmap emptyBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        // A 1×1 ARGB_8888 bitmap gives a non-null, blank drawable, which the icon setters require.
        // The same instance serves both states until attributes replace it.
        final Drawable waitingIcon = new BitmapDrawable(this.getResources(), emptyBitmap);
        this.setTouchDownIcon(waitingIcon);
        this.setTouchUpIcon(waitingIcon);

        // Load the fonts
        final AssetManager assetManager = context.getAssets();
        final Typeface montserratSemiBoldTypeface;
        // In the layout editor preview the default typeface is used instead of the asset font.
        if (this.isInEditMode()) { montserratSemiBoldTypeface = Typeface.DEFAULT; }
        else { montserratSemiBoldTypeface = Typeface.createFromAsset(assetManager, "fonts/montserrat-regular.ttf"); }

        // Configurate the text view
        final TextView textView = (TextView)this.findViewById(R.id.toolbutton_textview_text);
        textView.setTypeface(montserratSemiBoldTypeface);
        // The text view is stored before setText runs, because setText writes through getTextView.
        this.setTextView(textView);
        this.setText("BUTTON");

        // Subscribe ourself to the on touch listener
        this.setOnTouchListener(this);
    }

    /**
     * Reads the text and icons from the view's XML attributes. The default style attribute and
     * resource are both 0, so only the given attributes and the theme supply values.
     */
    private void initAttributes(AttributeSet attrs)
    {
        // Init the arguments
        if (attrs == null) { throw new ArgumentNullException(); }

        // Receive all attributes
        // Do not forget to recycle the attributes
        final TypedArray styledAttributes = this.getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.ToolButton, 0, 0);
        try
        {

            // Receive the text
            String text = (String)styledAttributes.getText(R.styleable.ToolButton_toolButtonText);
            // A missing text attribute gives an empty label rather than keeping "BUTTON"; without
            // this, setText would reject the null.
            if(text == null) { text = ""; }
            this.setText(text);

            // Receive the touch up icon
            final Drawable touchUpIcon = styledAttributes.getDrawable(R.styleable.ToolButton_toolButtonTouchUpIcon);
            if (touchUpIcon != null)
            {
                this.setTouchUpIcon(touchUpIcon);
                // The touch-up icon is also shown at once, because it is the resting picture. For
                // example, if only a touch-up icon is given, the button shows it at rest and shows
                // the blank placeholder while pressed.
                this.getIconImageView().setImageDrawable(touchUpIcon);
            }

            // Receive the touch down icon
            final Drawable touchDownIcon = styledAttributes.getDrawable(R.styleable.ToolButton_toolButtonTouchDownIcon);
            // The touch-down icon is only stored; it appears when onTouch sees a press.
            if (touchDownIcon != null) { this.setTouchDownIcon(touchDownIcon); }
        }
        finally { styledAttributes.recycle(); }
    }

    // ===========================================================
    // Methods
    // ===========================================================

    public void setText(String value)
    {
        // Null is refused; pass an empty string to clear the label.
        if (value == null) { throw new ArgumentNullException(); }
        this.getTextView().setText(value);
    }

    /**
     * Switches only the icon view; the background image and the label stay unchanged.
     */
    private void setTouchDownIconEnabled(boolean enabled)
    {
        final ImageView iconImageView = this.getIconImageView();
        if (enabled) { iconImageView.setImageDrawable(this.getTouchDownIcon()); }
        else { iconImageView.setImageDrawable(this.getTouchUpIcon()); }
    }

    // ===========================================================
    // Override on touch
    // ===========================================================

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        try
        {
            // Only press, release and cancel change the icon; every other action leaves it as it is.
            final int action = event.getAction();
            switch (action)
            {
                case (MotionEvent.ACTION_DOWN):
                    this.setTouchDownIconEnabled(true);
                    break;
                case (MotionEvent.ACTION_UP):
                case (MotionEvent.ACTION_CANCEL):
                    this.setTouchDownIconEnabled(false);
                break;
            }
        }
        catch (Exception ex)
        {
            // An exception while switching icons is logged with its message and shown in a bug
            // report dialog instead of propagating out of the touch dispatch.
            Log.error(ToolButton.class.getSimpleName(), ex.getMessage(), ex, this.getContext().getApplicationContext());
            new BugReportDialog("Error", ex.getMessage(), ex, this.getContext(), false).show();
        }

        // Returning false leaves the event unconsumed, so the view's own touch handling, such as
        // click detection, still runs after the icon switch.
        return false;
    }
}
