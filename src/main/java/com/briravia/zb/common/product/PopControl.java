/*
 * Runs a live-room session inside the shared WebView, showing product cards and posting replies.
 * checkStatus loads the route page and registers a one-shot user-info callback; setTask then
 * starts repeatInit, which polls checkStatus() every 5 s until it passes. After that, one startup
 * moves state from 0 to 1, fetches products, starts a 10 s live-data loop and, for sound
 * strategies 2 and 3, a 10 s soundtrack loop. While open, popUp(PlayMeta) answers chat text,
 * throttles event replies through FontReplyItem and moves the shown card through PopStrategy. The
 * state values are -1 after close, 0 ready and 1 open; setFragmentManager turns -1 back into 0.
 */
package com.briravia.zb.common.product;

import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.FragmentManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.briravia.zb.base.WebViewManager;
import com.briravia.zb.bean.ModelEvent;
import com.briravia.zb.bean.RoomInteractionTask;
import com.briravia.zb.bean.TaskCreateResp;
import com.briravia.zb.bean.ZbAiModleChatVideoResp;
import com.briravia.zb.common.player.PlayMeta;
import com.briravia.zb.util.CollectionUtils;
import com.briravia.zb.util.ExceptionUtils;
import com.briravia.zb.util.StringUtils;
import com.briravia.zb.util.ThreadUtils;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import quaviTo.DYUtils;
import quaviTo.LiveData;
import quaviTo.Worker;

public abstract class PopControl {
    /**
     * Holds at most one pending consumer. checkStatus installs it only when the slot is empty, and
     * the consumer clears the slot after it reports a checked user.
     */
    protected AtomicReference<Consumer<DYUtils.UserInfo>> userInfoCallback = new AtomicReference<>();
    /**
     * Cached user info. setOnMessage reads its user name to send an AUTHOR message at once.
     */
    protected AtomicReference<DYUtils.UserInfo> userInfoAtomic = new AtomicReference<>();

    protected abstract void prevSetParam();

    protected abstract WebViewClient getWebViewClient();

    protected abstract WebChromeClient getWebChromeClient();

    protected abstract String routeUrl();

    protected abstract String cookieUrl();

    protected abstract boolean checkStatus();

    protected abstract void getLiveData0();

    protected abstract void popItem(PopItem prev,PopItem next);

    protected abstract void reply(String content);

    protected abstract void reply(String content, String userNickName, String quest);

    protected abstract boolean isOwnUrl(String url);

    protected abstract void finishAfter();

    protected FragmentManager fragmentManager;
    /**
     * 0 is ready, 1 is open and -1 is closed. Only compareAndSet moves between these values, so
     * each transition happens once per cycle.
     */
    protected final AtomicInteger state = new AtomicInteger(0);
    /**
     * Created in initAfterCheck when fontInterval is positive. It limits how often reply() posts a
     * random event text.
     */
    protected volatile FontReplyItem fontReplyItem;
    protected TaskCreateResp task;
    protected volatile PopStrategy popStrategy;
    protected volatile Consumer<DYUtils.Page> productCallback;
    protected volatile Consumer<LiveData> liveDataConsumer;
    protected volatile Consumer<DYUtils.Product> itemPopCallback;
    protected volatile Pop pop;
    protected volatile Worker.MsgCallback<List<Worker.Msg>> onMessage;
    /**
     * A generation counter. Each videoSoundtrack call increments it, and an older soundtrack loop
     * stops when its number no longer matches.
     */
    private final AtomicInteger soundtrackRun = new AtomicInteger();

    protected PopControl() {
    }

    public void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
        // Only a closed control (-1) becomes ready again. A control that is open (1) keeps
        // running.
        state.compareAndSet(-1, 0);
    }

    public void setOnMessage(Worker.MsgCallback<List<Worker.Msg>> onMessage){
        this.onMessage = onMessage;

        DYUtils.UserInfo userInfo;
        // If the user is already known, the author name is sent to the new subscriber right away,
        // so a late subscriber still receives it.
        if((userInfo = userInfoAtomic.get()) != null && StringUtils.isNotEmpty(userInfo.getUserName())){
            Worker.Msg msg = new Worker.Msg();
            msg.setContent(userInfo.getUserName());
            msg.setContentDate(System.currentTimeMillis());
            msg.setType(Worker.MsgType.AUTHOR.getValue());
            onMessage.callback(Collections.singletonList(msg));
        }
    }

    protected boolean isOpen() {
        return state.get() == 1;
    }

    public void checkStatus(Consumer<Boolean> callback) {
        ExceptionUtils.exceptionExecute(() -> {
            // The first pending callback wins until it is cleared. An unchecked or null user
            // reports false and leaves the consumer installed, so a later checked user can still
            // report true.
            userInfoCallback.compareAndSet(null, userInfo -> {
                if (userInfo == null || !userInfo.isCheck()) {
                    callback.accept(false);
                } else {
                    callback.accept(true);
                    userInfoCallback.lazySet(null);
                }
            });

            WebViewManager instance = WebViewManager.Companion.getInstance();
            WebView webView;
            // If the WebView is already on this control's own URL, restOpen reloads the route
            // without headers. Otherwise the cookie stored for cookieUrl() is passed as a Cookie
            // header on the route load.
            if (isOwnUrl((webView = instance.getWebView()).getUrl())) {
               restOpen(webView);
            } else {
                String cookie = CookieManager.getInstance().getCookie(cookieUrl());
                instance.setSettings(null);
                webView.setWebViewClient(getWebViewClient());
                webView.setWebChromeClient(getWebChromeClient());
                webView.stopLoading();
                webView.clearHistory();
                Map<String, String> map = new HashMap<>();
                map.put("Cookie", cookie);
                webView.loadUrl(routeUrl(), map);
            }
        });
    }

    protected WebView restOpen(WebView webView){
        webView.setWebViewClient(getWebViewClient());
        webView.setWebChromeClient(getWebChromeClient());
        webView.stopLoading();
        webView.clearHistory();
        // Unlike the first-load path in checkStatus, this reload sends no Cookie header.
        webView.loadUrl(routeUrl());
        return webView;
    }

    public void setTask(TaskCreateResp task) {
        if (task != null) {
            this.task = task;
            // A null task is ignored and the previous task is kept. Each non-null task restarts
            // the init polling.
            repeatInit();
        }
    }

    public LiveData placeholderLiveData() {
        // Shows "-" for every metric until real data arrives through liveDataCallback.
        LiveData liveData = new LiveData();
        liveData.setOlineUser("-");
        liveData.setTotalUser("-");
        liveData.setMinuteOnlineUser("-");
        liveData.setAvgLiveTime("-");
        liveData.setCreateFans("-");
        liveData.setTradingVolume("-");
        liveData.setProdClinkRage("-");
        liveData.setProdTransRage("-");
        liveData.setOrderCount("-");
        liveData.setTotalPayAmount("-");
        return liveData;
    }

    public void close() {
        // Only an open control releases the WebView. The release runs on the UI thread, and its
        // exceptions are ignored.
        if (state.compareAndSet(1, -1)) {
            ThreadUtils.runOnUiThread(() -> ExceptionUtils.ignoreExceptionExecute(() -> {
                WebViewManager.Companion.getInstance().release();
                WebViewManager.Companion.getInstance().backupRelease();
            }));
        }
    }

    protected void customClose(){

    }

    public void setLiveDataConsumer(Consumer<LiveData> liveDataConsumer) {
        this.liveDataConsumer = liveDataConsumer;
    }

    public void setProductPageCallback(Consumer<DYUtils.Page> cb) {
        if (cb != null) {
            this.productCallback = cb;
            PopStrategy popStrategy = this.popStrategy;
            // A callback registered after products are loaded receives the current page
            // immediately.
            if (popStrategy != null && popStrategy.getPage() != null && CollectionUtils.isNotEmpty(popStrategy.getPage().getProducts())) {
                productCallback(popStrategy.getPage());
            }
        }
    }

    public void setItemPopCallback(Consumer<DYUtils.Product> itemPopCallback) {
        this.itemPopCallback = itemPopCallback;
    }

    public void repeatInit() {
        // Runs the status check and the startup on a background thread.
        ThreadUtils.runOnSubThread(() -> {
            ExceptionUtils.exceptionExecute(this::initAfterCheck);
        });
    }

    private void initAfterCheck() {
        // The retry is posted on the UI thread after 5 s, and repeatInit moves the work back to a
        // background thread.
        if (!checkStatus()) {
            ThreadUtils.runOnUiThread(this::repeatInit,5000L);
        } else {
            // Runs on every pass that passes the check, so a new task refreshes the reply interval
            // even when the control is already open.
            if (task.getSetting().getFontInterval() != null && task.getSetting().getFontInterval() > 0) {
                fontReplyItem = new FontReplyItem(task.getSetting().getFontInterval());
            }
            // The compareAndSet lets the startup run once per open cycle. prevSetParam runs before
            // getProduct so that the subclass's parameters are set first.
            if (state.compareAndSet(0, 1)) {
                this.prevSetParam();
                this.getProduct();
                this.getLiveData();
                // Under strategies 2 and 3, timer-driven pops and replies are added. Otherwise
                // pops come only from popUp(PlayMeta).
                if(Objects.equals(task.getMainSoundStrategy(),2) || Objects.equals(task.getMainSoundStrategy(),3) ){
                    videoSoundtrack();
                }
                this.finishAfter();
            }
        }
    }

    protected abstract void getProduct();

    public void popUp(PlayMeta playMeta, RoomInteractionTask interactionTask) {
        // Nothing happens without text or a pop instance.
        if (playMeta != null && !StringUtils.isEmpty(playMeta.getText()) && pop != null) {
            // A chat answer is posted only when enableReplayControl is 1, the text type is CHAT
            // and an interaction task is present.
            if (Objects.equals(task.getSetting().getEnableReplayControl(), 1) && Worker.MsgType.CHAT.getValue().equals(playMeta.getTextType()) && interactionTask != null && StringUtils.isNotEmpty(playMeta.getText())) {
                // The text after a closing "】" is the answer, so "【Q】answer" gives "answer".
                int begin = playMeta.getText().indexOf("】");
                String content;
                if (begin > -1) {
                    content = playMeta.getText().substring(begin + 1);
                } else {
                    String quest = interactionTask.getQuest();
                    // Otherwise the question and one separator character are dropped, so quest
                    // "hi" and text "hi,ok" give "ok". Text not longer than the question is sent
                    // whole.
                    if (playMeta.getText().startsWith(quest) && playMeta.getText().length() > quest.length() + 1) {
                        content = playMeta.getText().substring(quest.length() + 1);
                    } else {
                        content = playMeta.getText();
                    }
                }
                reply(content, interactionTask.getUserNickName(), interactionTask.getQuest());
            }
            if (fontReplyItem != null && fontReplyItem.canReplay()) {
                reply();
            }

            if (popStrategy != null && popStrategy.getPage() != null && CollectionUtils.isNotEmpty(popStrategy.getPage().getProducts())) {
                // Only AI_Chat text passes its business id. PopStrategy uses that id to look up a
                // fixed card position.
                Long packetId = "AI_Chat".equalsIgnoreCase(playMeta.getTextType()) ? playMeta.getBusinessId() : null;
                this.popUp(packetId);
            }
        }
    }


    protected void videoSoundtrack() {
        soundtrackLoop(soundtrackRun.incrementAndGet());
    }

    private void soundtrackLoop(int run) {
        // Stops once the control is closed or a newer videoSoundtrack call has superseded this
        // loop.
        if (!isOpen() || run != soundtrackRun.get()) {
            return;
        }
        ExceptionUtils.exceptionExecute(() -> {
            if(fontReplyItem != null && fontReplyItem.canReplay()) {
                reply();
            }
            if (popStrategy != null && popStrategy.getPage() != null && CollectionUtils.isNotEmpty(popStrategy.getPage().getProducts())) {
                popUp(null);
            }
        });
        // Repeats every 10 s while open. It is started only for sound strategies 2 and 3.
        ThreadUtils.runOnUiThread(() -> soundtrackLoop(run),10000L);
    }

    protected void popUp(Long packetId) {
        // The previous card is read before popCurrent changes it, so popItem receives both cards.
        // When a card is re-shown, both arguments are the same object.
        PopItem old = popStrategy.current.get();

        PopItem popItem = popStrategy.popCurrent(packetId);
        // popCurrent returns null when the pop interval is missing or negative, or when no card is
        // due.
        if (popItem != null && !StringUtils.isEmpty(popItem.getCardId())) {
            Log.i("popUp-popUp","---"+popItem.cardId);

            popItem(old,popItem);
            Consumer<DYUtils.Product> itemPopCallback;
            if ((itemPopCallback = this.itemPopCallback) != null) {
                // A linear search by cardId over the current page. Only the first matching product
                // is passed to the callback.
                List<DYUtils.Product> products = popStrategy.getPage().getProducts();
                for (DYUtils.Product product : products) {
                    if (popItem.getCardId().equals(product.getCardId())) {
                        ExceptionUtils.exceptionExecute(() ->itemPopCallback.accept(product));
                        break;
                    }
                }
            }
        }
    }

    private void reply() {
        // An event that is null or has empty text posts nothing.
        ModelEvent event = CollectionUtils.random(task.getEvents());
        if (event != null && !StringUtils.isEmpty(event.getEventContext())) {
            String content = event.getEventContext();
            if(!StringUtils.isEmpty(content)){
                // Texts over 10 characters are first sent to be rewritten. The original text is
                // posted if the request fails or the response lacks status "success" with a
                // non-empty body.content.
                if(content.length() > 10) {
                    JSONObject json = new JSONObject();
                    json.put("text",content);
                    // The rewrite is asynchronous, so the return below is needed; without it the
                    // unrewritten text would also be posted.
                    EasyHttp.post("/ai/task/replace")
                            .upJson(json.toJSONString())
                            .execute(new SimpleCallBack<String>() {
                                @Override
                                public void onError(ApiException e) {
                                    reply(content);
                                }

                                @Override
                                public void onSuccess(String s) {
                                    JSONObject json = JSONObject.parseObject(s);
                                    String replaced;
                                    // Requires status "success" and a non-empty body.content. Any
                                    // other response posts the original text.
                                    if(json == null || !"success".equals(json.get("status")) || (json=json.getJSONObject("body"))==null|| StringUtils.isEmpty(replaced=json.getString("content"))){
                                        reply(content);
                                        return;
                                    }

                                    reply(replaced);
                                }
                            });
                    return;
                }

                reply(content);
            }
        }
    }
    protected void productCallback(DYUtils.Page page) {
        Consumer<DYUtils.Page> productCallback;
        if ((productCallback=this.productCallback) != null && page != null && CollectionUtils.isNotEmpty(page.getProducts())) {
            ExceptionUtils.exceptionExecute(() -> productCallback.accept(page));
        }
    }

    protected void getLiveData() {
        // The 10 s loop ends once the control is no longer open.
        if(!isOpen()){
            return ;
        }

        if (liveDataConsumer != null) {
            ThreadUtils.runOnSubThread(this::getLiveData0);
        }
        // The next run is scheduled even without a consumer, so a consumer set later receives data
        // on the next tick.
        ThreadUtils.runOnUiThread(this::getLiveData,10000L);
    }

    protected void liveDataCallback(LiveData liveData) {
        Log.i("liveDataCallback",JSON.toJSONString(liveData));
        // Null data and a missing consumer are ignored.
        if (liveData != null && liveDataConsumer != null) {
            liveDataConsumer.accept(liveData);
        }
    }

    public String getRoomId() {
        if(pop == null) {
            return null;
        }
        return pop.getRoomId();
    }

    public String getImage() {
        if(pop != null && pop.getUserInfo()!=null) {
            return pop.getUserInfo().getImg();
        }
        return null;
    }

    public String getUserName() {
        if(pop != null && pop.getUserInfo()!=null) {
            return pop.getUserInfo().getUserName();
        }
        return null;
    }

    /**
     * Limits event replies using an interval given in minutes. The first call is always allowed;
     * later calls need more than interval×60 whole seconds. With interval 2, the elapsed time
     * divided by 1000 must exceed 120, which takes at least 121,000 ms.
     */
    protected static class FontReplyItem {
        private Integer interval;
        private AtomicLong history;



        protected FontReplyItem(Integer interval) {
            this.interval = interval;
            this.history = new AtomicLong();
        }

        public boolean canReplay() {
            long last = history.get();
            // Only a caller whose compareAndSet succeeds gets true, so concurrent callers cannot
            // both post in the same window.
            return canReplay(last) && history.compareAndSet(last, System.currentTimeMillis());
        }

        private boolean canReplay(long last) {
            if (last == 0) {
                return true;
            }
            if (interval == null) {
                return false;
            }
            int sec = interval * 60;
            // The fallback of 180 s applies when the minutes-to-seconds product is not positive.
            if (sec <= 0) {
                sec = 60 * 3;
            }
            return (System.currentTimeMillis() - last) / 1000 > sec;
        }
    }

    /**
     * Tracks one product card. prevTime records when it was last popped, and lastConfirmTime
     * records its last pop or re-show. Equality is by cardId, so indexOf finds an equal card even
     * in a rebuilt list.
     */
    protected static class PopItem {
        private final AtomicLong prevTime = new AtomicLong();
        private final AtomicLong lastConfirmTime = new AtomicLong();

        private final String cardId;

        public PopItem(String cardId) {
            this.cardId = cardId;
        }

        public String getCardId() {
            return cardId;
        }

        //弹出
        public void pop() {
            long local = System.currentTimeMillis();
            lastConfirmTime.lazySet(local);
            prevTime.lazySet(local);
        }

        //是否可以重新弹出
        public boolean canReConfirm() {
            long local = System.currentTimeMillis();
            long prevTime = lastConfirmTime.get();
            // A card can be re-shown at most once per 5 s.
            return local - prevTime  >= 5000L;
        }
        //重新弹出
        public void reConfirm(){
            long local = System.currentTimeMillis();
            lastConfirmTime.lazySet(local);
        };

        //是否已经超时
        public boolean timeout(int sec) {
            long prev = prevTime.get();
            // A card that has never been popped never times out.
            if(prev == 0){
                return false;
            }
            long local = System.currentTimeMillis();
            // Whole seconds are compared, so with sec 30 a card popped 29.9 s ago gives 29 and is
            // not timed out.
            return (local - prev) / 1000 >= sec;
        }

        @Override
        public boolean equals(Object o) {
            if (o == null || getClass() != o.getClass()) return false;
            PopItem popItem = (PopItem) o;
            return Objects.equals(cardId, popItem.cardId);
        }

        @Override
        public int hashCode() {
            return Objects.hashCode(cardId);
        }
    }

    /**
     * Picks which card to show from the page's products, by rotating through them in order or,
     * under main sound strategy 1, by mapping chat packets to positions.
     */
    protected static class PopStrategy {
        private DYUtils.Page page;
        private List<PopItem> items;
        private final AtomicReference<PopItem> current;
        private final TaskCreateResp task;
        private final Map<Long, Integer> customChatNumMap;

        public PopStrategy(TaskCreateResp task, DYUtils.Page page) {
            this.task = task;
            this.page = page;
            // Each product's cardId becomes a new PopItem, kept in page order. Missing products
            // give an empty list.
            this.items = Optional.ofNullable(page.getProducts())
                    .orElse(Collections.emptyList())
                    .stream()
                    .map(DYUtils.Product::getCardId)
                    .map(PopItem::new)
                    .collect(Collectors.toList());

            this.current = new AtomicReference<>();
            this.customChatNumMap = new HashMap<>();
            // Under strategy 1, each packet id of a chat that has a chatNum is mapped to that
            // 1-based product position. If a packet id repeats, the last chat wins.
            if (Objects.equals(task.getMainSoundStrategy(), 1)) {
                task.getModle().getChats().forEach(item -> {
                    if (item.getChatNum() != null) {
                        for (ZbAiModleChatVideoResp.ZbAiModleChatPacketResp record : item.getChatPackets()) {
                            this.customChatNumMap.put(record.getChatPacketId(), item.getChatNum());
                        }
                    }
                });
            }
        }

        public void change(DYUtils.Page page) {
            this.page = page;
            // Fresh PopItems are created while current is kept. indexOf still matches current by
            // cardId; if that card is gone, indexOf returns -1 and rotation restarts at index 0.
            this.items = Optional.ofNullable(page.getProducts())
                    .orElse(Collections.emptyList())
                    .stream()
                    .map(DYUtils.Product::getCardId)
                    .map(PopItem::new)
                    .collect(Collectors.toList());
        }

        public boolean hasProduct() {
            return CollectionUtils.isNotEmpty(this.items);
        }

        public DYUtils.Page getPage() {
            return page;
        }

        public PopItem getCurrent() {
            PopItem item = this.current.get();
            return item == null ? null : item;
        }

        public PopItem popCurrent(Long packetId) {
            Integer interval = task.getSetting().getPopInterval();
            // A null or negative interval disables popping. With 0, a popped card counts as timed
            // out at once.
            if (interval == null || interval < 0) {
                return null;
            }

            PopItem current = this.current.get();

            // 不能小于最小的弹出间隔
            if (current != null && !current.timeout(interval)) {
                // Within the interval, the current card is re-shown every 5 s; otherwise nothing
                // is returned.
                if(current.canReConfirm()){
                    current.reConfirm();
                    return current;
                }

                return null;
            }

            PopItem next;
            // Without packet mappings, cards rotate in list order, starting with the first one.
            if (this.customChatNumMap.isEmpty()) {
                if (current == null) {
                    next = CollectionUtils.first(this.items);
                } else if (current.timeout(interval)) {
                    int num = items.indexOf(current);
                    // The list wraps around: with 3 items and current at index 2, 2 > 1 selects
                    // the first item.
                    next = num > items.size() - 2 ? CollectionUtils.first(this.items) : items.get(num + 1);
                } else {
                    next = null;
                }

            } else {
                // A null or unmapped packetId gives null here and uses the fallback branch.
                Integer num = this.customChatNumMap.get(packetId);
                // A 1-based position within bounds selects a card: chatNum 3 with 5 items gives
                // items.get(2).
                if (num != null && items.size() >= num && num >= 1) {
                    next = items.get(num - 1);
                    // The mapped card is re-shown only if it is the same object as current and
                    // due. Otherwise it is popped again below, which restarts its timer.
                    if(next != null && next == current && current.canReConfirm()){
                        current.reConfirm();
                        return current;
                    }
                } else {
                    // With no mapping, the first pop starts at the first card. After that, the
                    // current card is only re-shown.
                    if (current == null && CollectionUtils.isNotEmpty(items)) {
                        next = this.items.get(0);
                    } else {
                        if(current != null && current.canReConfirm()){
                            current.reConfirm();
                            return current;
                        }
                        next = null;
                    }
                }
            }

            if (next != null) {
               // pop() stamps both times, which starts the interval for the newly shown card.
               next.pop();
               this.current.lazySet(next);
            }

            return next;
        }
    }

}
