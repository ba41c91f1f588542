package com.briravia.zb.util;

import android.util.Log;

/**
 * Runs a piece of work so that its failure is logged (or ignored) instead of thrown.
 */
public class ExceptionUtils {

    private static final String TAG = "ExceptionUtils";

    public static void exceptionExecute(Runnable runnable) {
        try {
            runnable.run();
        } catch (Throwable e) {
            logErr(e);
        }
    }

    public static void ignoreExceptionExecute(Runnable runnable) {
        try {
            runnable.run();
        } catch (Throwable ignored) {
        }
    }

    public static void logErr(Throwable e) {
        Log.e(TAG, String.valueOf(e.getMessage()), e);
    }
}
