// Stand-in for EasyFloat (com.lzf.easyfloat), not served by any registry: the members the app calls, on WindowManager.
package com.lzf.easyfloat.interfaces;

public interface OnPermissionResult {
    void permissionResult(boolean isOpen);
}
