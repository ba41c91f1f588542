// Stand-in for RxEasyHttp (com.zhouyou.http), not served by any registry: the members the app calls, on OkHttp.
package com.zhouyou.http.request;

import android.os.Handler;
import android.os.Looper;

import com.zhouyou.http.callback.CallBack;
import com.zhouyou.http.exception.ApiException;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLHandshakeException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class PostRequest {
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    private final OkHttpClient client;
    private final String url;
    private final int retryCount;
    private final int retryDelay;
    private final int retryIncreaseDelay;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String json;

    /** Made by {@code EasyHttp.post}. */
    public PostRequest(OkHttpClient client, String url, int retryCount, int retryDelay, int retryIncreaseDelay) {
        this.client = client;
        this.url = url;
        this.retryCount = retryCount;
        this.retryDelay = retryDelay;
        this.retryIncreaseDelay = retryIncreaseDelay;
    }

    public PostRequest upJson(String json) {
        this.json = json;
        return this;
    }

    public <T> void execute(CallBack<T> callBack) {
        runOnMain(callBack::onStart);
        Request request;
        try {
            Request.Builder builder = new Request.Builder().url(url);
            if (json != null) {
                builder.header("Accept", "application/json").post(RequestBody.create(json, JSON));
            } else {
                builder.post(new FormBody.Builder().build());
            }
            request = builder.build();
        } catch (RuntimeException e) { // e.g. a malformed url
            deliverError(callBack, toApiException(e));
            return;
        }
        enqueue(request, callBack, 0);
    }

    private <T> void enqueue(Request request, CallBack<T> callBack, int retriesDone) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // EasyHttp's guard interceptor wraps RuntimeExceptions in a plain IOException.
                Throwable cause = e.getClass() == IOException.class && e.getCause() instanceof RuntimeException
                        ? e.getCause() : e;
                failed(request, callBack, retriesDone, cause);
            }

            @Override
            public void onResponse(Call call, Response response) {
                String body;
                try (Response r = response) {
                    if (!r.isSuccessful()) {
                        String message = ("HTTP " + r.code() + " " + r.message()).trim();
                        deliverError(callBack, new ApiException(message, r.code()));
                        return;
                    }
                    body = r.body() == null ? "" : r.body().string();
                } catch (IOException e) {
                    failed(request, callBack, retriesDone, e);
                    return;
                }
                deliverSuccess(callBack, body);
            }
        });
    }

    private <T> void failed(Request request, CallBack<T> callBack, int retriesDone, Throwable error) {
        boolean retryable = error instanceof ConnectException || error instanceof SocketTimeoutException;
        if (retryable && retriesDone < retryCount) {
            try {
                Thread.sleep(retryDelay + (long) retriesDone * retryIncreaseDelay);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                deliverError(callBack, toApiException(error));
                return;
            }
            enqueue(request, callBack, retriesDone + 1);
        } else {
            deliverError(callBack, toApiException(error));
        }
    }

    @SuppressWarnings("unchecked")
    private <T> void deliverSuccess(CallBack<T> callBack, String body) {
        mainHandler.post(() -> {
            callBack.onSuccess((T) body);
            callBack.onCompleted();
        });
    }

    private <T> void deliverError(CallBack<T> callBack, ApiException e) {
        mainHandler.post(() -> {
            callBack.onError(e);
            callBack.onCompleted();
        });
    }

    private void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    private static ApiException toApiException(Throwable t) {
        String message;
        int code;
        if (t instanceof ConnectException) {
            message = "连接失败";
            code = 1002;
        } else if (t instanceof SocketTimeoutException) {
            message = "连接超时";
            code = 1005;
        } else if (t instanceof UnknownHostException) {
            message = "无法解析该域名";
            code = 1009;
        } else if (t instanceof SSLHandshakeException) {
            message = "证书验证失败";
            code = 1004;
        } else if (t instanceof NullPointerException) {
            message = "NullPointerException";
            code = 1010;
        } else {
            message = "未知错误";
            code = 1000;
        }
        ApiException e = new ApiException(message, code);
        e.initCause(t);
        return e;
    }
}
