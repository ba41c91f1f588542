// Stand-in for RxEasyHttp (com.zhouyou.http), not served by any registry: the members the app calls, on OkHttp.
package com.zhouyou.http.callback;

public abstract class SimpleCallBack<T> extends CallBack<T> {
    public SimpleCallBack() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onCompleted() {
    }
}
