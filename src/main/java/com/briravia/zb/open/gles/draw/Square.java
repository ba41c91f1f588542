/*
 * Draws a blue, five-pixel line outline for another drawable, the target held in baseDraw, and
 * keeps the two in step. The constructors copy the target's point, angle and zoom. setTran,
 * setAngle and setZoom pass each change on to the target and force a redraw. surfaceCreated builds
 * the program and handles, surfaceChanged(int, int) copies the target's MVP matrix, and draw
 * renders the outline with that copy, so the outline shares the target's transform.
 */
package com.briravia.zb.open.gles.draw;

import android.opengl.GLES20;

import com.briravia.zb.open.gles.DrawEnum;
import com.briravia.zb.open.gles.DrawStrategy;
import com.briravia.zb.open.gles.GLESUtils;
import com.briravia.zb.open.gles.PointUtils;

import java.nio.FloatBuffer;
import java.nio.ShortBuffer;
import java.util.Map;

public class Square extends BaseDraw {

    /**
     * Swaps the third and fourth x,y pairs in place, so corners A, B, C, D come back as A, B, D,
     * C. A null array is returned unchanged, and any other array needs at least eight floats.
     */
    private static float[] sort(float[] point) {
        if (point != null) {
            float x = point[4];
            float y = point[5];
            point[4] = point[6];
            point[5] = point[7];
            point[6] = x;
            point[7] = y;
        }
        return point;
    }

    /**
     * Index pairs for the edges 0-1, 1-3, 3-2 and 2-0; draw uploads them as element data.
     */
    private final short[] drawOrder = {0, 1, 1, 3, 3, 2, 2, 0};

    /**
     * The given corner points are reordered by sort before they reach the base constructor. The
     * vertex buffer comes from getVertexPoints, which returns the cached vertices when they are
     * non-empty and otherwise the fixed square.
     */
    public Square(DrawStrategy drawStrategy, float[] p, BaseDraw baseDraw) {
        super(drawStrategy, sort(p));
        this.op = baseDraw.getPoint();
        this.baseDraw = baseDraw;
        this.angle = baseDraw.getAngle();
        this.point = baseDraw.getPoint();
        this.zoom = baseDraw.getZoom();
        this.mVertexBuffer = float2Buffer(getVertexPoints());
        this.drawListBuffer = short2Buffer(drawOrder);
    }

    private volatile float lastAngle;
    private volatile float startAngle;

    public float getLastAngle() {
        return lastAngle;
    }

    public void setLastAngle(float lastAngle) {
        this.lastAngle = lastAngle;
    }

    public float getStartAngle() {
        return startAngle;
    }

    public void setStartAngle(float startAngle) {
        this.startAngle = startAngle;
    }

    /**
     * Derives the corner points from the target's own vertices through PointUtils.pointMultiple
     * with the factors 0.08 and 0.22.
     */
    public Square(DrawStrategy drawStrategy, BaseDraw baseDraw) {
        this(drawStrategy, PointUtils.pointMultiple(baseDraw.getVertexPoints(), 0.08f, 0.22f), baseDraw);
    }

    private FloatBuffer mVertexBuffer;
    private ShortBuffer drawListBuffer;
    private int mPositionHandle;
    private int mColorHandle;
    private final float[] mMVPMatrix = new float[16];
    private int vPMatrixHandle;

    @Override
    public void surfaceCreated() {
        textureId = GLESUtils.createTexture();
        program = GLESUtils.loadProgram(getVertexShaderCode(), getFragmentShaderCode());
        mPositionHandle = GLES20.glGetAttribLocation(program, "vPosition");
        mColorHandle = GLES20.glGetUniformLocation(program, "vColor");
        vPMatrixHandle = GLES20.glGetUniformLocation(program, "uMVPMatrix");
        create();
    }

    @Override
    public void surfaceChanged(int width, int height) {
        // Reuses the target's MVP matrix instead of building one, so the outline is rotated,
        // zoomed and moved as the target is; width and height are not used.
        System.arraycopy(baseDraw.mMVPMatrix, 0, mMVPMatrix, 0, 16);
        ready();
        drawStrategy.refresh(this);
        surfaceChangedAfter();
    }

    private volatile Draw.Point op;

    public Draw.Point getOp() {
        return op;
    }

    public void setOp(Draw.Point op) {
        this.op = this.point;
    }


    @Override
    public void draw() {
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        GLES20.glUseProgram(program);
        GLES20.glEnableVertexAttribArray(mPositionHandle);
        GLES20.glVertexAttribPointer(mPositionHandle, 2, GLES20.GL_FLOAT, false, 0, mVertexBuffer);
        GLES20.glUniform4fv(mColorHandle, 1, color, 0);
        GLES20.glUniformMatrix4fv(vPMatrixHandle, 1, false, mMVPMatrix, 0);
        GLES20.glLineWidth(5.0f);
        GLES20.glBufferData(GLES20.GL_ELEMENT_ARRAY_BUFFER, drawListBuffer.capacity(), drawListBuffer, GLES20.GL_STATIC_DRAW);
        // GL_LINE_LOOP joins the four vertices in buffer order and closes back to the first, so
        // they must run around the edge. The fixed square in getVertexPoints does this: top-left,
        // bottom-left, bottom-right, top-right.
        GLES20.glDrawArrays(GLES20.GL_LINE_LOOP, 0, 4);
        GLES20.glDisableVertexAttribArray(mPositionHandle);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    }

    @Override
    protected void customDump(Map<String, Object> map) {

    }

    @Override
    protected void customLocalDump(Map<String, Object> map) {

    }

    @Override
    public DrawEnum getType() {
        return DrawEnum.SQUARE;
    }

    @Override
    protected void destroy0() {

    }

    @Override
    public float[] getTexturePoints() {
        return new float[0];
    }

    @Override
    public float[] getVertexPoints() {
        if (vertexPointCache != null && vertexPointCache.length > 0) {
            return vertexPointCache;
        }
        vertexPointCache = new float[]{-0.5f, 0.5f, -0.5f, -0.5f, 0.5f, -0.5f, 0.5f, 0.5f};
        return vertexPointCache;
    }

    /**
     * Opaque blue in RGBA, sent to vColor on every draw.
     */
    float[] color = new float[]{0.f, 0.f, 1.f, 1.f};

    @Override
    public String getVertexShaderCode() {
        return "uniform mat4 uMVPMatrix;\n" +
                "attribute vec4 vPosition;\n" +
                "void main() {\n" +
                "  gl_Position = uMVPMatrix * vPosition;\n" +
                "}\n";
    }

    @Override
    public String getFragmentShaderCode() {
        return "precision mediump float;\n" +
                "uniform vec4 vColor;\n" +
                "void main() {\n" +
                "  gl_FragColor = vColor;\n" +
                "}\n";
    }

    private final BaseDraw baseDraw;

    @Override
    public void setTran(float x1, float x2, float y1, float y2, float textureFiltersX, float textureFiltersY) {
        super.setTran(x1, x2, y1, y2, textureFiltersX, textureFiltersY);
        // Once the base class has updated point, the same point goes to the target so it moves
        // with the outline.
        baseDraw.setPoint(point);
        drawStrategy.refreshForce();
    }

    @Override
    protected boolean isYFlipped() {
        return this.baseDraw instanceof Clock;
    }

    @Override
    public void setAngle(float angle) {
        // Removes at most one full turn: 370 becomes 10 and -365 becomes -5, but 720 becomes 360.
        // The result goes to both this object and the target.
        if (angle >= 360) {
            angle = angle - 360f;
        } else if (angle <= -360) {
            angle = angle + 360f;
        }

        super.setAngle(angle);
        baseDraw.setAngle(angle);
        drawStrategy.refreshForce();
    }

    @Override
    public void setZoom(float zoom) {
        super.setZoom(zoom);
        baseDraw.setZoom(zoom);
        drawStrategy.refreshForce();
    }

    @Override
    public void surfaceChanged() {
        // The target is updated before this object, because surfaceChanged(int, int) copies the
        // target's mMVPMatrix.
        baseDraw.surfaceChanged();
        super.surfaceChanged();
    }

    public BaseDraw getBaseDraw() {
        return baseDraw;
    }
}
