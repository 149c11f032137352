/*
 * Stand-in for the XXPermissions library (com.hjq.permissions, not served here). It asks for the
 * permissions through Android's own runtime-permission API: a small invisible helper fragment
 * calls requestPermissions and receives onRequestPermissionsResult. REQUEST_INSTALL_PACKAGES is
 * not a runtime permission; it is checked with PackageManager.canRequestPackageInstalls() and
 * asked for on the system's "install unknown apps" page. The result goes to the caller's
 * OnPermissionCallback: onGranted(all, true) when everything is granted, otherwise
 * onDenied(denied, never) and, when some were granted, onGranted(granted, false).
 */
package com.hjq.permissions;

import android.app.Activity;
import android.app.Fragment;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public final class XXPermissions {

    private final Context context;
    private final List<String> permissions = new ArrayList<>();

    private XXPermissions(Context context) {
        this.context = context;
    }

    public static XXPermissions with(Context context) {
        return new XXPermissions(context);
    }

    public XXPermissions permission(String... permissions) {
        for (String permission : permissions) {
            if (!this.permissions.contains(permission)) {
                this.permissions.add(permission);
            }
        }
        return this;
    }

    public void request(OnPermissionCallback callback) {
        Activity activity = findActivity(context);
        if (activity == null || isGranted(context, permissions.toArray(new String[0]))
                || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Nothing to ask (or nowhere to ask from): answer with the current state.
            deliver(context, activity, permissions, callback);
            return;
        }
        PermissionFragment.start(activity, permissions, callback);
    }

    public static boolean isGranted(Context context, String... permissions) {
        for (String permission : permissions) {
            if (!isGranted(context, permission)) {
                return false;
            }
        }
        return true;
    }

    /** Opens the app's details page in the system settings, where permissions can be switched on. */
    public static void startPermissionActivity(Activity activity, List<String> permissions) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + activity.getPackageName()));
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Settings.ACTION_SETTINGS));
        }
    }

    static boolean isGranted(Context context, String permission) {
        if (Permission.REQUEST_INSTALL_PACKAGES.equals(permission)) {
            return Build.VERSION.SDK_INT < Build.VERSION_CODES.O
                    || context.getPackageManager().canRequestPackageInstalls();
        }
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    static void deliver(Context context, Activity activity, List<String> permissions, OnPermissionCallback callback) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        boolean never = false;
        for (String permission : permissions) {
            if (isGranted(context, permission)) {
                granted.add(permission);
            } else {
                denied.add(permission);
                // A runtime permission the system will no longer ask for (the user chose "don't
                // ask again") can only be granted on the settings page.
                if (activity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                        && !Permission.REQUEST_INSTALL_PACKAGES.equals(permission)
                        && !activity.shouldShowRequestPermissionRationale(permission)) {
                    never = true;
                }
            }
        }
        if (denied.isEmpty()) {
            callback.onGranted(granted, true);
            return;
        }
        callback.onDenied(denied, never);
        if (!granted.isEmpty()) {
            callback.onGranted(granted, false);
        }
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * Invisible fragment that asks for the permissions and removes itself once the answer is in.
     * The platform's Fragment is used so any Activity can host it.
     */
    public static class PermissionFragment extends Fragment {

        private static final int REQUEST_PERMISSIONS = 1;
        private static final int REQUEST_INSTALL_SETTINGS = 2;

        private ArrayList<String> permissions;
        private OnPermissionCallback callback;
        private boolean requested;

        public PermissionFragment() {
        }

        static void start(Activity activity, List<String> permissions, OnPermissionCallback callback) {
            PermissionFragment fragment = new PermissionFragment();
            fragment.permissions = new ArrayList<>(permissions);
            fragment.callback = callback;
            activity.getFragmentManager().beginTransaction().add(fragment, null).commitAllowingStateLoss();
        }

        @Override
        public void onResume() {
            super.onResume();
            if (callback == null) {
                // Re-created by the system after the caller was gone: nobody waits for an answer.
                remove();
                return;
            }
            if (requested) {
                return;
            }
            requested = true;
            List<String> ask = new ArrayList<>();
            for (String permission : permissions) {
                if (!Permission.REQUEST_INSTALL_PACKAGES.equals(permission) && !isGranted(getActivity(), permission)) {
                    ask.add(permission);
                }
            }
            if (ask.isEmpty()) {
                askInstallPackages();
            } else {
                requestPermissions(ask.toArray(new String[0]), REQUEST_PERMISSIONS);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (requestCode == REQUEST_PERMISSIONS) {
                askInstallPackages();
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (requestCode == REQUEST_INSTALL_SETTINGS) {
                finishRequest();
            }
        }

        private void askInstallPackages() {
            Activity activity = getActivity();
            if (activity != null && permissions.contains(Permission.REQUEST_INSTALL_PACKAGES)
                    && !isGranted(activity, Permission.REQUEST_INSTALL_PACKAGES)) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                        Uri.parse("package:" + activity.getPackageName()));
                try {
                    startActivityForResult(intent, REQUEST_INSTALL_SETTINGS);
                    return;
                } catch (ActivityNotFoundException e) {
                    // No such settings page on this device: answer with what is granted now.
                }
            }
            finishRequest();
        }

        private void finishRequest() {
            Activity activity = getActivity();
            OnPermissionCallback target = callback;
            callback = null;
            remove();
            if (activity != null && target != null) {
                deliver(activity, activity, permissions, target);
            }
        }

        private void remove() {
            if (getFragmentManager() != null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }
    }
}
