package com.gn.android.common.model.display;

import android.content.Context;
import android.util.DisplayMetrics;

import com.gn.common.exception.ArgumentNullException;

/**
 * A converter for density independent pixel.
 * <p />
 * A "density independent pixel" or "dp" (pronounced "dip") is a unit of measure that corresponds to one pixel on a 160 dpi screen; the ratio of dp-to-pixel changes with the screen density. You should always use "dp" units when defining your application's UI, to ensure proper display of your UI on screens with different densities.
 */
public final class DensityIndependentPixelConverter {

    /**
     * Held for the converter's lifetime; every conversion reads the display metrics from it again.
     */
    private final Context context;

    public DensityIndependentPixelConverter(final Context context) {
        if (context == null) {
            throw new ArgumentNullException();
        }
        this.context = context;
    }

    /**
     * @param dp
     *            - The dp to transform into pixel units.
     * @return The pixels for the handed over dp.
     */
    public final double dpToPixel(final double dp) {
        DisplayMetrics metrics;

        if (this.context == null) {
            throw new ArgumentNullException();
        }

        // NaN and infinities are rejected, so every returned value is finite.
        if (Double.isNaN(dp) || Double.isInfinite(dp)) {
            throw new IllegalArgumentException("The dp could not been converted to pixel, because the passed dp value is invalid.");
        }

        metrics = this.context.getResources().getDisplayMetrics();
        // One dp equals one pixel at 160 dpi. For example, densityDpi 320 gives a factor of 2.0,
        // so 10 dp becomes 20.0 px; at 240 dpi the factor is 1.5.
        return dp * (metrics.densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT);
    }

}
