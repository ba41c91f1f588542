package com.briravia.zb.open.camera.callback;

/**
 * 摄像头实时数据返回
 */
public interface PictureBufferCallback {
    /**
     * 摄像头实时数据
     * @param yuv buffer
     */
    void onPictureToken(byte[] yuv);
}
