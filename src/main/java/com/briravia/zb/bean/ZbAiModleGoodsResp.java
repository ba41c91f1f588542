package com.briravia.zb.bean;

import java.io.Serializable;

/**
 * Request of /ai/modle/save: a new model's name, its script (newline-separated lines) and the voice
 * it is trained in.
 */
public class ZbAiModleGoodsResp implements Serializable {
    private String modleName;
    private String modleContent;
    private Long soundId;

    public String getModleName() {
        return modleName;
    }

    public void setModleName(String modleName) {
        this.modleName = modleName;
    }

    public String getModleContent() {
        return modleContent;
    }

    public void setModleContent(String modleContent) {
        this.modleContent = modleContent;
    }

    public Long getSoundId() {
        return soundId;
    }

    public void setSoundId(Long soundId) {
        this.soundId = soundId;
    }
}
