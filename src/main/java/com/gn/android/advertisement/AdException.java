package com.gn.android.advertisement;

/**
 * An error of an ad banner: its permissions are missing, or it could not receive an ad.
 */
public class AdException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public AdException(String message) {
        super(message);
    }
}
