/*
 * Captures the metrics of one Android display when the object is built. The public constructor
 * resolves the window manager's default display and hands it to the private constructor, which
 * records two ExtendedDisplayMetrics snapshots. The adjusted snapshot comes from getMetrics, and
 * the logical one from getRealMetrics where the platform offers it. All fields are final, so
 * neither snapshot is refreshed later.
 */
package com.gn.android.common.model.display;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.gn.android.common.model.version.AndroidVersionManager;
import com.gn.common.exception.ArgumentNullException;

public final class ExtendedDisplay {

    public final Display display;
    private final ContentResolver contentResolver;
    private final ExtendedDisplayMetrics adjustedMetrics;
    private final ExtendedDisplayMetrics logicalMetrics;
    private final Context context;

    public ExtendedDisplay(final Context context) {
        this(ExtendedDisplay.getDefaultDisplay(context), context);
    }

    /**
     * NewApi lint is suppressed because getRealMetrics exists only from JELLY_BEAN_MR1; the SDK
     * check below keeps the call from running on older devices.
     */
    @SuppressLint("NewApi")
    private ExtendedDisplay(final Display display, final Context context) {
        DisplayMetrics tmpAdjustedMetrics;
        DisplayMetrics tmpLogicalMetrics;

        if (display == null) {
            throw new ArgumentNullException();
        }
        if (context == null) {
            throw new ArgumentNullException();
        }
        this.display = display;
        this.context = context;

        // A missing content resolver aborts construction with a RuntimeException instead of
        // leaving the field null.
        this.contentResolver = context.getContentResolver();
        if (this.contentResolver == null) {
            throw new RuntimeException("The extended display instance could not been created, because the content resolver could not been retrieved.");
        }
        tmpAdjustedMetrics = new DisplayMetrics();
        this.display.getMetrics(tmpAdjustedMetrics);
        this.adjustedMetrics = new ExtendedDisplayMetrics(tmpAdjustedMetrics);

        // Below JELLY_BEAN_MR1 the logical snapshot is a freshly constructed DisplayMetrics that
        // is never filled, so it holds that class's default values rather than real screen data.
        if (AndroidVersionManager.getVersionSdkNumber() < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            tmpLogicalMetrics = new DisplayMetrics();
        }
        else {
            tmpLogicalMetrics = new DisplayMetrics();
            this.display.getRealMetrics(tmpLogicalMetrics);
        }
        this.logicalMetrics = new ExtendedDisplayMetrics(tmpLogicalMetrics);
    }

    /**
     * A null context, window manager or display each end in an exception here, so the private
     * constructor's own display check is never reached with null through this path.
     */
    private static Display getDefaultDisplay(final Context context) {
        WindowManager windowManager;
        Display display;

        if (context == null) {
            throw new ArgumentNullException();
        }

        windowManager = (WindowManager) context.getSystemService(android.content.Context.WINDOW_SERVICE);
        if (windowManager == null) {
            throw new RuntimeException("The default display could not been returned, because the window manager could not been retrieved.");
        }

        display = windowManager.getDefaultDisplay();
        if (display == null) {
            throw new RuntimeException("The default display could not been returned, because the window manager returned a null display.");
        }
        return display;
    }

}
