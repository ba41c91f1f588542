// Stand-in for RxEasyHttp (com.zhouyou.http), not served by any registry: the members the app calls, on OkHttp.
package com.zhouyou.http;

import android.app.Application;

import com.zhouyou.http.cache.converter.IDiskConverter;
import com.zhouyou.http.cache.model.CacheMode;
import com.zhouyou.http.request.PostRequest;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public final class EasyHttp {
    private static final EasyHttp INSTANCE = new EasyHttp();
    private static volatile Application application;

    private volatile String baseUrl;
    private volatile int retryCount;
    private volatile int retryDelay;
    private volatile int retryIncreaseDelay;
    private final List<Interceptor> interceptors = new ArrayList<>();
    private OkHttpClient client;

    // Stored only; this stand-in neither logs nor caches.
    private String debugTag;
    private boolean printException;
    private CacheMode cacheMode = CacheMode.NO_CACHE;
    private long cacheTime = -1;
    private IDiskConverter cacheDiskConverter;
    private long cacheMaxSize;
    private int cacheVersion;

    private EasyHttp() {
    }

    public static void init(Application app) {
        application = app;
    }

    public static EasyHttp getInstance() {
        if (application == null) {
            throw new IllegalStateException("EasyHttp.init(Application) has not been called");
        }
        return INSTANCE;
    }

    public EasyHttp setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
        return this;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public EasyHttp debug(String tag, boolean isPrintException) {
        this.debugTag = tag;
        this.printException = isPrintException;
        return this;
    }

    public EasyHttp setRetryCount(int retryCount) {
        this.retryCount = retryCount;
        return this;
    }

    public EasyHttp setRetryDelay(int retryDelay) {
        this.retryDelay = retryDelay;
        return this;
    }

    public EasyHttp setRetryIncreaseDelay(int retryIncreaseDelay) {
        this.retryIncreaseDelay = retryIncreaseDelay;
        return this;
    }

    public EasyHttp setCacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
        return this;
    }

    public EasyHttp setCacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
        return this;
    }

    public EasyHttp setCacheDiskConverter(IDiskConverter converter) {
        this.cacheDiskConverter = converter;
        return this;
    }

    public EasyHttp setCacheMaxSize(long maxSize) {
        this.cacheMaxSize = maxSize;
        return this;
    }

    public EasyHttp setCacheVersion(int version) {
        this.cacheVersion = version;
        return this;
    }

    public synchronized EasyHttp addInterceptor(Interceptor interceptor) {
        interceptors.add(interceptor);
        client = null; // rebuilt with the new interceptor on the next request
        return this;
    }

    public static PostRequest post(String url) {
        EasyHttp http = getInstance();
        return new PostRequest(http.client(), http.resolve(url),
                http.retryCount, http.retryDelay, http.retryIncreaseDelay);
    }

    private String resolve(String url) {
        String base = baseUrl;
        if (base == null || url.startsWith("http://") || url.startsWith("https://")) {
            return url;
        }
        if (base.endsWith("/")) {
            base = base.substring(0, base.length() - 1);
        }
        return url.startsWith("/") ? base + url : base + "/" + url;
    }

    private synchronized OkHttpClient client() {
        if (client == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .writeTimeout(60, TimeUnit.SECONDS)
                    // First in the chain: turns a RuntimeException thrown further down (e.g. by an
                    // added interceptor) into an IOException, which OkHttp reports to onFailure
                    // instead of rethrowing it on its dispatcher thread. PostRequest unwraps it.
                    .addInterceptor(chain -> {
                        try {
                            return chain.proceed(chain.request());
                        } catch (RuntimeException e) {
                            throw new IOException(e);
                        }
                    });
            for (Interceptor interceptor : interceptors) {
                builder.addInterceptor(interceptor);
            }
            client = builder.build();
        }
        return client;
    }
}
