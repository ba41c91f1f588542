package com.briravia.zb.open.gles.draw;

public interface Draw {

    /**
     * 顶点坐标 单位为屏幕单位 需转换为NDC 因为就算宽高比例问题然后自己处理就可以了
     */
    float[] getVertexPoints();

    /**
     * 纹理坐标，需要通过 0-1 0-1
     *
     * @return pt
     */
    float[] getTexturePoints();

    /**
     * 顶点着色器
     */
    String getVertexShaderCode();

    /**
     * 片元着色器
     */
    String getFragmentShaderCode();

    /**
     * 当前绘制对象使用program
     */

    int getProgramId();

    /**
     * 当前绘制对象使用的textureId
     */

    int getTextureId();

    int exponent();

    boolean matchExponent(int exponent);

    /**
     * 3D 旋转角度
     * @param e
     */
    void setAngle(float e);

    /**
     * 3D 旋转角度
     */
    float getAngle();

    /**
     * 缩放 2D相对 3D绝对 不太好描述 各有效果
     * @param e
     */
    void setZoom(float e);

    /**
     * 2D/3D中心点移动 最好是全局性质
     * @param p -1到1
     */
    void setPoint(Point p);

    Point getPoint();

    float getZoom();


    /**
     * 因为剪切且保证宽高比例
     * 设定了 比例系数
     * @param x1
     * @param x2
     * @param y1
     * @param y2
     * @param textureFiltersX
     * @param textureFiltersY
     */
    void setTran(float x1, float x2, float y1, float y2, float textureFiltersX, float textureFiltersY);

    /**
     * Immutable. To move an object, pass a new Point to setPoint. The coordinates are used as a
     * translation in the MVP matrix.
     */
    class  Point{
        private final float x;
        private final float y;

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
}
