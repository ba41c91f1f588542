/*
 * Bundles, for one supported platform, the page addresses and JavaScript snippets used in a login
 * flow. The flow covers opening the login popup, typing a phone number, requesting and entering a
 * verification code, and pressing the login and confirm buttons. It also covers checking login
 * state, binding and reading cookies. The class is a plain serializable carrier with one getter
 * and one setter per field and no logic. Whoever reads it decides which scripts run and in what
 * order.
 */
package com.briravia.zb.bean;

import java.io.Serializable;

/**
 * Every field starts as null and nothing here fills in defaults. A missing URL or script therefore
 * reaches callers as null rather than as an empty string.
 */
public class LiveCheckSignResp implements Serializable {
    //支持的平台
    private String mark;
    // 验证码校验Url
    private String checkCodeUrl;
    //平台登录状态Url
    private String checkLogUrl;
    //绑定地址
    private String bindUrl;
    // 登录弹窗按钮操作事件
    private String loginPopButJavaScript;
    //输入手机号
    private String mobileInputJavaScript;
    //输入验证码
    private String ercodeInputJavaScript;
    //登录按钮
    private String loginButJavaScript;
    //验证登录按钮
    private String agreeButJavaScript;
    //获取cookie地址
    private String cookieCheckUrl;
    //获取cookie按钮
    private String cookieCheckJavaScript;
    //获取验证码按钮
    private String sendErcodeJavaScript;

    /**
     * The code-check URL, the login-state URL, the bind URL and the cookie URL are independent
     * fields. Setting one does not touch the others or any script field.
     */
    public String getCheckCodeUrl() {
        return checkCodeUrl;
    }

    public void setCheckCodeUrl(String checkCodeUrl) {
        this.checkCodeUrl = checkCodeUrl;
    }

    public String getCheckLogUrl() {
        return checkLogUrl;
    }

    public void setCheckLogUrl(String checkLogUrl) {
        this.checkLogUrl = checkLogUrl;
    }

    public String getAgreeButJavaScript() {
        return agreeButJavaScript;
    }

    public void setAgreeButJavaScript(String agreeButJavaScript) {
        this.agreeButJavaScript = agreeButJavaScript;
    }

    public String getCookieCheckUrl() {
        return cookieCheckUrl;
    }

    public void setCookieCheckUrl(String cookieCheckUrl) {
        this.cookieCheckUrl = cookieCheckUrl;
    }

    public String getBindUrl() {
        return bindUrl;
    }

    public void setBindUrl(String bindUrl) {
        this.bindUrl = bindUrl;
    }

    /**
     * mark is stored as given, with no check against any list of platforms.
     */
    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public String getLoginPopButJavaScript() {
        return loginPopButJavaScript;
    }

    public void setLoginPopButJavaScript(String loginPopButJavaScript) {
        this.loginPopButJavaScript = loginPopButJavaScript;
    }

    public String getMobileInputJavaScript() {
        return mobileInputJavaScript;
    }

    public void setMobileInputJavaScript(String mobileInputJavaScript) {
        this.mobileInputJavaScript = mobileInputJavaScript;
    }

    public String getErcodeInputJavaScript() {
        return ercodeInputJavaScript;
    }

    public void setErcodeInputJavaScript(String ercodeInputJavaScript) {
        this.ercodeInputJavaScript = ercodeInputJavaScript;
    }

    public String getLoginButJavaScript() {
        return loginButJavaScript;
    }

    public void setLoginButJavaScript(String loginButJavaScript) {
        this.loginButJavaScript = loginButJavaScript;
    }

    public String getCookieCheckJavaScript() {
        return cookieCheckJavaScript;
    }

    public void setCookieCheckJavaScript(String cookieCheckJavaScript) {
        this.cookieCheckJavaScript = cookieCheckJavaScript;
    }

    /**
     * Each setter stores the given string unchanged, null included, and replaces any earlier
     * value.
     */
    public String getSendErcodeJavaScript() {
        return sendErcodeJavaScript;
    }

    public void setSendErcodeJavaScript(String sendErcodeJavaScript) {
        this.sendErcodeJavaScript = sendErcodeJavaScript;
    }
}
