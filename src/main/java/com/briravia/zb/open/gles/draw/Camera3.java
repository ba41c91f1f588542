/*
 * Renders a live camera preview as a textured quad. The camera open starts in the constructor,
 * while the OES texture and SurfaceTexture are created only in surfaceCreated. Either of the two
 * can finish first. The open flag records the first onOpen callback. If the texture already
 * exists, that callback starts the preview. Otherwise surfaceCreated starts it once it sees both
 * the flag and an open camera, and then moves the state from PREPARE to READY. start retries the
 * open on the main thread every 2000 ms, and destroy0 cancels those retries and releases the
 * camera.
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
import java.util.concurrent.atomic.AtomicBoolean;

public class Camera3 extends BaseDraw {
    /**
     * Stays null until surfaceCreated, so onOpen must check it before starting a preview.
     */
    private volatile SurfaceTexture mSurfaceTexture;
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
    /**
     * Set by the first onOpen only; surfaceCreated reads it to decide whether to start the preview
     * itself.
     */
    private final AtomicBoolean open = new AtomicBoolean();

    public Camera3(DrawStrategy drawStrategy, float[] vertexP, int cameraId) {
        super(drawStrategy, vertexP);
        // Main-looper handler that runs every open attempt and retry.
        mMainHandler = new Handler(drawStrategy.getContext().getMainLooper());
        mCameraManager = new CameraManager(drawStrategy.getContext());
        mCameraManager.setCameraId(cameraId);
        mCameraManager.setCameraCallback(new CameraCallback() {
            @Override
            public void onOpen() {
                // compareAndSet lets just the first onOpen through; later onOpen calls do nothing.
                if (open.compareAndSet(false, true)) {
                    // If the texture does not exist yet, the flag stays set and surfaceCreated
                    // starts the preview later.
                    if (mSurfaceTexture != null) {
                        mCameraManager.startPreview(mSurfaceTexture);
                    }
                }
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
        // Opening begins at construction, before any GL surface exists.
        start(0);
    }

    @Override
    public void surfaceCreated() {
        // The texture is created here on the surface callback, so mSurfaceTexture is non-null only
        // from this point on.
        textureId = GLESUtils.createOESTexture();
        mSurfaceTexture = new SurfaceTexture(textureId);
        mSurfaceTexture.setOnFrameAvailableListener(surfaceTexture -> {
            drawStrategy.refresh(this);
        });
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
        // If the camera has not reported open yet, onOpen will start the preview, since
        // mSurfaceTexture is now set.
        if (!open.get() || !mCameraManager.isOpen()) {
            return;
        }
        // Covers the case where onOpen ran before the texture existed: the flag was set but no
        // preview was started.
        mCameraManager.startPreview(mSurfaceTexture);
        // 相机已打开，手动触发一次状态改变
        state.compareAndSet(State.PREPARE, State.READY);
    }

    /**
     * Same limit as before: attempts 0 to 600, 2000 ms apart, about 20 minutes in all. This method
     * needs no SurfaceTexture, because opening the camera does not use it.
     */
    private void start(int count) {
        if (count > 600) {
            // 重试时间超过20分钟的，放弃了！！！
            return;
        }
        mMainHandler.post(() -> {
            // Once the draw is State.DEAD, no further attempt runs.
            if (State.DEAD.equals(state.get())) {
                return;
            }
            if (mCameraManager.isOpen()) {
                ready();
                Log.w("BaseDraw", "Camera is opened！");
                return;
            }
            mCameraManager.openCamera();
            // If the camera is still not open right after openCamera, start is called again 2000
            // ms later with count + 1.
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
        // Unit 1, matching the value given to vTexture.
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId);

        // Set texture_2d unit index to "vTexture".
        GLES20.glUniform1i(vTextureHandle, 1);

        // Enable aPosition and specify vertex info.
        GLES20.glEnableVertexAttribArray(positionHandle);
        // Stride 8 = 2 floats × 4 bytes per vertex.
        GLES20.glVertexAttribPointer(positionHandle, 2, GLES20.GL_FLOAT, false, 8, vertexBuffer);

        // Enable vTexCoordinate and specify text coordinate info.
        GLES20.glEnableVertexAttribArray(texCoordHandle);
        GLES20.glVertexAttribPointer(texCoordHandle, 2, GLES20.GL_FLOAT, false, 8, texCoordBuffer);

        GLES20.glUniformMatrix4fv(uMVPMatrixHandle, 1, false, mMVPMatrix, 0);
        // 更新纹理，这样我们才可以操作到下一帧数据
        mSurfaceTexture.updateTexImage();
        // The transform is read after the frame is latched, so it matches that frame.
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
        // Queued attempts are removed before the release, so none reopens the camera.
        mMainHandler.removeCallbacksAndMessages(null);
        mCameraManager.releaseCamera();
    }

    @Override
    protected void customDump(Map<String, Object> context) {
        // Both dump variants record the same camera id.
        context.put("cameraId", mCameraManager.getCameraId());
    }

    @Override
    protected void customLocalDump(Map<String, Object> context) {
        context.put("cameraId", mCameraManager.getCameraId());
    }

    @Override
    public void surfaceChanged(int width, int height) {
        GLES20.glViewport(0, 0, width, height);
        // The matrix is rebuilt from identity, so repeated calls do not compound.
        Matrix.setIdentityM(mMVPMatrix, 0);
        if (point != null) {
            Matrix.translateM(mMVPMatrix, 0, point.getX(), point.getY(), 0);
        }
        // Scale is applied to vertices before the move by point; with zoom 1.5, x scales by 1.5
        // and y by 0.5.
        Matrix.scaleM(mMVPMatrix, 0, zoom, zoom / 3.f, 0);
        surfaceChangedAfter();
    }

    @Override
    public float[] getTexturePoints() {
        // Matched in order to the four strip vertices from getVertexPoints.
        return new float[]{
                0, 1,
                0, 0,
                1, 1,
                1, 0
        };
    }

    @Override
    public float[] getVertexPoints() {
        // The first computed corners are reused for the life of this draw.
        if (vertexPointCache != null && vertexPointCache.length > 0) {
            return vertexPointCache;
        }
        // On a 1080 × 1920 screen: x0 = 540 + (540 − 400) / 3 ≈ 586.7 and y0 = (960 − 532) / 2 =
        // 214, so the box spans x 586.7–986.7 and y 214–746.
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
        // uTexPMatrix applies the SurfaceTexture transform that draw sets for each frame.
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
        // Sampling the OES texture needs samplerExternalOES and this extension.
        return "#extension GL_OES_EGL_image_external : require\n" +
                "precision mediump float;\n" +
                "uniform samplerExternalOES vTexture;\n" +
                "varying vec2 vTexCoord;\n" +
                "void main() {\n" +
                "  gl_FragColor = texture2D(vTexture, vTexCoord);\n" +
                "}\n";
    }

    /**
     * Returns the same manager that start, onOpen and destroy0 use.
     */
    public CameraManager getmCameraManager() {
        return mCameraManager;
    }
}
