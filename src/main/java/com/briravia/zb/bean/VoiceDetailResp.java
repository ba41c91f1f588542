/*
 * Detail of one voice entry: its files, id, title and the category id it belongs to. All members
 * are plain accessors.
 */
package com.briravia.zb.bean;

import java.io.Serializable;
import java.util.List;

public class VoiceDetailResp implements Serializable {

    private List<FileResp> files;

    /**
     * Primitive long, so an absent id reads 0.
     */
    private long voiceDetailId;

    private String voiceDetailTitle;

    /**
     * Same name as the id in VoiceClassifyResp, but primitive here and boxed there, so a missing
     * value is 0 here rather than null.
     */
    private long voiceClassifyId;

    public List<FileResp> getFiles() {
        return files;
    }

    public void setFiles(List<FileResp> files) {
        this.files = files;
    }

    public long getVoiceDetailId() {
        return voiceDetailId;
    }

    public void setVoiceDetailId(long voiceDetailId) {
        this.voiceDetailId = voiceDetailId;
    }

    public String getVoiceDetailTitle() {
        return voiceDetailTitle;
    }

    public void setVoiceDetailTitle(String voiceDetailTitle) {
        this.voiceDetailTitle = voiceDetailTitle;
    }

    public long getVoiceClassifyId() {
        return voiceClassifyId;
    }

    public void setVoiceClassifyId(long voiceClassifyId) {
        this.voiceClassifyId = voiceClassifyId;
    }
}
