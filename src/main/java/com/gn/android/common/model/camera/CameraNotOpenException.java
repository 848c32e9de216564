/*
 * Signals that an operation needed an open camera but none was held.
 */
package com.gn.android.common.model.camera;

public final class CameraNotOpenException extends CameraException
{}
