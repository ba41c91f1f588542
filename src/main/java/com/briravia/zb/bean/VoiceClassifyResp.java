/*
 * Groups files under one voice category: an id, a name, a selection flag and the file list. Plain
 * accessors with no defaults.
 */
package com.briravia.zb.bean;

import java.io.Serializable;
import java.util.List;

public class VoiceClassifyResp implements Serializable {

    private Long voiceClassifyId;

    private String voiceClassifyName;

    /**
     * Accessors isSelected/setSelected make the bean property "selected".
     */
    private boolean isSelected;

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public Long getVoiceClassifyId() {
        return voiceClassifyId;
    }

    public void setVoiceClassifyId(Long voiceClassifyId) {
        this.voiceClassifyId = voiceClassifyId;
    }

    public String getVoiceClassifyName() {
        return voiceClassifyName;
    }

    public void setVoiceClassifyName(String voiceClassifyName) {
        this.voiceClassifyName = voiceClassifyName;
    }

    public List<FileResp> getFiles() {
        return files;
    }

    public void setFiles(List<FileResp> files) {
        this.files = files;
    }

    /**
     * Null until set; declared after its accessors, which has no effect.
     */
    private List<FileResp> files;
}
