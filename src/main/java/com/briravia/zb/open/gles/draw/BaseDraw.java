/*
 * Holds state shared by items a DrawStrategy draws as textured quads: GL handles, placement as
 * point, angle and zoom, hit testing, dragging and map dumps. The lifecycle moves PREPARE to
 * CREATE to READY to DEAD only by compare-and-set, so create(), ready() and the switch to DEAD
 * each succeed at most once and in that order. Hit tests and drags act only while READY.
 * Subclasses supply drawing, surface handling, the type and extra dump fields. Hit tests project
 * vertexPointCache through mMVPMatrix and keep the result until surfaceChangedAfter clears it.
 */
package com.briravia.zb.open.gles.draw;

import com.briravia.zb.open.gles.DrawEnum;
import com.briravia.zb.open.gles.DrawStrategy;
import com.briravia.zb.open.gles.PointUtils;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

public abstract class BaseDraw implements Draw {

    protected final String TAG = "BaseDraw";
    /**
     * 绘制策略
     */
    protected final DrawStrategy drawStrategy;
    /**
     * 纹理id
     */
    protected int textureId;
    /**
     * program id
     */
    protected int program;

    protected int position;
    /**
     * 是否被锁定
     */
    private boolean locked = false;
    /**
     * 是否可见
     */
    private boolean visible = true;

    protected boolean selected;

    /**
     * 状态
     */
    protected final AtomicReference<State> state = new AtomicReference<>(State.PREPARE);
    /**
     * 自身原点坐标
     */
    protected volatile Point point;
    /**
     * 角度
     */
    protected volatile float angle = 0;
    /**
     * 缩放比例
     */
    protected volatile float zoom = 1;
    /**
     * mvp 坐标变换矩阵
     */
    protected final float[] mMVPMatrix = new float[16];
    /**
     * gl系下顶点坐标缓存
     */
    protected transient volatile float[] vertexPointCache;
    /**
     * 当前图片的真实顶点坐标
     */
    protected transient volatile float[] realVertexPoint;
    /**
     * 是否背景类
     */
    protected boolean mainBackground;
    /**
     * 用于判定图区分相同坐标图片的增加顺序,越大越晚
     */
    protected volatile long tagValue;

    /**
     * vertexPointCache may be null here. belongThis and setTran read it once READY, so a subclass
     * built with the one-argument constructor assigns it before ready().
     */
    protected BaseDraw(DrawStrategy drawStrategy, float[] vertexPointCache) {
        this.drawStrategy = drawStrategy;
        this.vertexPointCache = vertexPointCache;
    }

    /**
     * 获取当前绘制的列表position
     *
     * @return position
     */
    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public long getTagValue() {
        return tagValue;
    }

    public void setTagValue(long tagValue) {
        this.tagValue = tagValue;
    }

    protected BaseDraw(DrawStrategy drawStrategy) {
        this(drawStrategy, null);
    }

    public DrawStrategy getDrawStrategy() {
        return drawStrategy;
    }

    @Override
    public void setPoint(Point point) {
        this.point = point;
    }

    @Override
    public float getAngle() {
        return angle;
    }

    @Override
    public Point getPoint() {
        return point;
    }

    @Override
    public float getZoom() {
        return zoom;
    }

    public void surfaceChanged() {
        // The screen size is truncated to int before the subclass hook runs.
        surfaceChanged((int) drawStrategy.getScreen().getW(), (int) drawStrategy.getScreen().getH());
    }

    public void setMainBackground(boolean mainBackground) {
        this.mainBackground = mainBackground;
    }

    /**
     * surfaceChanged方法调用完成后的回调
     */
    protected void surfaceChangedAfter() {
        //清除真实顶点坐标缓存
        realVertexPoint = null;
    }

    /**
     * 返回当前顶点实际的顶点位置
     *
     * @return 实际的顶点位置
     */
    protected float[] getRealVertexPoint() {
        // Reading the volatile field once into a local means a concurrent clear by
        // surfaceChangedAfter cannot turn the return value into null; on a miss the projection is
        // computed and stored.
        float[] cached = realVertexPoint;
        if (null != cached) {
            return cached;
        }
        cached = PointUtils.getRealPoint(vertexPointCache, mMVPMatrix);
        realVertexPoint = cached;
        return cached;
    }

    /**
     * x and y must already be in NDC, since no conversion happens here; before READY nothing
     * counts as a hit.
     */
    public boolean belongThis(float x, float y) {
        if (isReady()) {
            return PointUtils.isPointInPolygon(x, y, getRealVertexPoint());
        }
        return false;
    }

    @Override
    public int getTextureId() {
        return textureId;
    }

    @Override
    public int getProgramId() {
        return program;
    }

    @Override
    public void setTran(float x1, float x2, float y1, float y2, float textureFiltersX, float textureFiltersY) {
        if (isReady()) {
            x1 = PointUtils.x2Ndc(x1, drawStrategy.getScreen().getW());
            y1 = PointUtils.y2Ndc(y1, drawStrategy.getScreen().getH());
            x2 = PointUtils.x2Ndc(x2, drawStrategy.getScreen().getW());
            y2 = PointUtils.y2Ndc(y2, drawStrategy.getScreen().getH());
            // The offset is the NDC move from (x1, y1) to (x2, y2) plus the filter offset. For
            // example, on a 1000-wide screen, x1 600 and x2 500 give -0.2 + textureFiltersX.
            float tranX = -(x1 - x2) + textureFiltersX;
            float tranY = -(y1 - y2);
            // Half the zoomed width and height come from top-right x minus top-left x, and from
            // bottom-left y minus top-left y. A quad 0.8 wide at zoom 1 gives w 0.4, so tranX
            // stays within [-0.6, 0.6].
            float w = Math.abs((vertexPointCache[4] - vertexPointCache[0]) * this.zoom);
            float h = Math.abs((vertexPointCache[3] - vertexPointCache[1]) * this.zoom);
            // A y-flipped quad makes h negative, so the vertical clamp below narrows to 1 - |h|
            // instead of widening to 1 + h.
            if (isYFlipped()) {
                h *= -1;
            }
            w /= 2;
            h /= 2;
            //判断是否超出屏幕
            if (tranX >= 0) {
                tranX = Math.min(1 - w, tranX);
            } else {
                tranX = Math.max(-1 + w, tranX);
            }
            // The vertical move is halved before the filter offset is added; the horizontal move
            // is not.
            tranY /= 2;
            tranY += textureFiltersY;
            if (tranY >= 0) {
                tranY = Math.min(1 + h, tranY);
            } else {
                tranY = Math.max(-1 - h, tranY);
            }
            // The volatile write publishes the new Point to other threads.
            this.point = new Point(tranX, tranY);
        }
    }

    @Override
    public void setAngle(float angle) {
        this.angle = angle;
    }

    @Override
    public void setZoom(float entireZoomSize) {
        this.zoom = entireZoomSize;
    }

    /**
     * Tries up to five times to move CREATE or READY to DEAD, retrying when a concurrent
     * transition wins the compare-and-set. The thread that succeeds runs destroy0, so resources
     * are released once. PREPARE and DEAD return at once without calling destroy0.
     */
    public void destroy() {
        for (int i = 0; i < 5; i++) {
            State current = state.get();
            if (State.CREATE.equals(current)) {
                if (state.compareAndSet(current, State.DEAD)) {
                    destroy0();
                    return;
                }
            } else {
                if (!State.READY.equals(current)) {
                    return;
                }
                if (state.compareAndSet(current, State.DEAD)) {
                    destroy0();
                    return;
                }
            }
        }
    }

    public boolean isReady() {
        return State.READY.equals(state.get());
    }

    /**
     * True only before create() succeeds; DEAD does not count.
     */
    public boolean isNotCreate() {
        return State.PREPARE.equals(state.get());
    }

    public boolean isMainBackground() {
        return mainBackground;
    }

    /**
     * 翻转y轴,默认不翻转
     */
    protected boolean isYFlipped() {
        // Returning true makes setTran negate h, which changes the vertical clamp.
        return false;
    }

    /**
     * ready
     *
     * @return 是否成功
     */
    protected boolean ready() {
        // Succeeds only from CREATE, so after destroy() it returns false and the item never
        // becomes READY.
        return state.compareAndSet(State.CREATE, State.READY);
    }

    /**
     * create
     *
     * @return 是否成功
     */
    protected boolean create() {
        // Succeeds only from PREPARE, so a repeated create() returns false.
        return state.compareAndSet(State.PREPARE, State.CREATE);
    }

    /**
     * 释放资源
     */
    protected abstract void destroy0();

    /**
     * Direct, native-order storage lets GL read the data, at 4 bytes per float. The position is
     * reset to 0 so reads start at the first value. The call goes through Buffer so it binds to
     * the method present on every runtime, not the FloatBuffer override added in Java 9.
     */
    protected static FloatBuffer float2Buffer(float[] array) {
        FloatBuffer r = ByteBuffer.allocateDirect(array.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer().put(array);
        ((Buffer) r).position(0);
        return r;
    }

    /**
     * Same as float2Buffer, at 2 bytes per short.
     */
    protected static ShortBuffer short2Buffer(short[] array) {
        ShortBuffer r = ByteBuffer.allocateDirect(array.length * 2).order(ByteOrder.nativeOrder()).asShortBuffer().put(array);
        ((Buffer) r).position(0);
        return r;
    }

    /**
     * The map holds the vertex array itself, not a copy, so changes to that array show through.
     * visible is left out, unlike in localDump, and subclasses add their own fields through
     * customDump.
     */
    public Map<String, Object> dump() {
        Map<String, Object> data = new HashMap<>();
        data.put("vertexPoint", vertexPointCache);
        data.put("point", this.point);
        data.put("angle", this.angle);
        data.put("zoom", this.zoom);
        data.put("mainBackground", this.mainBackground);
        data.put("type", this.getType().name());
        customDump(data);
        return data;
    }

    public Map<String, Object> localDump() {
        Map<String, Object> data = new HashMap<>();
        data.put("vertexPoint", vertexPointCache);
        data.put("visible", this.visible);
        data.put("point", this.point);
        data.put("angle", this.angle);
        data.put("zoom", this.zoom);
        data.put("mainBackground", this.mainBackground);
        data.put("type", this.getType().name());
        customLocalDump(data);
        return data;
    }

    @Override
    public boolean matchExponent(int exp) {
        //exp小于最大次幂并且大于等于最小次幂
        DrawEnum drawEnum = getType();
        // Matches exponents from getExponent() up to getMaxExp() exclusive that are also below
        // tagValue plus the base exponent. For example, base 100, max 200 and tagValue 5 match 100
        // to 104, while tagValue 0 matches none.
        return exp < drawEnum.getMaxExp() && exp >= drawEnum.getExponent() && tagValue + drawEnum.getExponent() > exp;
    }

    @Override
    public int exponent() {
        return getType().getExponent();
    }

    protected abstract void customDump(Map<String, Object> data);

    protected abstract void customLocalDump(Map<String, Object> data);

    public abstract DrawEnum getType();

    public abstract void draw();

    public abstract void surfaceChanged(int width, int height);

    public abstract void surfaceCreated();

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public boolean isLocked() {
        return locked;
    }

    public interface RefreshCallback {
        void apply();

        boolean match(BaseDraw object);
    }

    /**
     * 状态
     */
    public enum State {
        /**
         * 准备创建
         */
        PREPARE,
        /**
         * 创建完毕
         */
        CREATE,
        /**
         * 就绪
         */
        READY,
        /**
         * 已销毁
         */
        DEAD,
        ;
    }

    public boolean isVisible() {
        return this.visible;
    }

    /**
     * Each call asks the strategy to refresh this item, even when the value is unchanged.
     */
    public void setVisible(boolean visible) {
        this.visible = visible;
        drawStrategy.refresh(this);
    }

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
