/*
 * Sends JSON records to a fixed HTTP endpoint in the background, through one shared OkHttp client
 * that init must build before info does anything. info passes each record to a single-thread
 * executor, which wraps it in an envelope and enqueues an asynchronous POST. Records given before
 * init, or null records, are dropped silently, and errors are swallowed at every stage, so callers
 * never learn whether a record arrived.
 */
package quaviTo;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.briravia.zb.base.netreq.CommonInterceptor;

import java.io.IOException;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class LogUtils {

    /**
     * One worker thread over an unbounded queue runs the tasks one at a time in submission order;
     * AbortPolicy only rejects once the executor has been shut down.
     */
    private static final ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, 0, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<>(), new ThreadPoolExecutor.AbortPolicy());

    /**
     * Volatile so that the double-checked locking in init publishes a fully built client to the
     * executor thread.
     */
    private static volatile OkHttpClient mClient;

    /**
     * Only the first call builds the client, so later calls with another context change nothing.
     */
    public static void init(Context context) {
        if (mClient == null) {
            synchronized (LogUtils.class) {
                if (mClient == null) {
                    mClient = new OkHttpClient.Builder()
                            .addInterceptor(new CommonInterceptor(context, ""))//统一增加请求头
                            .connectTimeout(30, TimeUnit.SECONDS)//设置连接超时时间
                            .readTimeout(30, TimeUnit.SECONDS)//设置读取超时时间
                            .writeTimeout(30, TimeUnit.SECONDS)
                            .build();
                }
            }
        }
    }

    public static void info(JSONObject object) {
        if (object != null && mClient != null) {
            executor.execute(() -> {
                try {
                    // Envelope: taskSeq is copied from the record's top level (null if absent) and
                    // the whole record goes under body.
                    JSONObject o = new JSONObject();
                    o.put("taskSeq", object.getString("taskSeq"));
                    o.put("body", object);
                    mClient.newCall(new Request.Builder().url("https://api.service.example/live/room/record").post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), o.toJSONString())).build()).enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {

                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            // Only successful responses are printed; network failures and non-2xx
                            // statuses are ignored.
                            if (response.isSuccessful()) {
                                System.out.println(response.body());
                            }
                        }
                    });
                } catch (Throwable ignored) {
                }
            });
        }
    }
}
