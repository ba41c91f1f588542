/*
 * Draws a Bitmap as a textured, alpha-blended quad. surfaceCreated builds the vertex and texture
 * buffers, compiles the program, looks up handles and uploads the bitmap to a 2D texture.
 * surfaceChanged builds the MVP matrix, marks the drawable ready and asks for a redraw. The matrix
 * is identity for the main background; otherwise it is an aspect-correct orthographic projection
 * with the drawable's point, zoom and angle applied. The dump methods record the image URLs.
 * Helpers can encode a bitmap as PNG and, after posting to the backend for storage credentials,
 * upload the bytes and write the resulting address into a map.
 */
package com.briravia.zb.open.gles.draw;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.opengl.Matrix;

import com.alibaba.fastjson.JSON;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.briravia.zb.base.SystemConstant;
import com.briravia.zb.bean.AliOSSBean;
import com.briravia.zb.bean.AliOssRespInfo;
import com.briravia.zb.bean.UserResp;
import com.briravia.zb.common.CommonInfo;
import com.briravia.zb.open.gles.DrawEnum;
import com.briravia.zb.open.gles.DrawStrategy;
import com.briravia.zb.open.gles.GLESUtils;
import com.briravia.zb.open.gles.PointUtils;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import java.io.ByteArrayOutputStream;
import java.nio.FloatBuffer;
import java.util.Collections;
import java.util.Map;
import java.util.UUID;

public class Image extends BaseDraw {
    private int vPMatrixHandle;
    private int positionHandle;
    private int texCoordinateHandle;
    private int texHandle;

    /**
     * Source pixels, uploaded in surfaceCreated and measured by getVertexPoints; protected so Font
     * can supply a rendered bitmap.
     */
    protected Bitmap mBitmap;

    private FloatBuffer vertexBuffer;
    private FloatBuffer textureBuffer;
    protected String mUrl;
    protected String contentUrl;

    public Image(DrawStrategy drawStrategy, Bitmap bitmap, String url, String contentUrl) {
        this(drawStrategy, bitmap, null, url, contentUrl);
    }

    public Image(DrawStrategy drawStrategy, Bitmap bitmap, float[] position, String url, String contentUrl) {
        super(drawStrategy, position);
        this.mBitmap = bitmap;
        this.mUrl = url;
        this.contentUrl = contentUrl;
    }

    @Override
    public void surfaceCreated() {
        vertexBuffer = float2Buffer(getVertexPoints());
        textureBuffer = float2Buffer(getTexturePoints());
        //加载顶点着色器的脚本内容
        program = GLESUtils.loadProgram(getVertexShaderCode(), getFragmentShaderCode());
        //获取顶点着色器的vPosition成员句柄
        //获取顶点着色器的vTexCoordinate成员句柄
        positionHandle = GLES20.glGetAttribLocation(program, "vPosition");
        texCoordinateHandle = GLES20.glGetAttribLocation(program, "vTexCoordinate");
        //获取程序中总变换矩阵成员句柄
        vPMatrixHandle = GLES20.glGetUniformLocation(program, "uMVPMatrix");
        //获取程序中纹理成员句柄
        texHandle = GLES20.glGetUniformLocation(program, "vTexture");
        // Uploads mBitmap to GL_TEXTURE_2D level 0, so the bitmap must still be unrecycled when
        // the surface is created.
        textureId = GLESUtils.createTexture(() -> GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, mBitmap, 0));
        create();
    }

    @Override
    public void surfaceChanged(int i, int i1) {
        //设置视窗大小及位置
        GLES20.glViewport(0, 0, i, i1);

        // The background quad already covers all of NDC, so an identity matrix makes it fill the
        // viewport.
        if (isMainBackground()) {
            Matrix.setIdentityM(mMVPMatrix, 0);
        } else {
            float[] projectionMatrix = new float[16];
            float[] viewMatrix = new float[16];
            // Widens the longer axis to keep the image's proportions: with ratio 2 the x range is
            // -2..2 and y is -1..1; with ratio 0.5, y becomes -2..2.
            if (drawStrategy.getScreen().getRatio() > 1) {
                Matrix.orthoM(projectionMatrix, 0, -drawStrategy.getScreen().getRatio(), drawStrategy.getScreen().getRatio(), -1, 1, 1, 3);
            } else {
                Matrix.orthoM(projectionMatrix, 0, -1, 1, -1 / drawStrategy.getScreen().getRatio(), 1 / drawStrategy.getScreen().getRatio(), 1, 3);
            }
            // Eye at z=1 looking at the origin with y up; near 1 and far 3 keep the z=0 quad
            // inside the clip range.
            Matrix.setLookAtM(viewMatrix, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0);
            Matrix.multiplyMM(mMVPMatrix, 0, projectionMatrix, 0, viewMatrix, 0);

            // The calls are composed right to left on vertices: rotate about the quad centre, then
            // scale by zoom, then move to point.
            if (point != null) {
                Matrix.translateM(mMVPMatrix, 0, point.getX(), point.getY(), 0);
            }

            Matrix.scaleM(mMVPMatrix, 0, zoom, zoom, 0);

            Matrix.rotateM(mMVPMatrix, 0, angle, 0f, 0f, 1f);
        }

        // Readiness is set before the refresh so the first redraw can show the image.
        ready();
        //设置页面初始待机状态
        drawStrategy.refresh(this);
        surfaceChangedAfter();
    }

    @Override
    public void draw() {
        //开启混合
        GLES20.glEnable(GLES20.GL_BLEND);
        // Colour uses ordinary source-alpha blending; the alpha channel adds source alpha over the
        // remaining destination alpha.
        GLES20.glBlendFuncSeparate(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA, GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        //使用程序
        GLES20.glUseProgram(program);
        GLES20.glEnableVertexAttribArray(positionHandle);
        GLES20.glVertexAttribPointer(positionHandle, 2, GLES20.GL_FLOAT, false,
                2 * 4, vertexBuffer);
        GLES20.glEnableVertexAttribArray(texCoordinateHandle);
        GLES20.glVertexAttribPointer(texCoordinateHandle, 2, GLES20.GL_FLOAT, false,
                2 * 4, textureBuffer);
        GLES20.glUniformMatrix4fv(vPMatrixHandle, 1, false, mMVPMatrix, 0);

        //绑定纹理
        //激活纹理编号
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        //绑定纹理
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        //设置片元着色器的纹理
        GLES20.glUniform1i(texHandle, 0);

        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        //不使用采样器，这里选择解绑
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);

        GLES20.glDisable(GLES20.GL_BLEND);
        GLES20.glDisableVertexAttribArray(positionHandle);
        GLES20.glDisableVertexAttribArray(texCoordinateHandle);
    }

    @Override
    public DrawEnum getType() {
        return DrawEnum.IMAGE;
    }


    /**
     * The bitmap is recycled only when the strategy reports isHook; any exception from recycle is
     * swallowed.
     */
    @Override
    protected void destroy0() {
        //这里考虑合适回收图片
        if (drawStrategy.isHook()) {
            try {
                mBitmap.recycle();
            } catch (Exception e) {

            }
        }
    }

    /**
     * Encodes the whole bitmap as PNG; the quality value is ignored by lossless PNG.
     */
    private byte[] bitmapToByteArray(Bitmap bitmap) {
        //Initialize ByteArrayOutputStream
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        //Compress bitmap
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        return stream.toByteArray();
    }

    /**
     * Builds a storage client whose credential provider returns a token made from data's fields.
     * The object key is remoteDir, then the phone field of the stored user info, a slash, a random
     * UUID and ".png". The upload is asynchronous: "source" is written into map only on success
     * and later, on the callback's thread, and a failure leaves map unchanged.
     */
    protected void uploadFile(AliOSSBean data, Map<String, Object> map, byte[] bytes) {
        OSSClient oss = new OSSClient(drawStrategy.getContext()
                , data.endpoint
                , new OSSFederationCredentialProvider() {
            @Override
            public OSSFederationToken getFederationToken() throws ClientException {
                return new OSSFederationToken(data.accessKeyId
                        , data.accessKeySecret
                        , data.securityToken
                        , data.expiration);
            }
        }, null);
        // Stored user info must parse with a non-null body, or reading the phone field throws.
        UserResp userInfo = JSON.parseObject(CommonInfo.INSTANCE.getUserInfo(), UserResp.class);
        String fileName = data.remoteDir + userInfo.getBody().getPhone() + "/" + UUID.randomUUID().toString() + ".png";
        PutObjectRequest put = new PutObjectRequest(data.bucket
                , fileName, bytes);
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                map.put("source", SystemConstant.fileUrl("https://oss-bucket.example/" + fileName));
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
            }
        });
    }

    /**
     * Posts to the backend for storage credentials and passes the response body with the PNG bytes
     * to uploadFile; on error nothing is written to map.
     */
    private void getAliOssBean(Map<String, Object> map, byte[] pngByte) {
        EasyHttp.post("/open/api/upload")
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onSuccess(String result) {
                        AliOssRespInfo info = JSON.parseObject(result, AliOssRespInfo.class);
                        uploadFile(info.getBody(), map, pngByte);
                    }

                    @Override
                    public void onError(ApiException e) {

                    }
                });
    }

    @Override
    protected void customDump(Map<String, Object> map) {
        // Stores mUrl as a one-element list, which holds null when no URL was given.
        map.put("urls", Collections.singletonList(this.mUrl));
    }

    @Override
    protected void customLocalDump(Map<String, Object> map) {
        map.put("url", mUrl);
        map.put("contentUrl", contentUrl);
    }

    @Override
    public float[] getTexturePoints() {
        // (0,0) goes with the top-left vertex, and bitmap row 0 is its top after texImage2D, so
        // the image appears upright.
        return new float[]{
                //坐标x,y
                //OpenGL坐标转成Android坐标
                0, 0,
                0, 1,
                1, 0,
                1, 1
        };
    }

    @Override
    public float[] getVertexPoints() {
        // The full-screen quad is rebuilt and stored in the cache on every call, so background
        // mode always overrides an earlier cached quad.
        if (isMainBackground()) {
            return vertexPointCache = new float[]{
                    //坐标x,y
                    //GL_TRIANGLE_STRIP展开的顶点绘制顺序
                    //OpenGL坐标转成Android坐标
                    -1, 1,
                    -1, -1,
                    1, 1,
                    1, -1
            };
        }

        if (vertexPointCache != null && vertexPointCache.length > 0) {
            return vertexPointCache;
        }
        //自适应 因为是居中正方形绘制 根据短边是否方向
        float entiretyRatio = PointUtils.entiretyRatio(mBitmap.getWidth(), mBitmap.getHeight()
                , drawStrategy.getScreen().getW(), drawStrategy.getScreen().getH())/2;

        // Margin that centres the scaled bitmap: screen width 1080, bitmap width 800 and factor
        // 0.5 give x = (1080 - 400)/2 = 340.
        float x = (drawStrategy.getScreen().getW() - mBitmap.getWidth() * entiretyRatio) / 2.0f;
        float y = (drawStrategy.getScreen().getH() - mBitmap.getHeight() * entiretyRatio) / 2.0f;
        float left = PointUtils.x2Ndc(x, drawStrategy.getScreen().getW());
        float up = PointUtils.y2Ndc(y, drawStrategy.getScreen().getH());
        // The rectangle is centred, so the bottom and right edges are the negatives of the top and
        // left NDC values.
        float down = -up;
        float right = -left;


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
        // Attribute and uniform names here must match the lookups in surfaceCreated; the texture
        // coordinate passes through unchanged.
        return "uniform mat4 uMVPMatrix;\n"
                + "attribute vec4 vPosition;\n"
                + "attribute vec2 vTexCoordinate;\n"
                + "varying vec2 aTexCoordinate;\n"
                + "void main() {\n"
                + "  gl_Position = uMVPMatrix * vPosition;\n"
                + "  aTexCoordinate = vTexCoordinate;\n"
                + "}\n";
    }

    @Override
    public String getFragmentShaderCode() {
        return "precision mediump float;\n"
                + "uniform sampler2D vTexture;\n"
                + "varying vec2 aTexCoordinate;\n"
                + "void main() {\n"
                + "  gl_FragColor = texture2D(vTexture, aTexCoordinate);\n"
                + "}\n";
    }

    public String getUrl() {
        return mUrl;
    }

    public String getContentUrl() {
        return contentUrl;
    }
}
