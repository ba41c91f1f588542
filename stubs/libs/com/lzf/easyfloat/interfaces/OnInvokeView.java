// Stand-in for EasyFloat (com.lzf.easyfloat), not served by any registry: the members the app calls, on WindowManager.
package com.lzf.easyfloat.interfaces;

import android.view.View;

public interface OnInvokeView {
    void invoke(View view);
}
