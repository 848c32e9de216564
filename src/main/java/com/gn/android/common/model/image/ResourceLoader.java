/*
 * Loads a drawable through the two-argument getDrawable, with no theme, on Lollipop and later, and
 * through the one-argument call on older versions.
 */
package com.gn.android.common.model.image;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;

import com.gn.common.exception.ArgumentNullException;

/**
 * Loads resources on every android version.
 */
public final class ResourceLoader
{
    private ResourceLoader() {}

    @SuppressWarnings("deprecation")
    public static Drawable loadDrawable(Resources resources, int id)
    {
        // A null Resources throws ArgumentNullException before any lookup.
        if(resources == null) {throw new ArgumentNullException();}
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {return resources.getDrawable(id, null);}
        return resources.getDrawable(id);
    }
}
