package com.briravia.zb.util.dy;

/**
 * The live platforms whose platform code the live run tests; TG and XHC are the Douyin shop
 * back-ends whose comments come through their pop control rather than the screen reader.
 */
public enum PlatformEnum {
    DY("douyin"),
    KS("kuaishou"),
    TG("douyin-zy"),
    XHC("douyin-xhc"),
    KS_TG("kuaishou-tg"),
    KS_XHC("kuaishou-xhc");

    private final String code;

    PlatformEnum(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    /** The platforms whose room data (viewers, sales) a pop control collects for the dashboard. */
    public static boolean needCollectionLiveData(String platform) {
        for (PlatformEnum p : new PlatformEnum[]{TG, XHC, KS_TG, KS_XHC}) {
            if (p.code.equals(platform)) {
                return true;
            }
        }
        return false;
    }
}
