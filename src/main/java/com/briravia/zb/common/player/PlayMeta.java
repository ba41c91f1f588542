/*
 * Carries one item to be played: its origin URL, text and text type, ids, sort order, cyclic or
 * elapse type, and up to two downloaded local file paths. Slot 0 holds the main download and slot
 * 1 the variant produced through VocalPlayMeta, which wraps another PlayMeta, derives an "_ep" URL
 * and writes its result into the wrapped item's slot 1. Storing a path resets the retry counter
 * that err increments, and getRandomLocalUrl chooses between the two slots. Equality and hashing
 * use only the origin URL.
 */
package com.briravia.zb.common.player;

import com.briravia.zb.util.StringUtils;

import java.util.Objects;

public class PlayMeta {

    public enum Type {
        CYCLIC,
        ELAPSE
    }

    private String originUrl;
    /**
     * Index 0 is the main file and index 1 the vocal variant; either may be null.
     */
    private final String[] localUrl = new String[2];
    private int retry;

    public Integer getSort() {
        return sort;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }

    private Integer sort;
    private Long chatId;

    public Long getChatId() {
        return chatId;
    }

    public void setChatId(Long chatId) {
        this.chatId = chatId;
    }

    /**
     * Returns the new count; only a later setLocalUrl resets it.
     */
    public int err() {
        return ++retry;
    }

    private Long businessId;

    private String text;

    public int getRetry() {
        return retry;
    }

    public Long getBusinessId() {
        return businessId;
    }

    public void setBusinessId(Long businessId) {
        this.businessId = businessId;
    }

    private String textType;

    public String getTextType() {
        return textType;
    }

    public void setTextType(String textType) {
        this.textType = textType;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        PlayMeta playMeta = (PlayMeta) o;
        // Two items with the same origin URL are equal even if their text, ids or local paths
        // differ.
        return Objects.equals(originUrl, playMeta.originUrl);
    }

    @Override
    public int hashCode() {
        return Objects.hash(originUrl);
    }

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    private Type type;

    public String getOriginUrl() {
        return originUrl;
    }

    public void setOriginUrl(String originUrl) {
        this.originUrl = originUrl;
    }

    public String getRandomLocalUrl() {
        if (StringUtils.isEmpty(localUrl[1])) {
            return localUrl[0];
        }
        if (StringUtils.isEmpty(localUrl[0])) {
            return localUrl[1];
        }
        // With both paths set, the parity of the current millisecond picks one: time 1001 gives
        // slot 1 and time 1000 gives slot 0.
        if ((System.currentTimeMillis() & 1) == 1) {
            return localUrl[1];
        }
        return localUrl[0];
    }

    public void setLocalUrl(String localUrl) {
        setLocalUrl(0, localUrl);
    }

    /**
     * Copies both slot references from the other item, replacing whatever this item held.
     */
    public void copyLocalUrl(PlayMeta playMeta) {
        localUrl[0] = playMeta.localUrl[0];
        localUrl[1] = playMeta.localUrl[1];
    }

    public void setLocalUrl(int index, String localUrl) {
        retry = 0;
        this.localUrl[index] = localUrl;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * True once at least one slot holds a non-empty path.
     */
    public boolean canUsed() {
        return StringUtils.isNotEmpty(localUrl[0]) || StringUtils.isNotEmpty(localUrl[1]);
    }

    /**
     * Only the getters overridden below read the wrapped item; sort, chat id and retry still come
     * from this wrapper's own fields.
     */
    public static class VocalPlayMeta extends PlayMeta {

        private final PlayMeta playMeta;

        public VocalPlayMeta(PlayMeta playMeta) {
            this.playMeta = playMeta;
        }

        @Override
        public void setLocalUrl(String localUrl) {
            // Writes to the wrapped item's slot 1, which also resets that item's retry count
            // rather than this wrapper's.
            playMeta.setLocalUrl(1, localUrl);
        }

        @Override
        public String getOriginUrl() {
            String originUrl = playMeta.getOriginUrl();
            // For .../a.mp3 this yields .../a_ep.mp3; a URL without a dot yields null, which makes
            // startDownload stop on this item.
            int i = originUrl.lastIndexOf(".");
            if (i < 0) {
                return null;
            }
            return originUrl.substring(0, i) + "_ep" + originUrl.substring(i);
        }

        @Override
        public String getTextType() {
            return playMeta.getTextType();
        }

        @Override
        public Long getBusinessId() {
            return playMeta.getBusinessId();
        }

        @Override
        public String getText() {
            return playMeta.getText();
        }

        @Override
        public PlayMeta.Type getType() {
            return playMeta.getType();
        }
    }
}
