package com.briravia.zb.bean;

import java.io.Serializable;

/**
 * Reply wrapper of every backend call: status "success" (or "error" for a local transport
 * failure), a code the screens branch on, and the message shown to the user.
 */
public class BaseResp implements Serializable {

    private String status;

    private String code;

    private String msg;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
