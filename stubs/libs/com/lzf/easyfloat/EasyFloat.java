// Stand-in for EasyFloat (com.lzf.easyfloat), not served by any registry: the members the app calls, on WindowManager.
package com.lzf.easyfloat;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import com.lzf.easyfloat.enums.ShowPattern;
import com.lzf.easyfloat.interfaces.OnInvokeView;
import com.lzf.easyfloat.permission.PermissionUtils;

import java.util.HashMap;
import java.util.Map;

public final class EasyFloat {
    private static final String TAG = "EasyFloat";
    private static final String DEFAULT_TAG = "default";
    /** The shown float views by tag; each view's context gives the WindowManager it was added to. */
    private static final Map<String, View> WINDOWS = new HashMap<>();

    private EasyFloat() {
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static boolean isShow() {
        return isShow(null);
    }

    public static boolean isShow(String tag) {
        return WINDOWS.containsKey(key(tag));
    }

    public static View getFloatView() {
        return getFloatView(null);
    }

    public static View getFloatView(String tag) {
        return WINDOWS.get(key(tag));
    }

    public static void dismiss() {
        dismiss(null);
    }

    public static void dismiss(String tag) {
        dismiss(tag, false);
    }

    public static void dismiss(String tag, boolean force) {
        View view = WINDOWS.remove(key(tag));
        if (view == null) {
            return;
        }
        WindowManager wm = (WindowManager) view.getContext().getSystemService(Context.WINDOW_SERVICE);
        try {
            wm.removeView(view);
        } catch (IllegalArgumentException e) { // no longer attached
            Log.w(TAG, "float view was not attached", e);
        }
    }

    private static String key(String tag) {
        return tag == null ? DEFAULT_TAG : tag;
    }

    public static final class Builder {
        private final Context context;
        private ShowPattern showPattern = ShowPattern.CURRENT_ACTIVITY; // stored only
        private String tag;
        private int layoutId;
        private OnInvokeView invokeView;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setShowPattern(ShowPattern showPattern) {
            this.showPattern = showPattern;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setLayout(int layoutId) {
            return setLayout(layoutId, null);
        }

        public Builder setLayout(int layoutId, OnInvokeView invokeView) {
            this.layoutId = layoutId;
            this.invokeView = invokeView;
            return this;
        }

        public void show() {
            if (isShow(tag)) {
                return;
            }
            if (!PermissionUtils.checkPermission(context)) {
                if (context instanceof Activity) {
                    PermissionUtils.requestPermission((Activity) context, isOpen -> {
                        if (isOpen) {
                            show();
                        }
                    });
                } else {
                    Log.w(TAG, "no overlay permission and no Activity to ask for it; float not shown");
                }
                return;
            }
            View view = LayoutInflater.from(context).inflate(layoutId, null);
            if (invokeView != null) {
                invokeView.invoke(view);
            }
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    PixelFormat.TRANSLUCENT);
            params.gravity = Gravity.START | Gravity.TOP;
            view.setOnTouchListener(new DragListener(wm, params, ViewConfiguration.get(context).getScaledTouchSlop()));
            wm.addView(view, params);
            WINDOWS.put(key(tag), view);
        }
    }

    /** Moves the window with the finger once it has moved beyond the touch slop; taps pass through. */
    private static final class DragListener implements View.OnTouchListener {
        private final WindowManager wm;
        private final WindowManager.LayoutParams params;
        private final int touchSlop;
        private float downX;
        private float downY;
        private int startX;
        private int startY;
        private boolean dragging;

        DragListener(WindowManager wm, WindowManager.LayoutParams params, int touchSlop) {
            this.wm = wm;
            this.params = params;
            this.touchSlop = touchSlop;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getRawX();
                    downY = event.getRawY();
                    startX = params.x;
                    startY = params.y;
                    dragging = false;
                    return false;
                case MotionEvent.ACTION_MOVE:
                    float dx = event.getRawX() - downX;
                    float dy = event.getRawY() - downY;
                    if (!dragging && Math.hypot(dx, dy) > touchSlop) {
                        dragging = true;
                    }
                    if (dragging) {
                        params.x = startX + (int) dx;
                        params.y = startY + (int) dy;
                        wm.updateViewLayout(v, params);
                    }
                    return dragging;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    boolean wasDragging = dragging;
                    dragging = false;
                    return wasDragging;
                default:
                    return false;
            }
        }
    }
}
