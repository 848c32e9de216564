package com.gn.android.common.model.information;

/**
 * Environment information for the android SDK.
 *
 */
public final class EnvironmentInformation {

}
