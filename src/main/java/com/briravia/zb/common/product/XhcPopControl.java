/*
 * Drives a WebView session on the seller dashboard to capture the request details it needs, then
 * runs product-card switching, comment polling and replies directly through DYUtils. The
 * WebViewClient watches outgoing request paths. Each recognised path copies the cookie, URL and
 * chosen headers into an XHCData, stores it in one of four atomic references (product list, card
 * switch, live data, user info) and injects JavaScript that clicks through the page to trigger the
 * next request. The PopControl hooks read those references: checkStatus builds the Pop session,
 * finishAfter starts comment polling, and popItem, getProduct and getLiveData0 do nothing useful
 * until their request has been captured. Network calls mostly run on a sub thread, and delayed
 * re-runs are scheduled through the UI thread.
 */
package com.briravia.zb.common.product;

import android.util.Log;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.briravia.zb.base.WebViewManager;
import com.briravia.zb.util.CollectionUtils;
import com.briravia.zb.util.ExceptionUtils;
import com.briravia.zb.util.StringUtils;
import com.briravia.zb.util.ThreadUtils;
import com.briravia.zb.util.dy.DyComUtils;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import quaviTo.DYUtils;
import quaviTo.Worker;
import quaviTo.dy.CommonInfoResp;

/**
 * 小黄车产品卡控制
 *
 */
public class XhcPopControl extends PopControl {

    /**
     * Guards the live-data capture so only the first matching request per session is stored and
     * triggers the WebViewManager release; checkStatus resets it to false for the next session.
     */
    private final AtomicBoolean status = new AtomicBoolean();
    /**
     * Request details for live-data calls, filled by the core_data interception; getLiveData0
     * returns without calling anything while this is null.
     */
    private volatile AtomicReference<DYUtils.XHCData> xhcData = new AtomicReference<>();
    /**
     * Product-list request details, set only once through compareAndSet(null, ...); later
     * promotions_v2 requests are ignored, so the first captured URL and headers are reused for
     * every product fetch.
     */
    private volatile AtomicReference<DYUtils.XHCData> productUrl = new AtomicReference<>();
    /**
     * User-info request details; every sd/by/account interception overwrites it before getUserInfo
     * replays it.
     */
    private volatile AtomicReference<DYUtils.XHCData> getUserInfo = new AtomicReference<>();
    /**
     * Card-switch request details including the CSRF header; each setcurrent interception replaces
     * the previous value, and popItem sends nothing while this is null.
     */
    private volatile AtomicReference<DYUtils.XHCData> popUrl = new AtomicReference<>();
    /**
     * Pending product callback registered by getProduct; when present at the moment the product
     * URL is first captured, the interception runs getProduct again so products load without
     * waiting for another call.
     */
    private volatile AtomicReference<Consumer<DYUtils.Page>> getProductCall = new AtomicReference<>();
    /**
     * First live-control page URL seen by onPageFinished; comment polling issues no request until
     * this is set and keeps retrying every 1000 ms before that.
     */
    private volatile AtomicReference<String> dashboardLiveControl = new AtomicReference<>();
    /**
     * Recent comments, oldest first and at most 100, searched by the three-argument reply to find
     * the comment being answered.
     */
    protected LinkedList<CommonInfoResp.CommentInfo> cache = new LinkedList<>();

    /**
     * Each call fetches one batch of comments on a sub thread, then schedules the next call
     * through the UI thread, passing the newest response so its cursor and internal_ext continue
     * the stream. A null resp starts from cursor "0" with an empty ext. The loop ends at the first
     * call made after isOpen() turns false.
     */
    private void getImList(CommonInfoResp resp) {
        if (!isOpen()) {
            return;
        }
        String liveControlUrl = dashboardLiveControl.get();
        if (StringUtils.isNotEmpty(liveControlUrl)) {
            ThreadUtils.runOnSubThread(() -> ExceptionUtils.exceptionExecute(() ->  {
                CommonInfoResp xhcImList;
                // A null resp means a fresh start, so the first page is requested with cursor "0";
                // later calls pass the previous response's cursor and internal_ext.
                if (resp == null) {
                    xhcImList = DYUtils.getXhcImList(pop.getCookie(), pop.getCsrfCookie(), pop.getRoomId(), "0", "", pop.getWebId(), liveControlUrl);
                } else {
                    xhcImList = DYUtils.getXhcImList(pop.getCookie(), pop.getCsrfCookie(), pop.getRoomId(), resp.getCursor(), resp.getInternal_ext(), pop.getWebId(), liveControlUrl);
                }
                if (xhcImList != null && CollectionUtils.isNotEmpty(xhcImList.getComment_infos())) {
                    // When user info exists but has no secUid, it is taken from internal_ext
                    // between "wss_push_did:" and the next "|", e.g. "a|wss_push_did:123|b" gives
                    // "123"; a missing marker or bar throws inside exceptionExecute and leaves
                    // secUid empty.
                    if (pop.getUserInfo() != null && StringUtils.isEmpty(pop.getUserInfo().getSecUid())) {
                        CommonInfoResp resp3 = xhcImList;
                        ExceptionUtils.exceptionExecute(() -> {
                            String internal_ext = resp3.getInternal_ext();
                            int i = internal_ext.indexOf("wss_push_did:") + "wss_push_did:".length();
                            pop.getUserInfo().setSecUid(internal_ext.substring(i, internal_ext.indexOf("|", i)));
                        });
                    }
                    // Keeps comments whose uid ends with neither the own secUid nor authorId; with
                    // no user info, or both ids empty, every comment passes. The batch is cached
                    // and forwarded only if at least one comment passes, so a batch made only of
                    // own comments is dropped.
                    List<CommonInfoResp.CommentInfo> collect = xhcImList.getComment_infos().stream().filter(info -> {
                        if (pop.getUserInfo() == null || (StringUtils.isEmpty(pop.getUserInfo().getSecUid()) && StringUtils.isEmpty(pop.getUserInfo().getAuthorId()))) {
                            return true;
                        }
                        return !org.apache.commons.lang3.StringUtils.endsWithAny(info.getUid(), pop.getUserInfo().getSecUid(), pop.getUserInfo().getAuthorId());
                    }).collect(Collectors.toList());
                    if (CollectionUtils.isNotEmpty(collect)) {
                        cache.addAll(xhcImList.getComment_infos());
                        if (onMessage != null) {
                            // Each forwarded Worker.Msg carries only the comment content and
                            // nickname.
                            onMessage.callback(xhcImList.getComment_infos().stream().map(info -> {
                                Worker.Msg msg = new Worker.Msg();
                                msg.setContent(info.getContent());
                                msg.setUserNickname(info.getNick_name());
                                return msg;
                            }).collect(Collectors.toList()));
                        }
                    }
                    // Trims the cache to the newest 100 entries; e.g. 95 cached plus 10 new gives
                    // 105, so the 5 oldest are removed.
                    while (cache.size() > 100) {
                        cache.removeFirst();
                    }
                }
                // Reschedules polling: a response with a non-empty cursor becomes the next
                // starting point, otherwise the previous resp is retried. The delay is the
                // server's next_fetch_interval, or 1000 ms when the fetch returned null.
                CommonInfoResp resp3 = xhcImList;
                ThreadUtils.runOnUiThread(() -> {
                    if (resp3 != null && !StringUtils.isEmpty(resp3.getCursor())) {
                        getImList(resp3);
                    } else {
                        getImList(resp);
                    }
                }, Optional.ofNullable(xhcImList).map(CommonInfoResp::getNext_fetch_interval).orElse(1000));

            }));
        } else {
            // Retries with the same resp after 1000 ms while no live-control URL has been
            // recorded.
            ThreadUtils.runOnUiThread(() -> getImList(resp), 1000);
        }
    }

    @Override
    protected WebViewClient getWebViewClient() {
        // Interception runs off the UI thread, so every injected script is posted to the UI thread
        // before calling evaluateJavascript; each branch still returns the default response, so
        // the page's own requests are never replaced.
        return new WebViewClient() {
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                Log.i("dyUtilsxhc", " --- webview shouldInterceptRequest --- " + request.getUrl());
                // Branches are chosen by substring match on the URL path, checked in this order,
                // so at most one branch runs per request.
                String path = request.getUrl().getPath();
                if (path != null) {
                    if (path.contains("api/anchor/livepc/promotions_v2")) {
                        DYUtils.XHCData data = new DYUtils.XHCData();
                        data.setCookie(CookieManager.getInstance().getCookie("https://buyin.jinritemai.com"));
                        data.setUrl(request.getUrl().toString());
                        for (Map.Entry<String, String> entry : request.getRequestHeaders().entrySet()) {
                            if (StringUtils.isNotEmpty(entry.getKey())) {
                                if ("User-Agent".equalsIgnoreCase(entry.getKey())) {
                                    data.setUsage(entry.getValue());
                                } else if ("Referer".equalsIgnoreCase(entry.getKey())) {
                                    data.setReferer(entry.getValue());
                                }
                            }
                        }
                        // Only the first promotions_v2 capture succeeds here. It reloads products
                        // if a callback is pending, clicks a modal footer once, and after 5 s
                        // starts a 2 s interval that clicks the first button labelled 讲解 and then
                        // stops.
                        if (productUrl.compareAndSet(null, data)) {
                            Consumer<DYUtils.Page> pageConsumer = getProductCall.get();
                            if (pageConsumer != null) {
                                getProduct();
                            }
                            // 关闭所有弹窗
                            ThreadUtils.runOnUiThread(() -> ExceptionUtils.exceptionExecute(() -> view.evaluateJavascript("if(document.querySelector(\".mobile-modal-footer\")){\n" +
                                            "       document.querySelector(\".mobile-modal-footer\").dispatchEvent( new MouseEvent('click', {bubbles: true, cancelable: true,view: window }))\n" +
                                            "  }"
                                    , null)));
                            // 定时查找并点击“讲解”按钮
                            ThreadUtils.runOnUiThread(() -> ExceptionUtils.exceptionExecute(() -> view.evaluateJavascript("const INTERVAL_CLENT_ONCLIKE4= setInterval(function(){\n" +
                                            "    const popEiplayerDiv = document.evaluate('//button[contains(., \\'讲解\\')]', document, null, XPathResult.ORDERED_NODE_SNAPSHOT_TYPE, null)\n" +
                                            "    for (let i = 0; i < popEiplayerDiv.snapshotLength; i++) {\n" +
                                            "        var btn = popEiplayerDiv.snapshotItem(i);\n" +
                                            "        try {\n" +
                                            "            console.log(btn.innerText.trim())\n" +
                                            "            if(btn.innerText.trim() === '讲解'){\n" +
                                            "                clearInterval(INTERVAL_CLENT_ONCLIKE4);\n" +
                                            "                btn.firstChild.dispatchEvent(new MouseEvent('click', {bubbles: true, cancelable: true,view: window }))\n" +
                                            "                break\n" +
                                            "            }\n" +
                                            "        }catch (ignore){\n" +
                                            "        }\n" +
                                            "    }\n" +
                                            "}, 2000);"
                                    , null)), 5000);
                        }
                    } else if (path.contains("api/anchor/livepc/setcurrent")) {
                        // Card-switch capture also keeps the X-Secsdk-Csrf-Token header, which the
                        // later xhcList call in popItem uses together with the cookie.
                        DYUtils.XHCData data = new DYUtils.XHCData();
                        data.setCookie(CookieManager.getInstance().getCookie("https://buyin.jinritemai.com"));
                        data.setUrl(request.getUrl().toString());
                        for (Map.Entry<String, String> entry : request.getRequestHeaders().entrySet()) {
                            if (StringUtils.isNotEmpty(entry.getKey())) {
                                if ("User-Agent".equalsIgnoreCase(entry.getKey())) {
                                    data.setUsage(entry.getValue());
                                } else if ("Referer".equalsIgnoreCase(entry.getKey())) {
                                    data.setReferer(entry.getValue());
                                } else if ("X-Secsdk-Csrf-Token".equalsIgnoreCase(entry.getKey())) {
                                    data.setCsrfCookie(entry.getValue());
                                }
                            }
                        }
                        // After 1 s a script checks every second for the div labelled 直播大屏 and
                        // clicks it once, then clears its interval.
                        popUrl.lazySet(data);
                        // 尝试点击直播大屏
                        ThreadUtils.runOnUiThread(() -> ExceptionUtils.exceptionExecute(() -> view.evaluateJavascript("const INTERVAL_CLENT_ONCLIKE5 = setInterval(function(){\n" +
                                            "        const xpath = \"//div[text()='直播大屏']\";\n" +
                                            "        const targetDiv = document.evaluate(xpath, document, null, XPathResult.FIRST_ORDERED_NODE_TYPE, null).singleNodeValue;\n" +
                                            "        if (targetDiv) {\n" +
                                            "            targetDiv.dispatchEvent(new MouseEvent('click', {bubbles: true, cancelable: true,view: window }))\n" +
                                            "            clearInterval(INTERVAL_CLENT_ONCLIKE5)\n" +
                                            "        }\n" +
                                            "    }\n" +
                                            "    , 1000);"
                                    , null)), 1000);
                    } else if (path.contains("compass_api/author/live/live_screen/core_data")) {
                        // The live-data request uses the cookie of its own host rather than the
                        // dashboard host, since it is sent from a separate page.
                        DYUtils.XHCData data = new DYUtils.XHCData();
                        data.setCookie(CookieManager.getInstance().getCookie("https://compass.jinritemai.com"));
                        data.setUrl(request.getUrl().toString());
                        for (Map.Entry<String, String> entry : request.getRequestHeaders().entrySet()) {
                            if (StringUtils.isNotEmpty(entry.getKey())) {
                                if ("User-Agent".equalsIgnoreCase(entry.getKey())) {
                                    data.setUsage(entry.getValue());
                                } else if ("Referer".equalsIgnoreCase(entry.getKey())) {
                                    data.setReferer(entry.getValue());
                                } else if ("X-Secsdk-Csrf-Token".equalsIgnoreCase(entry.getKey())) {
                                    data.setCsrfCookie(entry.getValue());
                                }
                            }
                        }
                        // Only the first core_data request after checkStatus is stored; the
                        // WebViewManager release then runs on the UI thread once per session.
                        if (status.compareAndSet(false, true)) {
                            xhcData.lazySet(data);
                            ThreadUtils.runOnUiThread(() -> ExceptionUtils.exceptionExecute(() -> WebViewManager.Companion.getInstance().release()));
                        }
                    } else if (path.contains("oauth/check_qrcode")) {
                        // When a user-info callback is registered, it receives null for this
                        // request; with no callback the branch only falls through to default
                        // handling.
                        Consumer<DYUtils.UserInfo> consumer = userInfoCallback.get();
                        if (consumer == null) {
                            return super.shouldInterceptRequest(view, request);
                        }
                        consumer.accept(null);
                    } else if (path.contains("sd/by/account")) {
                        // Captures the account request and immediately replays it through
                        // getUserInfo, which runs on this interception thread.
                        Consumer<DYUtils.UserInfo> consumer = userInfoCallback.get();
                        if (consumer == null) {
                            return super.shouldInterceptRequest(view, request);
                        }
                        DYUtils.XHCData data = new DYUtils.XHCData();
                        data.setCookie(CookieManager.getInstance().getCookie("https://buyin.jinritemai.com"));
                        data.setUrl(request.getUrl().toString());
                        for (Map.Entry<String, String> entry : request.getRequestHeaders().entrySet()) {
                            if (StringUtils.isNotEmpty(entry.getKey())) {
                                if ("User-Agent".equalsIgnoreCase(entry.getKey())) {
                                    data.setUsage(entry.getValue());
                                } else if ("Referer".equalsIgnoreCase(entry.getKey())) {
                                    data.setReferer(entry.getValue());
                                }
                            }
                        }
                        getUserInfo.lazySet(data);
                        getUserInfo();
                    } else if (path.contains("api/anchor/livepc/data")) {
                        // After 5 s, a script clicks the live-modal link every 2 s until it
                        // succeeds, and clicks a modal footer once if one is present.
                        ThreadUtils.runOnUiThread(() -> ExceptionUtils.exceptionExecute(() -> view.evaluateJavascript("var CLIENT_BTN = setInterval(function(){\n" +
                                "     var allTr = document.querySelector('.link-button-live-modal');\n" +
                                "     if(allTr){\n" +
                                "         try{\n" +
                                "             allTr.dispatchEvent( new MouseEvent('click', {bubbles: true, cancelable: true,view: window }));\n" +
                                "             clearInterval(CLIENT_BTN)\n" +
                                "         }catch(e){\n" +
                                "         }\n" +
                                "     }\n" +
                                "  }, 2000);" +
                                "if(document.querySelector(\".mobile-modal-footer\")){\n" +
                                "   document.querySelector(\".mobile-modal-footer\").dispatchEvent( new MouseEvent('click', {bubbles: true, cancelable: true,view: window }))\n" +
                                "}\n"
                        , null)), 5000);
                    }
                }
                return super.shouldInterceptRequest(view, request);
            }

            // Failed loads and HTTP errors are only logged; they do not alter capture state or
            // retry anything.
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                Log.i("dyUtilsxhc", "onReceivedError " + error.toString());
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                Log.i("dyUtilsxhc", "onReceivedHttpError " + errorResponse.toString());
            }

            // Navigation steering: the landing page is sent to the login route, dashboard pages
            // get a script that clicks the grandparent of the 直播中控 entry, and the live-control
            // page URL is recorded.
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Log.i("dyUtilsxhc", "onPageFinished " + url);
                if ("https://www.douyinec.com/".equals(url)) {
                    view.loadUrl("https://buyin.jinritemai.com/mpa/account/login?log_out=1&type=24");
                } else {
                    // The script polls every 2 s and clicks the element two levels above the
                    // labelled div, stopping once it has clicked.
                    if (url.contains("dashboard?universal_page_params_id") || "https://buyin.jinritemai.com/dashboard".equals(url)) {
                        ThreadUtils.runOnUiThread(() -> ExceptionUtils.exceptionExecute(() -> view.evaluateJavascript("const INTERVAL_CLENT_ONCLIKE3= setInterval(function(){\n" +
                                "    var zbzk_div = document.evaluate(\n" +
                                "        \"//div[text()='直播中控']\",\n" +
                                "        document,\n" +
                                "        null,\n" +
                                "        XPathResult.FIRST_ORDERED_NODE_TYPE,\n" +
                                "        null\n" +
                                "    ).singleNodeValue;\n" +
                                "    if(zbzk_div != null){\n" +
                                "        zbzk_div.parentNode.parentNode.dispatchEvent(new MouseEvent('click', {bubbles: true, cancelable: true,view: window }))\n" +
                                "        clearInterval(INTERVAL_CLENT_ONCLIKE3);\n" +
                                "    }\n" +
                                "}, 2000)", null
                        )), 1000);
                    } else if (url.contains("dashboard/live/control")) {
                        // Only the first live-control URL is kept; later visits to that page do
                        // not replace the URL used for comment polling.
                        dashboardLiveControl.compareAndSet(null, url);
                    }
                }
            }
        };
    }

    @Override
    protected WebChromeClient getWebChromeClient() {
        // Every callback here logs and then defers to the default WebChromeClient behaviour, so
        // dialogs and progress handling are unchanged.
        return new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                String msg = consoleMessage.message();
                Log.i("dyUtilsxhc", "onConsoleMessage -- " +  msg);
                // Console lines starting with EIPLAYERMARK are logged a second time under a
                // separate tag so they can be filtered.
                if(msg.startsWith("EIPLAYERMARK")){
                    try {
                        Log.i("webViewonConsoleMessage", msg);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
                return super.onConsoleMessage(consoleMessage);
            }
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                Log.i("dyUtilsxhc", "onJsAlert -- " +  message);
                return super.onJsAlert(view, url, message, result);
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
                Log.i("dyUtilsxhc", "onJsConfirm -- " +  message);
                return super.onJsConfirm(view, url, message, result);
            }

            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                Log.i("dyUtilsxhc", "onJsPrompt -- " +  message);
                return super.onJsPrompt(view, url, message, defaultValue, result);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }
        };
    }

    /**
     * Opens the login page with the log_out flag, the same URL the landing-page redirect in
     * onPageFinished uses.
     */
    @Override
    protected String routeUrl() {
        return "https://buyin.jinritemai.com/mpa/account/login?log_out=1&type=24";
    }

    @Override
    protected String cookieUrl() {
        return "https://buyin.jinritemai.com";
    }

    /**
     * Substring match, so any URL that contains the host counts; null or empty input returns
     * false.
     */
    @Override
    protected boolean isOwnUrl(String keyword) {
        if (StringUtils.isNotEmpty(keyword) && keyword.contains("buyin.jinritemai.com")){
            return true;
        }
        return false;
    }

    /**
     * Posts a plain comment (operate_type 2, no comment id) on a sub thread, cut to the first 50
     * characters; e.g. a 60-character text sends only its first 50.
     */
    @Override
    protected void reply(String s) {
        if (!isOpen()) {
            return;
        }
        ThreadUtils.runOnSubThread(() -> ExceptionUtils.exceptionExecute(() ->  {
            if (s.length() > 50) {
                DYUtils.postComment(buildReplyBody(2, s.substring(0, 50), null), pop.getCookie(), pop.getWebId(), pop.getCsrfCookie());
            } else {
                DYUtils.postComment(buildReplyBody(2, s, null), pop.getCookie(), pop.getWebId(), pop.getCsrfCookie());
            }
        }));
    }

    /**
     * Scans the cache oldest first for the first comment whose content contains quest, then
     * replies to it with operate_type 1 and its comment id. Nothing is posted when no cached
     * comment matches.
     */
    @Override
    protected void reply(String s, String userNickName, String quest) {
        if (!isOpen()) {
            return;
        }
        ThreadUtils.runOnSubThread(() -> ExceptionUtils.exceptionExecute(() ->  {
            for (CommonInfoResp.CommentInfo info : cache) {
                if (info.getContent().contains(quest)) {
                    Log.i("PlayerControl", "============= dymessage =============== 2222 " + s);
                    // The "@nick " prefix counts toward the 50-character limit, so a long nickname
                    // leaves less room for the reply text.
                    String content = "@" + info.getNick_name() + " " + s;
                    if (content.length() > 50) {
                        DYUtils.postComment(buildReplyBody(1, content.substring(0, 50), String.valueOf(info.getComment_id())), pop.getCookie(), pop.getWebId(), pop.getCsrfCookie());
                    } else {
                        DYUtils.postComment(buildReplyBody(1, content, String.valueOf(info.getComment_id())), pop.getCookie(), pop.getWebId(), pop.getCsrfCookie());
                    }
                    break;
                }
            }
        }));
    }

    // 构造评论回复的 JSON 请求体，内容经过转义
    private static String buildReplyBody(int operateType, String content, String commentId) {
        // An ordered JSONObject keeps the keys in insertion order, so the body is serialised as
        // operate_type, content, then comment_id, which is left out entirely when null.
        JSONObject body = new JSONObject(true);
        body.put("operate_type", operateType);
        body.put("content", content);
        if (commentId != null) {
            body.put("comment_id", commentId);
        }
        return body.toJSONString();
    }

    /**
     * Runs on the calling thread and passes the card id of cp first and p second; it is skipped
     * until a setcurrent request has been captured.
     */
    @Override
    protected void popItem(PopItem p, PopItem cp) {
        if (!isOpen()) {
            return;
        }
        ExceptionUtils.exceptionExecute(() -> {
            if (popUrl.get() != null) {
                DYUtils.xhcList(getCardId(cp), getCardId(p), popUrl.get());
            }
        });
    }

    /**
     * Strips an "xhc_" prefix, e.g. "xhc_123" gives "123"; ids without the prefix pass through
     * unchanged, and null or empty ids give null.
     */
    private static String getCardId(PopItem item) {
        if (item == null || StringUtils.isEmpty(item.getCardId())) {
            return null;
        }
        if (item.getCardId().startsWith("xhc_")) {
            return item.getCardId().substring(4);
        }
        return item.getCardId();
    }


    /**
     * Succeeds only when the dashboard cookie exists and a room id can be resolved from it. It
     * then resets the live-data guard, builds a new Pop from the cookie and web id, and attaches
     * any stored user info.
     */
    @Override
    protected boolean checkStatus() {
        String c = CookieManager.getInstance().getCookie("https://buyin.jinritemai.com");
        if (StringUtils.isEmpty(c)) {
            return false;
        }
        String webId = DyComUtils.getWebId(c);
        String roomId = DYUtils.getRoomAndStatus1(c, webId);
        if (StringUtils.isEmpty(roomId)) {
            return false;
        }
        status.set(false);
        pop = new Pop(CookieManager.getInstance().getCookie("https://buyin.jinritemai.com"), webId);
        pop.setRoomId(roomId);
        pop.setUserInfo(userInfoAtomic.get());
        return true;
    }

    /**
     * Requires pop from checkStatus; the CSRF value is fetched with the pop's cookie and web id.
     */
    @Override
    protected void prevSetParam() {
        pop.setCsrfCookie(DYUtils.getXhcSessionId(pop.getCookie(), pop.getWebId()));
    }

    /**
     * Fetches products now if the product request has been captured, updating the strategy when it
     * already holds products and creating a new one otherwise. It also registers a one-shot page
     * callback if none is pending; the callback applies the same update and clears itself after a
     * non-null page.
     */
    @Override
    protected void getProduct() {
        if (productUrl.get() != null) {
            DYUtils.Page page = DYUtils.listProduct1(pop.getCookie(), null, productUrl.get());
            if (page != null) {
                if (popStrategy != null && popStrategy.hasProduct()) {
                    popStrategy.change(page);
                } else {
                    popStrategy = new PopStrategy(task, page);
                }
                productCallback(page);
            }
        }
        getProductCall.compareAndSet(null, page -> {
            if (page != null) {
                if (popStrategy != null && popStrategy.hasProduct()) {
                    popStrategy.change(page);
                } else {
                    popStrategy = new PopStrategy(task, page);
                }
                productCallback(page);
                getProductCall.lazySet(null);
            }
        });
    }

    /**
     * Starts comment polling from a fresh cursor once the base class reaches this step.
     */
    @Override
    protected void finishAfter() {
        getImList(null);
    }

    /**
     * Refetches products with the captured request; unlike getProduct it never creates a strategy,
     * only changes one that already holds products.
     */
    protected void getProduct0() {
        if (productUrl.get() != null) {
            DYUtils.Page page = DYUtils.listProduct1(pop.getCookie(), null, productUrl.get());
            if (page != null) {
                if (popStrategy != null && popStrategy.hasProduct()) {
                    popStrategy.change(page);
                    productCallback(page);
                }
                productCallback(page);
            }
        }
    }

    /**
     * Resets the existing view for reuse: stops loading, clears history, installs fresh clients so
     * interception and steering apply, and then navigates to the dashboard by script.
     */
    @Override
    protected WebView restOpen(WebView currentView) {
        currentView.stopLoading();
        currentView.clearHistory();
        currentView.setWebViewClient(getWebViewClient());
        currentView.setWebChromeClient(getWebChromeClient());
        currentView.reload();
        currentView.evaluateJavascript("window.location.href = \"https://buyin.jinritemai.com/dashboard?universal_page_params_id=f47aeb6c-b61b-492a-8ab0-aefd96a65fbe\";", null);
        return currentView;
    }

    /**
     * Waits 30 s through the UI thread, then runs getProduct0 on a sub thread so the network call
     * stays off the UI thread.
     */
    private void changeProduct() {
        ThreadUtils.runOnUiThread(() -> ThreadUtils.runOnSubThread(() -> ExceptionUtils.exceptionExecute(this::getProduct0)), 30000);
    }

    /**
     * Live data needs the captured core_data request; any failure inside the fetch or callback is
     * absorbed by exceptionExecute.
     */
    @Override
    protected void getLiveData0() {
        if (xhcData.get() == null) {
            return;
        }
        ExceptionUtils.exceptionExecute(() -> liveDataCallback(DYUtils.getLiveData1(xhcData.get())));
    }

    /**
     * Replays the captured account request with fixed browser-style headers plus the captured
     * cookie, referer and user agent. A reply with code 0 and a data object yields a UserInfo
     * built from nickname, avatar and author_id. It is stored, passed to the callback and attached
     * to pop when one exists.
     */
    private void getUserInfo() {
        DYUtils.XHCData data = getUserInfo.get();
        if (data != null) {
            Consumer<DYUtils.UserInfo> consumer = userInfoCallback.get();
            if (consumer != null) {
                Map<String, String> headers = new HashMap<>();
                headers.put("accept", "application/json, text/plain, */*");
                headers.put("accept-language", "zh-CN,zh;q=0.9");
                headers.put("cookie", data.getCookie());
                headers.put("priority", "u=1, i");
                headers.put("referer", data.getReferer());
                headers.put("sec-ch-ua", "\"Chromium\";v=\"128\", \"Not;A=Brand\";v=\"24\", \"Google Chrome\";v=\"128\"");
                headers.put("sec-ch-ua-mobile", "?0");
                headers.put("sec-ch-ua-platform", "\"macOS\"");
                headers.put("sec-fetch-dest", "empty");
                headers.put("sec-fetch-mode", "cors");
                headers.put("sec-fetch-site", "same-origin");
                headers.put("user-agent", data.getUsage());
                ExceptionUtils.exceptionExecute(() -> DYUtils.getResult(data.getUrl(), headers, (json, conn) -> {
                    JSONObject jsonObject = JSON.parseObject(json);
                    // An unparseable or empty body leaves the stored user info unchanged; the
                    // returned value is not used by this method.
                    if (jsonObject == null) {
                        return null;
                    }
                    Integer code = jsonObject.getInteger("code");
                    if (code == 0) {
                        JSONObject data1 = jsonObject.getJSONObject("data");
                        if (data1 != null) {
                            DYUtils.UserInfo userInfo = new DYUtils.UserInfo(data1.getString("nickname"), null, data1.getString("avatar"), true);
                            userInfo.setAuthorId(data1.getString("author_id"));
                            userInfoAtomic.lazySet(userInfo);
                            consumer.accept(userInfo);
                            if (pop != null) {
                                pop.setUserInfo(userInfoAtomic.get());
                            }
                        }
                    }
                    return null;
                }));
            }
        }
    }
}
