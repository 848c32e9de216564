package com.gn.android.advertisement.google;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import com.gn.android.advertisement.AdBannerView;
import com.gn.android.advertisement.AdException;
import com.gn.android.common.model.Log;
import com.gn.common.exception.ArgumentNullException;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * A view, that loads google banner ads and shows them on the screen.
 * <p style="@color/java_code"><b>Note:</b> You have to make sure that the required permissions and meta-data entries are set on your android manifest.xml file.</p>
 */
public class GoogleAdBannerView extends AdBannerView implements GoogleAdBannerListener {
    // region Fields
    /**
     * The google ad view. This property executes an argument null check.
     */
    private AdView adView;

    /**
     * The ad unit id. This value could have the value <code>null</code>.
     */
    private String adUnitId;
    // endregion

    // region Properties
    public AdView getAdView() {
        // Never null once the constructor has finished, because the view is stored through
        // setAdView before anything else reads it.
        return adView;
    }

    /**
     * Sets the property or throws an ArgumentNullException(), if null has been passed.
     *
     * @param adView The value.
     */
    public void setAdView(AdView adView) {
        // Keeps adView non-null, so load, start, pause and destroy can call it without their own
        // checks.
        if (adView == null)
            throw new ArgumentNullException();

        this.adView = adView;
    }

    /**
     * Gets the specified ad unit id or <code>null</code> if the ad unit id is not available.
     *
     * @return The ad unit id. This value could have the value <code>null</code>.
     */
    public String getAdUnitId() {
        return adUnitId;
    }

    /**
     * Sets the ad unit id.
     *
     * @param adUnitId The ad unit id. This value could have the value <code>null</code>.
     */
    private void setAdUnitId(String adUnitId) {
        // If everything is ok.
        if (adUnitId == null || !adUnitId.trim().isEmpty()) {
            // Save the current id.
            this.adUnitId = adUnitId;

            // If no null value was passed.
            if (adUnitId != null)
                // Set the id on the google ad view.
                getAdView().setAdUnitId(adUnitId);
        }
        // If the ad unit id is empty.
        else
            // Throw an exception.
            throw new IllegalArgumentException("The google ad banner view could not been set, because the passed ad unit id doesn't contain any character.");
    }
    // endregion

    // region Constructors
    /**
     * Creates an google ad view with specified context and ad unit id.
     *
     * @param context  The context.
     * @param adUnitId The ad unit id.
     * @throws ArgumentNullException Gets thrown if the property was tried to set to null.
     */
    public GoogleAdBannerView(Context context, String adUnitId) {
        // Call base constructor.
        super(context, true);

        // Argument null check.
        if (adUnitId == null)
            throw new ArgumentNullException();
        if (context == null)
            throw new ArgumentNullException();

        // Set specified properties.
        setNeedsInternet(true);
        // These flags describe this ad source to the base class.
        setGoogleAdvertisingIdCompliant(true);
        setAdCategoryFilteringSupported(true);
        // Starts unloaded so that the first load() call actually sends a request instead of
        // returning early.
        setLoaded(false);

        // Create google ad listener adapter.
        GoogleAdBannerListenerAdapter listener = new GoogleAdBannerListenerAdapter(this);

        // Create view.
        AdView newAdView = new AdView(context);
        // The AdMob AdView needs its size and ad unit id set before loadAd is called. The banner
        // size is fixed here; callers of this constructor cannot choose another size.
        newAdView.setAdSize(AdSize.SMART_BANNER);
        // The adapter is built around this view, so load results arrive in onAdLoaded and
        // onAdFailedToLoad below. The view must be stored before setAdUnitId runs, because that
        // setter passes the id on through getAdView().
        newAdView.setAdListener(listener);

        // Save view.
        setAdView(newAdView);

        // Add view to current view.
        addView(newAdView);

        // Save the ad unit id.
        setAdUnitId(adUnitId);
    }
    // endregion

    // region Methods
    // region Public Methods
    @Override
    public final void load() {
        // Check required permissions.
        validatePermissions();

        // If no ad unit id was set.
        // An ad request cannot be built without an ad unit id, so load fails before touching the
        // AdView.
        if (getAdUnitId() == null)
            throw new AdException("The Google ad banner view could not been loaded, because no valid ad unit id was set. You probably called a constructor that doesn't set the ad unit id.");

        // If the ad has been already loaded.
        // Repeated load() calls do nothing while an ad is shown. onAdFailedToLoad and destroy
        // clear the flag, so a later load() sends a new request.
        if (isLoaded())
            // Do nothing.
            return;

        /* We need to build the ad request.
         * The build() builds a new ad request with the collected parameters.
         * Before that, we can configure the AdRequest for testing purposes and add keywords that describe the runtime environment in which the app is running.
         * The android emulator has the device id test string hard coded.
         */
        AdRequest.Builder builder = new AdRequest.Builder();
        // Requests from these devices receive test ads instead of live ones.
        builder.addTestDevice(AdRequest.DEVICE_ID_EMULATOR);
        builder.addTestDevice("CEECF7642FF3763D1429CD3B4BA00FD7");
        builder.addTestDevice("0B76E471C4682DF40C974F795F00112C");
        builder.addTestDevice("915F249887CCF5A2ADD970259EAB5523");
        builder.addTestDevice("16AE85D29F7DCF3266AE3E69A990B2BD");
        builder.addTestDevice("9EE3B293FA69E0F16567469D750657E9");
        builder.addTestDevice("E909844656AD58FDB45F289E9C744D7D");
        builder.addTestDevice("2FAC11299A4F9ACE6D020A53849165F8");

        // Load the banner with an AdRequest.
        AdRequest request = builder.build();
        // Loading is asynchronous. The loaded flag only becomes true in onAdLoaded, so calling
        // load() again before that sends a second request.
        getAdView().loadAd(request);
    }

    @Override
    public final void start() {
        // start maps to AdView.resume, which pairs with pause below.
        getAdView().resume();
    }

    @Override
    public final void pause() {
        getAdView().pause();
    }

    @Override
    public final void destroy() {
        // The flag is cleared after the view is destroyed, so isLoaded reports false from then on.
        getAdView().destroy();
        setLoaded(false);
    }

    @Override
    public final void validatePermissions() {
        // Variables.
        Context context = getContext();
        // Only the grant state of this package is checked. Both permissions are normal
        // permissions, granted at install when they are declared in the manifest.
        String packageName = context.getPackageName();
        PackageManager packageManager = context.getPackageManager();

        // If the application hasn't the INTERNET permission.
        if (packageManager.checkPermission(Manifest.permission.INTERNET, packageName) == PackageManager.PERMISSION_DENIED)
            // Throw an exception.
            throw new AdException("The validation of the required permissions failed, because the google ad banner requires the INTERNET permission the application doesn't have.");

        // If the application hasn't the ACCESS_NETWORK_STATE permission.
        if (packageManager.checkPermission(Manifest.permission.ACCESS_NETWORK_STATE, packageName) == PackageManager.PERMISSION_DENIED)
            // Throw an exception.
            throw new AdException("The validation of the required permissions failed, because the google ad banner requires the ACCESS_NETWORK_STATE permission the application doesn't have.");
    }
    // endregion

    // region Protected Methods
    @Override
    public final void onAdFailedToLoad(int errorCode) {
        // The ad has not been loaded.
        setLoaded(false);

        // Variables.
        boolean writeExceptionIntoLog;
        // Every branch of the switch, including default, assigns this, so the event below never
        // gets null.
        AdException adException;

        // Determine the exception.
        switch (errorCode) {
            // If an internal error occurred.
            case AdRequest.ERROR_CODE_INTERNAL_ERROR: {
                adException = new GoogleAdException("The AdMob banner could not been loaded, because of an internal error.");
                writeExceptionIntoLog = true;
                break;
            }

            // If an invalid request was sent.
            case AdRequest.ERROR_CODE_INVALID_REQUEST: {
                adException = new GoogleAdException("The AdMob banner could not been loaded, because of an invalid request.");
                writeExceptionIntoLog = true;
                break;
            }

            // If a network error occurred.
            case AdRequest.ERROR_CODE_NETWORK_ERROR: {
                // Network and no-fill failures are raised as events but not logged. The internal,
                // invalid-request and unknown cases are logged as well. The distinct exception
                // types let listeners tell them apart.
                adException = new GoogleNetworkAdException("The AdMob banner could not been loaded, because of an network error.");
                writeExceptionIntoLog = false;
                break;
            }

            // If no fill has been received.
            case AdRequest.ERROR_CODE_NO_FILL: {
                adException = new GoogleNoFillAdException("The AdMob banner could not been loaded, because there is no banner available (no fill).");
                writeExceptionIntoLog = false;
                break;
            }

            // If it could not been determined what error occurred.
            default: {
                // Unknown codes keep the raw number in the message so they can still be
                // identified.
                adException = new GoogleAdException("The AdMob banner could not been loaded, because of a unknown error with the error code: " + errorCode);
                writeExceptionIntoLog = true;
                break;
            }
        }

        // Create message.
        if (writeExceptionIntoLog) {
            // The log line has the form "Receiving google banner ads failed.\nGoogleAdException:
            // The AdMob banner could not been loaded, because of an invalid request."
            String exceptionName = adException.getClass().getSimpleName();
            String message = adException.getMessage();
            message = "Receiving google banner ads failed.\n" + exceptionName + ": " + message;

            // Log the exception.
            Log.error(GoogleAdBannerView.class.getName(), message, adException, getContext().getApplicationContext());
        }

        // Raise the event.
        raiseOnAdReceiveFailedEvent(adException);
    }

    @Override
    public final void onAdLoaded() {
        // The flag is set before the event is raised, so listeners already see isLoaded() as true.
        setLoaded(true);
        raiseOnAdReceivedEvent(getAdView());
    }
    // endregion
    // endregion
}
