package com.gn.android.advertisement.google;

import com.gn.android.advertisement.AdException;

/**
 * An error of a Google ad banner.
 */
public class GoogleAdException extends AdException {
    private static final long serialVersionUID = 1L;

    public GoogleAdException(String message) {
        super(message);
    }
}
