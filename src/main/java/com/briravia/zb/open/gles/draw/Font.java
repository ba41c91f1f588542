/*
 * Draws text, or a ready-made bitmap, through Image's textured-quad pipeline. The main constructor
 * renders the text into a Bitmap using the strategy's typeface for fontType and the colour's int
 * value, then hands that bitmap to Image. It also stores a base64 copy of the bitmap, which both
 * dump methods write out with the text and the enum names. The quad is centred on the origin,
 * sized from the bitmap in screen units, and on first computation it sets a default point above
 * centre.
 */
package com.briravia.zb.open.gles.draw;

import android.graphics.Bitmap;

import com.briravia.zb.open.Source;
import com.briravia.zb.open.gles.BitmapUtils;
import com.briravia.zb.open.gles.DrawEnum;
import com.briravia.zb.open.gles.DrawStrategy;

import java.util.Map;

/**
 * @Note 是通过Bitmap上传到GPU的 ，所有使用了字体，字体大小是固定的，字体显示有一定尺寸
 */
public class Font extends Image {

    /**
     * Base64 of the rendered bitmap, computed once; null when built from a bitmap.
     */
    private final String source;//上传源
    private final String text;
    private final FontType fontType;
    private final FontColor color;

    public String getText() {
        return text;
    }

    public Font(DrawStrategy drawStrategy, float[] position, String text, FontType fontType, FontColor color) {
        super(drawStrategy, BitmapUtils.getBitMapFont(drawStrategy, drawStrategy.openTypeface(fontType), text, color.getValue()), position, null, null);
        // mBitmap was already set by Image's constructor, so this encodes the rendered text.
        this.source = BitmapUtils.bitmap2base64(mBitmap);
        this.text = text;
        this.fontType = fontType;
        this.color = color;
    }

    /**
     * Wraps an existing bitmap, leaving source, text, fontType and color null.
     */
    public Font(DrawStrategy drawStrategy, float[] position, Bitmap bitmap) {
        super(drawStrategy, bitmap, position, null, null);
        this.source = null;
        this.text = null;
        this.fontType = null;
        this.color = null;
    }

    public Font(DrawStrategy drawStrategy, String text, FontType fontType, FontColor color) {
        // Delegates with a null position.
        this(drawStrategy, null, text, fontType, color);
    }

    @Override
    protected void customDump(Map<String, Object> map) {
        map.put("source", this.source);
        map.put("text", this.text);
        // Null checks are needed because the bitmap constructor leaves these fields null.
        map.put("fontType", this.fontType == null ? null : this.fontType.name());
        map.put("color", this.color == null ? null : this.color.name());
    }

    @Override
    protected void customLocalDump(Map<String, Object> map) {
        map.put("source", this.source);
        map.put("text", this.text);
        map.put("fontType", this.fontType == null ? null : this.fontType.name());
        map.put("color", this.color == null ? null : this.color.name());
    }

    @Override
    public DrawEnum getType() {
        return DrawEnum.FONT;
    }

    @Override
    public float[] getVertexPoints() {
        if (vertexPointCache != null && vertexPointCache.length > 0) {
            return vertexPointCache;
        }
        // Half-extents in NDC. A 300x100 bitmap on a 1080x1920 screen gives right = 300/1080*2 ≈
        // 0.556 and down = 100/1920*2 ≈ 0.104.
        float right = ((float) mBitmap.getWidth()) / drawStrategy.getScreen().getW() * 2;
        float down = ((float) mBitmap.getHeight()) / drawStrategy.getScreen().getH() * 2;
        //默认摆放位置
        point = new Point(0F, 0.3F);
        float up = -down;
        float left = -right;
        //顶点坐标
        return vertexPointCache = new float[]{
                //坐标x,y
                left, down,
                left, up,
                right, down,
                right, up
        };
    }

    @Override
    protected void destroy0() {
        // Recycles unconditionally, unlike Image.destroy0, which recycles only when the strategy
        // is hooked.
        mBitmap.recycle();
    }

    public enum FontColor {
        /**
         * Each int is passed as the colour argument of BitmapUtils.getBitMapFont.
         */
        COLOR_1(-1),
        COLOR_2(-31620),
        COLOR_3(-9216),
        COLOR_4(-47301),
        COLOR_5(-12995591),
        COLOR_6(-8558593);

        private final int value;

        FontColor(int i) {
            this.value = i;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * 原网络地址
     * 本地地址
     */
    public enum FontType implements Source {
        /**
         * Origin and local paths are the same string for every constant, so originUrl and localUrl
         * return equal values.
         */
        SIMPLE("fonts/jianti.ttf", "fonts/jianti.ttf"),
        ATMOSPHERE("fonts/atmosphere.ttf", "fonts/atmosphere.ttf"),
        CUTE("fonts/cute.ttf", "fonts/cute.ttf"),
        LED7("fonts/clock_led_7.ttf", "fonts/clock_led_7.ttf");

        private final String url;
        private final String localUrl;

        FontType(String url, String localUrl) {
            this.url = url;
            this.localUrl = localUrl;
        }

        public String getUrl() {
            return url;
        }

        @Override
        public String originUrl() {
            return url;
        }

        @Override
        public String localUrl() {
            return localUrl;
        }
    }
}
