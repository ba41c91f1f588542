package com.briravia.zb.bean;

import java.io.Serializable;

/**
 * A live room as the backend resolves it from a link: platform, title and the link itself.
 */
public class LiveResp implements Serializable {
    private String platform;
    private String roomTitle;
    private String roomId;
    private String originUrl;

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getRoomTitle() {
        return roomTitle;
    }

    public void setRoomTitle(String roomTitle) {
        this.roomTitle = roomTitle;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getOriginUrl() {
        return originUrl;
    }

    public void setOriginUrl(String originUrl) {
        this.originUrl = originUrl;
    }
}
