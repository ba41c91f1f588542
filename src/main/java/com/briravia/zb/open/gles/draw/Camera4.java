/*
 * Shows a live camera preview as a textured quad. The constructor opens the camera on a
 * main-looper handler if CAMERA permission is granted, and surfaceCreated makes an OES texture
 * wrapped in a SurfaceTexture. The preview session is started by whichever of surfaceCreated and
 * Camera4StateCallback.onOpened runs second, since each checks for the other's object. Each new
 * camera frame asks the strategy to redraw. draw() then latches that frame with updateTexImage and
 * applies the SurfaceTexture's own transform, and the drawable is marked ready once capture
 * starts.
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
import android.os.Handler;
import android.os.Looper;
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

public class Camera4 extends BaseDraw {
    private int positionHandle;
    private int texCoordHandle;
    private int uMVPMatrixHandle;
    private int uTexPMatrixHandle;
    private int vTextureHandle;
    private FloatBuffer vertexBuffer;
    private FloatBuffer texCoordBuffer;
    /**
     * Filled in draw() with the SurfaceTexture's per-frame transform and uploaded as uTexPMatrix,
     * so the buffer's orientation and crop reach the texture coordinates.
     */
    private final float[] mDisplayProjectionMatrix = new float[16];
    /**
     * Written on the GL thread in surfaceCreated and read by camera callbacks on the main looper;
     * volatile so onOpened sees it once set, which decides whether onOpened starts the preview
     * itself.
     */
    private volatile SurfaceTexture mSurfaceTexture;
    /**
     * Set by Camera4StateCallback when the device opens and cleared on disconnect or error; a null
     * here stops onConfigured and updatePreview from going further.
     */
    private volatile CameraDevice cameraDevice;
    private CameraCaptureSession captureSession;
    private CaptureRequest.Builder previewRequestBuilder;

    /**
     * Created during field initialisation, so it already exists when the constructor body passes
     * it to openCamera.
     */
    public final CameraDevice.StateCallback STATECALLBACK = new Camera4StateCallback(this);
    private Handler mMainHandler;


    /**
     * Needs both cameraDevice and mSurfaceTexture non-null; both callers check this first. Builds
     * a preview request whose only target is a Surface over the SurfaceTexture, then asks for a
     * single-output session whose callbacks run on mMainHandler.
     */
    private void createCameraPreview() {
        try {
            Surface surface = new Surface(mSurfaceTexture);

            // 创建请求对象
            previewRequestBuilder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
            previewRequestBuilder.addTarget(surface);

            cameraDevice.createCaptureSession(Collections.singletonList(surface), new CameraCaptureSession.StateCallback() {
                @Override
                public void onConfigured(CameraCaptureSession session) {
                    // The camera is already closed
                    if (null == cameraDevice) {
                        return;
                    }

                    // When the session is ready, we start displaying the preview.
                    captureSession = session;
                    // The repeating request can only be issued once the session exists, so it is
                    // sent from here.
                    updatePreview();
                }

                @Override
                public void onConfigureFailed(CameraCaptureSession session) {

                }
            }, mMainHandler);
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * A repeating request keeps frames flowing into the SurfaceTexture, and each frame then
     * triggers the frame listener and a redraw.
     */
    private void updatePreview() {
        if (null != cameraDevice) {
            try {
                captureSession.setRepeatingRequest(previewRequestBuilder.build(), new CameraCaptureSession.CaptureCallback() {
                    @Override
                    public void onCaptureStarted(@NonNull CameraCaptureSession session, @NonNull CaptureRequest request, long timestamp, long frameNumber) {
                        // Runs for every captured frame of the repeating request, so ready() is
                        // called repeatedly, not once.
                        ready();
                    }
                }, mMainHandler);
            } catch (CameraAccessException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Opens the camera asynchronously. If CAMERA permission is not granted nothing is opened, and
     * this class never starts a preview.
     */
    public Camera4( DrawStrategy drawStrategy, float[] floats, String cameraId) {
        super(drawStrategy, floats);

        // Open and session callbacks are delivered on the main looper, not on the GL thread that
        // calls surfaceCreated and draw.
        mMainHandler = new CustomHandler(drawStrategy.getContext().getMainLooper());

        CameraManager cameraManager = (CameraManager) drawStrategy.getContext().getSystemService(Context.CAMERA_SERVICE);
        try {
            if (ActivityCompat.checkSelfPermission(drawStrategy.getContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                // 打开相机
                cameraManager.openCamera(cameraId, STATECALLBACK, mMainHandler);
            }
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceCreated() {
        // An OES external texture is needed because the fragment shader samples camera frames
        // through samplerExternalOES.
        textureId = GLESUtils.createOESTexture();
        mSurfaceTexture = new SurfaceTexture(textureId);
        // Each new camera frame asks the strategy to redraw this drawable; draw() then latches the
        // frame.
        mSurfaceTexture.setOnFrameAvailableListener(surfaceTexture -> {
            drawStrategy.refresh(this);
        });
        program = GLESUtils.loadProgram(getVertexShaderCode(), getFragmentShaderCode());
        // These names must match the attribute and uniform names in getVertexShaderCode and
        // getFragmentShaderCode, or the handles come back as -1.
        positionHandle = GLES20.glGetAttribLocation(program, "aPosition");
        texCoordHandle = GLES20.glGetAttribLocation(program, "vTexCoordinate");
        uMVPMatrixHandle = GLES20.glGetUniformLocation(program, "uMVPMatrix");
        uTexPMatrixHandle = GLES20.glGetUniformLocation(program, "uTexPMatrix");
        vTextureHandle = GLES20.glGetUniformLocation(program, "vTexture");

        // Vertex points depend on the screen size, so the strategy's screen must be known by now.
        vertexBuffer = float2Buffer(getVertexPoints());
        texCoordBuffer = float2Buffer(getTexturePoints());

        create();

        // If the camera opened before this surface existed, onOpened skipped the preview, so it is
        // started here instead.
        if (cameraDevice != null) {
            createCameraPreview();
        }
    }

    @Override
    public void surfaceChanged(int i, int i1) {
        //设置视窗大小及位置
        GLES20.glViewport(0, 0, i, i1);

        // Rebuilt from identity on each size change: translate by point (NDC units), then scale x
        // and y by zoom; the z scale of 0 flattens depth, which the 2D quad does not use.
        Matrix.setIdentityM(mMVPMatrix, 0);
        if (point != null) {
            Matrix.translateM(mMVPMatrix, 0, point.getX(), point.getY(), 0);
        }
        Matrix.scaleM(mMVPMatrix, 0, zoom, zoom, 0);



        // Unlike Image, no ready() call here; readiness comes from onCaptureStarted.
        surfaceChangedAfter();
    }

    /**
     * Must run on the GL thread after surfaceCreated. Sampler uniform 1 matches texture unit
     * GL_TEXTURE1, and updateTexImage latches the newest camera frame into textureId.
     */
    @Override
    public void draw() {
        // 使用相机纹理程序
        GLES20.glUseProgram(program);

        // 设置纹理单元1为活动纹理
        GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
        // 将相机纹理绑定到OpenGL ES上下文中
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId);
        // 将纹理单元1的纹理绑定到纹理句柄
        GLES20.glUniform1i(vTextureHandle, 1);

        // 启用顶点属性数组
        GLES20.glEnableVertexAttribArray(positionHandle);
        // 设置顶点属性指针，用于传递顶点数据
        GLES20.glVertexAttribPointer(positionHandle, 2, GLES20.GL_FLOAT, false,
                2 * 4, vertexBuffer);

        // 启用纹理坐标属性数组
        GLES20.glEnableVertexAttribArray(texCoordHandle);
        // 设置纹理坐标属性指针，用于传递纹理坐标数据
        GLES20.glVertexAttribPointer(texCoordHandle, 2, GLES20.GL_FLOAT, false,
                2 * 4, texCoordBuffer);
        // 设置模型视图投影矩阵的统一变量
        GLES20.glUniformMatrix4fv(uMVPMatrixHandle, 1, false, mMVPMatrix, 0);

        // 更新纹理对象
        mSurfaceTexture.updateTexImage();
        // 获取纹理矩阵并设置到统一变量中
        mSurfaceTexture.getTransformMatrix(mDisplayProjectionMatrix);
        // Read after updateTexImage because the matrix describes the frame just latched.
        GLES20.glUniformMatrix4fv(uTexPMatrixHandle, 1, false, mDisplayProjectionMatrix,
                0);
        // 绘制模型
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

        // 禁用属性数组
        GLES20.glDisableVertexAttribArray(positionHandle);
        GLES20.glDisableVertexAttribArray(texCoordHandle);
    }

    @Override
    public DrawEnum getType() {
        return DrawEnum.CAMERA;
    }

    /**
     * Closes an open device. If the camera is still opening, onOpened sees the DEAD state and
     * closes it there.
     */
    @Override
    protected void destroy0() {
        if (cameraDevice != null) {
            cameraDevice.close();
        }
    }

    @Override
    protected void customDump(Map<String, Object> map) {

    }

    @Override
    protected void customLocalDump(Map<String, Object> map) {

    }

    /**
     * Paired in order with getVertexPoints (top-left, bottom-left, top-right, bottom-right), so
     * the top edge gets v=1; uTexPMatrix then maps these into the camera buffer.
     */
    @Override
    public float[] getTexturePoints() {
        return new float[]{
                //坐标x,y
                //OpenGL坐标转成Android坐标
                0, 1,
                0, 0,
                1, 1,
                1, 0
        };
    }

    @Override
    public float[] getVertexPoints() {
        // Cached on first call, so the screen size at that moment fixes the quad's place.
        if (vertexPointCache != null && vertexPointCache.length > 0) {
            return vertexPointCache;
        }
        //可以设定一个位置 目前使用默认的值

        float imgWidth = 400;
        float imgHeight = 532;
        // Fixed 400x532 box in screen units. On a 1080x1920 screen, x = (540-400)/3 + 540 ≈ 586.7
        // and y = (960-532)/2 = 214, so the box spans x 586.7..986.7 and y 214..746.
        float x = (drawStrategy.getScreen().getW() / 2.0F - imgWidth) / 3 + drawStrategy.getScreen().getW() / 2.0F;
        float y = (drawStrategy.getScreen().getH() / 2.0F - imgHeight) / 2;
        float left = PointUtils.x2Ndc(x, drawStrategy.getScreen().getW());
        float right = PointUtils.x2Ndc(x + imgWidth, drawStrategy.getScreen().getW());
        float up = PointUtils.y2Ndc(y, drawStrategy.getScreen().getH());
        float down = PointUtils.y2Ndc(y + imgHeight, drawStrategy.getScreen().getH());
        return vertexPointCache = new float[]{
                //坐标x,y
                //GL_TRIANGLE_STRIP展开的顶点绘制顺序
                //OpenGL坐标转成Android坐标
                left, up,
                left, down,
                right, up,
                right, down
        };
    }

    @Override
    public String getVertexShaderCode() {
        // Only two components per vertex are fed to each vec4 attribute, so GL fills z=0 and w=1
        // and the 4x4 matrices apply directly.
        return
                //A 4x4 transformation matrix applied to texture coordinates.
                "uniform mat4 uMVPMatrix;\n"
                        + "uniform mat4 uTexPMatrix;\n"
                        + "attribute vec4 aPosition;\n"
                        + "attribute vec4 vTexCoordinate;\n"
                        + "varying vec2 vTexCoord;\n"
                        + "void main() {\n"
                        + "  gl_Position = uMVPMatrix * aPosition;\n"
                        + "  vTexCoord = (uTexPMatrix * vTexCoordinate).xy;\n"
                        + "}";

    }

    @Override
    public String getFragmentShaderCode() {
        //The camera image texture. Uses samplerExternalOES and GL_OES_EGL_image_external.
        return "#extension GL_OES_EGL_image_external : require\n"
                + "precision mediump float;\n"
                + "uniform samplerExternalOES vTexture;\n"
                + "varying vec2 vTexCoord;\n"
                + "void main() {\n"
                + "  gl_FragColor = texture2D(vTexture, vTexCoord);\n"// • texture2D ：获取指定位置上纹理相应的颜色值；
                + "}\n";

    }

    public static class CustomHandler extends Handler {
        public CustomHandler(@NonNull Looper looper) {
            super(looper);
        }
    }

    /**
     * Id of the main looper's thread, where this class's camera and session callbacks run.
     */
    public long getThreadId() {
        return mMainHandler.getLooper().getThread().getId();
    }

    /**
     * Static callback holding its Camera4 and writing that object's cameraDevice field directly.
     */
    public static class Camera4StateCallback extends CameraDevice.StateCallback{

        private final Camera4 camera4;

        public Camera4StateCallback(Camera4 camera4) {
            this.camera4 = camera4;
        }

        @Override
        public void onOpened(@NonNull CameraDevice device) {
            camera4.cameraDevice = device;
            // If the drawable was destroyed while the camera was opening, the device is closed at
            // once instead of starting a preview.
            if (State.DEAD.equals(camera4.state.get())) {
                device.close();
                return;
            }
            //这里隐含了第一次surface已经创建完毕
            if (camera4.mSurfaceTexture != null) {
                camera4.createCameraPreview();
            }
        }

        @Override
        public void onDisconnected(@NonNull CameraDevice camera) {
            // Closes the device and clears the reference so later preview steps find no device.
            camera.close();
            camera4.cameraDevice = null;
        }

        @Override
        public void onError(@NonNull CameraDevice camera, int error) {
            camera.close();
            camera4.cameraDevice = null;
        }
    }
}
