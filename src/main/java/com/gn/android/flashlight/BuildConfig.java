package com.gn.android.flashlight;

public final class BuildConfig {
	public final static boolean DEBUG = false;
}
