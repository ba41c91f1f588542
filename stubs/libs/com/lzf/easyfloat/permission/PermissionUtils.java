// Stand-in for EasyFloat (com.lzf.easyfloat), not served by any registry: the members the app calls, on WindowManager.
package com.lzf.easyfloat.permission;

import android.app.Activity;
import android.app.Fragment;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import com.lzf.easyfloat.interfaces.OnPermissionResult;

@SuppressWarnings("deprecation") // android.app.Fragment keeps this free of AndroidX
public final class PermissionUtils {
    private static final String FRAGMENT_TAG = "EasyFloatPermission";
    private static final int REQUEST_CODE = 0x0E5F;

    private PermissionUtils() {
    }

    public static boolean checkPermission(Context context) {
        return Settings.canDrawOverlays(context);
    }

    public static void requestPermission(Activity activity, OnPermissionResult result) {
        if (checkPermission(activity)) {
            result.permissionResult(true);
            return;
        }
        PermissionFragment fragment = new PermissionFragment();
        fragment.result = result;
        activity.getFragmentManager().beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
    }

    /**
     * Headless fragment that opens the overlay settings screen and reports the outcome when the
     * user comes back. Public with a no-arg constructor so the framework can recreate it.
     */
    public static final class PermissionFragment extends Fragment {
        private OnPermissionResult result;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (savedInstanceState != null) {
                return; // recreated: the settings screen was already opened
            }
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + getActivity().getPackageName()));
            try {
                startActivityForResult(intent, REQUEST_CODE);
            } catch (ActivityNotFoundException e) {
                finish(false);
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (requestCode == REQUEST_CODE) {
                finish(Settings.canDrawOverlays(getActivity()));
            }
        }

        private void finish(boolean granted) {
            OnPermissionResult callback = result;
            result = null;
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (callback != null) {
                callback.permissionResult(granted);
            }
        }
    }
}
