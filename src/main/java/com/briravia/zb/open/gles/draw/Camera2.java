/*
 * Renders a live camera preview as a textured quad, driving the device directly through the
 * platform camera2 API. The constructor creates the OES texture and SurfaceTexture, then opens the
 * given camera id, but only when the CAMERA permission is already granted. STATECALLBACK receives
 * the device and calls createCameraPreview. That method wraps the SurfaceTexture in a Surface and
 * configures a capture session on it. Once the session is configured, updatePreview starts a
 * repeating preview request. surfaceCreated, surfaceChanged and draw set up the shaders, build the
 * matrix and draw the latest frame, with the same zoom on both axes. destroy0 closes the device if
 * one is still held.
 */
package com.briravia.zb.open.gles.draw;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.util.Size;
import android.view.Surface;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.briravia.zb.open.gles.DrawEnum;
import com.briravia.zb.open.gles.DrawStrategy;
import com.briravia.zb.open.gles.GLESUtils;
import com.briravia.zb.open.gles.PointUtils;

import java.nio.FloatBuffer;
import java.util.Collections;
import java.util.Map;

public class Camera2 extends BaseDraw {

    /**
     * Created in the constructor before the open request, so createCameraPreview always has a
     * texture to wrap in a Surface.
     */
    private volatile SurfaceTexture mSurfaceTexture;
    /**
     * Per-frame texture transform filled in draw and uploaded as uTexPMatrix.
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
    private Size imageDimension;
    /**
     * Set in onOpened and set back to null on disconnect or error; onConfigured, updatePreview and
     * destroy0 all check it for null.
     */
    private CameraDevice cameraDevice;
    /**
     * Built in createCameraPreview and kept, so updatePreview can build the repeating request once
     * the session is configured.
     */
    private CaptureRequest.Builder previewRequestBuilder;
    private CameraCaptureSession captureSession;

    public Camera2(DrawStrategy drawStrategy, float[] vertexP, String cameraId) {
        super(drawStrategy, vertexP);
        textureId = GLESUtils.createOESTexture();
        mSurfaceTexture = new SurfaceTexture(textureId);
        mSurfaceTexture.setOnFrameAvailableListener(surfaceTexture -> drawStrategy.refresh(this));
        CameraManager cameraManager = (CameraManager) drawStrategy.getContext().getSystemService(Context.CAMERA_SERVICE);
        try {
            // Nothing here requests the permission; without it no device is opened, no callback
            // arrives and no preview ever starts.
            if (ActivityCompat.checkSelfPermission(drawStrategy.getContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                // A null handler makes the camera2 callbacks run on the looper of the thread that
                // calls this constructor.
                cameraManager.openCamera(cameraId, STATECALLBACK, null);
            }
        } catch (CameraAccessException e) {
            // Access errors are only printed, and the draw is left with no camera.
            e.printStackTrace();
        }
    }

    /**
     * The preview request must target a Surface that is among the session's outputs, so the same
     * Surface is used for both.
     */
    private void createCameraPreview() {
        try {
            Surface surface = new Surface(mSurfaceTexture);
            previewRequestBuilder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
            previewRequestBuilder.addTarget(surface);
            // The session has a single output, the Surface over mSurfaceTexture.
            cameraDevice.createCaptureSession(Collections.singletonList(surface), new CameraCaptureSession.StateCallback() {
                @Override
                public void onConfigured(@NonNull CameraCaptureSession cameraCaptureSession) {
                    //The camera is already closed
                    if (null == cameraDevice) {
                        return;
                    }
                    // When the session is ready, we start displaying the preview.
                    captureSession = cameraCaptureSession;
                    // updatePreview runs only after configuration, because setRepeatingRequest
                    // needs a configured session.
                    updatePreview();
                }

                @Override
                public void onConfigureFailed(@NonNull CameraCaptureSession cameraCaptureSession) {
                }
            }, null);
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }

    }

    /**
     * The repeating request keeps frames flowing into the SurfaceTexture until the session or
     * device closes, and each frame triggers the refresh set in the constructor.
     */
    private void updatePreview() {
        if (null == cameraDevice) {
            return;
        }
        try {
            // No capture listener and no handler are given, so per-capture results are not
            // observed.
            captureSession.setRepeatingRequest(previewRequestBuilder.build(), null, null);
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Public callback passed to openCamera; it stores or clears cameraDevice and starts the
     * preview.
     */
    public final CameraDevice.StateCallback STATECALLBACK = new CameraDevice.StateCallback() {
        @Override
        public void onOpened(CameraDevice camera) {
            //This is called when the camera is open
            cameraDevice = camera;
            // If the draw died while the open was pending, the new device is closed at once and no
            // session is created.
            if (State.DEAD.equals(state.get())) {
                camera.close();
                return;
            }
            createCameraPreview();
        }

        @Override
        public void onDisconnected(CameraDevice camera) {
            // Closing the device and nulling the field makes later onConfigured, updatePreview and
            // destroy0 calls skip it.
            camera.close();
            cameraDevice = null;
        }

        @Override
        public void onError(CameraDevice camera, int error) {
            camera.close();
            cameraDevice = null;
        }
    };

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
    }

    @Override
    public void surfaceChanged(int width, int height) {
        GLES20.glViewport(0, 0, width, height);
        Matrix.setIdentityM(mMVPMatrix, 0);
        if (point != null) {
            Matrix.translateM(mMVPMatrix, 0, point.getX(), point.getY(), 0);
        }
        // Both axes scale by zoom about the origin before the move by point; with zoom 2 the quad
        // doubles in width and in height.
        Matrix.scaleM(mMVPMatrix, 0, zoom, zoom, 0);
        surfaceChangedAfter();
    }

    @Override
    public void draw() {
        // Activate a specific program.
        GLES20.glUseProgram(program);
        // Set 'texture_2d unit' to 'active texture unit'.
        // Bind texture to unit. This unit will be stay active until bind to other texture unit.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
        // Unit 1, matching the value 1 given to vTexture below.
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId);

        // Set texture_2d unit index to "vTexture".
        GLES20.glUniform1i(vTextureHandle, 1);

        // Enable aPosition and specify vertex info.
        GLES20.glEnableVertexAttribArray(positionHandle);
        // Stride 8 is 2 floats × 4 bytes; z and w take their defaults of 0 and 1.
        GLES20.glVertexAttribPointer(positionHandle, 2, GLES20.GL_FLOAT, false, 8, vertexBuffer);

        // Enable vTexCoordinate and specify text coordinate info.
        GLES20.glEnableVertexAttribArray(texCoordHandle);
        GLES20.glVertexAttribPointer(texCoordHandle, 2, GLES20.GL_FLOAT, false, 8, texCoordBuffer);

        GLES20.glUniformMatrix4fv(uMVPMatrixHandle, 1, false, mMVPMatrix, 0);
        // Latch the latest camera frame into the texture.
        mSurfaceTexture.updateTexImage();
        // Read after updateTexImage because the transform belongs to the frame just latched.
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
        // The device is null when it was never opened or has already been closed.
        if (cameraDevice != null) {
            cameraDevice.close();
        }
    }

    /**
     * Neither dump adds fields for this draw.
     */
    @Override
    protected void customDump(Map<String, Object> context) {
    }

    @Override
    protected void customLocalDump(Map<String, Object> context) {
    }

    @Override
    public float[] getTexturePoints() {
        // Paired in order with the four strip vertices; uTexPMatrix transforms them again in the
        // shader.
        return new float[]{
                0, 1,
                0, 0,
                1, 1,
                1, 0
        };
    }

    @Override
    public float[] getVertexPoints() {
        // The cached corners are reused, so a later screen size change does not move the quad.
        if (vertexPointCache != null && vertexPointCache.length > 0) {
            return vertexPointCache;
        }
        // On a 1280 × 720 screen: x0 = 640 + (640 − 400) / 3 = 720, but y0 = (360 − 532) / 2 =
        // −86, so the box starts 86 px above the top edge.
        float w = 400, h = 532;
        float x0 = drawStrategy.getScreen().getW() / 2f + (drawStrategy.getScreen().getW() / 2f - w) / 3f;
        float y0 = (drawStrategy.getScreen().getH() / 2f - h) / 2f;
        float x1 = PointUtils.x2Ndc(x0, drawStrategy.getScreen().getW());
        float x2 = PointUtils.x2Ndc(x0 + w, drawStrategy.getScreen().getW());
        float y1 = PointUtils.y2Ndc(y0, drawStrategy.getScreen().getH());
        float y2 = PointUtils.y2Ndc(y0 + h, drawStrategy.getScreen().getH());
        // Corners in triangle-strip order: two along x1, then two along x2.
        return vertexPointCache = new float[]{
                x1, y1,
                x1, y2,
                x2, y1,
                x2, y2
        };
    }

    @Override
    public String getVertexShaderCode() {
        // Only xy of the transformed texture coordinate reaches the fragment shader.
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
        // The external sampler and extension are required to sample a texture fed by
        // SurfaceTexture.
        return "#extension GL_OES_EGL_image_external : require\n" +
                "precision mediump float;\n" +
                "uniform samplerExternalOES vTexture;\n" +
                "varying vec2 vTexCoord;\n" +
                "void main() {\n" +
                "  gl_FragColor = texture2D(vTexture, vTexCoord);\n" +
                "}\n";
    }

}
