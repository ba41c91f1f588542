/*
 * Linked list capped at a fixed length: every add path inserts first and then removes elements
 * from the head until the size is within the limit, and each of these overrides is synchronized.
 */
package com.briravia.zb.common;

import java.util.Collection;
import java.util.LinkedList;

/**
 * @title:固定长度的队列
 */
public class FixedSizeQueue<T> extends LinkedList<T> {
    private final int size;

    public FixedSizeQueue(int size) {
        if (size < 1) {
            throw new IllegalArgumentException("Size must be greater than 0");
        }
        this.size = size;
    }

    /**
     * Trims from the front whatever the insert position; e.g. with limit 3, adding a, b, c, d
     * leaves b, c, d.
     */
    private void changeSize() {
        while (size() > size) {
            this.removeFirst();
        }
    }

    @Override
    public synchronized void addFirst(T t) {
        super.addFirst(t);
        changeSize();
    }

    @Override
    public synchronized void addLast(T t) {
        super.addLast(t);
        changeSize();
    }

    @Override
    public synchronized boolean addAll(int index, Collection<? extends T> c) {
        boolean res = super.addAll(index, c);
        changeSize();
        return res;
    }

    @Override
    public synchronized void add(int index, T element) {
        super.add(index, element);
        changeSize();
    }

    @Override
    public synchronized boolean add(T t) {
        boolean res = super.add(t);
        changeSize();
        return res;
    }
}
