/*
 * Stand-in for the RxPermissions library (com.tbruyelle.rxpermissions2, not served here). It asks
 * for the permissions through Android's runtime-permission API from a small invisible androidx
 * Fragment in the caller's FragmentActivity, and hands the answer to the caller as an RxJava 2
 * Observable: one item, true when every permission is granted, then completion.
 */
package com.tbruyelle.rxpermissions2;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class RxPermissions {

    private final FragmentActivity activity;

    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
    }

    public Observable<Boolean> request(final String... permissions) {
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) {
                if (isGranted(activity, permissions) || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    emitter.onNext(isGranted(activity, permissions));
                    emitter.onComplete();
                    return;
                }
                PermissionFragment.start(activity, permissions, emitter);
            }
        });
    }

    static boolean isGranted(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** Invisible fragment that asks for the permissions and removes itself once answered. */
    public static class PermissionFragment extends Fragment {

        private static final int REQUEST_PERMISSIONS = 42;

        private String[] permissions;
        private ObservableEmitter<Boolean> emitter;
        private boolean requested;

        public PermissionFragment() {
        }

        static void start(FragmentActivity activity, String[] permissions, ObservableEmitter<Boolean> emitter) {
            PermissionFragment fragment = new PermissionFragment();
            fragment.permissions = permissions;
            fragment.emitter = emitter;
            activity.getSupportFragmentManager().beginTransaction().add(fragment, null).commitAllowingStateLoss();
        }

        @Override
        public void onResume() {
            super.onResume();
            if (emitter == null) {
                // Re-created by the system after the caller was gone: nobody waits for an answer.
                remove();
                return;
            }
            if (!requested) {
                requested = true;
                requestPermissions(permissions, REQUEST_PERMISSIONS);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            if (requestCode != REQUEST_PERMISSIONS || emitter == null) {
                return;
            }
            ObservableEmitter<Boolean> target = emitter;
            emitter = null;
            boolean granted = grantResults.length == this.permissions.length;
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                }
            }
            remove();
            if (!target.isDisposed()) {
                target.onNext(granted);
                target.onComplete();
            }
        }

        private void remove() {
            if (isAdded()) {
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }
    }
}
