package com.briravia.zb.util;

import android.content.Context;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.Toast;

import com.briravia.zb.databinding.LayoutToastBinding;

/**
 * Short toasts in the app's own toast layout.
 */
public class ToastUtils {

    /** Callable from any thread: the live run's workers toast from theirs. */
    public static void show(Context context, CharSequence msg) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            ThreadUtils.runOnUiThread(() -> show(context, msg));
            return;
        }
        make(context, msg).show();
    }

    public static void showInCenter(Context context, String msg) {
        Toast toast = make(context, msg);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    private static Toast make(Context context, CharSequence msg) {
        LayoutToastBinding binding = LayoutToastBinding.inflate(LayoutInflater.from(context));
        binding.tvToastMessage.setText(msg);
        Toast toast = new Toast(context.getApplicationContext());
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(binding.getRoot());
        return toast;
    }
}
