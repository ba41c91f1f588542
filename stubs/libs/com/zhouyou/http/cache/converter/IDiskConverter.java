// Stand-in for RxEasyHttp (com.zhouyou.http), not served by any registry: the members the app calls, on OkHttp.
package com.zhouyou.http.cache.converter;

public interface IDiskConverter {
}
