/*
 * Decides whether a message may be acted on again: for each message type, the time it was last
 * allowed is stored per sender-and-content key, and a repeat is allowed only once that type's
 * limit in ms has passed.
 */
package com.briravia.zb.common;

import android.util.Log;

import com.briravia.zb.util.StringUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import quaviTo.Worker;

import org.apache.commons.collections4.MapUtils;

public class RepetitiveAction {
    private final ConcurrentHashMap<String, FixedSizeMap<String, Long>> cache = new ConcurrentHashMap<>();
    private final Map<String, Integer> actionLimitMap = new HashMap<>();

    public void setActionLimit(Map<String, Integer> actionLimitMap) {
        if (MapUtils.isNotEmpty(actionLimitMap)) {
            this.actionLimitMap.putAll(actionLimitMap);
        }
    }

    public boolean canRepetitive(Worker.Msg msg) {
        try {
            long currentTime = System.currentTimeMillis();
            // Types without a configured limit use 180000 ms, three minutes.
            int actionLimit = Optional.ofNullable(actionLimitMap.get(msg.getType())).orElse(3 * 60 * 1000);
            FixedSizeMap<String, Long> typeCache = cache.computeIfAbsent(msg.getType(), k -> new FixedSizeMap<>(50));
            // compute returns currentTime only when the key is new or its stored time is at least
            // actionLimit old, and that time becomes the new reference; otherwise the old time
            // stays, so blocked repeats do not extend the wait.
            Long compute = typeCache.compute(join(msg.getUserNickname(), msg.getContent()), (k, v) -> {
                if (v == null) {
                    return currentTime;
                }
                if ((currentTime - actionLimit) >= v) {
                    return currentTime;
                }
                return v;
            });
            boolean can = compute == currentTime;
            Log.i("canRepetitive", "----" + msg.getUserNickname() + " | " + msg.getType() + " | " + can);
            return can;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Empty parts are skipped, so a message with no nickname is keyed by its content alone.
     */
    private static String join(String... texts) {
        return Arrays.stream(texts).filter(StringUtils::isNotEmpty).collect(Collectors.joining("$#EPL#$"));
    }
}
