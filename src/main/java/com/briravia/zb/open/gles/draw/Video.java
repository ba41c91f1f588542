/*
 * Plays a list of video URIs through a MediaPlayer and draws each decoded frame on a textured
 * quad. surfaceCreated builds the program and buffers, routes the player's output into an external
 * OES texture through a SurfaceTexture, and starts the first source. Each new frame marks the
 * object ready and asks the DrawStrategy to redraw. The nested Playlist hands out URIs in list
 * order on the first pass and shuffled after that, and completion or error moves playback to the
 * next one.
 */
package com.briravia.zb.open.gles.draw;

import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.os.Build;
import android.util.Log;
import android.view.Surface;

import com.briravia.zb.open.gles.DrawEnum;
import com.briravia.zb.open.gles.DrawStrategy;
import com.briravia.zb.open.gles.GLESUtils;

import java.io.IOException;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;

public class Video extends BaseDraw {
    /**
     * Two triangles, 0-1-2 and 1-3-2, cover the quad whose corners getVertexPoints lists as
     * top-left, top-right, bottom-left, bottom-right.
     */
    private short[] indicesVideo = new short[]{0, 1, 2, 1, 3, 2};
    private int programIdVideo;
    private int positionHandleVideo;
    private int texCoordHandleVideo;
    private int samplerHandleVideo;
    private FloatBuffer vertexBufferVideo;
    private FloatBuffer texCoordBufferVideo;
    private ShortBuffer indexBufferVideo;
    private int uMVPMatrixHandleVideo;

    private final float[] mMVPMatrix = new float[16];
    private final MediaPlayer mMediaPlayer = new MediaPlayer();
    private SurfaceTexture surfaceTexture;
    private final Playlist playlist;
    /**
     * Set once draw has chosen the rotation for the current source, and cleared on completion so
     * the next source is measured again.
     */
    private final AtomicBoolean initWindows;

    /**
     * On Android Q and later, each URI is passed through drawStrategy.parserUri into a new
     * Playlist; on older versions the given one is kept.
     */
    private Playlist format(Playlist playlist) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return new Playlist(playlist.urls.stream().map(drawStrategy::parserUri).collect(Collectors.toList()));
        }
        return playlist;
    }

    public Video(DrawStrategy drawStrategy, Playlist playlist) {
        this(drawStrategy, playlist, null);
    }

    public Video(DrawStrategy drawStrategy, Playlist playlist, float[] vertexPoints) {
        super(drawStrategy, vertexPoints);
        this.playlist = format(playlist);
        this.initWindows = new AtomicBoolean();
        playlist.urls.forEach(uri -> Log.i("BaseDraw", " video url ---" + uri));
    }

    private volatile float volume;

    public void setVolume(float volumes) {
        this.volume = volumes;
        changeVolume();
    }

    /**
     * Both channels get the same level. onPrepared calls this again because each source is
     * prepared after a reset.
     */
    private void changeVolume() {
        mMediaPlayer.setVolume(volume, volume);
    }

    /**
     * Base rotation in degrees: 90 for a window exactly 720 wide, or exactly 1080 by 2400, and 0
     * otherwise.
     */
    private float angle() {
        if (drawStrategy.getWindowScreen().getW() == 720f) {
            return 90f;
        }
        if (drawStrategy.getWindowScreen().getW() == 1080f && drawStrategy.getWindowScreen().getH() == 2400F) {
            return 90f;
        }
        return 0f;
    }

    @Override
    public void draw() {
        // getVideoWidth stays 0 until the source's size is known, and the compare-and-set lets
        // this block run only once per source. A 1080 or 1088 by 1920 video gets a further -90
        // degrees, giving 0 on a 720-wide window and -90 on most others. Any other size keeps the
        // base angle.
        if (mMediaPlayer.getVideoWidth() > 0 && initWindows.compareAndSet(false, true)) {
            Log.i("BaseDraw", "draw video" + mMediaPlayer.getVideoWidth() + " | " + mMediaPlayer.getVideoHeight() + " | " +
                    (float) mMediaPlayer.getVideoWidth() / mMediaPlayer.getVideoHeight());
            if ((mMediaPlayer.getVideoWidth() == 1080 || mMediaPlayer.getVideoWidth() == 1088) && mMediaPlayer.getVideoHeight() == 1920) {
                angle = angle() + -90f;
            } else {
                angle = angle() + 0f;
            }
            surfaceChanged();
        }
        GLES20.glUseProgram(programIdVideo);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        // Decoded frames sit in an external OES texture, so it is bound to GL_TEXTURE_EXTERNAL_OES
        // on unit 0 to match the sampler uniform.
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId);
        GLES20.glUniform1i(samplerHandleVideo, 0);
        GLES20.glUniformMatrix4fv(uMVPMatrixHandleVideo, 1, false, mMVPMatrix, 0);
        // Latches the newest decoded frame into the texture; it has to run on the thread that
        // holds the GL context.
        surfaceTexture.updateTexImage();
        GLES20.glEnableVertexAttribArray(positionHandleVideo);
        // Positions take three floats per vertex and texture coordinates take two, matching
        // getVertexPoints and getTexturePoints.
        GLES20.glVertexAttribPointer(positionHandleVideo, 3, GLES20.GL_FLOAT, false, 0, vertexBufferVideo);
        GLES20.glEnableVertexAttribArray(texCoordHandleVideo);
        GLES20.glVertexAttribPointer(texCoordHandleVideo, 2, GLES20.GL_FLOAT, false, 0, texCoordBufferVideo);
        GLES20.glDrawElements(GLES20.GL_TRIANGLES, indicesVideo.length, GLES20.GL_UNSIGNED_SHORT, indexBufferVideo);
        GLES20.glDisableVertexAttribArray(positionHandleVideo);
        GLES20.glDisableVertexAttribArray(texCoordHandleVideo);
    }

    @Override
    public DrawEnum getType() {
        return DrawEnum.VIDEO;
    }

    @Override
    protected void destroy0() {
        // stop is called only while playing. After release the player can't be used again.
        if (mMediaPlayer.isPlaying()) {
            mMediaPlayer.stop();
        }
        mMediaPlayer.release();
    }

    @Override
    protected void customDump(Map<String, Object> map) {
        // A null URI list is written as an empty list.
        map.put("urls", Optional.ofNullable(playlist.urls).orElse(Collections.emptyList()).stream().map(Uri::toString).collect(Collectors.toList()));
    }

    @Override
    protected void customLocalDump(Map<String, Object> map) {
        map.put("urls", Optional.ofNullable(playlist.urls).orElse(Collections.emptyList()).stream().map(Uri::toString).collect(Collectors.toList()));
    }

    @Override
    public void surfaceChanged(int width, int height) {
        GLES20.glViewport(0, 0, width, height);
        // The matrix is only a rotation about the z axis, for example 90 for a quarter turn. No
        // scaling for the video or surface aspect ratio is applied.
        Matrix.setIdentityM(mMVPMatrix, 0);
        Matrix.rotateM(mMVPMatrix, 0, angle, 0, 0, 1);
        surfaceChangedAfter();
    }

    @Override
    public void surfaceCreated() {
        programIdVideo = GLESUtils.loadProgram(getVertexShaderCode(), getFragmentShaderCode());
        positionHandleVideo = GLES20.glGetAttribLocation(programIdVideo, "a_position");
        texCoordHandleVideo = GLES20.glGetAttribLocation(programIdVideo, "a_texCoord");
        samplerHandleVideo = GLES20.glGetUniformLocation(programIdVideo, "s_texture");
        uMVPMatrixHandleVideo = GLES20.glGetUniformLocation(programIdVideo, "u_MVPMatrix");
        vertexBufferVideo = float2Buffer(getVertexPoints());
        texCoordBufferVideo = float2Buffer(getTexturePoints());

        indexBufferVideo = short2Buffer(indicesVideo);

        indexBufferVideo.position(0);

        // The player renders into a Surface over this OES texture, so each frame lands where draw
        // samples.
        textureId = GLESUtils.createOESTexture();
        surfaceTexture = new SurfaceTexture(textureId);
        mMediaPlayer.setSurface(new Surface(surfaceTexture));
        create();
        surfaceTexture.setOnFrameAvailableListener(texture -> {
            ready();
            drawStrategy.refresh(this);
        });
        // Runs last, after the Surface is attached, so the first source has somewhere to render.
        initMediaPlayer();
    }

    private void initMediaPlayer() {
        mMediaPlayer.setOnPreparedListener(player -> {
            changeVolume();
            player.start();
        });
        mMediaPlayer.setOnCompletionListener(player -> {
            initWindows.lazySet(false);
            if (isReady()) {
                playNext();
            }
        });
        // Returning true marks the error as handled, so MediaPlayer does not also call the
        // completion listener.
        mMediaPlayer.setOnErrorListener((player, what, extra) -> {
            if (isReady()) {
                playNext();
            }
            return true;
        });
        playNext();
    }

    private void playNext() {
        // reset returns the player to its idle state, where setDataSource is allowed. Each source
        // that throws IOException is logged and counted. After as many failures as there are URIs,
        // for example three for a three-item list, the player is left idle.
        mMediaPlayer.reset();
        int attempts = 0;
        while (true) {
            try {
                mMediaPlayer.setDataSource(drawStrategy.getContext(), playlist.next());
                mMediaPlayer.prepareAsync();
                return;
            } catch (IOException e) {
                Log.w("BaseDraw", "video source failed", e);
                mMediaPlayer.reset();
                if (++attempts >= playlist.urls.size()) {
                    return;
                }
            }
        }
    }

    @Override
    public float[] getTexturePoints() {
        return new float[]{
                0.0f, 0.0f,
                1.0f, 0.0f,
                0.0f, 1.0f,
                1.0f, 1.0f
        };
    }

    @Override
    public float[] getVertexPoints() {
        if (vertexPointCache != null && vertexPointCache.length > 0) {
            return vertexPointCache;
        }
        vertexPointCache = new float[]{
                -1.0f, 1.0f, 0.0f,
                1.0f, 1.0f, 0.0f,
                -1.0f, -1.0f, 0.0f,
                1.0f, -1.0f, 0.0f
        };
        return vertexPointCache;
    }

    @Override
    public String getVertexShaderCode() {
        return "uniform mat4 u_MVPMatrix;\n" +
                "attribute vec4 a_position;\n" +
                "attribute vec2 a_texCoord;\n" +
                "varying vec2 v_texCoord;\n" +
                "void main() {\n" +
                "   gl_Position = u_MVPMatrix * a_position;\n" +
                "   v_texCoord = a_texCoord;\n" +
                "}\n";
    }

    @Override
    public String getFragmentShaderCode() {
        return "#extension GL_OES_EGL_image_external : require\n" +
                "precision mediump float;\n" +
                "uniform samplerExternalOES s_texture;\n" +
                "varying vec2 v_texCoord;\n" +
                "void main() {\n" +
                "   gl_FragColor = texture2D(s_texture, v_texCoord);\n" +
                "}\n";
    }

    public void addUrl(Uri uri) {
        // A URI already in the list is ignored; a new one is appended at the end.
        if (this.playlist.urls.contains(uri)) {
            return;
        }
        this.playlist.urls.add(uri);
    }

    public void removeUrl(Uri uri) {
        // If the URI now playing is removed during playback, the player moves to the next source
        // before that URI leaves the list.
        if (this.playlist.play.get().equals(uri) && mMediaPlayer.isPlaying()) {
            playNext();
        }
        this.playlist.urls.remove(uri);
    }

    public boolean isEmpty() {
        return this.playlist.urls.isEmpty();
    }

    /**
     * Shuffles the shared URI list in place, so the list passed in must be modifiable. play holds
     * the URI handed out last, and removeUrl compares against it.
     */
    public static class Playlist {

        private AtomicReference<Uri> play = new AtomicReference<>();
        private int current = -1;
        private final List<Uri> urls;

        public Playlist(List<Uri> uriList) {
            this.urls = uriList;
        }

        public Uri next() {
            // With three URIs, the first three calls return indices 0, 1 and 2 in list order. The
            // fourth call shuffles the list and restarts at 0. On an empty list, get throws
            // IndexOutOfBoundsException.
            if (++current >= this.urls.size()) {
                Collections.shuffle(this.urls);
                Collections.shuffle(this.urls);
                current = 0;
            }
            this.play.lazySet(this.urls.get(current));
            return this.play.get();
        }
    }
}
