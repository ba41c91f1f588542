/*
 * Request to retrain an existing voice. It has the same name, image and source-URL fields as
 * SoundTrainReq, but a soundId in place of the card code.
 */
package com.briravia.zb.bean;

import java.io.Serializable;

public class SoundUpdateTrainReq implements Serializable {

    /**
     * Same constant value as the other sound beans.
     */
    private static final long serialVersionUID = 837498907872710755L;

    /**
     * 声音id
     */
    private Long soundId;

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

    public String getSoundOriginalUrl() {
        return soundOriginalUrl;
    }

    public void setSoundOriginalUrl(String soundOriginalUrl) {
        this.soundOriginalUrl = soundOriginalUrl;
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

    /**
     * Boxed Long, so a missing id is null.
     */
    public Long getSoundId() {
        return soundId;
    }

    public void setSoundId(Long soundId) {
        this.soundId = soundId;
    }
}
