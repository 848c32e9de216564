/*
 * Drives the flashlight screens through Robolectric, with Device.setUp called before each activity
 * is built and Device.createSurfaces after it. Helpers read the flash mode of camera 0, send bare
 * touch events, start an activity, check window flags and drawables, and search a view tree by
 * class. The tests pair setUp(false, false) with the hardware-not-supported dialog and setUp(true,
 * false) with a permission request. Other tests cover the light and touch buttons, a camera that
 * cannot reconnect, state across recreation, the battery view, and the camera-light and
 * display-light screens.
 */
package com.gn.android.flashlight.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Camera;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.gn.android.advertisement.AdBannerView;
import com.gn.android.common.model.camera.ExtendedCamera;
import com.gn.android.common.model.permission.RequestPermissionsDialog;
import com.gn.android.flashlight.R;
import com.gn.android.start.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class FlashlightActivityTest {
    /**
     * Reads through a new Camera.open(0) rather than the activity's own camera object, so every
     * flash-mode check is made on camera 0.
     */
    static String flashMode() {
        return Camera.open(0).getParameters().getFlashMode();
    }

    /**
     * Builds one event with equal down and event times at coordinates 0,0 and no meta state;
     * callers choose the action, such as ACTION_DOWN or ACTION_UP.
     */
    static void touch(View view, int action) {
        long time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, action, 0, 0, 0));
    }

    static <T extends BaseFlashlightActivity> ActivityController<T> start(Class<T> type) {
        // setup() runs create through resume. Device.createSurfaces follows it here, and the tests
        // call it again after a resume or recreation before reading flashMode().
        ActivityController<T> controller = Robolectric.buildActivity(type).setup();
        Device.createSurfaces(controller.get());
        return controller;
    }

    private static boolean keepsScreenOn(FlashlightActivity activity) {
        // Masks out the FLAG_KEEP_SCREEN_ON bit, so other window flags cannot change the result.
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0;
    }

    private static int shownDrawable(FlashlightActivity activity) {
        // Compares the resource id the drawable was created from, because the ImageView only
        // exposes a Drawable object.
        return shadowOf(((ImageView) activity.findViewById(R.id.activity_flashlight_flashlightButton)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void lightButtonTogglesTheFlashAndShowsItsState() {
        Device.setUp(true, true);
        FlashlightActivity activity = start(FlashlightActivity.class).get();
        // Right after start the light is already on in torch mode with the screen kept on. Each
        // ACTION_DOWN on the button then toggles it: first off, then back to torch.
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, flashMode());
        assertEquals(R.drawable.flashlight_button_on, shownDrawable(activity));
        assertTrue(keepsScreenOn(activity));

        touch(activity.findViewById(R.id.activity_flashlight_flashlightButton), MotionEvent.ACTION_DOWN);
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, flashMode());
        assertEquals(R.drawable.flashlight_button_off, shownDrawable(activity));
        assertFalse(keepsScreenOn(activity));

        touch(activity.findViewById(R.id.activity_flashlight_flashlightButton), MotionEvent.ACTION_DOWN);
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, flashMode());
    }

    @Test
    public void touchButtonLightsOnlyWhilePressed() {
        Device.setUp(true, true);
        FlashlightActivity activity = start(FlashlightActivity.class).get();
        // The light button is switched off first, so the touch button's own effect is seen: torch
        // while pressed, off on release.
        touch(activity.findViewById(R.id.activity_flashlight_flashlightButton), MotionEvent.ACTION_DOWN);
        View touchButton = activity.findViewById(R.id.activity_flashlight_touchButton);

        touch(touchButton, MotionEvent.ACTION_DOWN);
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, flashMode());
        touch(touchButton, MotionEvent.ACTION_UP);
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, flashMode());
    }

    @Test
    public void withoutFlashTheHardwareNotSupportedDialogShowsBeforeAnyPermissionRequest() {
        Device.setUp(false, false);
        FlashlightActivity activity = start(FlashlightActivity.class).get();
        touch(activity.findViewById(R.id.activity_flashlight_flashlightButton), MotionEvent.ACTION_DOWN);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.activity_camera_flashlight_universal_text_hardwareNotSupported), shadowOf(dialog).getMessage().toString());

        // After the hardware dialog, the camera button must start no activity either.
        activity.findViewById(R.id.activity_flashlight_cameraButton).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void withoutPermissionTheRequestDialogAsksAndGrantingOpensTheFlashlight() {
        Device.setUp(true, false);
        ActivityController<FlashlightActivity> controller = start(FlashlightActivity.class);
        FlashlightActivity activity = controller.get();
        touch(activity.findViewById(R.id.activity_flashlight_touchButton), MotionEvent.ACTION_DOWN);
        RequestPermissionsDialog dialog = (RequestPermissionsDialog) ShadowDialog.getLatestDialog();
        // The permission dialog is captured after the down event. The up event is sent before its
        // positive button is clicked, and the permission request is checked only after that click.
        touch(activity.findViewById(R.id.activity_flashlight_touchButton), MotionEvent.ACTION_UP);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // The request code is 0; the grant result passed below is also 0, the value of
        // PackageManager.PERMISSION_GRANTED.
        assertEquals(0, request.requestCode);
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[0]);
        // The system's permission prompt pauses the screen until the user answers.
        controller.pause();
        Device.grantCamera();
        activity.onRequestPermissionsResult(0, request.requestedPermissions, new int[]{0});
        controller.resume();
        Device.createSurfaces(activity);
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, flashMode());
    }

    /** A camera that is in use elsewhere: it opens, but can't be connected. */
    @Implements(Camera.class)
    public static class BusyCamera extends ShadowCamera {
        /**
         * Holds the real Camera whose reconnect was called. It is static so the test can reach it
         * after ExtendedCamera.open has failed.
         */
        static Camera reconnected;
        @RealObject private Camera camera;

        /**
         * Replaces Camera.reconnect for this test: it records the camera and throws, so open()
         * gets a camera that opened but could not connect.
         */
        @Implementation
        protected void reconnect() {
            reconnected = camera;
            throw new RuntimeException("The camera is in use.");
        }
    }

    @Test
    @Config(shadows = BusyCamera.class)
    public void aCameraThatCannotBeConnectedIsReleased() {
        Device.setUp(true, true);
        ExtendedCamera camera = new ExtendedCamera(RuntimeEnvironment.getApplication());
        try {
            camera.open();
            fail();
        } catch (RuntimeException expected) {
        }
        // The camera that failed to reconnect must be released, and ExtendedCamera must report
        // itself closed, so a failed open keeps no camera.
        assertTrue(shadowOf(BusyCamera.reconnected).isReleased());
        assertFalse(camera.isOpen());
    }

    @Test
    public void theLightStateSurvivesRecreation() {
        Device.setUp(true, true);
        ActivityController<FlashlightActivity> controller = start(FlashlightActivity.class);
        touch(controller.get().findViewById(R.id.activity_flashlight_flashlightButton), MotionEvent.ACTION_DOWN);
        // The light was switched off before recreating. Both the drawable and the flash mode must
        // still be off, whereas a fresh start turns the light on, as the first test shows.
        controller.recreate();
        Device.createSurfaces(controller.get());
        assertEquals(R.drawable.flashlight_button_off, shownDrawable(controller.get()));
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, flashMode());
    }

    @Test
    public void batteryViewShowsTheStickyBroadcastAndOpensThePowerUsageSummary() {
        Device.setUp(true, true);
        FlashlightActivity activity = start(FlashlightActivity.class).get();
        // The text is the battery level from the battery sticky broadcast, followed by a space and
        // a percent sign.
        assertEquals("80 %", ((TextView) activity.findViewById(R.id.textView_battery_state)).getText().toString());
        activity.findViewById(R.id.activity_flashlight_batteryView).performClick();
        Intent intent = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals("android.intent.action.POWER_USAGE_SUMMARY", intent.getAction());
    }

    @Test
    public void cameraButtonOpensTheCameraLightWithPreviewAndNoAds() {
        Device.setUp(true, true);
        FlashlightActivity activity = start(FlashlightActivity.class).get();
        activity.findViewById(R.id.activity_flashlight_cameraButton).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(CameraFlashlightActivity.class.getName(), intent.getComponent().getClassName());
        // The flashlight screen is finished before the camera screen is built, which must turn the
        // torch on by itself.
        activity.finish();

        CameraFlashlightActivity camera = start(CameraFlashlightActivity.class).get();
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, flashMode());
        // The preview is found by searching the whole decor view. It must fill the width, and no
        // AdBannerView may appear anywhere on this screen.
        SurfaceView preview = find((ViewGroup) camera.getWindow().getDecorView(), SurfaceView.class);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, preview.getLayoutParams().width);
        assertNull(find((ViewGroup) camera.getWindow().getDecorView(), AdBannerView.class));
    }

    @Test
    public void displayButtonOpensAWhiteScreenAtFullBrightness() {
        Device.setUp(true, true);
        FlashlightActivity activity = start(FlashlightActivity.class).get();
        activity.findViewById(R.id.activity_flashlight_displayButton).performClick();
        assertEquals(DisplayLightActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        DisplayLightActivity display = Robolectric.buildActivity(DisplayLightActivity.class).setup().get();
        WindowManager.LayoutParams attributes = display.getWindow().getAttributes();
        // A brightness of 1f is the maximum window brightness; the delta of 0 requires an exact
        // match.
        assertEquals(1f, attributes.screenBrightness, 0f);
        assertTrue((attributes.flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
    }

    @Test
    public void touchReleaseWithoutPermissionDoesNothing() {
        Device.setUp(true, false);
        FlashlightActivity activity = start(FlashlightActivity.class).get();
        // An up event with no preceding down and no permission must show no dialog and must not
        // mark a fatal error.
        touch(activity.findViewById(R.id.activity_flashlight_touchButton), MotionEvent.ACTION_UP);
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(activity.fatalErrorOccurred);
    }

    /**
     * Depth-first search in child order. Each child is tested itself before its descendants, and
     * the first match is returned, or null when none matches. The group passed in is never tested
     * itself.
     */
    static <T extends View> T find(ViewGroup group, Class<T> type) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (type.isInstance(child)) return type.cast(child);
            T found = child instanceof ViewGroup ? find((ViewGroup) child, type) : null;
            if (found != null) return found;
        }
        return null;
    }
}
