/*
 * Builds a centred quad and an orthographic projection for drawing in normalized device
 * coordinates.
 */
package com.briravia.zb.open.gles;

import android.opengl.Matrix;

public class OpenGLUtils {

    /**
     * Width spans scale pixels and height follows the image aspect, both centred. For example,
     * screen 1080x1920, image 200x100 and scale 540 give x ±0.5 and y ±0.14, in the order
     * top-left, bottom-left, top-right, bottom-right.
     */
    public static float[] calculateVertices(float screenWidth, float screenHeight, float imageWidth, float imageHeight, float scale) {
        // 按图片宽高比计算缩放后的高度
        float result = scale / (imageWidth / imageHeight);

        // 计算顶点坐标
        float left = -(scale / 2) / (screenWidth / 2);
        float right = (scale / 2) / (screenWidth / 2);
        float top = (result / 2) / (screenHeight / 2);
        float bottom = -(result / 2) / (screenHeight / 2);

        // 顶点坐标数组
        return new float[]{
                left, top,      // 左上
                left, bottom,   // 左下
                right, top,     // 右上
                right, bottom   // 右下
        };
    }

    /**
     * Bounds of -1..1 on every axis leave x and y unchanged and only negate z.
     */
    public static void getProjectionMatrix(float[] mvpMatrix) {
        Matrix.orthoM(mvpMatrix, 0, -1, 1, -1, 1, -1, 1);
    }
}
