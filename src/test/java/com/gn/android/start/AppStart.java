package com.gn.android.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.util.ArrayDeque;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;
import java.util.Arrays;
import java.util.Deque;
import java.util.Scanner;

/**
 * Starts the app as Android would, with Robolectric as the device: the manifest's launcher activity first, then each
 * activity that is started in turn, handing results back to the activity that asked for them. It prints every
 * screen, then takes the next click of the system property "clicks" (texts separated by "|"): the text of a view or
 * dialog button to click, or "back".
 * Run it on its own: mvn -q test -Dtest=AppStart -Dclicks="text|text|..."
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    private final Deque<ActivityController<?>> stack = new ArrayDeque<>();
    private final Set<Object> answered = Collections.newSetFromMap(new IdentityHashMap<>());

    @Test
    public void run() throws Exception {
        Device.setUp(true, false);
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0).get(0);
        start(launcher.setClassName(info.activityInfo.packageName, info.activityInfo.name));
        Deque<String> clicks = new ArrayDeque<>(Arrays.asList(System.getProperty("clicks", "").split("\\|")));
        clicks.remove("");
        while (!stack.isEmpty()) {
            print(stack.peek().get());
            String line = clicks.poll();
            if (line == null) return;
            System.out.println("> " + line);
            act(stack.peek().get(), line.trim());
            follow();
        }
        System.out.println("== the app has ended");
    }

    private void start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        stack.push(Robolectric.buildActivity(type, intent).setup());
        follow();
    }

    /** Starts what the top activity started, and closes finished activities, handing their results back. */
    private void follow() throws ClassNotFoundException {
        ShadowLooper.idleMainLooper();
        while (!stack.isEmpty()) {
            Activity top = stack.peek().get();
            Device.createSurfaces(top);
            ShadowActivity.PermissionsRequest request = shadowOf(top).getLastRequestedPermission();
            if (request != null && answered.add(request)) {
                System.out.println("== the user allows " + String.join(", ", request.requestedPermissions));
                for (String permission : request.requestedPermissions) shadowOf(top.getApplication()).grantPermissions(permission);
                int[] granted = new int[request.requestedPermissions.length];
                top.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
                ShadowLooper.idleMainLooper();
                continue;
            }
            Intent next = shadowOf(top).getNextStartedActivity();
            if (next != null && next.getComponent() != null && next.getComponent().getPackageName().equals(top.getPackageName())) {
                stack.peek().pause().stop();
                start(next);
            } else if (next != null && !String.valueOf(next.getAction()).endsWith("REQUEST_PERMISSIONS")) {
                System.out.println("== started outside the app: " + next + (next.getExtras() == null ? "" : " " + next.getExtras()));
            } else if (top.isFinishing()) {
                ActivityController<?> finished = stack.pop();
                int code = shadowOf(top).getResultCode();
                Intent data = shadowOf(top).getResultIntent();
                finished.destroy();
                if (stack.isEmpty()) return;
                Activity parent = stack.peek().get();
                Intent started = new Intent(top.getIntent()).setClassName(top.getPackageName(), top.getClass().getName());
                stack.peek().restart().resume();
                shadowOf(parent).receiveResult(started, code, data);
                ShadowLooper.idleMainLooper();
            } else return;
        }
    }

    private void act(Activity activity, String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (text.equalsIgnoreCase("back")) {
            if (dialog != null && dialog.isShowing()) dialog.dismiss(); else activity.onBackPressed();
        } else {
            View view = find(dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView(), text);
            if (view == null) System.out.println("== nothing shows \"" + text + "\""); else tap(view);
        }
        ShadowLooper.idleMainLooper();
    }

    /** Presses and releases the view, as a finger does. */
    private static void tap(View view) {
        while (!view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
        long time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 0, 0, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    private static String name(View view) {
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) return ((TextView) view).getText().toString();
        return name(view.getResources(), view.getId());
    }

    private static String name(Resources resources, int id) {
        return id == View.NO_ID || id == 0 ? "" : resources.getResourceEntryName(id);
    }

    private static View find(View view, String text) {
        if (view.isShown() && (view instanceof TextView || view.isClickable()) && name(view).equalsIgnoreCase(text)) return view;
        if (!(view instanceof ViewGroup)) return null;
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    private void print(Activity activity) throws Exception {
        WindowManager.LayoutParams window = activity.getWindow().getAttributes();
        System.out.println("\n== screen: " + activity.getClass().getName() + " | title: " + activity.getTitle()
                + ((window.flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0 ? " | kept on" : "")
                + (window.screenBrightness >= 0 ? " | brightness " + window.screenBrightness : ""));
        print(activity.getWindow().getDecorView(), "  ");
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== dialog: " + shadowOf(dialog).getTitle());
            print(dialog.getWindow().getDecorView(), "  ");
        }
    }

    private void print(View view, String indent) throws Exception {
        if (!view.isShown()) return;
        if (view instanceof SurfaceView) {
            System.out.println(indent + "[camera preview " + (view.getLayoutParams().width == ViewGroup.LayoutParams.MATCH_PARENT ? "on the whole screen]" : "hidden]"));
        } else if (view instanceof WebView) {
            String url = shadowOf((WebView) view).getLastLoadedUrl();
            System.out.println(indent + "[page " + url + "]");
            if (url != null && url.startsWith("file:///android_asset/")) {
                try (InputStream in = view.getContext().getAssets().open(url.substring("file:///android_asset/".length()))) {
                    String html = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
                    System.out.println(indent + "  " + html.replaceAll("(?s)<head>.*</head>", "").replaceAll("<[^>]+>", " ").replaceAll("\\s+", " ").trim());
                }
            }
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0 || view instanceof ImageView && view.isClickable()) {
            String state = view instanceof CompoundButton ? (((CompoundButton) view).isChecked() ? "[x] " : "[ ] ") : "";
            String kind = view.isClickable() && !(view instanceof CompoundButton) ? "[button" + (view.isEnabled() ? "] " : ", disabled] ") : "";
            String shows = view instanceof ImageView && ((ImageView) view).getDrawable() != null ? " (shows " + name(view.getResources(), Shadows.shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId()) + ")" : "";
            System.out.println(indent + kind + state + name(view) + shows);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i), indent);
        }
    }
}
