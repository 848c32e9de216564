/*
 * Thrown when support is missing, there are no parameters, or there is no flash mode.
 */
package com.gn.android.common.model.camera.light;

public final class FlashlightNotSupportedException extends FlashlightException
{
    public FlashlightNotSupportedException() {super();}

    public FlashlightNotSupportedException(String message) {super(message);}
}
