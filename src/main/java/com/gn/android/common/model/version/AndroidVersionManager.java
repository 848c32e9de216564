package com.gn.android.common.model.version;

import android.os.Build;

/**
 * <p>
 * Description: Manages the current android version and shares it with the application.
 * </p>
 */
public final class AndroidVersionManager
{
    private static AndroidVersionType version;

    /**
     * Resolved once when the class loads; an SDK level with no matching entry yields UNKNOWN,
     * never null.
     */
    static
    {
        final int sdk = Build.VERSION.SDK_INT;

        version = AndroidVersionType.getBySdkVersion(sdk);
    }

    /**
     * Returns the current android version of the device.
     */
    public static AndroidVersionType getVersion()
    {
        return version;
    }

    /**
     * Returns the android sdk version of the current android version.
     */
    public static int getVersionSdkNumber()
    {
        // For UNKNOWN this is Integer.MAX_VALUE.
        return version.sdkNumber;
    }
}
