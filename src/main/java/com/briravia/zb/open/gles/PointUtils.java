/*
 * Geometry helpers for touch handling on quads in normalized device coordinates (NDC):
 * pixel-to-NDC conversion, hit tests, projection of vertices through an MVP matrix, resizing and
 * placing quads, and comparing the spread of two point sets. Quad arrays are flat x,y pairs
 * ordered top-left, bottom-left, top-right, bottom-right, as calculateVertices and coordPoint
 * produce, and several methods index them up to 7.
 */
package com.briravia.zb.open.gles;

import android.opengl.Matrix;

public class PointUtils {

    /**
     * 计算缩放比例
     */
    public static float entiretyRatio(float x1, float y1, float w, float h) {
        // The reference box is half the width by 0.4 of the height. For positive inputs every
        // branch equals 1/max(ratioX, ratioY), so the larger ratio lands on exactly 1. For
        // example, w=h=1000 with x1=1000, y1=200 gives ratioX 2, ratioY 0.5 and result 0.5, while
        // x1=250, y1=200 gives 2.
        float result = 0;
        // 计算缩放比例
        float ratioX = x1 / (w * 0.5f);
        float ratioY = y1 / (h * 0.4f);

        if (x1 >= w * 0.5f) {
            // X方向占主导
            if (y1 >= h * 0.4f) {
                // 两个方向都大于标准点
                result = 1f / Math.max(ratioX, ratioY);
            } else {
                // 仅X方向大于标准点
                result = 1f / ratioX;
            }
        } else {
            if (y1 >= h * 0.4f) {
                // 仅Y方向大于标准点
                result = 1f / ratioY;
            } else {
                // 两个方向都小于标准点
                // 计算缩放比例
                result = Math.min((w * 0.5f) / x1, (h * 0.4f) / y1);
            }
        }

        return result;
    }

    /**
     * 计算从A向量旋转到B向量所需的角度
     *
     * @param x1 A点x
     * @param y1 A点y
     * @param x2 B点x
     * @param y2 B点y
     */
    public static float calculateRotationAngle(float x1, float y1, float x2, float y2) {
        // 计算A和B向量的角度
        double angleA = Math.atan2(y1, x1);
        // atan2 returns values in [-π, π], so the raw difference lies in [-2π, 2π] and a single
        // pass of either loop below brings it back into range.
        double angleB = Math.atan2(y2, x2);

        // 计算两个向量的夹角
        double deltaAngle = angleB - angleA;

        // 使角度在-180度到180度之间
        while (deltaAngle > Math.PI) {
            // For example, A at 179° and B at -179° differ by -358° raw, which wraps to +2°, the
            // short way round.
            deltaAngle -= 2 * Math.PI;
        }
        while (deltaAngle < -Math.PI) {
            deltaAngle += 2 * Math.PI;
        }

        // 将弧度转换为度数
        return (float) Math.toDegrees(deltaAngle);
    }

    /**
     * 判断点是否在矩形区域内
     *
     * @param vertexPoint 顶点坐标
     * @param ax          x坐标 通过触摸坐标转换的opengl系下的坐标，转换时需要注意
     * @param ay          y坐标
     */
    public static boolean isPointInPolygon(float[] vertexPoint, int vertexPointInt, float w, float h, float textureFiltersX, float textureFiltersY, float ax, float ay) {
        // Converts the touch from pixels to NDC. Left and top are read from vertex 0, right from
        // index vertexPointInt*2 and bottom from index vertexPointInt+1; with vertexPointInt 2
        // those are 4 (top-right x) and 3 (bottom-left y). Both offsets shift the box before the
        // test.
        float x = x2Ndc(ax, w);
        float y = y2Ndc(ay, h);
        float leftX = vertexPoint[0] + (textureFiltersX);
        float rightX = vertexPoint[vertexPointInt * 2] + (textureFiltersX);
        float topY = vertexPoint[1] + (textureFiltersY);
        float bottomY = vertexPoint[vertexPointInt + 1] + (textureFiltersY);
        // Each axis accepts the point whichever edge is larger, so mirrored or flipped quads still
        // match; points on an edge count as inside.
        if (leftX <= x && rightX >= x || leftX >= x && rightX <= x) {
            if (topY >= y && bottomY <= y || bottomY >= y && topY <= y) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断点是否在顶点包围的矩形区域内
     *
     * @param x      x坐标
     * @param y      y坐标
     * @param border 顶点坐标
     */
    public static boolean isPointInPolygon(float x, float y, float[] border) {
        // 初始化边界
        float minX = border[0];
        // The seeds are only starting values, since the loop below scans every pair; the array
        // needs at least five entries and an even length.
        float maxX = border[4];
        float minY = border[1];
        float maxY = border[3];

        for (int i = 0; i < border.length; i += 2) {
            float borderX = border[i];
            float borderY = border[i + 1];
            if (borderX < minX) {
                minX = borderX;
            }
            if (borderX > maxX) {
                maxX = borderX;
            }
            if (borderY < minY) {
                minY = borderY;
            }
            if (borderY > maxY) {
                maxY = borderY;
            }
        }

        // The lower bound is relaxed by 0.15 NDC, so the hit area reaches slightly below the quad
        // but not past its other sides.
        return x >= minX && x <= maxX && y >= (minY - 0.15) && y <= maxY;
    }


    /**
     * Each x,y pair becomes (x, y, 0, 1), is multiplied by the matrix, and is divided by w when w
     * is non-zero. z is dropped and the output has the input's length; an affine matrix leaves w
     * at 1.
     */
    public static float[] getRealPoint(float[] vertexPoint, float[] mvpMatrix) {
        // Result array to store the transformed points
        float[] transformedPoints = new float[vertexPoint.length];


        // Temporary array to store the transformed result
        float[] result = new float[4];

        // Loop through vertex points and transform them by the MVP matrix
        for (int i = 0; i < vertexPoint.length; i += 2) {
            float x = vertexPoint[i];
            float y = vertexPoint[i + 1];

            // Representing the vertex in homogeneous coordinates (x, y, 0, 1)
            float[] vertex = {x, y, 0, 1};

            // Apply the MVP matrix
            Matrix.multiplyMV(result, 0, mvpMatrix, 0, vertex, 0);

            // Check if the homogeneous coordinate (w) is not zero
            float w = result[3];
            if (w != 0) {
                result[0] /= w;
                result[1] /= w;
            }

            // Store the transformed points
            transformedPoints[i] = result[0];
            transformedPoints[i + 1] = result[1];
        }
        return transformedPoints;
    }

    public static float[] pointMultiple(float[] realPoint, float entireZoomSize1, float entireZoomSize2) {
        // realPoint[0] - realPoint[4] is left minus right. So left -0.5, right 0.5 and
        // entireZoomSize1 0.1 give a change of -0.1, moving the sides to -0.6 and 0.6. The y
        // change, taken from top minus bottom, widens top and bottom the same way.
        float  dotZoomRatio = ((realPoint[0] - realPoint[4]) * entireZoomSize1);
        float angle = ((realPoint[1] - realPoint[3]) * entireZoomSize2);
        return new float[]{
                realPoint[0] + dotZoomRatio, realPoint[1]+angle,
                realPoint[2] + dotZoomRatio, realPoint[3] - angle,
                realPoint[4] - dotZoomRatio, realPoint[5] + angle,
                realPoint[6] - dotZoomRatio, realPoint[7] - angle};
    }

    /**
     * Builds an axis-aligned quad whose top-left corner is vertex 0 moved right by textureFilters
     * and down by textureFilters2, extending textureOriginWidth rightward and textureOriginHeight
     * downward.
     */
    public static float[] coordPoint(float[] vertexArray, float textureOriginWidth, float textureOriginHeight, float textureFilters, float textureFilters2) {
        float left = vertexArray[0] + textureFilters;
        float right = left + textureOriginWidth;
        float top = vertexArray[1] - textureFilters2;
        float bottom = top - textureOriginHeight;
        return new float[]{
                left, top,  // 左上角
                left, bottom,  // 左下角
                right, top,  // 右上角
                right, bottom,  // 右下角
        };
    }

    public static class Point {
        private float x;
        private float y;

        public Point(float x, float y) {
            this.x = x;
            this.y = y;
        }

        public float getX() {
            return x;
        }

        public float getY() {
            return y;
        }
    }

    public static double distance(Point p1, Point p2) {
        return Math.sqrt(Math.pow(p1.x - p2.x, 2) + Math.pow(p1.y - p2.y, 2));
    }

    /**
     * Sums the distance of every unordered pair, n(n-1)/2 of them; fewer than two points give 0.
     */
    public static double totalDistance(Point[] points) {
        double sum = 0;
        for (int i = 0; i < points.length; i++) {
            for (int j = i + 1; j < points.length; j++) {
                sum += distance(points[i], points[j]);
            }
        }
        return sum;
    }

    /**
     * Returns 1 when the points spread apart, -1 when they draw together and 0 when the pairwise
     * total is unchanged; the two arrays may differ in length.
     */
    public static int movementTrajectory(Point[] previousPoints, Point[] currentPoints) {
        double prevSum = totalDistance(previousPoints);
        double currSum = totalDistance(currentPoints);

        if (currSum < prevSum) {
            return -1;
        } else if (currSum > prevSum) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * 屏幕坐标转换为opengl坐标系下的坐标
     *
     * @param x 屏幕坐标x
     * @param w 屏幕宽
     * @return ndc坐标
     */
    public static float x2Ndc(float x, float w) {
        // For example, w 1080 maps x 0, 540 and 1080 to -1, 0 and 1.
        return 2 * x / w - 1;
    }

    /**
     * 屏幕坐标转换为opengl坐标系下的坐标
     *
     * @param y 屏幕坐标y
     * @param h 屏幕高
     * @return ndc坐标
     */
    public static float y2Ndc(float y, float h) {
        // Screen y grows downward and NDC y grows upward, so y 0 maps to 1 and y h maps to -1.
        return 1 - 2 * y / h;
    }
}
