package com.gn.android.common.model.information;

/**
 * This class has no members yet, so it carries no data.
 */
public final class OSInformation {
}
