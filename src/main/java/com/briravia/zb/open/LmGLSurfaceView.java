/*
 * Renders a stack of layers held by a DrawStrategy and lets touch gestures select, move, scale and
 * rotate one layer. The renderer runs on the GL thread: it clears to black each frame and walks
 * the strategy's layer list, creating layers lazily and drawing the selection Square just before
 * the layer it wraps. Gestures write to the volatile selectBorder, and the renderer copies it to a
 * local before use. Rendering is on demand, so adding, removing or selecting a layer requests a
 * render. save and localSave serialize the layers.
 */
package com.briravia.zb.open;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.alibaba.fastjson.JSONObject;
import com.briravia.zb.open.camera.CameraManager;
import com.briravia.zb.open.gles.DrawStrategy;
import com.briravia.zb.open.gles.PointUtils;
import com.briravia.zb.open.gles.PublishSource;
import com.briravia.zb.open.gles.draw.BaseDraw;
import com.briravia.zb.open.gles.draw.Camera;
import com.briravia.zb.open.gles.draw.Clock;
import com.briravia.zb.open.gles.draw.Draw;
import com.briravia.zb.open.gles.draw.Image;
import com.briravia.zb.open.gles.draw.Square;
import com.briravia.zb.util.CollectionUtils;

import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class LmGLSurfaceView extends GLSurfaceView {
    private static final String TAG = "LmGLSurfaceView";
    private final DrawStrategy drawStrategy;
    private GestureDetector mGestureDetector;
    private ScaleGestureDetector mScaleDetector;
    /**
     * 选择的图层
     */
    private volatile Square selectBorder;
    /**
     * 选择之后的回调
     */
    private volatile Consumer<BaseDraw> selectCallback;

    public LmGLSurfaceView(Context context) {
        this(context, null);
    }

    public LmGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The GLES 2 context version has to be set before setRenderer is called.
        setEGLContextClientVersion(2);
        drawStrategy = new DrawStrategy(context);
        // Gives the strategy requestRender as its refresh hook, which it needs because the view
        // only redraws when dirty.
        drawStrategy.setRefresh(this::requestRender);
        // 绘图渲染设置
        setRenderer(new Renderer() {
            @Override
            public void onSurfaceCreated(GL10 gl, EGLConfig config) {
                // Only layers present when the surface is created are initialized here;
                // onDrawFrame initializes layers added later.
                for (BaseDraw bb : drawStrategy.synGetDraws()) {
                    bb.surfaceCreated();
                }
            }

            @Override
            public void onSurfaceChanged(GL10 gl, int width, int height) {
                Log.i(TAG, " -- onSurfaceChanged -- " + width + " | " + height);
                for (BaseDraw bb : drawStrategy.synGetDraws()) {
                    bb.surfaceChanged();
                }
            }

            @Override
            public void onDrawFrame(GL10 gl) {
                GLES20.glClearColor(0f, 0f, 0f, 1f);
                GLES20.glClear(GL10.GL_COLOR_BUFFER_BIT);
                for (BaseDraw bb : drawStrategy.synGetDraws()) {
                    // An exception from one layer is swallowed, so the remaining layers still draw
                    // in this frame.
                    try {
                        // A layer added after surface creation is created and then sized on its
                        // first frame.
                        if (bb.isNotCreate()) {
                            bb.surfaceCreated();
                            bb.surfaceChanged();
                        }
                        if (bb.isReady()) {
                            if (bb.isVisible()) {
                                // Reads the volatile field once, so a deselect on the UI thread
                                // can't null it between the check and the draw.
                                Square square = selectBorder;
                                if (square != null && square.getBaseDraw() == bb) {
                                    if (square.isNotCreate()) {
                                        square.surfaceCreated();
                                        square.surfaceChanged();
                                    }
                                    if (square.isReady() && square.isVisible()) {
                                        // The border is drawn before its layer, so the layer is
                                        // painted over it.
                                        square.draw();
                                    }
                                }
                                bb.draw();
                            }
                        }
                    } catch (Exception exception) {
                    }
                }
            }
        });

        //绑定手势监听器
        mGestureDetector = new GestureDetector(context, new GestureListener());
        // 绑定手势缩放
        mScaleDetector = new ScaleGestureDetector(context, new ScaleListener());
        // 设置模式
        setRenderMode(RENDERMODE_WHEN_DIRTY);
        // 保存内置资源
        drawStrategy.post(() -> {
            // Runs as a task posted to the strategy, copying bundled assets for publish sources,
            // clock types and clock fonts to local storage.
            AssetToLocalStorage.saveFileFromAsset(context, PublishSource.values());
            AssetToLocalStorage.saveFileFromAsset(context, Clock.ClockType.values());
            AssetToLocalStorage.saveFileFromAsset(context, Clock.ClockFontEnum.values());
            AssetToLocalStorage.saveFileFromAsset(context, Clock.ClockFontEnum.values());
        });
    }

    public DrawStrategy getDrawStrategy() {
        return drawStrategy;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 处理单指拖拽
        if (event.getPointerCount() == 1) {
            // With one finger, the gesture detector handles drags and taps, and the event stops
            // here if it consumed it.
            if (mGestureDetector.onTouchEvent(event)) {
                return true;
            }
        }
        // 处理双指缩放
        if (event.getPointerCount() == 2) {
            // With two fingers, the event goes to the scale detector and also to the rotation
            // handling below, so one move can both zoom and rotate.
            mScaleDetector.onTouchEvent(event);
        }
        // 处理双指旋转
        Square border = selectBorder;
        if (event.getPointerCount() == 2 && border != null) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_POINTER_DOWN:
                    // Records the angle of the finger line as the start, and the border's current
                    // angle as the base.
                    border.setStartAngle(calculateAngle(event));
                    border.setLastAngle(border.getAngle());
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (event.getPointerCount() > 1) {
                        // Example: start 10, last 30, and fingers still at 10 gives -(10-10-30) =
                        // 30, so the angle is unchanged. Fingers turned to 30 give 10, so the
                        // border moves opposite to the atan2 delta.
                        float tempAngle = -(calculateAngle(event) - border.getStartAngle() - border.getLastAngle());
                        border.setAngle(tempAngle);
                        border.surfaceChanged();
                    }
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    // Clears the rotation baseline when a finger lifts, so the next two-finger
                    // gesture starts fresh.
                    border.setStartAngle(0);
                    border.setLastAngle(0);
                    break;
            }
        }
        // Every touch is reported as consumed, whatever the detectors returned.
        return true;
    }

    public BaseDraw getMainBackground() {
        // Returns the first layer flagged as main background, or null if there is none.
        if (CollectionUtils.isEmpty(getDraws())) return null;
        return getDraws().stream().filter(BaseDraw::isMainBackground).findFirst().orElse(null);
    }

    public List<BaseDraw> getDraws() {
        return drawStrategy.getDraws();
    }

    public void add(BaseDraw baseDraw) {
        // An add is dropped silently once the list already holds more than 10 layers, so the list
        // can reach 11.
        if (getDraws().size() > 10) return;
        drawStrategy.add(baseDraw);
        requestRender();
    }

    public void add(BaseDraw baseDraw, int hierarchy) {
        if (getDraws().size() > 10) return;
        drawStrategy.add(baseDraw, hierarchy);
        requestRender();
    }

    public int switchCamera(int cameraId) {
        // Only the first Camera layer is considered. If it is not on cameraId, it is toggled once
        // and the resulting id is returned, which may differ from cameraId. Returns -1 when there
        // is no camera layer.
        for (BaseDraw baseDraw : getDraws()) {
            if (baseDraw instanceof Camera) {
                CameraManager mCameraManager = ((Camera) baseDraw).getmCameraManager();
                if (mCameraManager.getCameraId() == cameraId) {
                    return cameraId;
                } else {
                    mCameraManager.switchCamera();
                    return mCameraManager.getCameraId();
                }
            }
        }
        return -1;
    }

    public void remove(BaseDraw baseDraw) {
        drawStrategy.remove(baseDraw);
        // Removing the main background puts the default BG_1 image in its place as the new main
        // background.
        if (baseDraw.isMainBackground()) {
            Image background = new Image(drawStrategy, drawStrategy.open(PublishSource.BG_1), PublishSource.BG_1.name(), PublishSource.BG_1.name());
            background.setMainBackground(true);
            drawStrategy.add(background);
        }
        requestRender();
    }

    public void upHierarchy(BaseDraw baseDraw) {
        // The main background can't be reordered, and manager won't select it either.
        if (!baseDraw.isMainBackground()) {
            drawStrategy.upHierarchy(baseDraw);
        }
    }

    public void downHierarchy(BaseDraw baseDraw) {
        if (!baseDraw.isMainBackground()) {
            drawStrategy.downHierarchy(baseDraw);
        }
    }

    public void manager(BaseDraw baseDraw) {
        if (!baseDraw.isMainBackground()) {
            // The previous border is destroyed before being replaced.
            if (selectBorder != null) {
                selectBorder.destroy();
            }
            selectBorder = new Square(drawStrategy, baseDraw);
            drawStrategy.refreshForce();
        }
    }

    public void onDestroy() {
        // Each layer is destroyed before the strategy shuts down, so the view can't be used
        // afterwards.
        for (BaseDraw baseDraw : getDraws()) {
            baseDraw.destroy();
        }
        drawStrategy.shutdown();
    }

    /**
     * 自定义手势监听
     */
    private class GestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // A drag does nothing without a selection. Otherwise the border is translated by the
            // down and current points, offset by the operation point stored in onDown (or 0,0 if
            // none).
            Square square = selectBorder;
            if (square == null) return false;
            if (e2.getPointerCount() == 1) {
                if (square.getOp() == null) {
                    square.setTran(e1.getX(), e2.getX(), e1.getY(), e2.getY(), 0, 0);
                } else {
                    square.setTran(e1.getX(), e2.getX(), e1.getY(), e2.getY(), square.getOp().getX(), square.getOp().getY());
                }
                square.setPoint(square.getPoint());
                square.surfaceChanged();
            }
            return true;
        }

        @Override
        public boolean onDown(MotionEvent e) {
            Square square = selectBorder;
            if (square != null) {
                // Converts pixels to normalized device coordinates with the strategy's screen
                // size, so that size must be known before touches arrive.
                float x = PointUtils.x2Ndc(e.getX(), drawStrategy.getScreen().getW());
                float y = PointUtils.y2Ndc(e.getY(), drawStrategy.getScreen().getH());
                square.setOp(new Draw.Point(x, y));
            }
            return super.onDown(e);
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            Square previous = selectBorder;
            float x = PointUtils.x2Ndc(e.getX(), drawStrategy.getScreen().getW());
            float y = PointUtils.y2Ndc(e.getY(), drawStrategy.getScreen().getH());
            if (previous == null) {
                // 从最上层开始查找被点击的图层
                for (int i = getDraws().size(); i > 0; i--) {
                    BaseDraw baseDraw = getDraws().get(i - 1);
                    if (baseDraw.belongThis(x, y)) {
                        selectBorder = new Square(drawStrategy, baseDraw);
                        if (selectCallback != null) {
                            selectCallback.accept(baseDraw);
                        }
                        requestRender();
                        return true;
                    }
                }
            } else {
                // 点击在选择框内则记录操作点, 否则取消选择
                if (previous.belongThis(x, y)) {
                    previous.setOp(new Draw.Point(x, y));
                    return true;
                } else {
                    selectBorder = null;
                    if (selectCallback != null) {
                        selectCallback.accept(null);
                    }
                    requestRender();
                }
            }
            // Returned when no layer was hit or when a selection was cleared.
            return false;
        }
    }

    /**
     * 自定义手势缩放监听器
     */
    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // The zoom applied is that of the selection border.
            BaseDraw baseDraw = selectBorder;
            if (baseDraw == null) return false;
            float zoom = baseDraw.getZoom();
            if (detector.getScaleFactor() > 1) {
                // Each scale event moves zoom by a fixed 0.01, however large the factor. Example:
                // 1.0 after five spreading events becomes 1.05.
                zoom += 0.01f;
            } else {
                zoom -= 0.01f;
            }
            baseDraw.setZoom(zoom);
            baseDraw.surfaceChanged();
            return true;
        }
    }

    public JSONObject save() {
        JSONObject result = new JSONObject();
        // Includes the screen and dumps only visible layers, while localSave dumps every layer.
        result.put("screen", getDrawStrategy().getScreen());
        result.put("draws", getDraws().stream().filter(BaseDraw::isVisible).map(BaseDraw::dump).collect(Collectors.toList()));
        return result;
    }

    public List<Map<String, Object>> localSave() {
        return getDraws().stream().map(BaseDraw::localDump).collect(Collectors.toList());
    }

    private float calculateAngle(MotionEvent event) {
        float x0 = event.getX(0);
        float y0 = event.getY(0);
        float x1 = event.getX(1);
        float y1 = event.getY(1);

        // Angle of the line from pointer 0 to pointer 1, in degrees in the range -180 to 180.
        return (float) (Math.atan2(y1 - y0, x1 - x0) * 180 / Math.PI);
    }

    /**
     * Called from tap handling with the tapped layer, or with null on deselect. manager does not
     * call it.
     */
    public void setSelectCallback(Consumer<BaseDraw> selectCallback) {
        this.selectCallback = selectCallback;
    }
}
