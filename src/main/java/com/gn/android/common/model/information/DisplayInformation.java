package com.gn.android.common.model.information;

import android.content.Context;

import com.gn.common.exception.ArgumentNullException;

/**
 * Holds only the context, which the constructor requires to be non-null.
 */
public final class DisplayInformation {

    public final Context context;

    public DisplayInformation(final Context context) {
        if (context == null) {
            throw new ArgumentNullException();
        }
        this.context = context;
    }

}
