/*
 * An unchecked exception for camera failures, with constructors for no detail, a message, or a
 * message plus its cause.
 */
package com.gn.android.common.model.camera;

/**
 * Base type for camera failures.
 */
public class CameraException extends RuntimeException
{
    private static final long serialVersionUID = 1L;

    public CameraException() {super();}

    public CameraException(String message) {super(message);}

    public CameraException(String message, Throwable cause) {super(message, cause);}
}
