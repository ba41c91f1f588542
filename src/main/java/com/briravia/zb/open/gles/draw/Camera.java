/*
 * Renders a live camera preview as a textured quad through OpenGL ES. The constructor creates an
 * external OES texture wrapped in a SurfaceTexture, and a CameraManager whose open callback starts
 * the preview into that texture. Each new frame asks the DrawStrategy to refresh this draw.
 * surfaceCreated compiles the shaders, looks up their handles and builds the vertex buffers, then
 * queues the camera open on the main thread with timed retries. surfaceChanged builds the MVP
 * matrix, draw latches the newest frame and draws a four-vertex triangle strip, and destroy0
 * cancels queued retries and releases the camera.
 */
package com.briravia.zb.open.gles.draw;

import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.os.Handler;
import android.util.Log;

import com.briravia.zb.open.camera.CameraManager;
import com.briravia.zb.open.camera.callback.CameraCallback;
import com.briravia.zb.open.gles.DrawEnum;
import com.briravia.zb.open.gles.DrawStrategy;
import com.briravia.zb.open.gles.GLESUtils;
import com.briravia.zb.open.gles.PointUtils;

import java.nio.FloatBuffer;
import java.util.Map;

public class Camera extends BaseDraw {

    /**
     * Read by the camera callback, by start and by draw, which may run on different threads;
     * volatile makes the constructor's write visible to all of them.
     */
    private volatile SurfaceTexture mSurfaceTexture;
    /**
     * Texture transform copied from the SurfaceTexture on every draw and uploaded as uTexPMatrix;
     * the one array is reused for each frame.
     */
    private final float[] mDisplayProjectionMatrix = new float[16];

    // Shader code utils.
    private int positionHandle;
    private int texCoordHandle;
    private int uTexPMatrixHandle;
    private int vTextureHandle;
    private int uMVPMatrixHandle;
    private FloatBuffer vertexBuffer;
    private FloatBuffer texCoordBuffer;

    private CameraManager mCameraManager;
    private Handler mMainHandler;

    public Camera(DrawStrategy drawStrategy) {
        this(drawStrategy, null, 0);
    }

    public Camera(DrawStrategy drawStrategy, float[] vertexP, int cameraId) {
        super(drawStrategy, vertexP);
        // Handler on the main looper; start posts each open attempt and each retry here.
        mMainHandler = new Handler(drawStrategy.getContext().getMainLooper());
        mCameraManager = new CameraManager(drawStrategy.getContext());
        mCameraManager.setCameraId(cameraId);
        // Of these callbacks only onOpen acts, so a failed open shows up only as start finding the
        // camera still closed and retrying.
        mCameraManager.setCameraCallback(new CameraCallback() {
            @Override
            public void onOpen() {
                // The texture exists by now, because the constructor creates it and the first open
                // is queued later, from surfaceCreated.
                mCameraManager.startPreview(mSurfaceTexture);
            }

            @Override
            public void onClose() {

            }

            @Override
            public void onOpenError(int error, String msg) {

            }

            @Override
            public void onPreview(int width, int height) {

            }

            @Override
            public void onPreviewError(int error, String msg) {

            }
        });
        textureId = GLESUtils.createOESTexture();
        mSurfaceTexture = new SurfaceTexture(textureId);
        // Each new camera frame only asks for a refresh; the frame reaches the texture when draw
        // calls updateTexImage.
        mSurfaceTexture.setOnFrameAvailableListener(surfaceTexture -> drawStrategy.refresh(this));
    }

    @Override
    public void surfaceCreated() {
        // Create a program.
        program = GLESUtils.loadProgram(getVertexShaderCode(), getFragmentShaderCode());
        // Initiate shader code utils.
        positionHandle = GLES20.glGetAttribLocation(program, "aPosition");
        texCoordHandle = GLES20.glGetAttribLocation(program, "vTexCoordinate");
        uMVPMatrixHandle = GLES20.glGetUniformLocation(program, "uMVPMatrix");
        uTexPMatrixHandle = GLES20.glGetUniformLocation(program, "uTexPMatrix");
        vTextureHandle = GLES20.glGetUniformLocation(program, "vTexture");
        // Prepare vertex and texture coordinates.
        vertexBuffer = float2Buffer(getVertexPoints());
        texCoordBuffer = float2Buffer(getTexturePoints());
        create();
        // The open is queued on the main thread rather than run on the GL thread, and start posts
        // once more before its first attempt.
        mMainHandler.post(() -> start(0));
    }

    /**
     * count is the attempt number. Attempts 0 through 600 run with 2000 ms between them, so the
     * last one is queued 600 × 2 s = 1200 s, about 20 minutes, after the first.
     */
    private void start(int count) {
        if (count > 600) {
            // 重试时间超过20分钟的，放弃了！！！
            return;
        }
        mMainHandler.post(() -> {
            // Reaching State.DEAD stops the loop at the next attempt.
            if (State.DEAD.equals(state.get())) {
                return;
            }
            ready();
            // With no SurfaceTexture there is no preview target, so this attempt ends without
            // scheduling a retry.
            if (mSurfaceTexture == null) {
                Log.e("BaseDraw", "mSurfaceTexture is null.");
                return;
            }
            if (mCameraManager.isOpen()) {
                ready();
                Log.w("BaseDraw", "Camera is opened！");
                return;
            }
            mCameraManager.openCamera();
            // isOpen is checked as soon as openCamera returns; if the camera is not open yet,
            // another attempt follows 2000 ms later with count + 1.
            if (mCameraManager.isOpen()) {
                ready();
            } else {
                mMainHandler.postDelayed(() -> start(count + 1), 2000L);
            }
        });
    }


    @Override
    public void draw() {
        // Activate a specific program.
        GLES20.glUseProgram(program);
        // Set 'texture_2d unit' to 'active texture unit'.
        // Bind texture to unit. This unit will be stay active until bind to other texture unit.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
        // Binds to unit 1, which matches the value 1 given to vTexture below.
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId);

        // Set texture_2d unit index to "vTexture".
        GLES20.glUniform1i(vTextureHandle, 1);

        // Enable aPosition and specify vertex info.
        GLES20.glEnableVertexAttribArray(positionHandle);
        // Two floats per vertex, so the stride is 2 × 4 = 8 bytes; the shader's vec4 takes its
        // defaults of 0 for z and 1 for w.
        GLES20.glVertexAttribPointer(positionHandle, 2, GLES20.GL_FLOAT, false, 8, vertexBuffer);

        // Enable vTexCoordinate and specify text coordinate info.
        GLES20.glEnableVertexAttribArray(texCoordHandle);
        GLES20.glVertexAttribPointer(texCoordHandle, 2, GLES20.GL_FLOAT, false, 8, texCoordBuffer);

        GLES20.glUniformMatrix4fv(uMVPMatrixHandle, 1, false, mMVPMatrix, 0);
        // Latch the latest camera frame into the texture.
        mSurfaceTexture.updateTexImage();
        // The transform is read after updateTexImage because it belongs to the frame just latched.
        mSurfaceTexture.getTransformMatrix(mDisplayProjectionMatrix);
        // Set the texture transform matrix.
        GLES20.glUniformMatrix4fv(uTexPMatrixHandle, 1, false, mDisplayProjectionMatrix, 0);
        // Draw vertex.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

        // Disable vTexCoordinate and aPosition.
        GLES20.glDisableVertexAttribArray(positionHandle);
        GLES20.glDisableVertexAttribArray(texCoordHandle);
    }

    @Override
    public DrawEnum getType() {
        return DrawEnum.CAMERA;
    }

    @Override
    protected void destroy0() {
        // Removes every queued attempt and retry first, so none can reopen the camera after it is
        // released.
        mMainHandler.removeCallbacksAndMessages(null);
        mCameraManager.releaseCamera();
    }

    @Override
    protected void customDump(Map<String, Object> context) {
        context.put("cameraId", mCameraManager.getCameraId());
    }

    @Override
    protected void customLocalDump(Map<String, Object> context) {
        context.put("cameraId", mCameraManager.getCameraId());
    }

    @Override
    public void surfaceChanged(int width, int height) {
        GLES20.glViewport(0, 0, width, height);
        // The matrix restarts from identity on each call, so repeated size changes do not pile up.
        Matrix.setIdentityM(mMVPMatrix, 0);
        if (point != null) {
            Matrix.translateM(mMVPMatrix, 0, point.getX(), point.getY(), 0);
        }
        // The translate is multiplied in before the scale, so vertices are scaled about the origin
        // and then moved by point. Y uses zoom / 3: with zoom 3, x triples and y keeps its size.
        Matrix.scaleM(mMVPMatrix, 0, zoom, zoom / 3.f, 0);
        surfaceChangedAfter();
    }

    @Override
    public float[] getTexturePoints() {
        // Paired in order with getVertexPoints: (x1,y1)→(0,1), (x1,y2)→(0,0), (x2,y1)→(1,1),
        // (x2,y2)→(1,0).
        return new float[]{
                0, 1,
                0, 0,
                1, 1,
                1, 0
        };
    }

    @Override
    public float[] getVertexPoints() {
        // Once computed, the corners are cached, so later screen size changes do not move the
        // quad.
        if (vertexPointCache != null && vertexPointCache.length > 0) {
            return vertexPointCache;
        }
        // A 400 × 532 pixel box in the right half. On 1920 × 1080: x0 = 960 + (960 − 400) / 3 ≈
        // 1146.7 and y0 = (540 − 532) / 2 = 4, so it spans x 1146.7–1546.7 and y 4–536.
        float w = 400, h = 532;
        float x0 = drawStrategy.getScreen().getW() / 2f + (drawStrategy.getScreen().getW() / 2f - w) / 3f;
        float y0 = (drawStrategy.getScreen().getH() / 2f - h) / 2f;
        float x1 = PointUtils.x2Ndc(x0, drawStrategy.getScreen().getW());
        float x2 = PointUtils.x2Ndc(x0 + w, drawStrategy.getScreen().getW());
        float y1 = PointUtils.y2Ndc(y0, drawStrategy.getScreen().getH());
        float y2 = PointUtils.y2Ndc(y0 + h, drawStrategy.getScreen().getH());
        return vertexPointCache = new float[]{
                x1, y1,
                x1, y2,
                x2, y1,
                x2, y2
        };
    }

    @Override
    public String getVertexShaderCode() {
        return "uniform mat4 uMVPMatrix;\n" +
                "uniform mat4 uTexPMatrix;\n" +
                "attribute vec4 aPosition;\n" +
                "attribute vec4 vTexCoordinate;\n" +
                "varying vec2 vTexCoord;\n" +
                "void main() {\n" +
                "  gl_Position = uMVPMatrix * aPosition;\n" +
                "  vTexCoord = (uTexPMatrix * vTexCoordinate).xy;\n" +
                "}";
    }

    @Override
    public String getFragmentShaderCode() {
        // Sampling a GL_TEXTURE_EXTERNAL_OES texture needs the external sampler type and this
        // extension.
        return "#extension GL_OES_EGL_image_external : require\n" +
                "precision mediump float;\n" +
                "uniform samplerExternalOES vTexture;\n" +
                "varying vec2 vTexCoord;\n" +
                "void main() {\n" +
                "  gl_FragColor = texture2D(vTexture, vTexCoord);\n" +
                "}\n";
    }

    public CameraManager getmCameraManager() {
        return mCameraManager;
    }
}
