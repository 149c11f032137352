/*
 * Stand-in for the XXPermissions library (com.hjq.permissions, not served here): the callback
 * XXPermissions.request(...) answers through.
 */
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {

    /**
     * @param permissions the permissions that are granted
     * @param all         true when every requested permission is granted
     */
    void onGranted(List<String> permissions, boolean all);

    /**
     * @param permissions the permissions that are still denied
     * @param never       true when one of them was denied with "don't ask again", so only the
     *                    app's settings page can grant it now
     */
    void onDenied(List<String> permissions, boolean never);
}
