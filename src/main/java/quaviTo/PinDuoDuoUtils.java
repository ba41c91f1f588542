/*
 * Reads live-room messages by loading a page in a WebView, running a caller-supplied script after
 * the page finishes, and picking up marked JSON lines that the page writes to the console. start
 * posts init to the UI thread, and init installs a console listener and a page-finished hook,
 * passes the desktop user agent to WebViewManager and loads data's liveUrl. Each marked console
 * line becomes one or more Worker.Msg objects. Batches pass through filter, which keeps a history
 * of keys for each worker so that entries repeated across batches are delivered once. getText is a
 * separate helper that fetches a page with browser-like headers and the WebView's cookies.
 */
package quaviTo;

import android.content.Context;
import android.util.Log;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class PinDuoDuoUtils {

    /**
     * Desktop browser user agent, handed to WebViewManager.setSettings in init before the page
     * loads.
     */
    public final static String UA = "Mozilla/5.0 (Macintosh; Intel Mac OS X 10.15; rv:109.0) Gecko/20100101 Firefox/115.0";

    /**
     * Only constructs the worker; nothing loads until start is called on the result.
     */
    public static PDDWorker startWorker(Context activity, JSONObject data, Worker.MsgCallback<List<Worker.Msg>> onMessage) {
        return new PDDWorker(activity, data, onMessage);
    }

    /**
     * Builds browser-style navigation headers, taking the cookie header from the WebView cookie
     * store for the mobile site so the request carries the same cookies the WebView holds. It then
     * hands them to DYUtils.getResult with a handler that returns the text as is. Any exception is
     * printed and gives a null result, so callers must handle null.
     */
    public static String getText(String url) {
        Map<String, String> headers = new HashMap<>();
        headers.put("cookie", CookieManager.getInstance().getCookie("https://mobile.yangkeduo.com/"));
        headers.put("accept", "text/html,application/xhtml+xml,application/xml;q=0.9,image/avif,image/webp,*/*;q=0.8");
        headers.put("accept-language", "zh-CN,zh;q=0.8,zh-TW;q=0.7,zh-HK;q=0.5,en-US;q=0.3,en;q=0.2");
        headers.put("Host", "mobile.yangkeduo.com");
        headers.put("Sec-Fetch-Dest", "document");
        headers.put("Upgrade-Insecure-Requests", "1");
        headers.put("TE", "trailers");
        headers.put("Sec-Fetch-Mode", "navigate");
        headers.put("Sec-Fetch-Site", "none");
        headers.put("Sec-Fetch-User", "?1");

        try {
            return DYUtils.getResult(url, headers, (text, connection) -> text);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * status is 0 when idle and 1 when running. The compare-and-set calls keep start and shutdown
     * from acting twice.
     */
    public static class PDDWorker implements Worker {

        /**
         * Set by shutdown and read by the delayed script runnable on the UI thread; volatile so
         * that read sees a shutdown made from another thread.
         */
        private volatile boolean released;

        protected final Worker.MsgCallback<List<Worker.Msg>> onMessage;
        protected final JSONObject data;
        /**
         * Taken from WebViewManager when the worker is built; init installs this worker's clients
         * on it.
         */
        protected final WebView webView = WebViewManager.Companion.getInstance().getWebView();
        protected final AtomicInteger status;
        /**
         * History of delivered message keys that filter reads and appends to; only the console
         * callback touches it.
         */
        protected final List<String> msgList;

        @Override
        public void start() {
            // init runs on the UI thread because WebView calls must be made there. If init throws,
            // status goes back to 0 so a later start can try again.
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

        private void destroyWebView(WebView webView) {
            released = true;
        }

        @Override
        public void shutdown() {
            try {
                // Only a running worker (status 1) is stopped; a failure restores status to 1 so
                // shutdown can be tried again.
                if (status.compareAndSet(1, 0)) {
                    destroyWebView(webView);
                }
            } catch (Exception e) {
                e.printStackTrace();
                status.set(1);
            }
        }

        public PDDWorker(Context context, JSONObject data, Worker.MsgCallback<List<Worker.Msg>> onMessage) {
            status = new AtomicInteger(0);
            this.onMessage = onMessage;
            msgList = new ArrayList<>();
            this.data = data;
            this.released = false;
        }

        @Override
        public void init(JSONObject data) throws Exception {
            // data must carry mark, the tag that picks this worker's lines out of the console,
            // plus the javascript and liveUrl values used below.
            String mark = data.getString("mark");
            Log.i("pddmessage", " --- INIT START --- ");
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                    Log.i("pddmessage", " --- onConsoleMessage --- " + consoleMessage.message());
                    String orgMsg = consoleMessage.message();
                    if (StringUtils.isNotEmpty(orgMsg)) {
                        // Only lines containing the mark are handled; the mark is removed before
                        // parsing, so what remains must be a JSON object.
                        if (orgMsg.contains(mark)) {
                            try {
                                JSONObject jsonObject = JSON.parseObject(orgMsg.replace(mark, ""));
                                if (jsonObject == null) {
                                    return super.onConsoleMessage(consoleMessage);
                                }
                                // A data array is a batch of entries with type, name and text; any
                                // other object is a single event judged by its text.
                                if (jsonObject.containsKey("data")) {
                                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                                    if (CollectionUtils.isNotEmpty(jsonArray)) {
                                        List<Worker.Msg> targetList = new ArrayList<>();
                                        for (int i = 0; i < jsonArray.size(); i++) {
                                            JSONObject nameTextJson = jsonArray.getJSONObject(i);
                                            String type = nameTextJson.getString("type");
                                            Worker.Msg msg = new Worker.Msg();
                                            // An entry without a type keeps Msg's default, the
                                            // Chat value.
                                            if (StringUtils.isNotEmpty(type)) {
                                                msg.setType(type);
                                            }
                                            msg.setUserNickname(nameTextJson.getString("name"));
                                            msg.setContent(nameTextJson.getString("text"));
                                            targetList.add(msg);
                                        }
                                        if (CollectionUtils.isNotEmpty(targetList)) {
                                            // The batch is cut down to entries not yet delivered,
                                            // and the callback is skipped when nothing new
                                            // remains.
                                            List<Worker.Msg> filtered = filter(msgList, targetList);
                                            if (CollectionUtils.isNotEmpty(filtered)) {
                                                onMessage.callback(filtered);
                                            }
                                        }
                                    }
                                } else {
                                    // Text containing the first keyword becomes a Like event and
                                    // text containing the second a Member event, each carrying
                                    // only the name; text matching neither is dropped.
                                    String textStr = jsonObject.getString("text");
                                    if (textStr.contains("点赞")) {
                                        Worker.Msg textMsg = new Worker.Msg();
                                        String name = jsonObject.getString("name");
                                        textMsg.setUserNickname(name);
                                        textMsg.setType("Like");
                                        onMessage.callback(Collections.singletonList(textMsg));
                                    } else if (textStr.contains("进入")) {
                                        Worker.Msg textMsg = new Worker.Msg();
                                        String name = jsonObject.getString("name");
                                        textMsg.setUserNickname(name);
                                        textMsg.setType("Member");
                                        onMessage.callback(Collections.singletonList(textMsg));
                                    }
                                }
                            } catch (Exception e) {
                                // Parse or field errors are printed and the line is ignored, so
                                // one bad line does not stop later ones.
                                e.printStackTrace();
                            }
                        }
                    }
                    // The default handler still runs for every message, marked or not.
                    return super.onConsoleMessage(consoleMessage);
                }
            });
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    // The script runs 2000 ms after the page finishes. If shutdown happened in
                    // between, it is skipped.
                    ThreadUtils.runOnUiThread(() -> {
                        if (released) {
                            return;
                        }
                        view.evaluateJavascript(data.getString("javascript"), null);
                    }, 2000);
                }
            });
            WebViewManager.Companion.getInstance().setSettings(PinDuoDuoUtils.UA);
            webView.loadUrl(data.getString("liveUrl"));
        }
    }

    /**
     * Keeps msgList as a history of delivered entries, keyed as nickname plus a separator plus
     * content. It returns the tail of resMsgList that follows the overlap with that history.
     * Example: history [A,B,C] and new [B,C,D]. B is found at i=1, C matches, and start = 3-1 = 2,
     * so D is appended and [D] is returned.
     */
    private static List<Worker.Msg> filter(List<String> history, List<Worker.Msg> resMsgList) {
        // Nickname and content are joined with a fixed separator, so two entries with the same
        // name and text get the same key and count as one message.
        ArrayList<String> orgMsgContentList = new ArrayList<>(resMsgList.size());
        for (Worker.Msg m : resMsgList) {
            // Every entry gets a key, so keys and messages share their indexes.
            String nn = m.getUserNickname();
            String co = m.getContent();
            orgMsgContentList.add(nn + "&&&###AA$$%%" + co);
        }
        int size = history.size();
        // resMsgList must not be empty; the only caller passes non-empty batches.
        String firstMessage = orgMsgContentList.get(0);
        boolean overlap = false;
        // History is scanned from its newest end, so the latest place where the batch's first key
        // appears is tried first.
        for (int i = size - 1; i >= 0; i--) {
            String t = history.get(i);
            if (t.equals(firstMessage)) {
                // Batch index 0 already matched at i, so the comparison goes on from i+1 in
                // history and 1 in the batch.
                boolean coincident = coincident(history, orgMsgContentList, i + 1, 1);
                if (coincident) {
                    overlap = true;
                    // start is how many batch entries the matched history tail already covers,
                    // which is size - i.
                    int start = size - i;
                    // When the batch adds nothing past that tail, the scan moves on to older
                    // matches. Example: with history [A,B] and batch [A,B], i=0 matches and start
                    // = 2, which is not below 2, so no slice is returned; overlap stays true and
                    // the result is the empty list.
                    if (start < resMsgList.size()) {
                        history.addAll(orgMsgContentList.subList(start, orgMsgContentList.size()));
                        return resMsgList.subList(start, resMsgList.size());
                    }
                }
            }
        }
        // With an empty history, or when the batch overlaps nothing delivered, all of it is new and
        // is returned unchanged.
        if (!overlap) {
            history.addAll(orgMsgContentList);
            return resMsgList;
        }
        // Reached when some overlap was found but no match left anything new.
        return Collections.<Worker.Msg>emptyList();
    }

    /**
     * Compares the two lists element by element, from historyIndex in history and batchIndex in
     * batchKeys. It is true when every pair compared matches up to the end of the shorter list.
     */
    private static boolean coincident(List<String> history, List<String> batchKeys, int historyIndex, int batchIndex) {
        // one of the lists is already exhausted, so everything compared so far matched
        if (historyIndex >= history.size() || batchIndex >= batchKeys.size()) {
            return true;
        }
        if (!history.get(historyIndex).equals(batchKeys.get(batchIndex))) {
            return false;
        }
        // Stopping at the last index of either list skips a further call whose first test would
        // return true anyway.
        if (historyIndex >= (history.size() - 1) || batchIndex >= (batchKeys.size() - 1)) {
            return true;
        }
        // Recursion depth grows with the overlap length, one call for each matched pair.
        return coincident(history, batchKeys, historyIndex + 1, batchIndex + 1);
    }
}
