package com.gn.android.advertisement.google;

/**
 * A Google ad banner could not receive an ad, because of a network error.
 */
public class GoogleNetworkAdException extends GoogleAdException {
    private static final long serialVersionUID = 1L;

    public GoogleNetworkAdException(String message) {
        super(message);
    }
}
