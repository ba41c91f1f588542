/*
 * Insertion-ordered map that caps its entry count: after each put, and so after each entry of
 * putAll, the oldest-inserted keys are dropped until no more than the limit remain.
 */
package com.briravia.zb.common;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BiFunction;

/**
 * @title:固定长度的Map
 */
public class FixedSizeMap<K, T> extends LinkedHashMap<K, T> {
    private final int size;

    public FixedSizeMap(int size) {
        if (size < 1) {
            throw new IllegalArgumentException("Size must be greater than 0");
        }
        this.size = size;
    }

    /**
     * LinkedHashMap keeps insertion order by default, so the first key is the oldest; e.g. with
     * limit 2, putting a, b, c removes a.
     */
    private void changeSize() {
        while (this.size() > size) {
            this.keySet().stream().findFirst().ifPresent(this::remove);
        }
    }

    @Override
    public synchronized T put(K key, T value) {
        T result = super.put(key, value);
        changeSize();
        return result;
    }

    @Override
    public synchronized void putAll(Map<? extends K, ? extends T> map) {
        map.forEach(this::put);
    }

    /**
     * Only adds the map's lock to the inherited compute.
     */
    @Override
    public synchronized T compute(K key, BiFunction<? super K, ? super T, ? extends T> remappingFunction) {
        return super.compute(key, remappingFunction);
    }
}
