/*
 * A resource identified by an origin URL and a local copy URL.
 */
package com.briravia.zb.open;

public interface Source {
    /**
     * 加载静态资源
     */
    String originUrl();

    /**
     * 获取本地资源
     */
    String localUrl();
}
