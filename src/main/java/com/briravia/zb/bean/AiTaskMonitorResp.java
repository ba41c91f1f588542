package com.briravia.zb.bean;

import java.io.Serializable;

/**
 * One generated clip: the text spoken and the URL of its audio (null while still being made).
 * businessId and textType name what it answers.
 */
public class AiTaskMonitorResp implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long businessId;
    private String textType;
    private String text;
    private String videoUrl;

    public Long getBusinessId() {
        return businessId;
    }

    public void setBusinessId(Long businessId) {
        this.businessId = businessId;
    }

    public String getTextType() {
        return textType;
    }

    public void setTextType(String textType) {
        this.textType = textType;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
