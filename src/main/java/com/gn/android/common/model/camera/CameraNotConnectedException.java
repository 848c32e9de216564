/*
 * Signals that an open camera is not yet connected.
 */
package com.gn.android.common.model.camera;

public final class CameraNotConnectedException extends CameraException
{}
