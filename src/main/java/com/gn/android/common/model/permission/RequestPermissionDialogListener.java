package com.gn.android.common.model.permission;

/**
 * Receives the user's request of a {@link RequestPermissionsDialog}.
 */
public interface RequestPermissionDialogListener
{
    /**
     * Called when the user asks for the permissions to be requested.
     */
    void onRequestPermissionDialogRequestPermissions();
}
