// Stand-in for EasyFloat (com.lzf.easyfloat), not served by any registry: the members the app calls, on WindowManager.
package com.lzf.easyfloat.enums;

public enum ShowPattern {
    CURRENT_ACTIVITY,
    FOREGROUND,
    BACKGROUND,
    ALL_TIME
}
