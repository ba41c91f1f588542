/*
 * Finds which text lines are new between two successive snapshots of a scrolling list, comparing
 * each snapshot with the previous one held in a cache and replacing that cache with the new
 * snapshot whenever something new is returned. Both overloads follow the same three cases: the
 * first new line is found at the start of the cache, found further in, or not found. The first
 * overload works on plain strings with the shared static cache; the second compares
 * V2MsgWorker.Msg items by getOrigin() against a cache list the caller owns.
 */
package com.briravia.zb.common;

import com.briravia.zb.util.worker.v2.V2MsgWorker;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;

public class PopInfoUtils {

    /**
     * Previous snapshot for the single-argument overload; shared by every caller of that overload
     * and rewritten on each call that returns lines.
     */
    public static final List<String> cache = new ArrayList<>();

    public static List<String> findNewInCache(List<String> newInfo) {
        if (CollectionUtils.isEmpty(newInfo)) {
            return Collections.emptyList();
        }
        // First snapshot: everything counts as new and seeds the cache; the returned list is a
        // separate copy, not the input or the cache.
        if (CollectionUtils.isEmpty(cache)) {
            cache.addAll(newInfo);
            return new ArrayList<>(newInfo);
        }
        // 如果存在重叠：全家桶的情况,那就只取重叠的（比较缓存中重叠的记录）
        int popNewIndex = 0;
        // The position of the new snapshot's first line in the previous one picks the case; -1 or
        // a one-line snapshot falls through to the multiset comparison at the end.
        int cur = cache.indexOf(newInfo.get(popNewIndex));
        if (cur != -1 && newInfo.size() != 1) {
            // 如果cur等于0:组合拳的情况，有重叠数据
            if (cur == 0) {
                //判断末尾是否相同
                if (newInfo.get(newInfo.size() - 1).equals(cache.get(cache.size() - 1))) {
                    return Collections.emptyList();
                }
                List<String> temp = new ArrayList<>();
                int size = Math.max(cache.size(), newInfo.size());
                // Position-by-position diff from index 1: e.g. cache [a,b,c] and new [a,b,d,e]
                // gives d (differs at index 2) and e (beyond the cache), so [d,e].
                for (int j = 1; j < size; j++) {
                    if (newInfo.size() > j && cache.size() > j) {
                        String old = cache.get(j);
                        String t = newInfo.get(j);
                        if (Objects.equals(old, t)) {
                            continue;
                        }
                        temp.add(t);
                    } else if (newInfo.size() > j) {
                        String t = newInfo.get(j);
                        temp.add(t);
                    }
                }
                cache.clear();
                cache.addAll(newInfo);
                return temp;
            }
            //去除广播的尾部消息换行后的情况
            String last = newInfo.get(newInfo.size() - 1);
            boolean isMsg = false;
            // A last line already cached that holds one of these event words marks the tail as a
            // repeat, so the mismatch return below leaves that last line off.
            if (cache.contains(last) && (last.contains("来了") || last.contains("关注") || last.contains("点赞") || last.contains("送出") || last.contains("送给"))) {
                isMsg = true;
            }
            // Walks the old snapshot from cur, aligned with the new one from 0; e.g. cache [a,b,c]
            // and new [b,c,d]: cur 1, end 4, b and c match, then i 3 is past the cache and [d] is
            // returned.
            int end = Math.max(cache.size(), cur + newInfo.size());
            for (int i = cur; i < end; i++) {
                if (cache.size() <= i) {
                    cache.clear();
                    cache.addAll(newInfo);
                    // subList results are views backed by newInfo, not copies.
                    return newInfo.subList(i - cur, newInfo.size());
                }
                int newIndex = i - cur;
                // The first mismatch means the snapshot changed from here on, so the rest of the
                // new list is returned.
                if (newInfo.size() > newIndex && !newInfo.get(newIndex).equals(cache.get(i))) {
                    if (isMsg) {
                        cache.clear();
                        cache.addAll(newInfo);
                        return newInfo.subList(newIndex, newInfo.size() - 1);
                    }
                    cache.clear();
                    cache.addAll(newInfo);
                    return newInfo.subList(newIndex, newInfo.size());
                }
            }
            // Every aligned line matched, so nothing is new and the cache is kept.
            return Collections.emptyList();
        } else {
            // Multiset difference: equal lines are grouped, then each cached line cancels one
            // equal occurrence; e.g. cache [a,b] and new [a,a,x] leaves [a,x]. Result order
            // follows the grouping map, not the input.
            Map<String, List<String>> map = newInfo.stream().collect(Collectors.groupingBy(Function.identity()));
            for (String s : cache) {
                List<String> ms = map.get(s);
                if (ms == null) {
                    continue;
                }
                ms.remove(s);
            }
            int sum = map.values().stream().mapToInt(List::size).sum();
            // Nothing left over means no change, and the cache stays as it was.
            if (sum < 1) {
                return Collections.emptyList();
            }
            cache.clear();
            cache.addAll(newInfo);
            return map.values().stream().flatMap(Collection::stream).collect(Collectors.toList());
        }
    }

    /**
     * Same algorithm as the string overload with the cache passed in; it must be a mutable list,
     * and it is overwritten with the origins of newInfo on any call that returns items.
     */
    public static List<V2MsgWorker.Msg> findNewInCache(List<String> cache, List<V2MsgWorker.Msg> newInfo) {
        if (CollectionUtils.isEmpty(newInfo)) {
            return Collections.emptyList();
        }
        if (CollectionUtils.isEmpty(cache)) {
            cache.addAll(newInfo.stream().map(V2MsgWorker.Msg::getOrigin).collect(Collectors.toList()));
            return new ArrayList<>(newInfo);
        }
        // 如果存在重叠：全家桶的情况,那就只取重叠的（比较缓存中重叠的记录）
        int popNewIndex = 0;
        int cur = cache.indexOf(newInfo.get(popNewIndex).getOrigin());
        if (cur != -1 && newInfo.size() != 1) {
            // 如果cur等于0:组合拳的情况，有重叠数据
            if (cur == 0) {
                //判断末尾是否相同
                if (newInfo.get(newInfo.size() - 1).getOrigin().equals(cache.get(cache.size() - 1))) {
                    return Collections.emptyList();
                }
                List<V2MsgWorker.Msg> temp = new ArrayList<>();
                int size = Math.max(cache.size(), newInfo.size());
                for (int j = 1; j < size; j++) {
                    if (newInfo.size() > j && cache.size() > j) {
                        String old = cache.get(j);
                        V2MsgWorker.Msg t = newInfo.get(j);
                        if (Objects.equals(old, t.getOrigin())) {
                            continue;
                        }
                        temp.add(t);
                    } else if (newInfo.size() > j) {
                        V2MsgWorker.Msg t = newInfo.get(j);
                        temp.add(t);
                    }
                }
                cache.clear();
                cache.addAll(newInfo.stream().map(V2MsgWorker.Msg::getOrigin).collect(Collectors.toList()));
                return temp;
            }
            //去除广播的尾部消息换行后的情况
            V2MsgWorker.Msg m = newInfo.get(newInfo.size() - 1);
            String last = m.getOrigin();
            boolean isMsg = false;
            if (cache.contains(last) && (last.contains("来了") || last.contains("关注") || last.contains("点赞") || last.contains("送出") || last.contains("送给"))) {
                isMsg = true;
            }
            int end = Math.max(cache.size(), cur + newInfo.size());
            for (int i = cur; i < end; i++) {
                if (cache.size() <= i) {
                    cache.clear();
                    cache.addAll(newInfo.stream().map(V2MsgWorker.Msg::getOrigin).collect(Collectors.toList()));
                    return newInfo.subList(i - cur, newInfo.size());
                }
                int newIndex = i - cur;
                if (newInfo.size() > newIndex && !newInfo.get(newIndex).getOrigin().equals(cache.get(i))) {
                    if (isMsg) {
                        cache.clear();
                        cache.addAll(newInfo.stream().map(V2MsgWorker.Msg::getOrigin).collect(Collectors.toList()));
                        return newInfo.subList(newIndex, newInfo.size() - 1);
                    }
                    cache.clear();
                    cache.addAll(newInfo.stream().map(V2MsgWorker.Msg::getOrigin).collect(Collectors.toList()));
                    return newInfo.subList(newIndex, newInfo.size());
                }
            }
            return Collections.emptyList();
        } else {
            Map<String, List<V2MsgWorker.Msg>> map = newInfo.stream().collect(Collectors.groupingBy(V2MsgWorker.Msg::getOrigin));
            for (String s : cache) {
                List<V2MsgWorker.Msg> ms = map.get(s);
                if (ms == null) {
                    continue;
                }
                // Unlike the string overload, one cached origin removes every item with that
                // origin; e.g. cache [a] and items with origins [a,a] return nothing here, while
                // the string version returns one a.
                ms.removeIf(item -> item.getOrigin().equals(s));
            }
            int sum = map.values().stream().mapToInt(List::size).sum();
            if (sum < 1) {
                return Collections.emptyList();
            }
            cache.clear();
            cache.addAll(newInfo.stream().map(V2MsgWorker.Msg::getOrigin).collect(Collectors.toList()));
            return map.values().stream().flatMap(Collection::stream).collect(Collectors.toList());
        }
    }


}
