/*
 * Camera exception for flashlight failures; FlashlightNotSupportedException narrows it.
 */
package com.gn.android.common.model.camera.light;

import com.gn.android.common.model.camera.CameraException;

public class FlashlightException extends CameraException
{
    public FlashlightException() {super();}

    public FlashlightException(String message) {super(message);}
}
