package com.briravia.zb.common.product;

import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;

/**
 * Do-nothing implementation of every PopControl hook. checkStatus reports the status flag,
 * isOwnUrl is always false, and the web clients and URLs are null, so subclasses override only
 * what their platform uses.
 */
public class DefaultPopControl extends PopControl {
    /**
     * volatile because it is set on worker threads and read by checkStatus from others.
     */
    protected volatile boolean status;

    @Override
    protected void reply(String content, String userNickName, String quest) {

    }

    @Override
    protected boolean checkStatus() {
        return status;
    }

    @Override
    protected void reply(String content) {
    }

    @Override
    public void repeatInit() {

    }

    @Override
    protected void prevSetParam() {

    }

    @Override
    protected void popItem(PopItem pre, PopItem item) {

    }

    @Override
    protected void getProduct() {

    }

    @Override
    protected boolean isOwnUrl(String product) {
        return false;
    }

    @Override
    protected void finishAfter() {
    }

    @Override
    protected void getLiveData0() {

    }

    @Override
    protected WebViewClient getWebViewClient() {
        return null;
    }

    @Override
    protected WebChromeClient getWebChromeClient() {
        return null;
    }

    @Override
    protected String routeUrl() {
        return null;
    }

    @Override
    protected String cookieUrl() {
        return null;
    }
}
