/*
 * Drives a Kuaishou merchant's live-stream helper page inside a WebView from WebViewManager, and
 * turns what that page shows into product pops, comments and live statistics. checkStatus loads
 * the seller home page and reports login state from the URLs and requests it sees, then moves to
 * the helper page. There, injected JavaScript prints console.log lines prefixed "EIPLAYER", which
 * the Chrome client parses into status, user info and live data. repeatInit retries every five
 * seconds until the inherited checkStatus() returns true, then loads products; that step needs a
 * trace id captured from request headers. finishAfter sets accept, which lets the scheduled poll
 * forward new live messages to onMessage.
 */
package com.briravia.zb.common.product;

import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.briravia.zb.R;
import com.briravia.zb.base.WebViewManager;
import com.briravia.zb.common.FixedSizeMap;
import com.briravia.zb.util.CollectionUtils;
import com.briravia.zb.util.ExceptionUtils;
import com.briravia.zb.util.StringUtils;
import com.briravia.zb.util.ThreadUtils;
import com.lzf.easyfloat.EasyFloat;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;

import quaviTo.DYUtils;
import quaviTo.KSUtils;
import quaviTo.LiveData;
import quaviTo.Worker;

/**
 * Keeps per-session state shared by the WebView callbacks, the poll thread and the base class
 * hooks, which is why fields written on one thread and read on another are volatile or atomic.
 */
public class KsXhcPopControl extends DefaultPopControl {


    /**
     * Guards the one-time injection of the helper-page script: onPageFinished flips it from false
     * to true before injecting, and the EIPLAYERRELOAD handler flips it back so the reloaded page
     * gets the script again.
     */
    private AtomicBoolean execJs = new AtomicBoolean();
    private volatile WebView webView;

    /**
     * Filled piecemeal from console messages (name, avatar) and from intercepted requests (room
     * id), then handed to Pop and to the message poll, which uses its secUid to drop the account's
     * own messages.
     */
    private DYUtils.UserInfo userInfo = new DYUtils.UserInfo("","","",true);

    /**
     * Single thread for the fixed-delay message poll; customClose shuts it down.
     */
    private final ScheduledExecutorService service = Executors.newScheduledThreadPool(1);

    /**
     * Gate for the message poll: false until finishAfter sees replay control enabled with a
     * listener set, so every earlier poll round returns at once.
     */
    private volatile boolean accept;

    /**
     * Remembers message ids already seen, so a message that comes back in later poll results is
     * forwarded only once; built with a size of 50.
     */
    private final FixedSizeMap<String, Worker.Msg> histMsg = new FixedSizeMap<>(50);

    /**
     * True until the first poll round with a room id, whose messages only seed histMsg, so
     * messages already present at start are not sent to onMessage.
     */
    private final AtomicBoolean firstPop = new AtomicBoolean(true);

    @Override
    protected void finishAfter() {
        super.finishAfter();
        Log.i("KsXhcPopControl-finishAfter", "" + task.getSetting().getEnableReplayControl());
        // Only the value 1 turns forwarding on; a null setting or any other value leaves accept
        // false.
        if (Objects.equals(task.getSetting().getEnableReplayControl(), 1)) {
            if (onMessage != null) {
                accept = true;
            }
        }

    }

    /**
     * Loads the seller home page and calls checkStatus back with false when the page lands on the
     * login redirect, or with true five seconds after the workbench info request is seen; across
     * page loads it can call back more than once.
     */
    @Override
    public void checkStatus(Consumer<Boolean> checkStatus) {
        // A previous WebView is released through the manager before a new one is taken, so calling
        // this again starts from a fresh page with fresh clients.
        if (webView != null){
            WebViewManager.Companion.getInstance().release();
            webView = null;
        }
        webView = WebViewManager.Companion.getInstance().getWebView();
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        webSettings.setDomStorageEnabled(true); //浏览器加载属性
        webSettings.setBuiltInZoomControls(true); //开发支持缩放
        webSettings.setDisplayZoomControls(false);
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);

        // A desktop Chrome user agent, so the site serves the PC pages whose request paths and
        // XPath targets this class matches.
        webSettings.setUserAgentString("Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/118.0.0.0 Safari/537.36");
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                boolean result = super.onConsoleMessage(consoleMessage);
                String message = consoleMessage.message();
                Log.i("KsXhcPopControl-onConsoleMessage", message);
                // Only lines carrying the EIPLAYER prefix from the injected script are acted on;
                // other console output from the page is just logged.
                if (StringUtils.isNotEmpty(message) && message.startsWith("EIPLAYER")){
                    // Sets the inherited status flag once the script finds the live-state element;
                    // the script stops its two-second check at the same moment.
                    if (message.contentEquals("EIPLAYERLIVING")){
                        status = true;
                    } else if (message.startsWith("EIPLAYERNAME")){
                        // The name is whatever follows the prefix, e.g. "EIPLAYERNAMEShop" gives
                        // "Shop"; it is sent as an AUTHOR message when a listener exists and is
                        // stored on userInfo either way.
                        String userName = message.substring("EIPLAYERNAME".length());
                        if (onMessage != null){
                            Worker.Msg msg = new Worker.Msg();
                            msg.setContent(userName);
                            msg.setContentDate(System.currentTimeMillis());
                            msg.setType(Worker.MsgType.AUTHOR.getValue());
                            onMessage.callback(Collections.singletonList(msg));
                        }
                        userInfo.setUserName(userName);
                    } else if (message.startsWith("EIPLAYERID")) {
                        Log.i("KsXhcPopControl-id", message.substring("EIPLAYERIDID：".length()));
                        userInfo.setSecUid(message.substring("EIPLAYERIDID：".length()));
                    }else if (message.startsWith("EIPLAYERAVATAR")) {
                        userInfo.setImg(message.substring("EIPLAYERAVATAR".length()));
                    } else if (message.contentEquals("EIPLAYERRELOAD")){
                        ThreadUtils.runOnUiThread(()-> ExceptionUtils.exceptionExecute(()->{
                            execJs.compareAndSet(true, false);
                            webView.reload();
                        }), 2000L);
                    } else if (message.startsWith("EIPLAYERLIVEDATA")) {
                        // The payload is a JSON array holding the text of each tile in the last
                        // carousel track. Each entry starts with a label, and the value is what
                        // follows it, e.g. "成交金额1200" with its 4-character label removed gives
                        // "1200". Entries with other labels are ignored.
                        List<String> datas = JSON.parseArray(message.substring("EIPLAYERLIVEDATA".length()), String.class);
                        LiveData liveData = new LiveData();
                        for (String data : datas) {
                            if (data.startsWith("实时观看人数")) {
                                liveData.setOlineUser(data.substring(6));
                            } else if (data.startsWith("成交金额")) {
                                liveData.setTotalPayAmount(data.substring(4));
                            } else if (data.startsWith("成交订单数")) {
                                liveData.setOrderCount(data.substring(5));
                            } else if (data.startsWith("人均观看时长")) {
                                liveData.setAvgLiveTime(data.substring(6));
                            } else if (data.startsWith("成交转化率")) {
                                liveData.setProdTransRage(data.substring(5));
                            } else if (data.startsWith("新增粉丝数")) {
                                liveData.setCreateFans(data.substring(5));
                            } else if (data.startsWith("曝光点击率")) {
                                liveData.setProdClinkRage(data.substring(5));
                            } else if (data.startsWith("累计观看人数")) {
                                liveData.setTotalUser(data.substring(6));
                            } else if (data.startsWith("千次观看成交金额")) {
                                liveData.setTradingVolume(data.substring(8));
                            } else if (data.startsWith("直播间曝光次数")) {
                                liveData.setClientLiveShowCntTd(data.substring(7));
                            }
                        }
                        ExceptionUtils.exceptionExecute(()->liveDataCallback(liveData));
                    }
                }
                return result;
            }
        });
        webView.setWebViewClient(new WebViewClient(){

            @Override
            public void onPageFinished(WebView view, String url) {
                Log.i("KsXhcPopControl-onPageFinished", url);
                super.onPageFinished(view, url);
                // Landing on the login page with a redirect means the session is not signed in, so
                // the caller gets false.
                if (url.contains("login.kwaixiaodian.com/?biz=zone&redirect_url=")){
                    ExceptionUtils.exceptionExecute(()->checkStatus.accept(false));
                } else if (url.contains("zs.kwaixiaodian.com/page/helper") && execJs.compareAndSet(false, true)) {
                    // Injection and the poll setup run on the UI thread 3 s after the page
                    // finishes.
                    ThreadUtils.runOnUiThread(()->ExceptionUtils.exceptionExecute(()->{
                        Log.i("KsXhcPopControl-onPageFinished", "直播中~~~~~~~");
                        // The script logs through a hidden iframe's console and checks every 2 s
                        // for the not-live or live markers. Once live, it sends name, id and
                        // avatar, then sends the live statistics every 10 s, each as an
                        // EIPLAYER-prefixed console line.
                        view.evaluateJavascript("const iframe = document.createElement('iframe');\n" +
                                "iframe.style.display = 'none';\n" +
                                "document.body.appendChild(iframe);\n" +
                                "const cleanConsole = iframe.contentWindow.console;\n" +
                                        "const KAIBO_INTENER = setInterval(function (){\n" +
                                        "    if(document.evaluate(\"//span[text()='未开播']\", document, null, XPathResult.FIRST_ORDERED_NODE_TYPE, null).singleNodeValue){\n" +
                                        "        cleanConsole.log(\"未开播\")\n" +
                                        "        var nodeValue = document.evaluate(\"//div[text()='已开启直播，页面将刷新']\", document, null, XPathResult.FIRST_ORDERED_NODE_TYPE, null).singleNodeValue;\n" +
                                        "        if(nodeValue){\n" +
                                        "            var iKown = document.evaluate(\"//span[text()='我知道了']\", document, null, XPathResult.FIRST_ORDERED_NODE_TYPE, null).singleNodeValue;\n" +
                                        "            if(iKown){\n" +
                                        "                cleanConsole.log(\"EIPLAYERRELOAD\")\n" +
                                        "            }\n" +
                                        "        }\n" +
                                        "    } else if(document.evaluate(\"//span[text()='']\", document, null, XPathResult.FIRST_ORDERED_NODE_TYPE, null).singleNodeValue){\n" +
                                        "        cleanConsole.log(\"EIPLAYERLIVING\")\n" +
                                        "        clearInterval(KAIBO_INTENER)\n" +
                                        "        var nickNameEle = document.evaluate(\"//div[starts-with(@class, 'nickname--')]\", document, null, XPathResult.FIRST_ORDERED_NODE_TYPE, null).singleNodeValue;\n" +
                                        "        if(nickNameEle && nickNameEle.firstElementChild){\n" +
                                        "            cleanConsole.log(\"EIPLAYERNAME\" + nickNameEle.firstElementChild.textContent)\n" +
                                        "            cleanConsole.log(\"EIPLAYERID\" + nickNameEle.lastElementChild.textContent)\n" +
                                        "            var result4 = document.querySelector(\".ant-avatar\")\n" +
                                        "            if (result4) {\n" +
                                        "                cleanConsole.log(\"EIPLAYERAVATAR\"+result4.firstElementChild.src)\n" +
                                        "            }\n" +
                                        "        }\n" +
                                        "        const liveDataInterval = setInterval(function (){\n" +
                                        "            var array = []\n" +
                                        "            var listOf = document.querySelectorAll(\".slick-track\");\n" +
                                        "            listOf[listOf.length - 1].childNodes.forEach(node => {\n" +
                                        "                array.push(node.textContent);\n" +
                                        "            })\n" +
                                        "            cleanConsole.log(\"EIPLAYERLIVEDATA\", JSON.stringify(array))\n" +
                                        "        }, 10000)\n" +
                                        "    }\n" +
                                        "}, 2000)", null);
                        // Polls every 1.5 s after a 2 s start, with each round run through
                        // ignoreExceptionExecute; an exception escaping a fixed-delay task would
                        // stop all of its later runs.
                        service.scheduleWithFixedDelay(()->ExceptionUtils.ignoreExceptionExecute(()-> {
                            Log.i("KsXhcPopControl-onPageFinished", "accept res is  = " + accept);
                            if (accept){
                                Log.i("KsXhcPopControl-onPageFinished", "userInfo is  = " + JSON.toJSONString(userInfo));
                                // The room id normally comes from the intercepted comment-status
                                // request; when none has arrived, KSUtils.getRoomId derives it
                                // from the pop cookie.
                                if(StringUtils.isEmpty(userInfo.getRoomId())){
                                    userInfo.setRoomId(KSUtils.getRoomId(pop.getCookie()));
                                }
                                if (!StringUtils.isEmpty(userInfo.getRoomId())){
                                    List<Worker.Msg> xhcPop = KSUtils.getXHCPop(userInfo, pop.getCookie(), userInfo.getRoomId());
                                    // The round that clears firstPop only records ids; later
                                    // rounds forward each unseen message on its own.
                                    boolean first = firstPop.compareAndSet(true, false);
                                    if (CollectionUtils.isNotEmpty(xhcPop)) {
                                       for (Worker.Msg msg : xhcPop) {
                                           // Skips messages whose secUid matches the account's
                                           // own, and any id already in histMsg.
                                           if (!Objects.equals(userInfo.getSecUid(), msg.getSecUid()) && !histMsg.containsKey(msg.getMsgId())) {
                                               histMsg.put(msg.getMsgId(), msg);
                                               if (!first){
                                                   onMessage.callback(Collections.singletonList(msg));
                                               }
                                           }
                                       }
                                    }
                                }
                            }
                        }), 2000L, 1500L, TimeUnit.MILLISECONDS);
                    }), 3000L);
                }
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // The default response is returned unchanged; requests are only inspected, never
                // replaced.
                WebResourceResponse shouldInterceptRequest = super.shouldInterceptRequest(view, request);
                if (request.getUrl() != null && request.getUrl().getPath() != null) {
                    Log.i("KsXhcPopControl-shouldInterceptRequest", request.getUrl().getPath()+"");
                    // The workbench info request signals a signed-in session: the caller gets true
                    // after 5 s, and the manager's WebView is sent to the helper page after 3 s.
                    if (request.getUrl().getPath().contains("gateway/pc/workbench/service/stable/info")) {
                        Log.i("KsXhcPopControl-shouldInterceptRequest", "checkStatus is True");
                        ThreadUtils.runOnUiThread(()->ExceptionUtils.exceptionExecute(()->checkStatus.accept(true)), 5000L);
                        ThreadUtils.runOnUiThread(() -> ExceptionUtils.exceptionExecute(() -> WebViewManager.Companion.getInstance().getWebView().evaluateJavascript("window.location.href='https://zs.kwaixiaodian.com/page/helper'", null)), 3000L);
                    } else if (request.getUrl().getPath().contains("pc/live/assistant/comment/top/status")) {
                        Set<String> queryParameterNames = request.getUrl().getQueryParameterNames();
                        // The liveStreamId query value becomes the room id that the message poll
                        // uses.
                        userInfo.setRoomId(request.getUrl().getQueryParameter("liveStreamId"));
                        Log.i("KsXhcPopControl-shouldInterceptRequest", "shouldInterceptRequest liveStreamId parm ---- " + JSON.toJSONString(queryParameterNames));
                    }
                    // Header capture stops once traceId is set, so the first request carrying
                    // TRACE-ID wins.
                    if (StringUtils.isEmpty(traceId)){
                        Log.i("ksReqHeader", request.getUrl().getPath() +" _" + JSON.toJSONString(request.getRequestHeaders()));
                        try {
                            for (Map.Entry<String, String> entry : request.getRequestHeaders().entrySet()) {
                                if ("TRACE-ID".equalsIgnoreCase(entry.getKey())){
                                    // Keeps the first four dot-separated parts, e.g. "a.b.c.d.e"
                                    // becomes "a.b.c.d"; a value with fewer parts throws inside
                                    // the try and leaves traceId empty until a later request.
                                    String[] tids = entry.getValue().split("\\.");
                                    traceId = tids[0] + "." + tids[1] + "." + tids[2] + "." + tids[3];
                                }
                            }
                        } catch (Exception e) {
                            // ignore
                        }
                    }
                }
                return shouldInterceptRequest;
            }
        });

        // Everything above reacts to this navigation and to the ones that follow from it.
        webView.loadUrl("https://s.kwaixiaodian.com/zone/home");
    }

    /**
     * Runs the check on a worker thread and reschedules itself every 5 s until checkStatus() is
     * true; state moving from 0 to 1 keeps the setup to a single run even if several retries reach
     * it.
     */
    @Override
    public void repeatInit() {
        ThreadUtils.runOnSubThread(()->ExceptionUtils.exceptionExecute(()->{
            if (!checkStatus()) {
                Log.i("KsXhcPopControl-repeatInit", "任务暂未开始-------------------------------------" + status);
                ThreadUtils.runOnUiThread(this::repeatInit, 5000L);
                return;
            }
            Log.i("KsXhcPopControl-repeatInit", "任务开始-------------------------------------");
            // A font reply item is created only for a positive interval.
            if (task.getSetting().getFontInterval() != null && task.getSetting().getFontInterval() > 0) {
                fontReplyItem = new FontReplyItem(task.getSetting().getFontInterval());
            }
            if (state.compareAndSet(0, 1)) {
                prevSetParam();
                // After 3 s the WebView moves into the floating window's invisible container; it
                // is first detached from any current parent, since a view can have only one
                // parent.
                ThreadUtils.runOnUiThread(()-> ExceptionUtils.exceptionExecute(()->{
                    if (EasyFloat.isShow()){
                        Log.i("KsXhcPopControl", "is show true");
                        ViewGroup parent = (ViewGroup) webView.getParent();
                        if (parent != null) {
                            parent.removeView(webView);
                        }
                        LinearLayout webLayout = EasyFloat.getFloatView().findViewById(R.id.web_view);
                        webLayout.setVisibility(View.INVISIBLE);
                        webLayout.addView(webView);
                    }
                }), 3000L);

                // The first getProduct attempt runs here, and it schedules its own retries, so
                // products may arrive after repeatInit has returned.
                getProduct();
                getLiveData();
                // Only sound strategies 2 and 3 start the soundtrack.
                if (Objects.equals(task.getMainSoundStrategy(), 2) || Objects.equals(task.getMainSoundStrategy(), 3)) {
                    videoSoundtrack();
                }

                // finishAfter runs last and sets accept, which opens the message poll.
                finishAfter();
            }
        } ));
    }

    /**
     * Copied from the first request header named TRACE-ID; getProduct waits for it, and every
     * KSUtils call for pops and comments sends it.
     */
    private volatile String traceId;

    @Override
    protected void popItem(PopItem prevPopItem, PopItem popItem) {
        // Popping the same card id twice in a row is skipped; a blank previous card id never
        // matches.
        if(prevPopItem != null && StringUtils.isNotEmpty(prevPopItem.getCardId()) && prevPopItem.getCardId().equals(popItem.getCardId())){
            Log.i("popUp-popUp", "end");
            return;
        }
        // The pop request is sent on a worker thread with the pop's web id, cookie and traceId.
        ThreadUtils.runOnSubThread(()->ExceptionUtils.exceptionExecute(()->KSUtils.popItem(pop.getWebId(), popItem.getCardId(), pop.getCookie(), traceId)));
    }

    @Override
    protected void getProduct() {
        Log.i("KsXhcPopControl-getProduct", "获取商品信息-------------------------------------"  + traceId);
        // Without a trace id it retries in 5 s: the delay runs on the UI thread, then the call
        // itself runs on a worker thread.
        if (StringUtils.isEmpty(traceId)){
            ThreadUtils.runOnUiThread(() -> ThreadUtils.runOnSubThread(() -> ExceptionUtils.exceptionExecute(this::getProduct)), 5000L);
            return;
        }
        // Cookies for the site domain, as the WebView holds them after login.
        String cookieStr = CookieManager.getInstance().getCookie("https://kwaixiaodian.com");
        Pair<String, DYUtils.Page> product = KSUtils.product(cookieStr, traceId);
        // A null product result also retries in 5 s, so this repeats until both the trace id and
        // the products are available.
        if (product == null){
            ThreadUtils.runOnUiThread(() -> ThreadUtils.runOnSubThread(() -> ExceptionUtils.exceptionExecute(this::getProduct)), 5000L);
            return;
        }
        // Pop is built from the cookie and the first value of the pair, which also becomes its
        // room id.
        pop = new Pop(cookieStr, product.first);
        pop.setRoomId(product.first);
        pop.setUserInfo(userInfo);
        // The strategy is created or updated only when a product callback is registered; an
        // existing strategy that has products is updated with the new page instead of replaced.
        if (productCallback != null){
            productCallback.accept(product.second);
            if (popStrategy != null && popStrategy.hasProduct()){
                popStrategy.change(product.second);
            } else {
                popStrategy = new PopStrategy(task, product.second);
            }
        }

    }

    @Override
    protected void reply(String text) {
        // Replies sent before getProduct has built pop are dropped.
        if (pop == null){
            return;
        }
        ThreadUtils.runOnSubThread(()->ExceptionUtils.exceptionExecute(()-> {
            // The comment text passes through StringUtils.fixedSize with a limit of 40 before
            // posting.
            KSUtils.postComment(pop.getWebId(), StringUtils.fixedSize(text, 40), pop.getCookie(), traceId);
        }));
    }

    @Override
    protected void reply(String content, String userNickName, String quest) {
        // Nickname and question are not used; the content is posted as a plain comment.
        reply(content);
    }

    @Override
    protected void customClose() {
        super.customClose();
        // shutdown lets a running poll round finish but starts no more.
        ExceptionUtils.ignoreExceptionExecute(service::shutdown);
    }
}
