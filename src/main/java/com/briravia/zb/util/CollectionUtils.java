package com.briravia.zb.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

/**
 * Null-safe collection helpers.
 */
public class CollectionUtils {

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isNotEmpty(Collection<?> collection) {
        return !isEmpty(collection);
    }

    /** A random element, or null for a null or empty list. */
    public static <T> T random(List<T> list) {
        return isEmpty(list) ? null : list.get(ThreadLocalRandom.current().nextInt(list.size()));
    }

    public static <T> T first(List<T> list) {
        return isEmpty(list) ? null : list.get(0);
    }

    public static <T> T last(List<T> list) {
        return isEmpty(list) ? null : list.get(list.size() - 1);
    }

    /**
     * A list whose next() hands out every element once per round, in an order shuffled anew
     * each round.
     */
    public static class RandomList<T> extends ArrayList<T> {

        private final List<T> round = new ArrayList<>();

        public synchronized T next() {
            if (isEmpty()) {
                return null;
            }
            if (round.isEmpty()) {
                round.addAll(this);
                Collections.shuffle(round);
            }
            return round.remove(round.size() - 1);
        }
    }
}
