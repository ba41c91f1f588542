package com.briravia.zb.bean;

import java.io.Serializable;

/**
 * A file of a live task (background music, the anchor's recordings): its id and URL.
 */
public class FileResp implements Serializable {
    private Long fileId;
    private String fileUrl;

    public Long getFileId() {
        return fileId;
    }

    public void setFileId(Long fileId) {
        this.fileId = fileId;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }
}
