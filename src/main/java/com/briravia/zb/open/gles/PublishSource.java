/*
 * Lists bundled image assets as Source values, each holding an origin path and a local path; in
 * both constants the two paths are the same relative path.
 */
package com.briravia.zb.open.gles;

import com.briravia.zb.open.Source;

public enum PublishSource implements Source {
    CLOCK_ZZ("bitmap/clock3_zz.png", "bitmap/clock3_zz.png"),
    BG_1("bitmap/bj.png", "bitmap/bj.png"),
    ;
    private final String originUrl;
    private final String localUrl;

    PublishSource(String originUrl, String localUrl) {
        this.originUrl = originUrl;
        this.localUrl = localUrl;
    }

    @Override
    public String originUrl() {
        return originUrl;
    }

    @Override
    public String localUrl() {
        return localUrl;
    }
}
