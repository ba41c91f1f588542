/*
 * Callback interface a camera reports to: preview size, open, close, and open or preview errors.
 */
package com.briravia.zb.open.camera.callback;

public interface CameraCallback {
    void onPreview(int w, int h);

    void onOpen();

    void onOpenError(int code, String msg);

    void onPreviewError(int code, String msg);

    void onClose();
}
