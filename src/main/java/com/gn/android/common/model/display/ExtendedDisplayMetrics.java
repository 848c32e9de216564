/*
 * Holds one DisplayMetrics instance exactly as given; a null argument is accepted without a check.
 */
package com.gn.android.common.model.display;

import android.util.DisplayMetrics;

public final class ExtendedDisplayMetrics {

    private final DisplayMetrics displayMetrics;

    public ExtendedDisplayMetrics(final DisplayMetrics metrics) {
        this.displayMetrics = metrics;
    }

}
