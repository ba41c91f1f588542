package com.briravia.zb.bean;

import java.io.Serializable;
import java.util.Date;

/**
 * One row of a chat shown on the phone: type 1 a viewer's (or the user's) message, 2 the AI's
 * answer, 3 a time row.
 */
public class RoomMsg implements Serializable {
    private String text;
    private int type;
    private Date time;
    private Long businessId;
    private String userNickName;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Date getTime() {
        return time;
    }

    public void setTime(Date time) {
        this.time = time;
    }

    public Long getBusinessId() {
        return businessId;
    }

    public void setBusinessId(Long businessId) {
        this.businessId = businessId;
    }

    public String getUserNickName() {
        return userNickName;
    }

    public void setUserNickName(String userNickName) {
        this.userNickName = userNickName;
    }
}
