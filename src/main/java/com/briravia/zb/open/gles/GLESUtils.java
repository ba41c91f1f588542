/*
 * Wraps the GLES20 calls that build shader programs and textures. loadShader compiles one stage;
 * when compilation fails it logs, deletes the shader and returns 0. loadProgram compiles both
 * stages through loadShader, then attaches and links them. The texture factories generate and bind
 * a name, set filtering and clamp-to-edge wrapping, run the caller's hook while the texture is
 * bound, then unbind. Each GL call needs a current context on the calling thread.
 */
package com.briravia.zb.open.gles;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;

public class GLESUtils {

    public static int loadShader(int type, String sourceCode) {
        int shader = GLES20.glCreateShader(type);
        // 加载着色器代码
        GLES20.glShaderSource(shader, sourceCode);
        // 编译着色器代码
        GLES20.glCompileShader(shader);
        // 检查编译状态
        final int[] status = new int[1];
        // status[0] receives GL_TRUE or GL_FALSE, so 0 means the compile failed.
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0);
        if (status[0] == 0) {
            // 如果编译失败，删除着色器
            android.util.Log.e("MainActivity", "Could not compile shader " + type + ":");
            // The info log is read before glDeleteShader because it belongs to the shader object
            // that is about to be deleted.
            android.util.Log.e("MainActivity", GLES20.glGetShaderInfoLog(shader));
            GLES20.glDeleteShader(shader);
            // 0 is never a valid shader name, so callers can tell failure from success by it.
            shader = 0;
        }
        return shader;
    }

    /**
     * 编译并链接顶点着色器与片元着色器
     *
     * @return 返回值可以作为{@link GLES20#glUseProgram(int)}
     */
    public static int loadProgram(String vertexShaderCode, String fragmentShaderCode) {
        int vertexShader = loadShader(GLES20.GL_VERTEX_SHADER, vertexShaderCode);
        int fragmentShader = loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentShaderCode);
        int program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, vertexShader);
        GLES20.glAttachShader(program, fragmentShader);
        // The link log is written at info level whatever the outcome, and the program id is
        // returned as created.
        GLES20.glLinkProgram(program);
        //输出program链接日志
        android.util.Log.i("study", GLES20.glGetProgramInfoLog(program));
        return program;
    }


    public static int createOESTexture(CreateTextureAfterCallback after) {
        int[] texture = new int[1];
        //生成纹理
        GLES20.glGenTextures(1, texture, 0);
        // glTexParameter acts on the texture bound to the target, so binding comes first. The
        // external OES target accepts only nearest or linear filtering and clamp-to-edge wrapping,
        // which is what follows.
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, texture[0]);
        //设置缩小过滤为线性过滤
        GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        //设置环绕方向S，截取纹理坐标到[1/2n,1-1/2n]。将导致永远不会与border融合
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        //设置环绕方向T，截取纹理坐标到[1/2n,1-1/2n]。将导致永远不会与border融合
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        //创建后立即处理纹理
        after.apply();
        // 解绑纹理
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, 0);
        // glIsTexture is true only for a name that has been bound, so after the bind above, false
        // means generation failed; the id is returned either way.
        boolean texture1 = GLES20.glIsTexture(texture[0]);
        if (!texture1) {
            // 处理纹理创建失败的情况
            android.util.Log.e("checkTexture", "Texture error not textureId");
        }
        return texture[0];
    }

    public static int createOESTexture() {
        return createOESTexture(() -> {
        });
    }

    /**
     * Same sequence on GL_TEXTURE_2D, with nearest filtering when shrinking and linear when
     * enlarging. The callback is the only point where the new texture is bound, so pixel uploads
     * belong there.
     */
    public static int createTexture(CreateTextureAfterCallback after) {
        int[] texture = new int[1];
        //open gl api 生成纹理
        GLES20.glGenTextures(1, texture, 0);
        //绑定纹理
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture[0]);
        //设置缩小过滤为纹理中坐标最接近的一个像素的颜色作为需要绘制的像素颜色
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_NEAREST);
        //设置放大过滤为线性过滤
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        //设置环绕方向S，截取纹理坐标到[1/2n,1-1/2n]。将导致永远不会与border融合
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        //设置环绕方向T，截取纹理坐标到[1/2n,1-1/2n]。将导致永远不会与border融合
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        //创建后立即处理纹理
        after.apply();
        // 解绑纹理
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        boolean texture1 = GLES20.glIsTexture(texture[0]);
        if (!texture1) {
            // 处理纹理创建失败的情况
            android.util.Log.e("checkTexture", " Texture error not textureId");
        }
        return texture[0];
    }

    public static int createTexture() {
        return createTexture(() -> {
        });
    }

    /**
     * Hook run once, with the new texture still bound to its target.
     */
    public interface CreateTextureAfterCallback {

        void apply();
    }
}
