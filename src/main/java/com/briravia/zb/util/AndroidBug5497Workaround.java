package com.briravia.zb.util;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

/**
 * Keeps the bottom of a screen (e.g. a chat's input row) above the soft keyboard: when the visible
 * part of the window shrinks by more than a quarter, the content is cut to the visible height.
 */
public class AndroidBug5497Workaround {
    private final View child;
    private int lastVisibleHeight;

    public static void assistActivity(View content) {
        new AndroidBug5497Workaround(content);
    }

    private AndroidBug5497Workaround(View content) {
        child = ((ViewGroup) content).getChildAt(0);
        child.getViewTreeObserver().addOnGlobalLayoutListener(this::resize);
    }

    private void resize() {
        Rect r = new Rect();
        child.getWindowVisibleDisplayFrame(r);
        int visible = r.bottom - r.top;
        if (visible == lastVisibleHeight || visible <= 0) return;
        lastVisibleHeight = visible;
        int full = child.getRootView().getHeight();
        ViewGroup.LayoutParams params = child.getLayoutParams();
        params.height = full - visible > full / 4 ? visible : ViewGroup.LayoutParams.MATCH_PARENT;
        child.requestLayout();
    }
}
