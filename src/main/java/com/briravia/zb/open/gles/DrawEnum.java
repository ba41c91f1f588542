/*
 * Ranks each draw kind by an exponent weight, with a ceiling, a display name and an auto-refresh
 * flag; only CLOCK sets that flag.
 */
package com.briravia.zb.open.gles;

public enum DrawEnum {
    VIDEO(500000, 5000000, "视频", false),
    /**
     * maxExp reads the exponent of the constant declared just above, which works because that
     * constant is already built; e.g. CLOCK spans 3000 up to CAMERA's 100000.
     */
    CAMERA(100000, VIDEO.exponent, "相机", false),
    CLOCK(3000, CAMERA.exponent, "时钟贴纸", true),
    SQUARE(1000, CLOCK.exponent, "边框", false),
    FONT(30, SQUARE.exponent, "文字贴纸", false),
    IMAGE(1, FONT.exponent, "图片贴纸", false);

    /**
     * state 实现 所有draw 数量 低于当前枚举级别数量
     */
    private final int exponent;

    private final int maxExp;

    private final String name;

    private final boolean autoLoading;


    public boolean isAutoLoading() {
        return autoLoading;
    }

    DrawEnum(final int exponent, int maxExp, String name, boolean autoLoading) {
        this.exponent = exponent;
        this.maxExp = maxExp;
        this.name = name;
        this.autoLoading = autoLoading;
    }

    public String getName() {
        return name;
    }

    public int getExponent() {
        return exponent;
    }

    public int getMaxExp() {
        return maxExp;
    }
}
