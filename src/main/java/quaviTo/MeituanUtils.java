/*
 * Watches a live-room page in a shared WebView and turns messages that a page script writes to the
 * browser console into chat, like and member events for a callback. startWorker only builds an
 * MtWorker; start then, on the UI thread, installs a console listener and a page-load hook and
 * loads the page URL taken from the data object. Two seconds after each page load finishes, the
 * script from the data object is injected, and console lines carrying the data object's marker are
 * parsed as JSON. shutdown returns the status to idle and sets a flag that stops pending
 * injections.
 */
package quaviTo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.briravia.zb.base.WebViewManager;
import com.briravia.zb.util.CollectionUtils;
import com.briravia.zb.util.StringUtils;
import com.briravia.zb.util.ThreadUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

@SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
public class MeituanUtils {
    // Status 0 means idle and 1 means running. start and shutdown change it only by
    // compare-and-set, so a repeated call is a no-op.
    public static class MtWorker implements Worker {
        protected final AtomicInteger status;
        protected final WebView webView;
        protected final MsgCallback<List<Msg>> onMessage;
        /**
         * Keys of chat lines already delivered; it only grows during the worker's life and is
         * touched only from the console callback.
         */
        protected final Set<String> msgList;
        protected final JSONObject data;

        public MtWorker(Context context, JSONObject data, MsgCallback<List<Msg>> onMessage) {
            this.onMessage = onMessage;
            this.status = new AtomicInteger(0);
            // Taken from WebViewManager rather than created here, so starting this worker replaces
            // that view's clients and settings.
            this.webView = WebViewManager.Companion.getInstance().getWebView();
            this.msgList = new HashSet<>();
            this.data = data;
            this.released = false;
        }

        @Override
        public void start() {
            // Setup runs on the UI thread because the WebView methods it calls belong there; if
            // init throws, status is reset to 0 so a later start can try again.
            ThreadUtils.runOnUiThread(() -> {
                try {
                    if (status.compareAndSet(0, 1)) {
                        init(data);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    status.set(0);
                }
            });
        }

        /**
         * Read by the delayed script callback on the UI thread. It is volatile because shutdown
         * may be called from another thread.
         */
        private volatile boolean released;

        /**
         * Only sets the flag: the view, its clients and the loaded page stay as they are, so this
         * stops future script injections but not the console listener.
         */
        private void destroyWebView(WebView webView) {
            released = true;
        }


        @Override
        public void shutdown() {
            // Unlike start, this runs on the caller's thread, since it touches only the status and
            // the volatile flag and calls no WebView method.
            try {
                if (status.compareAndSet(1, 0)) {
                    destroyWebView(webView);
                }
            } catch (Exception e) {
                e.printStackTrace();
                status.set(1);
            }
        }


        @SuppressLint("SetJavaScriptEnabled")
        @Override
        public void init(JSONObject data) throws Exception {
            // Only console lines containing this marker are handled, and every occurrence of it is
            // stripped before parsing, so "MARK{...}" becomes "{...}".
            String mark = data.getString("mark");
            Log.i("mtmessage", " --- INIT START --- ");
            webView.setWebChromeClient(
                    new WebChromeClient() {
                        @Override
                        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                            String consoleMessageStr = consoleMessage.message();
                            if (StringUtils.isNotEmpty(consoleMessageStr) && consoleMessageStr.contains(mark)) {
                                try {
                                    JSONObject msgJson = JSON.parseObject(consoleMessageStr.replace(mark, ""));
                                    if (msgJson != null) {
                                        // Two payload shapes: a batch with a data array of chat
                                        // lines, or a single event described by text and name.
                                        if (msgJson.containsKey("data")) {
                                            JSONArray msgArray = msgJson.getJSONArray("data");
                                            if (CollectionUtils.isNotEmpty(msgArray)) {
                                                // fs is the sequence number of the first array
                                                // element and ls an exclusive upper bound; the loop
                                                // stops at ls or at the array's end, whichever comes
                                                // first. With fs=10, ls=13 and five elements,
                                                // elements 0 to 2 are read as sequences 10, 11 and
                                                // 12. A missing key reads as 0, so a batch without
                                                // both keys yields nothing.
                                                int ls = msgJson.getIntValue("ls");
                                                int fs = msgJson.getIntValue("fs");
                                                List<Msg> msgs = new ArrayList<>();
                                                for (int i = 0; fs < ls && i < msgArray.size(); i++, fs++) {
                                                    JSONObject chatMsg = msgArray.getJSONObject(i);
                                                    // dedupe by sequence number, name and text
                                                    if (msgList.add(fs + "!@#$%" + chatMsg.getString("name") + "!@#$%" + chatMsg.getString("text"))) {
                                                        Msg msg = new Msg();
                                                        msg.setUserNickname(chatMsg.getString("name"));
                                                        msg.setContent(chatMsg.getString("text"));
                                                        msgs.add(msg);
                                                    }
                                                }
                                                // The callback fires only when at least one line
                                                // passed the dedupe, so a batch that is repeated in
                                                // full produces no call.
                                                if (CollectionUtils.isNotEmpty(msgs)) {
                                                    onMessage.callback(msgs);
                                                }
                                            }
                                        } else {
                                            // A missing text gives null and throws at contains,
                                            // which the catch below prints. "点赞" is checked before
                                            // "进入"; any other text is ignored, and these events
                                            // carry no content.
                                            String text = msgJson.getString("text");
                                            if (text.contains("点赞")) {
                                                Msg msg = new Msg();
                                                msg.setUserNickname(msgJson.getString("name"));
                                                msg.setType("Like");
                                                onMessage.callback(Collections.singletonList(msg));
                                            } else if (text.contains("进入")) {
                                                Msg msg = new Msg();
                                                msg.setUserNickname(msgJson.getString("name"));
                                                msg.setType("Member");
                                                onMessage.callback(Collections.singletonList(msg));
                                            }
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            // The super result is returned, so default console handling still
                            // applies after parsing.
                            return super.onConsoleMessage(consoleMessage);
                        }
                    }
            );
            webView.setWebViewClient(
                    new WebViewClient() {
                        @Override
                        public void onPageFinished(WebView webView, String url) {
                            super.onPageFinished(webView, url);
                            // Waits 2000 ms after the page finishes before injecting the script.
                            // The released check stops the injection if shutdown ran in the
                            // meantime.
                            ThreadUtils.runOnUiThread(() -> {
                                if (released) {
                                    return;
                                }
                                // The script is read from data each time a page finishes, so every
                                // reload or redirect injects it again after another two seconds.
                                webView.evaluateJavascript(data.getString("javascript"), null);
                            }, 2000);
                        }
                    }
            );
            // A desktop Chrome user-agent is applied before loading, so the page is requested as
            // if from a desktop browser.
            WebViewManager.Companion.getInstance().setSettings(
                    "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0.0.0 Safari/537.36"
            );
            // Loaded last, so both clients are already in place when the first page events arrive.
            webView.loadUrl(data.getString("liveUrl"));
        }
    }


    // Only builds the worker: the caller must call start for anything to load, and shutdown to
    // stop further injections.
    public static MtWorker startWorker(Context context, JSONObject data, Worker.MsgCallback<List<Worker.Msg>> onMessage) {
        return new MtWorker(context, data, onMessage);
    }

}
