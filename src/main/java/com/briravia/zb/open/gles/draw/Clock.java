package com.briravia.zb.open.gles.draw;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.opengl.Matrix;
import android.util.Log;

import com.briravia.zb.open.Source;
import com.briravia.zb.open.gles.DrawEnum;
import com.briravia.zb.open.gles.DrawStrategy;
import com.briravia.zb.open.gles.GLESUtils;
import com.briravia.zb.open.gles.OpenGLUtils;
import com.briravia.zb.open.gles.PublishSource;

import java.nio.FloatBuffer;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Function;

public class Clock extends BaseDraw {
    private static final Map<Character, Map<ClockType, Bitmap>> bitmaps = new HashMap<>();
    public void initBitmap(){
        try {
            if(bitmaps.isEmpty()) {
                for (ClockFontEnum value : ClockFontEnum.values()) {
                    bitmaps.computeIfAbsent(value.character, (k1) -> new HashMap<>()).put(value.type, drawStrategy.open(value));
                }
            }
        }catch (Exception ignore){}
    }
    public enum ClockFontEnum implements Source{
        W0("clock/w0.png","clock/w0.png",'\0',ClockType.CLOCK_1),
        W1("clock/w1.png","clock/w1.png",'\u0001',ClockType.CLOCK_1),
        W2("clock/w2.png","clock/w2.png",'\u0002',ClockType.CLOCK_1),
        W3("clock/w3.png","clock/w3.png",'\u0003',ClockType.CLOCK_1),
        W4("clock/w4.png","clock/w4.png",'\u0004',ClockType.CLOCK_1),
        W5("clock/w5.png","clock/w5.png",'\u0005',ClockType.CLOCK_1),
        W6("clock/w6.png","clock/w6.png",'\u0006',ClockType.CLOCK_1),
        W7("clock/w7.png","clock/w7.png",'\u0007',ClockType.CLOCK_1),
        W8("clock/w8.png","clock/w8.png",'\b',ClockType.CLOCK_1),
        W9("clock/w9.png","clock/w9.png",'\t',ClockType.CLOCK_1),
        WM("clock/wm.png","clock/wm.png",':',ClockType.CLOCK_1),

        B0("clock/b0.png","clock/b0.png",'\0',ClockType.CLOCK_2),
        B1("clock/b1.png","clock/b1.png",'\u0001',ClockType.CLOCK_2),
        B2("clock/b2.png","clock/b2.png",'\u0002',ClockType.CLOCK_2),
        B3("clock/b3.png","clock/b3.png",'\u0003',ClockType.CLOCK_2),
        B4("clock/b4.png","clock/b4.png",'\u0004',ClockType.CLOCK_2),
        B5("clock/b5.png","clock/b5.png",'\u0005',ClockType.CLOCK_2),
        B6("clock/b6.png","clock/b6.png",'\u0006',ClockType.CLOCK_2),
        B7("clock/b7.png","clock/b7.png",'\u0007',ClockType.CLOCK_2),
        B8("clock/b8.png","clock/b8.png",'\b',ClockType.CLOCK_2),
        B9("clock/b9.png","clock/b9.png",'\t',ClockType.CLOCK_2),
        BM("clock/bm.png","clock/bm.png",':',ClockType.CLOCK_2),
        ;
        private final String originUrl;
        private final String localUrl;
        private final char character;
        private final ClockType type;
        ClockFontEnum(String originUrl, String localUrl,char character,ClockType type){
            this.originUrl = originUrl;
            this.localUrl = localUrl;
            this.character = character;
            this.type = type;
        }
        @Override
        public String originUrl() {
            return originUrl;
        }

        @Override
        public String localUrl() {
            return localUrl;
        }
    }
    public enum ClockType implements Source {
        CLOCK_1("bitmap/clock1.png","bitmap/clock1.png",307,150,32,48,30f,-1,15,0,
                (clock)-> Arrays.asList(new InnerFontDraw(clock,0),new InnerFontDraw(clock,1),new InnerFontDraw(clock,2),new InnerFontDraw(clock,3),
                        new InnerFontDraw(clock,4),new InnerFontDraw(clock,5),new InnerFontDraw(clock,6),new InnerFontDraw(clock,7))),
        CLOCK_2("bitmap/clock2.png","bitmap/clock2.png",316,150,30,44,27,0xff000000,44,0,
                (clock)->Arrays.asList(new InnerFontDraw(clock,0),new InnerFontDraw(clock,1),new InnerFontDraw(clock,2),new InnerFontDraw(clock,3),
                        new InnerFontDraw(clock,4),new InnerFontDraw(clock,5),new InnerFontDraw(clock,6),new InnerFontDraw(clock,7))),
        CLOCK_3("bitmap/clock3.png","bitmap/clock3.png",305,294,0xff000000,
                (clock)->Arrays.asList(new InnerImageDraw(clock,0),new InnerImageDraw(clock,1),new InnerImageDraw(clock,2))),
        CLOCK_4("bitmap/clock4.png","bitmap/clock4.png",268,265,0xff000000,
                (clock)->Arrays.asList(new InnerImageDraw(clock,0),new InnerImageDraw(clock,1),new InnerImageDraw(clock,2))),
        ;
        private final Function<Clock,List<BaseDraw>> drawsGenerate;
        private final String originUrl;
        private final String localUrl;
        private final int color;
        private final int width;
        private final int height;
        private final float textSizeInSp;
        private final float offsetX;
        private final float offsetY;
        private final int designWidth;
        private final int designHeight;
        private final boolean isFont;

        ClockType(String originUrl, String localUrl,int designWidth,int designHeight, int width, int height, float textSizeInSp, int backColor,float offsetX,float offsetY,Function<Clock,List<BaseDraw>> drawsGenerate){
            this.drawsGenerate = drawsGenerate;
            this.originUrl = originUrl;
            this.localUrl = localUrl;
            this.color = backColor;
            this.width =width;
            this.height =height;
            this.textSizeInSp =textSizeInSp;
            this.offsetX = offsetX;
            this.offsetY = offsetY;
            this.designWidth = designWidth;
            this.designHeight = designHeight;
            isFont = true;
        }

        ClockType(String originUrl, String localUrl,int designWidth,int designHeight, int backColor,Function<Clock,List<BaseDraw>> drawsGenerate){
            this.drawsGenerate = drawsGenerate;
            this.originUrl = originUrl;
            this.localUrl = localUrl;
            this.color = backColor;
            this.width =0;
            this.height =0;
            this.textSizeInSp =0;
            this.offsetX = 0;
            this.offsetY = 0;
            this.designWidth = designWidth;
            this.designHeight = designHeight;
            isFont = false;
        }

        public Function<Clock, List<BaseDraw>> getDrawsGenerate() {
            return drawsGenerate;
        }
        public int getWidth() {
            return width;
        }
        public int getHeight() {
            return height;
        }
        public float getTextSizeInSp() {
            return textSizeInSp;
        }
        public int getColor() {
            return color;
        }
        @Override
        public String originUrl() {
            return originUrl;
        }

        @Override
        public String localUrl() {
            return localUrl;
        }

        public float getFontW(){
            return textSizeInSp*1.2f;
        }
        public float getFontH(){
            return textSizeInSp*1.8f;
        }
    }
    public Clock(DrawStrategy drawStrategy, ClockType clockType) {
        this(drawStrategy, null, clockType);
    }

    public Clock(DrawStrategy drawStrategy, float[] points, ClockType clockType) {
        super(drawStrategy, points);
        this.clockType = clockType;
        if(clockType.isFont) {
            initBitmap();
        }
        getVertexPoints();
        bitmap = drawStrategy.open(clockType);
        draws = clockType.drawsGenerate.apply(this);
    }

    private final Bitmap bitmap;

    @Override
    protected void destroy0() {
        if(bitmap!=null) {
            bitmap.recycle();
        }
    }

    @Override
    protected void customDump(Map<String, Object> map) {
        map.put("clockType",clockType.name());
    }

    private final List<BaseDraw> draws;
    private final ClockType clockType;

    @Override
    protected void customLocalDump(Map<String, Object> map) {
        map.put("clockType",clockType.name());
    }

    private FloatBuffer vertexBuffer;
    private FloatBuffer textureBuffer;
    @Override
    public float[] getVertexPoints() {
        if(vertexPointCache!=null && vertexPointCache.length>0) {
            return vertexPointCache;
        }
        float getWidth = clockType.designWidth/drawStrategy.getScreen().getW()/2f;
        float getHeight = clockType.designHeight/drawStrategy.getScreen().getH()/2f;
        point = new Draw.Point((1f-getWidth)/2f,(1f-getHeight)/2f);
        vertexPointCache = OpenGLUtils.calculateVertices(drawStrategy.getScreen().getW(), drawStrategy.getScreen().getH(),
                clockType.designWidth,clockType.designHeight,clockType.designWidth);
        return vertexPointCache;
    }

    @Override
    public void surfaceCreated() {
        vertexBuffer = float2Buffer(getVertexPoints());
        Log.i("BaseDraw","surfaceCreated -- "+ Arrays.toString(vertexPointCache));
        textureBuffer = float2Buffer(getTexturePoints());
        program = GLESUtils.loadProgram(getVertexShaderCode(), getFragmentShaderCode());
        positionHandle = GLES20.glGetAttribLocation(program, "vPosition");
        texCoordinateHandle = GLES20.glGetAttribLocation(program, "vTexCoordinate");
        vPMatrixHandle = GLES20.glGetUniformLocation(program, "uMVPMatrix");
        texHandle = GLES20.glGetUniformLocation(program, "vTexture");
        textureId = GLESUtils.createTexture(()->GLUtils.texImage2D(GLES20.GL_TEXTURE_2D,0, bitmap,0));
        for (BaseDraw draw : draws) {
            draw.surfaceCreated();
        }
        create();
    }
    private int positionHandle;
    private int texCoordinateHandle;
    private int vPMatrixHandle;
    private int texHandle;
    @Override
    public void surfaceChanged(int width, int height) {
        GLES20.glViewport(0, 0, width, height);
        OpenGLUtils.getProjectionMatrix(mMVPMatrix);
        if(point!=null) {
            Matrix.translateM(mMVPMatrix, 0, point.getX(), point.getY(), 0);
        }
        Matrix.scaleM(mMVPMatrix,0, zoom, zoom,0);
        for (BaseDraw draw : draws) {
            draw.surfaceChanged();
        }
        ready();
        drawStrategy.refresh(this);
        surfaceChangedAfter();
    }

    @Override
    public void draw() {
        // 启用 blend 混合模式（适用于 PNG 等带有透明像素的一些图片）
        GLES20.glEnable(GLES20.GL_BLEND);
        // 启用多重采样（数字 32925 即 GL_MULTISAMPLE 的值）
        GLES20.glEnable(32925);
        // 使用三线性纹理过滤
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER,
                GLES20.GL_LINEAR_MIPMAP_LINEAR);
        // 纹理放大时可使用线性插值过滤
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER,
                GLES20.GL_LINEAR);
        GLES20.glBlendFuncSeparate(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA,
                GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);

        // 声明使用当前程序
        GLES20.glUseProgram(program);

        // 为顶点位置属性赋值并启用
        GLES20.glEnableVertexAttribArray(positionHandle);
        GLES20.glVertexAttribPointer(positionHandle, 2, GLES20.GL_FLOAT, false,
                8, vertexBuffer);
        // 为顶点纹理坐标属性赋值并启用
        GLES20.glEnableVertexAttribArray(texCoordinateHandle);
        GLES20.glVertexAttribPointer(texCoordinateHandle, 2, GLES20.GL_FLOAT, false,
                8, textureBuffer);

        // 为变换矩阵赋值
        GLES20.glUniformMatrix4fv(vPMatrixHandle, 1, false, mMVPMatrix, 0);

        // 将此纹理设置给片段着色器
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        // 绑定纹理 ID
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        GLES20.glUniform1i(texHandle, 0);

        // 开始绘制，此处为四边形
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

        // 复原
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GLES20.glDisable(GLES20.GL_BLEND);
        GLES20.glDisableVertexAttribArray(positionHandle);
        GLES20.glDisableVertexAttribArray(texCoordinateHandle);

        for (BaseDraw draw : draws) {
            draw.draw();
        }
    }

    @Override
    public DrawEnum getType() {
        return DrawEnum.CLOCK;
    }

    @Override
    public float[] getTexturePoints() {
        return new float[]{
                0f, 0f,
                0f, 1f,
                1f, 0f,
                1f, 1f
        };
    }

    @Override
    public String getVertexShaderCode() {
        // 顶点着色器：执行顶点着色
        return "uniform mat4 uMVPMatrix;\n" +
                "attribute vec4 vPosition;\n" +
                "attribute vec2 vTexCoordinate;\n" +
                // 传递给片段着色器的纹理坐标
                "varying vec2 aTexCoordinate;\n" +
                "void main() {\n" +
                // 根据总变换矩阵计算此次绘制此顶点的位置
                "  gl_Position = uMVPMatrix * vPosition;\n" +
                // 将接收的纹理坐标传递给片段着色器
                "  aTexCoordinate = vTexCoordinate;\n" +
                "}\n";
    }

    @Override
    public String getFragmentShaderCode() {
        // 片段着色器：进行片元着色
        return "precision mediump float;\n" +
                "uniform sampler2D vTexture;\n" +
                "varying vec2 aTexCoordinate;\n" +
                "void main() {\n" +
                // 给此片元（2D纹理）的颜色值
                "  gl_FragColor = texture2D(vTexture, aTexCoordinate);\n" +
                "}\n";
    }

    private static class InnerImageDraw extends BaseDraw{
        private final AtomicInteger count = new AtomicInteger(-1);
        private final Bitmap bitmaps;
        private final Clock clock;
        private final int index;
        protected InnerImageDraw(Clock clock,int index) {
            super(clock.drawStrategy, null);
            this.clock = clock;
            this.index = index;
            this.bitmaps = drawStrategy.open(PublishSource.CLOCK_ZZ);
        }
        private FloatBuffer vertexBuffer;
        private FloatBuffer textureBuffer;

        @Override
        public void surfaceCreated() {
            vertexBuffer = float2Buffer(getVertexPoints());
            textureBuffer = float2Buffer(getTexturePoints());
            program = GLESUtils.loadProgram(getVertexShaderCode(), getFragmentShaderCode());
            positionHandle = GLES20.glGetAttribLocation(program, "vPosition");
            texCoordinateHandle = GLES20.glGetAttribLocation(program, "vTexCoordinate");
            vPMatrixHandle = GLES20.glGetUniformLocation(program, "uMVPMatrix");
            texHandle = GLES20.glGetUniformLocation(program, "vTexture");
            textureId = GLESUtils.createTexture(()->GLUtils.texImage2D(GLES20.GL_TEXTURE_2D,0,bitmaps,0));
        }
        private int positionHandle;
        private int texCoordinateHandle;
        private int vPMatrixHandle;
        private int texHandle;
        @Override
        public void surfaceChanged(int width, int height) {
            GLES20.glViewport(0, 0, width, height);
            // 投影矩阵：正交投影
            float[] mProjMatrix = new float[16];
            float left;
            float right;
            float top;
            float bottom;
            if (drawStrategy.getScreen().getRatio() > 1){
                left = 0f - drawStrategy.getScreen().getRatio();
                right = 0f + drawStrategy.getScreen().getRatio();
                bottom = 0f - 1f;
                top = 0f + 1f;
            } else{
                left = 0f - 1f;
                right = 0f + 1f;
                bottom = 0f - 1f/drawStrategy.getScreen().getRatio();
                top = 0f + 1f/drawStrategy.getScreen().getRatio();
            }
            if (drawStrategy.isHook()){
                Matrix.orthoM(mProjMatrix, 0, left, right, bottom, top, 1f, 3f);
            } else{
                Matrix.orthoM(mProjMatrix, 0, left, right, bottom, top, 1f, 3f);
            }
            // 视图矩阵：相机位置
            float[] mVMatrix = new float[16];
            Matrix.setLookAtM(mVMatrix, 0,
                    0f, 0f, 1f,
                    0f, 0f, 0f,
                    0f, 1f, 0f);
            //计算变换矩阵
            Matrix.multiplyMM(mMVPMatrix, 0, mProjMatrix, 0, mVMatrix, 0);
            float getWidth=0,getHeight=0;
            if(clock.point!=null) {
                if (drawStrategy.isHook()) {
                    getWidth = (clock.point.getX()/((right - left)/2f))*3.1f+0;
                } else {
                    getWidth = (clock.point.getX()/((right - left)/2f))+0;
                }
                getHeight = (clock.point.getY()*((top - bottom)/2f))+0;
            }
            if(point!=null) {
                getWidth +=point.getX();
                getHeight += point.getY();
            }
            Matrix.translateM(mMVPMatrix, 0, getWidth, getHeight, 0);
            Matrix.scaleM(mMVPMatrix,0, clock.zoom, clock.zoom,0);
        }

        private float angle(){
            float angle;
            if(index==0){
                int hour = clock.getHour();
                angle = (hour>12?hour-12:hour)*5f+(clock.getMinute()/60f)*5f;
            }else if(index==1){
                angle = clock.getMinute();
            }else{
                angle = clock.getSecond();
            }
            return angle*6f;
        }

        @Override
        public void draw() {
            // 启用 blend 混合模式（适用于 PNG 等带有透明像素的一些图片）
            GLES20.glEnable(GLES20.GL_BLEND);
            // 启用多重采样（数字 32925 即 GL_MULTISAMPLE 的值）
            GLES20.glEnable(32925);
            // 使用三线性纹理过滤
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER,
                    GLES20.GL_LINEAR_MIPMAP_LINEAR);
            // 纹理放大时可使用线性插值过滤
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER,
                    GLES20.GL_LINEAR);
            GLES20.glBlendFuncSeparate(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA,
                    GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);

            // 声明使用当前程序
            GLES20.glUseProgram(program);

            // 为顶点位置属性赋值并启用
            GLES20.glEnableVertexAttribArray(positionHandle);
            GLES20.glVertexAttribPointer(positionHandle, 2, GLES20.GL_FLOAT, false,
                    8, vertexBuffer);
            // 为顶点纹理坐标属性赋值并启用
            GLES20.glEnableVertexAttribArray(texCoordinateHandle);
            GLES20.glVertexAttribPointer(texCoordinateHandle, 2, GLES20.GL_FLOAT, false,
                    8, textureBuffer);

            if (drawStrategy.isHook()) {
                // 为变换矩阵赋值
                int oldC = count.get();
                if (index == 0) {
                    int tmp = clock.getMinute();
                    if (tmp != oldC) {
                        if (count.compareAndSet(oldC, tmp)) {
                            surfaceChanged();
                            float rotated = -(((clock.getHour() % 12f * 5f + (tmp / 60f) * 5f)) * 6f - 90f);
                            float v = angleZoom(rotated);
                            Matrix.scaleM(mMVPMatrix, 0, 1,v, 1);
                            Matrix.rotateM(mMVPMatrix,0, rotated, 0, 0, 1.0f);
                        }
                    }
                } else if (index == 1) {
                    // 为变换矩阵赋值
                    int tmp = clock.getMinute();
                    if (tmp != oldC) {
                        if (count.compareAndSet(oldC, tmp)) {
                            surfaceChanged();
                            float rotated = -(tmp * 6f - 90f);
                            float v = angleZoom(rotated);
                            Matrix.scaleM(mMVPMatrix, 0, 1,v, 1);
                            Matrix.rotateM(mMVPMatrix,0, rotated, 0, 0, 1.0f);
                        }
                    }
                } else if(index == 2){
                    // 为变换矩阵赋值
                    int tmp = clock.getSecond();
                    if(oldC==-1 && count.compareAndSet(-1, tmp)){
                        surfaceChanged();
                        float rotated = -(tmp * 6f - 90f);
                        float v = angleZoom(rotated);
                        Matrix.scaleM(mMVPMatrix, 0, 1,v, 1);
                        Matrix.rotateM(mMVPMatrix,0, rotated, 0, 0, 1.0f);
                    }else if(tmp != oldC) {
                        if(tmp == 0 && count.compareAndSet(tmp, oldC)){
                            surfaceChanged();
                            float rotated = -(tmp * 6f - 90f);
                            float v = angleZoom(rotated);
                            Matrix.scaleM(mMVPMatrix, 0, 1,v, 1);
                            Matrix.rotateM(mMVPMatrix,0, rotated, 0, 0, 1.0f);
                        }else if (count.compareAndSet(oldC, tmp)) {
                            surfaceChanged();
                            float rotated = -(tmp * 6f - 90f);
                            float v = angleZoom(rotated);
                            Matrix.scaleM(mMVPMatrix, 0, 1,v, 1);
                            Matrix.rotateM(mMVPMatrix,0, rotated, 0, 0, 1.0f);
                        }
                    }
                }
            }else {
                float rotated = -(angle()-90f);
                surfaceChanged();
                Matrix.rotateM(mMVPMatrix,0, rotated, 0, 0, 1.0f);
            }

            GLES20.glUniformMatrix4fv(vPMatrixHandle, 1, false, mMVPMatrix, 0);

            // 将此纹理设置给片段着色器
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            // 绑定纹理 ID
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
            GLES20.glUniform1i(texHandle, 0);
            // 开始绘制，此处为四边形
            GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

            // 复原
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
            GLES20.glDisable(GLES20.GL_BLEND);
            GLES20.glDisableVertexAttribArray(positionHandle);
            GLES20.glDisableVertexAttribArray(texCoordinateHandle);
        }

        @Override
        public DrawEnum getType() {
            return DrawEnum.CLOCK;
        }

        @Override
        public float[] getTexturePoints() {
            return new float[]{
                    0f, 0f,
                    0f, 1f,
                    1f, 0f,
                    1f, 1f
            };
        }

        @Override
        public float[] getVertexPoints() {
            if(vertexPointCache!=null && vertexPointCache.length>0) {
                return vertexPointCache;
            }
            float[] pointCache = clock.getVertexPoints();
            float xHalf = (pointCache[4]-pointCache[0])/2f;
            vertexPointCache = new float[]{
                    0f, 0.008f-index*0.001f,
                    0f, -(0.008f-index*0.001f),
                    xHalf*(0.4f+index*0.15f), 0.008f-index*0.001f,
                    xHalf*(0.4f+index*0.15f), -(0.008f-index*0.001f)
            };
            return vertexPointCache;

        }

        @Override
        public String getVertexShaderCode() {
            // 顶点着色器：执行顶点着色
            return "uniform mat4 uMVPMatrix;\n" +
                    "attribute vec4 vPosition;\n" +
                    "attribute vec2 vTexCoordinate;\n" +
                    // 传递给片段着色器的纹理坐标
                    "varying vec2 aTexCoordinate;\n" +
                    "void main() {\n" +
                    // 根据总变换矩阵计算此次绘制此顶点的位置
                    "  gl_Position = uMVPMatrix * vPosition;\n" +
                    // 将接收的纹理坐标传递给片段着色器
                    "  aTexCoordinate = vTexCoordinate;\n" +
                    "}\n";
        }

        @Override
        public String getFragmentShaderCode() {
            // 片段着色器：进行片元着色
            return "precision mediump float;\n" +
                    "uniform sampler2D vTexture;\n" +
                    "varying vec2 aTexCoordinate;\n" +
                    "void main() {\n" +
                    // 给此片元（2D纹理）的颜色值
                    "  gl_FragColor = texture2D(vTexture, aTexCoordinate);\n" +
                    "}\n";
        }

        @Override
        protected void customDump(Map<String, Object> map) {

        }

        @Override
        protected void customLocalDump(Map<String, Object> map) {

        }

        @Override
        protected void destroy0() {

        }
    }

    private static float angleZoom(float angle){
        float abs = Math.abs(angle - 90f);
        float zoom;
        if(abs>0&&abs<90){
            zoom = 0.4f + abs*(0.4f/60f);
        } else if(abs==0||abs==180){
            zoom = 0.4f;
        } else if(abs==90||abs==270){
            zoom = 1.3f;
        } else if(abs>90&&abs<180){
            zoom = 1f - (abs-90f)*(0.4f/60f);
        } else if(abs>180&&abs<270){
            zoom = 0.4f + (abs-180)*(0.4f/60f);
        }else{
            zoom = 1f - (abs-270)*(0.4f/60f);
        }
        return zoom;
    }

    private static class InnerFontDraw extends BaseDraw{
        private final Clock clock;
        private final int index;
        protected InnerFontDraw(Clock clock,int index) {
            super(clock.drawStrategy, null);
            this.clock = clock;
            this.index = index;
        }

        private FloatBuffer vertexBuffer;
        private FloatBuffer textureBuffer;
        @Override
        public void surfaceCreated() {
            vertexBuffer = float2Buffer(getVertexPoints());
            textureBuffer = float2Buffer(getTexturePoints());
            program = GLESUtils.loadProgram(getVertexShaderCode(), getFragmentShaderCode());
            positionHandle = GLES20.glGetAttribLocation(program, "vPosition");
            texCoordinateHandle = GLES20.glGetAttribLocation(program, "vTexCoordinate");
            vPMatrixHandle = GLES20.glGetUniformLocation(program, "uMVPMatrix");
            texHandle = GLES20.glGetUniformLocation(program, "vTexture");
            textureId = GLESUtils.createTexture();
        }
        private int positionHandle;
        private int texCoordinateHandle;
        private int vPMatrixHandle;
        private int texHandle;
        @Override
        public void surfaceChanged(int width, int height) {
            GLES20.glViewport(0, 0, width, height);
            Matrix.setIdentityM(mMVPMatrix,0);
            float getWidth=0,getHeight=0;
            if(clock.point!=null) {
                getWidth +=clock.point.getX();
                getHeight += clock.point.getY();
            }
            if(point!=null) {
                getWidth +=point.getX()*clock.zoom;
                getHeight += point.getY()*clock.zoom;
            }
            Matrix.translateM(mMVPMatrix, 0, getWidth, getHeight, 0);
            Matrix.scaleM(mMVPMatrix,0, clock.zoom, clock.zoom,0);
        }

        @Override
        public void draw() {
            // 启用 blend 混合模式（适用于 PNG 等带有透明像素的一些图片）
            GLES20.glEnable(GLES20.GL_BLEND);
            // 启用多重采样（数字 32925 即 GL_MULTISAMPLE 的值）
            GLES20.glEnable(32925);
            // 使用三线性纹理过滤
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER,
                    GLES20.GL_LINEAR_MIPMAP_LINEAR);
            // 纹理放大时可使用线性插值过滤
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER,
                    GLES20.GL_LINEAR);
            GLES20.glBlendFuncSeparate(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA,
                    GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);

            // 声明使用当前程序
            GLES20.glUseProgram(program);

            // 为顶点位置属性赋值并启用
            GLES20.glEnableVertexAttribArray(positionHandle);
            GLES20.glVertexAttribPointer(positionHandle, 2, GLES20.GL_FLOAT, false,
                    8, vertexBuffer);
            // 为顶点纹理坐标属性赋值并启用
            GLES20.glEnableVertexAttribArray(texCoordinateHandle);
            GLES20.glVertexAttribPointer(texCoordinateHandle, 2, GLES20.GL_FLOAT, false,
                    8, textureBuffer);
            // 为变换矩阵赋值
            GLES20.glUniformMatrix4fv(vPMatrixHandle, 1, false, mMVPMatrix, 0);

            // 将此纹理设置给片段着色器
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            // 绑定纹理 ID
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
            GLES20.glUniform1i(texHandle, 0);
            GLUtils.texImage2D(GLES20.GL_TEXTURE_2D,
                    0, bitmaps.get(clock.getCurrentTimeByIndex(index)).get((clock.clockType)), 0);
            // 开始绘制，此处为四边形
            GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

            // 复原
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
            GLES20.glDisable(GLES20.GL_BLEND);
            GLES20.glDisableVertexAttribArray(positionHandle);
            GLES20.glDisableVertexAttribArray(texCoordinateHandle);
        }

        @Override
        public DrawEnum getType() {
            return DrawEnum.CLOCK;
        }

        @Override
        public float[] getTexturePoints() {
            return new float[]{
                    1f, 0f,
                    1f, 1f,
                    0f, 0f,
                    0f, 1f
            };
        }

        @Override
        public float[] getVertexPoints() {
            if(vertexPointCache!=null && vertexPointCache.length>0) {
                return vertexPointCache;
            }
            float[] vertices = clock.getVertexPoints();
            float widths;
            float scale;
            if(drawStrategy.isHook()){
                widths = Math.abs(vertices[0] - vertices[4])*drawStrategy.getScreen().getW()/2f * clock.zoom/3f;
                scale = 2.2f;
            }else {
                widths = Math.abs(vertices[0] - vertices[4])*drawStrategy.getScreen().getW()/2f * clock.zoom;
                scale = 1.2f;
            }
            // 单个字符在屏幕上的宽度
            float fontW = (float) clock.clockType.getWidth()/clock.clockType.designWidth*widths;
            float w1 = scale*fontW/ drawStrategy.getScreen().getW()*2f;
            float w = clock.clockType.getWidth()/drawStrategy.getScreen().getW();
            w*=2f;
            w *= zoom;
            float h1 = fontW*1.8f/ drawStrategy.getScreen().getH()*2f;
            float xW = (index-4f)*w;
            if(index>=2){
                if(index>5){
                   xW -= w*0.6f;
                }else if(index == 2){
                    xW += w*0.4f;
                }else if(index == 5){
                    xW -= w*0.3f;
                }
            }else{
                xW += w*0.62f;
            }
            if(clock.clockType.offsetX!=0) {
                if (drawStrategy.isHook()) {
                    float offsetX = (widths * clock.clockType.offsetX * 2f) / clock.clockType.designWidth;
                    offsetX /= drawStrategy.getScreen().getW();
                    offsetX *= 2f;
                    xW += offsetX;
                } else {
                    float offsetX = (widths * clock.clockType.offsetX) / clock.clockType.designWidth;
                    offsetX /= drawStrategy.getScreen().getW();
                    offsetX *= 2f;
                    xW += offsetX;
                }
            }
            point = new Draw.Point(xW, 0);
            vertexPointCache = new float[]{
                    w1, h1,
                    w1, -h1,
                    -w1, h1,
                    -w1, -h1
            };
            return vertexPointCache;
        }

        @Override
        public String getVertexShaderCode() {
            // 顶点着色器：执行顶点着色
            return "uniform mat4 uMVPMatrix;\n" +
                    "attribute vec4 vPosition;\n" +
                    "attribute vec2 vTexCoordinate;\n" +
                    // 传递给片段着色器的纹理坐标
                    "varying vec2 aTexCoordinate;\n" +
                    "void main() {\n" +
                    // 根据总变换矩阵计算此次绘制此顶点的位置
                    "  gl_Position = uMVPMatrix * vPosition;\n" +
                    // 将接收的纹理坐标传递给片段着色器
                    "  aTexCoordinate = vTexCoordinate;\n" +
                    "}\n";
        }

        @Override
        public String getFragmentShaderCode() {
            // 片段着色器：进行片元着色
            return "precision mediump float;\n" +
                    "uniform sampler2D vTexture;\n" +
                    "varying vec2 aTexCoordinate;\n" +
                    "void main() {\n" +
                    // 给此片元（2D纹理）的颜色值
                    "  gl_FragColor = texture2D(vTexture, aTexCoordinate);\n" +
                    "}\n";
        }

        @Override
        protected void customDump(Map<String, Object> map) {

        }

        @Override
        protected void customLocalDump(Map<String, Object> map) {

        }

        @Override
        protected void destroy0() {

        }
    }

    public Character getCurrentTimeByIndex(int index){
        int hour = getHour();
        if(hour>12){
            hour-=12;
        }
        int minute = getMinute();
        int second = getSecond();
        Character character;
        switch (index){
            case 0:character = (char) (hour/10);break;
            case 1:character = (char) (hour%10);break;
            case 3:character = (char) (minute/10);break;
            case 4:character = (char) (minute%10);break;
            case 6:character = (char) (second/10);break;
            case 2:
            case 5:character = ':';break;
            case 7:character = (char) (second%10);break;
            default:throw new RuntimeException("not support"+index);
        }
        return character;
    }
    public int getHour(){
        return drawStrategy.getNow()[0];
    }
    public int getMinute(){
        return drawStrategy.getNow()[1];
    }
    public int getSecond(){
        return drawStrategy.getNow()[2];
    }

    private static float tickZoom(int angle){
        if((angle>0&&angle<15)){
            return 0.53333336f;
        }else if(angle>15&&angle<30){
            return 0.96666664f;
        }else if(angle>30&&angle<45){
            return 0.53333336f;
        }else if(angle==90||angle==180||angle==270||angle==0||angle==360){
            return 0;
        }else{
            return 0.96666664f;
        }
    }
}
