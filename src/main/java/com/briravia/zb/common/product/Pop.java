package com.briravia.zb.common.product;

import quaviTo.DYUtils;

/**
 * A logged-in session on a platform's back-end: its cookie, web id, room, account and csrf token.
 */
public class Pop {
    private final String cookie;
    private final String webId;
    private String roomId;
    private DYUtils.UserInfo userInfo;
    private String csrfCookie;

    public Pop(String cookie, String webId) {
        this.cookie = cookie;
        this.webId = webId;
    }

    public String getCookie() {
        return cookie;
    }

    public String getWebId() {
        return webId;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public DYUtils.UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(DYUtils.UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public String getCsrfCookie() {
        return csrfCookie;
    }

    public void setCsrfCookie(String csrfCookie) {
        this.csrfCookie = csrfCookie;
    }
}
