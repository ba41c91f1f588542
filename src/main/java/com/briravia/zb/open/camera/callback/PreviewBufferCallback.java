package com.briravia.zb.open.camera.callback;

/**
 * 摄像头实时数据返回
 */
public interface PreviewBufferCallback {
    /**
     * 摄像头实时数据
     * @param yuv buffer
     * @param width 宽
     * @param height 高
     */
    void onPreviewBufferFrame(byte[] yuv, int width, int height);
}
