/*
 * Runs the app from its launcher activity under Robolectric and steers it with a scripted list of
 * clicks, printing each screen in between. A stack of activity controllers mirrors the back stack:
 * start pushes a set-up activity, and follow, run after every start and every click, answers
 * permission requests, pushes activities started inside the app, prints intents aimed elsewhere
 * and pops finished ones, handing their results down. act turns one click text into a menu choice,
 * back press, typing or touch, keeping the open menu and any held view for the next click.
 */
package com.gn.android.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.util.ArrayDeque;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;
import java.util.Scanner;
import java.util.function.Predicate;

/**
 * Starts the app as Android would, with Robolectric as the device: the manifest's launcher activity first, then each
 * activity that is started in turn, handing results back to the activity that asked for them. It prints every
 * screen, then takes the next click of the system property "clicks" (texts separated by "|"): the text of a view or
 * dialog button to click, "back", "menu" (opens the options menu; the next click chooses an item by its title),
 * "type:words" (puts the words into the shown text field), or "hold:text" and "release" (press and let go).
 * Run it on its own: mvn -q test -Dtest=AppStart -Dclicks="text|text|..."
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    /**
     * The top is the activity on screen, the one printed and clicked; the bottom is the launcher
     * activity.
     */
    private final Deque<ActivityController<?>> stack = new ArrayDeque<>();
    /**
     * Permission requests already granted, kept by identity: the shadow keeps returning its last
     * request, so without this set follow would grant the same one again and never move on.
     */
    private final Set<Object> answered = Collections.newSetFromMap(new IdentityHashMap<>());
    /** The open options menu, or null. */
    private Menu menu;
    /** The view that is held down, or null. */
    private View held;
    /**
     * Down time of the held press, reused as the down time of the release so the gesture spans
     * from hold to release.
     */
    private long heldSince;

    @Test
    public void run() throws Exception {
        // A camera with a flash but without the camera permission, so the app has to ask for it
        // and follow answers the request.
        Device.setUp(true, false);
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The first activity declared for the launcher; get(0) throws when the manifest declares
        // none.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0).get(0);
        start(launcher.setClassName(info.activityInfo.packageName, info.activityInfo.name));
        Deque<String> clicks = new ArrayDeque<>(Arrays.asList(System.getProperty("clicks", "").split("\\|")));
        // Splitting an empty or unset property gives one empty text; removing it leaves no clicks,
        // so the loop prints the first screen and returns.
        clicks.remove("");
        while (!stack.isEmpty()) {
            print(stack.peek().get());
            String line = clicks.poll();
            // Out of clicks with the app still open: the run ends here, without the ended line or
            // the analytics log.
            if (line == null) return;
            System.out.println("> " + line);
            act(stack.peek().get(), line.trim());
            follow();
        }
        System.out.println("== the app has ended");
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FlurryAgent")) System.out.println("== analytics: " + item.msg);
    }

    private void start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup takes the activity through create, start and resume and makes it visible before it
        // goes on top.
        stack.push(Robolectric.buildActivity(type, intent).setup());
        // Handled at once, so whatever the new activity does while starting, such as another start
        // or a permission request, is dealt with before returning; start and follow call each
        // other along chains of activities.
        follow();
    }

    /** Starts what the top activity started, and closes finished activities, handing their results back. */
    private void follow() throws ClassNotFoundException {
        ShadowLooper.idleMainLooper();
        while (!stack.isEmpty()) {
            Activity top = stack.peek().get();
            // Done on every pass, as views can be added between passes; surfaces already created
            // are not created again.
            Device.createSurfaces(top);
            ShadowActivity.PermissionsRequest request = shadowOf(top).getLastRequestedPermission();
            if (request != null && answered.add(request)) {
                System.out.println("== the user allows " + String.join(", ", request.requestedPermissions));
                // The system's prompt pauses the screen until the user answers.
                stack.peek().pause();
                for (String permission : request.requestedPermissions) shadowOf(top.getApplication()).grantPermissions(permission);
                // A new int array is all zeros, which is PackageManager.PERMISSION_GRANTED, so
                // every permission is reported granted.
                int[] granted = new int[request.requestedPermissions.length];
                top.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
                stack.peek().resume();
                ShadowLooper.idleMainLooper();
                continue;
            }
            Intent next = shadowOf(top).getNextStartedActivity();
            // Only explicit intents to the app's own package become new activities; the current
            // top is paused and stopped as it leaves the screen.
            if (next != null && next.getComponent() != null && next.getComponent().getPackageName().equals(top.getPackageName())) {
                stack.peek().pause().stop();
                start(next);
            } else if (next != null && !String.valueOf(next.getAction()).endsWith("REQUEST_PERMISSIONS")) {
                System.out.println("== started outside the app: " + describe(next, "  "));
            } else if (top.isFinishing()) {
                ActivityController<?> finished = stack.pop();
                int code = shadowOf(top).getResultCode();
                Intent data = shadowOf(top).getResultIntent();
                finished.close();
                if (stack.isEmpty()) return;
                Activity parent = stack.peek().get();
                // An explicit copy of the intent that started the finished activity; receiveResult
                // matches it against the intents the parent started for a result to find the
                // request code.
                Intent started = new Intent(top.getIntent()).setClassName(top.getPackageName(), top.getClass().getName());
                stack.peek().restart().resume();
                shadowOf(parent).receiveResult(started, code, data);
                ShadowLooper.idleMainLooper();
            } else return;
        }
    }

    private void act(Activity activity, String text) {
        // A finger lifts before it does anything else.
        if (held != null && !text.equalsIgnoreCase("release")) act(activity, "release");
        Dialog dialog = dialog();
        // A showing dialog covers the screen, so views are looked up in its window rather than the
        // activity's.
        View screen = dialog != null ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
        Menu open = menu;
        // Any click after "menu" closes the menu: the text picks an item by title, and any other
        // text is spent closing it.
        menu = null;
        if (open != null) {
            MenuItem item = item(open, text);
            if (item != null) activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, item); else System.out.println("== the menu closes");
        } else if (text.equalsIgnoreCase("back")) {
            // Back closes the top dialog first; only with none showing does the activity handle
            // it.
            if (dialog != null) dialog.dismiss(); else activity.onBackPressed();
        } else if (text.equalsIgnoreCase("menu")) {
            menu = new RoboMenu(activity);
            // Builds the options menu as the window would, creating and then preparing it, so
            // items hidden in the prepare step stay hidden.
            activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
            activity.onPreparePanel(Window.FEATURE_OPTIONS_PANEL, null, menu);
        } else if (text.startsWith("type:")) {
            // Types into the first shown text field in tree order, replacing what it held.
            View field = find(screen, view -> view instanceof EditText && view.isShown());
            if (field == null) System.out.println("== no text field shows"); else ((EditText) field).setText(text.substring("type:".length()));
        } else if (text.equalsIgnoreCase("release")) {
            if (held == null) System.out.println("== nothing is held"); else touch(held, MotionEvent.ACTION_UP, heldSince);
            held = null;
        } else {
            boolean hold = text.startsWith("hold:");
            String label = hold ? text.substring("hold:".length()) : text;
            // Matches, ignoring case, a shown view whose name is the label: its text, or its id's
            // entry name when it has no text.
            View view = find(screen, shown -> shown.isShown() && (shown instanceof TextView || shown.isClickable()) && name(shown).equalsIgnoreCase(label));
            if (view == null) {
                System.out.println("== nothing shows \"" + text + "\"");
            } else {
                // Moves up from a label to the row or button that takes the touch, e.g. a text
                // inside a clickable layout.
                view = target(view);
                long time = SystemClock.uptimeMillis();
                // Down and up at the same time make a tap; a hold sends only the down and leaves
                // the up for release.
                touch(view, MotionEvent.ACTION_DOWN, time);
                if (hold) {
                    held = view;
                    heldSince = time;
                } else touch(view, MotionEvent.ACTION_UP, time);
            }
        }
        ShadowLooper.idleMainLooper();
    }

    /** The intent with its data and extras, an extra a line (arrays and intents spelled out, texts on one line, cut). */
    private static String describe(Intent intent, String indent) {
        StringBuilder text = new StringBuilder(intent.toString()).append(intent.getData() == null ? "" : " data " + intent.getData());
        if (intent.getExtras() != null) for (String key : intent.getExtras().keySet()) {
            Object value = intent.getExtras().get(key);
            // Object arrays are listed element by element and runs of whitespace become one space,
            // so each extra fits on one line.
            String shown = value instanceof Object[] ? Arrays.toString((Object[]) value) : String.valueOf(value).replaceAll("\\s+", " ");
            // A nested intent is described in full one indent deeper; other values over 300
            // characters are cut there and end with " ...".
            text.append("\n").append(indent).append(key).append(" = ").append(value instanceof Intent ? describe((Intent) value, indent + "  ")
                    : shown.length() > 300 ? shown.substring(0, 300) + " ..." : shown);
        }
        return text.toString();
    }

    /** The dialog on top of the others that show, or null. */
    private static Dialog dialog() {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // Scans from the last shown dialog back, skipping dismissed ones, so the newest still
        // showing counts as the one on top.
        for (int i = dialogs.size() - 1; i >= 0; i--) if (dialogs.get(i).isShowing()) return dialogs.get(i);
        return null;
    }

    /** The visible menu item with the title, or null. */
    private static MenuItem item(Menu menu, String title) {
        for (int i = 0; i < menu.size(); i++)
            if (menu.getItem(i).isVisible() && String.valueOf(menu.getItem(i).getTitle()).equalsIgnoreCase(title)) return menu.getItem(i);
        return null;
    }

    /** The view that a finger on the given view touches: the nearest that is clickable or listens to touches. */
    private static View target(View view) {
        while (!view.isClickable() && shadowOf(view).getOnTouchListener() == null && view.getParent() instanceof View) view = (View) view.getParent();
        return view;
    }

    /** Presses (ACTION_DOWN) or releases (ACTION_UP) the view, as a finger does. */
    private static void touch(View view, int action, long downTime) {
        // The event lands at the view's origin, with the down time kept from the press so a
        // release pairs with its press.
        view.dispatchTouchEvent(MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, 0, 0, 0));
    }

    private static String name(View view) {
        if (view.getClass().getSimpleName().equals("OverflowMenuButton")) return "menu";
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) return ((TextView) view).getText().toString();
        // A view without text takes its id's entry name, e.g. a button with id settings is called
        // "settings"; with no id the name is empty.
        return name(view.getResources(), view.getId());
    }

    private static String name(Resources resources, int id) {
        return id == View.NO_ID || id == 0 ? "" : resources.getResourceEntryName(id);
    }

    /** The first view in the tree that passes the test, or null. */
    private static View find(View view, Predicate<View> test) {
        if (test.test(view)) return view;
        if (!(view instanceof ViewGroup)) return null;
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), test);
            if (found != null) return found;
        }
        return null;
    }

    private void print(Activity activity) throws Exception {
        WindowManager.LayoutParams window = activity.getWindow().getAttributes();
        // Notes a keep-screen-on flag and a brightness override; a negative brightness means no
        // override and is left out.
        System.out.println("\n== screen: " + activity.getClass().getName() + " | title: " + activity.getTitle()
                + ((window.flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0 ? " | kept on" : "")
                + (window.screenBrightness >= 0 ? " | brightness " + window.screenBrightness : ""));
        print(activity.getWindow().getDecorView(), "  ");
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (!dialog.isShowing()) continue;
            System.out.println("== dialog: " + shadowOf(dialog).getTitle());
            print(dialog.getWindow().getDecorView(), "  ");
        }
        if (menu != null) {
            System.out.println("== menu:");
            for (int i = 0; i < menu.size(); i++) if (menu.getItem(i).isVisible()) System.out.println("  [item] " + menu.getItem(i).getTitle());
        }
        if (held != null) System.out.println("== held: " + name(held));
    }

    private void print(View view, String indent) throws Exception {
        if (!view.isShown()) return;
        if (view instanceof SurfaceView) {
            // A full-width surface is reported as a preview covering the screen, any other width
            // as hidden.
            System.out.println(indent + "[camera preview " + (view.getLayoutParams().width == ViewGroup.LayoutParams.MATCH_PARENT ? "on the whole screen]" : "hidden]"));
        } else if (view instanceof WebView) {
            String url = shadowOf((WebView) view).getLastLoadedUrl();
            System.out.println(indent + "[page " + url + "]");
            if (url != null && url.startsWith("file:///android_asset/")) {
                try (InputStream in = view.getContext().getAssets().open(url.substring("file:///android_asset/".length()))) {
                    // The \A delimiter makes the whole file one token; next throws on an empty
                    // file.
                    String html = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
                    // The head is cut, each tag becomes a space and whitespace runs collapse,
                    // leaving the page's text on one line.
                    System.out.println(indent + "  " + html.replaceAll("(?s)<head>.*</head>", "").replaceAll("<[^>]+>", " ").replaceAll("\\s+", " ").trim());
                }
            }
        } else if (view instanceof EditText) {
            EditText field = (EditText) view;
            System.out.println(indent + "[text field] " + (field.getText().length() > 0 ? field.getText() : "(" + field.getHint() + ")"));
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0 || view instanceof ImageView && view.isClickable()) {
            String state = view instanceof CompoundButton ? (((CompoundButton) view).isChecked() ? "[x] " : "[ ] ") : "";
            String kind = view.isClickable() && !(view instanceof CompoundButton) ? "[button" + (view.isEnabled() ? "] " : ", disabled] ") : "";
            // Names the resource the image was created from.
            String shows = view instanceof ImageView && ((ImageView) view).getDrawable() != null ? " (shows " + name(view.getResources(), Shadows.shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId()) + ")" : "";
            System.out.println(indent + kind + state + name(view) + shows);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i), indent);
        }
    }
}
