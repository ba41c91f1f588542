/*
 * Request to start voice training: a card code, model name, cover image and the address of the
 * source material. All four fields are plain strings with no checks.
 */
package com.briravia.zb.bean;

import java.io.Serializable;

public class SoundTrainReq implements Serializable {

    /**
     * Same constant value as the other sound beans.
     */
    private static final long serialVersionUID = 837498907872710755L;

    /**
     * 卡密秘钥码
     */
    private String cardCode;

    /**
     * 模型名称
     */
    private String soundName;

    /**
     * 模型封面
     */
    private String soundImage;

    /**
     * 原始素材地址
     */
    private String soundOriginalUrl;

    /**
     * Accessors only; an unset URL is sent as null.
     */
    public String getSoundOriginalUrl() {
        return soundOriginalUrl;
    }

    public void setSoundOriginalUrl(String soundOriginalUrl) {
        this.soundOriginalUrl = soundOriginalUrl;
    }

    public String getCardCode() {
        return cardCode;
    }

    public void setCardCode(String cardCode) {
        this.cardCode = cardCode;
    }

    public String getSoundName() {
        return soundName;
    }

    public void setSoundName(String soundName) {
        this.soundName = soundName;
    }

    public String getSoundImage() {
        return soundImage;
    }

    public void setSoundImage(String soundImage) {
        this.soundImage = soundImage;
    }
}
