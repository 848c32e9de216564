package com.gn.android.advertisement.google;

/**
 * A Google ad banner received no ad, because none was available (no fill).
 */
public class GoogleNoFillAdException extends GoogleAdException {
    private static final long serialVersionUID = 1L;

    public GoogleNoFillAdException(String message) {
        super(message);
    }
}
