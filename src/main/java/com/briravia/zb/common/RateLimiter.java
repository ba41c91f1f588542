/*
 * Throttle that grants a request only after enough time has passed since the last grant, either a
 * fixed gap or a random gap redrawn after each grant; the two nested subclasses ignore timing and
 * always allow or always refuse.
 */
package com.briravia.zb.common;

import android.util.Log;

import java.util.Random;
import java.util.concurrent.atomic.AtomicLong;

/**
 * @title:RateLimiter
 */
public class RateLimiter {
    private final long min;
    private final long max;
    private final boolean openRandom;
    private final AtomicLong lastRequestTime = new AtomicLong();
    /**
     * Current random gap in ms, used only when min and max differ.
     */
    private final AtomicLong randLimit;

    public RateLimiter(long min, long max) {
        this.min = min;
        this.max = max;
        // Equal bounds select the fixed gap of min ms.
        this.openRandom = min != max;
        this.randLimit = new AtomicLong();
        if (this.openRandom) {
            this.randomInter();
        }
    }

    private void randomInter() {
        // Draws a gap in [min, max), e.g. min 2000 and max 5000 give 2000 to 4999 ms, and restarts
        // the clock, so in random mode even the first grant waits a full gap.
        this.randLimit.set(new Random().nextInt((int) (this.max - this.min)) + this.min);
        this.lastRequestTime.set(System.currentTimeMillis());
        Log.i("randomInter", "--- next random :" + this.randLimit.get());
    }

    public synchronized boolean tryRequest() {
        long currentTime = System.currentTimeMillis();
        long lastTime = this.lastRequestTime.get();
        if (this.openRandom) {
            if (currentTime - lastTime >= this.randLimit.get()) {
                this.lastRequestTime.set(currentTime);
                randomInter();
                return true;
            }
        } else {
            // lastRequestTime starts at 0 in fixed mode, so the first call is granted.
            if (currentTime - lastTime >= min) {
                this.lastRequestTime.set(currentTime);
                return true;
            }
        }
        return false;
    }

    /**
     * 不限制请求
     */
    public static class SeverRateLimiter extends RateLimiter {
        public SeverRateLimiter(long min, long max) {
            super(min, max);
        }

        @Override
        public synchronized boolean tryRequest() {
            return true;
        }
    }

    /**
     * 禁止请求
     */
    public static class CloseRateLimiter extends RateLimiter {
        public CloseRateLimiter() {
            super(0, 0);
        }

        @Override
        public synchronized boolean tryRequest() {
            return false;
        }
    }
}
