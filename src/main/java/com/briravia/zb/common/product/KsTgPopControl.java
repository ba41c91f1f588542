/*
 * Drives a Kuaishou local-life live session through a WebView login and direct API calls made with
 * KSUtils. checkStatus(Consumer) loads the live helper page in the shared WebView, reports the
 * login result and pulls the userId cookie into userInfo; the no-argument checkStatus then asks
 * KSUtils for a live stream id. repeatInit polls until that succeeds and then, once per instance,
 * loads products, announces the author, starts a one-second chat poll and fetches live data. The
 * cookie, userInfo and the two flags set by intercepted requests are shared between the WebView
 * callbacks, the scheduler thread and the worker threads.
 */
package com.briravia.zb.common.product;

import android.util.Log;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.briravia.zb.base.WebViewManager;
import com.briravia.zb.util.CollectionUtils;
import com.briravia.zb.util.ExceptionUtils;
import com.briravia.zb.util.StringUtils;
import com.briravia.zb.util.ThreadUtils;

import java.util.Collections;
import java.util.Objects;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;

import quaviTo.DYUtils;
import quaviTo.KSUtils;
import quaviTo.LiveData;
import quaviTo.Worker;

public class KsTgPopControl extends DefaultPopControl {

    /**
     * Read from the cookie store after the liveInfo request is seen, and passed to every KSUtils
     * call.
     */
    private volatile String cookie;
    /**
     * Cursor returned by the previous chat fetch; null before the first one.
     */
    private volatile String lastPreTime;
    /**
     * Makes the liveInfo handling run once per checkStatus(Consumer) call.
     */
    private final AtomicBoolean hasSuccess = new AtomicBoolean();
    /**
     * Set once the client-data request is seen; getLiveData0 only queries live data after that.
     */
    private final AtomicBoolean initLiveDate = new AtomicBoolean();
    private volatile WebView webView;

    /**
     * Single thread that runs getChat; shut down in customClose.
     */
    private final ScheduledExecutorService service = Executors.newScheduledThreadPool(1);
    /**
     * Its secUid starts empty and is filled from the userId cookie; checkStatus() sets its roomId.
     */
    private final DYUtils.UserInfo userInfo = new DYUtils.UserInfo("", "", "", true);

    @Override
    protected void finishAfter() {
        super.finishAfter();
        Log.i("KsTgPopControl-finishAfter", "" + task.getSetting().getEnableReplayControl());
    }

    @Override
    public void checkStatus(Consumer<Boolean> call) {
        // Cleared so a new login attempt can report success again.
        hasSuccess.lazySet(false);
        webView = WebViewManager.Companion.getInstance().getWebView();
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        // A desktop Chrome user agent, so the site serves its PC pages.
        webSettings.setUserAgentString("Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/118.0.0.0 Safari/537.36");
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                return super.onConsoleMessage(consoleMessage);
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Landing on the login page means the stored session is not valid, so false is
                // reported; this fires on every load of that page.
                if (url.startsWith("https://lbs.kuaishou.com/sandslash/login")) {
                    call.accept(false);
                }
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // This callback runs on a WebView background thread, not the UI thread.
                WebResourceResponse webResourceResponse = super.shouldInterceptRequest(view, request);
                if (request.getUrl().getPath() == null) {
                    return webResourceResponse;
                }
                Log.i("KsTgPopControl-shouldInterceptRequest", request.getUrl().getPath());
                if (request.getUrl().getPath().contentEquals("/rest/locallife/live/pc/b/liveInfo")) {
                    // A liveInfo request is taken as proof of a logged-in session; the
                    // compare-and-set reports true only for the first such request.
                    if (hasSuccess.compareAndSet(false, true)) {
                        call.accept(true);
                        cookie = CookieManager.getInstance().getCookie("https://lbs.kuaishou.com/");
                        String[] cookies = cookie.split(";");
                        for (String s : cookies) {
                            String[] splits = s.split("=");
                            // Only pairs whose name is exactly userId after trimming are used, so
                            // " userId=123" gives secUid 123.
                            if (splits.length == 2 && "userId".equals(splits[0].trim())) {
                                userInfo.setSecUid(splits[1].trim());
                            }
                        }
                    }
                } else if (request.getUrl().getPath().contentEquals("/rest/locallife/live/pc/b/live/client-data")
                        && initLiveDate.compareAndSet(false, true)) {
                    Log.i("KsTgPopControl-liveDate", "success");
                    // Ten seconds after the live screen loads its client data, the shared WebView
                    // is released and the field cleared; getLiveData0 no longer uses it once
                    // initLiveDate is set.
                    ThreadUtils.runOnUiThread(() -> {
                        ExceptionUtils.ignoreExceptionExecute(() -> {
                            if (view != null) {
                                WebViewManager.Companion.getInstance().release();
                            }
                        });
                        webView = null;
                    }, 10000L);
                }
                return webResourceResponse;
            }
        });
        webView.loadUrl("https://lbs.kuaishou.com/sandslash/live/liveHepler");
    }

    @Override
    protected boolean checkStatus() {


        Log.i("KsTgPopControl-checkStatus", "=====");
        // Once a live id has been found, later calls skip the network.
        if (status) {
            return true;
        }
        // An empty secUid means the WebView login has not completed yet.
        if (StringUtils.isEmpty(userInfo.getSecUid())) {
            return false;
        }
        String liveId = KSUtils.live(userInfo, cookie);
        if (StringUtils.isEmpty(liveId)) {
            return false;
        }
        status = true;
        userInfo.setRoomId(liveId);
        return status;
    }

    @Override
    public void repeatInit() {
        ThreadUtils.runOnSubThread(() -> ExceptionUtils.exceptionExecute(() -> {
            if (!checkStatus()) {
                // Not live yet, so it tries again in five seconds, posting to the UI thread, which
                // then hops back to a sub thread.
                ThreadUtils.runOnUiThread(this::repeatInit, 5000);
                return;
            }
            if (task.getSetting().getFontInterval() != null && task.getSetting().getFontInterval() > 0) {
                fontReplyItem = new FontReplyItem(task.getSetting().getFontInterval());
            }
            // The 0 to 1 transition lets only the first successful pass start products, chat
            // polling and live data, even if several retries reach this point.
            if (state.compareAndSet(0, 1)) {
                prevSetParam();
                getProduct();
                String authorInfo = KSUtils.getUserName(userInfo, cookie);
                if (StringUtils.isNotEmpty(authorInfo)) {
                    Worker.Msg msg = new Worker.Msg();
                    msg.setType(Worker.MsgType.AUTHOR.getValue());
                    msg.setContent(authorInfo);
                    onMessage.callback(Collections.singletonList(msg));
                }
                // No initial delay; each run starts one second after the previous one ends.
                service.scheduleWithFixedDelay(this::getChat, 0, 1, TimeUnit.SECONDS);
                getLiveData();
                finishAfter();
            }
        }));
    }

    @Override
    protected void popItem(PopItem pre, PopItem item) {
        // Skips the request when the card chosen now is the same card that was popped last.
        if (pre != null && StringUtils.isNotEmpty(pre.getCardId())) {
            if (pre.getCardId().equals(item.getCardId())) {
                Log.i("popUp-popUp", "end");
                return;
            }
        }
        // The network call runs on a sub thread so the caller does not wait on it.
        ThreadUtils.runOnSubThread(() -> KSUtils.pop(userInfo, cookie, item.getCardId()));
    }

    @Override
    protected void getProduct() {
        // Products can only be delivered once the callback is set; until then the method retries
        // every three seconds on a sub thread.
        if (productCallback != null) {
            DYUtils.Page page = KSUtils.getProduct(userInfo, cookie);
            Log.i("KsTgPopControl-getProduct", JSON.toJSONString(page));
            this.pop = new Pop(cookie, "");
            this.pop.setRoomId(userInfo.getRoomId());
            this.pop.setUserInfo(userInfo);
            productCallback.accept(page);
            // An existing strategy that already has products is updated in place; otherwise a new
            // one is built from the page.
            if (popStrategy != null && popStrategy.hasProduct()) {
                popStrategy.change(page);
            } else {
                popStrategy = new PopStrategy(task, page);
            }
        } else {
            ThreadUtils.runOnUiThread(() -> ThreadUtils.runOnSubThread(() -> ExceptionUtils.exceptionExecute(this::getProduct)), 3000);
        }
    }

    @Override
    protected void reply(String content) {
        // getProduct creates pop, so replies are ignored until products have been loaded.
        if(pop == null) {
            return;
        }
        ThreadUtils.runOnSubThread(() -> KSUtils.postComment(userInfo, cookie, StringUtils.fixedSize(content, 40)));
    }

    @Override
    protected void reply(String content, String userNickName, String quest) {
        // Only content is sent; nickname and quest are dropped.
        reply(content);
    }

    @Override
    protected void getLiveData0() {
        // Live data needs the KS TG token from the platform settings; without it nothing is
        // fetched.
        if (task.getPlatformConf() == null || StringUtils.isEmpty(task.getPlatformConf().getKsTGToken())) {
            return;
        }
        if (initLiveDate.get()) {
            LiveData liveData = KSUtils.liveData(userInfo, cookie, task.getPlatformConf().getKsTGToken());
            if (liveDataConsumer != null && liveData != null) {
                liveDataConsumer.accept(liveData);
            }
        } else {
            // Until the client-data request has been seen, the WebView is sent to the live screen
            // for the current room after three seconds. Loading that page triggers the request
            // that sets initLiveDate, so a later call can fetch data.
            ThreadUtils.runOnUiThread(() -> webView.evaluateJavascript("window.location.href='https://lbs.kuaishou.com/sandslash/live/liveScreen?liveStreamId=" + userInfo.getRoomId() + "'", null), 3000);
        }
    }

    protected void getChat() {

        // Every exception is swallowed here because a task scheduled with scheduleWithFixedDelay
        // stops repeating after it throws.
        try {
            if(onMessage == null) {
                return;
            }
            JSONObject messageDto = KSUtils.getChat(userInfo, cookie, lastPreTime);
            if (messageDto != null) {
                String nextTime = messageDto.getString("nextRequestTime");
                // An unchanged nextRequestTime means no new batch, so the same comments are not
                // delivered twice.
                if (!Objects.equals(nextTime, lastPreTime)) {
                    lastPreTime = nextTime;
                    JSONArray messages = messageDto.getJSONArray("comments");
                    if (!CollectionUtils.isEmpty(messages)) {
                        for (int i = 0; i < messages.size(); i++) {
                            JSONObject msg = messages.getJSONObject(i);
                            String secUid = msg.getString("useId");
                            // Comments from the logged-in account itself are skipped so its own
                            // replies are not treated as chat.
                            if (userInfo.getSecUid().equals(secUid.trim())) {
                                continue;
                            }
                            Worker.Msg message = new Worker.Msg();
                            message.setType("Chat");
                            message.setMsgId(msg.getString("feedId"));
                            message.setUserNickname(msg.getString("userName"));
                            message.setSecUid(secUid);
                            message.setContent(msg.getString("content"));
                            // Each comment is delivered in its own single-element list.
                            onMessage.callback(Collections.singletonList(message));
                        }
                    }
                }
            }
        } catch (Exception ignored) {

        }
    }

    @Override
    protected void customClose() {
        // Shutting down the scheduler stops further getChat runs; exceptions raised while closing
        // are ignored.
        ExceptionUtils.ignoreExceptionExecute(() -> {
            super.customClose();
            service.shutdown();
        });
    }
}
