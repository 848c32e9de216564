package com.gn.android.common.model.permission;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;

import com.gn.common.exception.ArgumentNullException;

import java.util.Collection;

/**
 * <p>Provides functionality to check the permissions, like whether the application is granted to access a specific
 * service.</p>
 */
public final class PermissionChecker {


    /*
     * Fields
     */
    private final Context context;


    /*
     * Constructor
     */

    /**
     * Creates a new permission checker.
     *
     * @param context
     * The context that is related to the application. This must not be null, because it is used to check the
     * permissions.
     */
    public PermissionChecker(Context context) {
        if(context == null)
            throw new ArgumentNullException();

        /*
         * Store
         */
        this.context = context;
    }


    /*
     * Methods
     */

    /**
     * <p>Determines, whether the permissions are granted to the owning application.</p>
     *
     * @param permissions
     * The permissions that have to be granted. This must not be null. If this takes no permissions, true is returned.
     *
     * @return True, if all permissions were granted, else false. If the permissions parameter takes no permissions, in
     * any case true is returned.
     */
    public final boolean isPermissionsGranted(Collection<String> permissions) {
        if(permissions == null) {
            throw new ArgumentNullException();
        }

        // An empty collection returns true. Iteration stops at the first denied permission, so a
        // null element throws only if reached before that.
        for(String permission : permissions) {
            if(permission == null)
                throw new ArgumentNullException();

            // The check uses this process's pid and uid, so it reports the grants of the running
            // application itself.
            if(!(context.checkPermission(permission, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED)) {
                return false;
            }
        }
        return true;
    }
}
