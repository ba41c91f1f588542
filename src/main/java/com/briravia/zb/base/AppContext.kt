/*
 * Holds one process-wide Context wrapper around the application context, so code without an
 * Activity can reach resources and services. init must run before any getInstance call, which
 * otherwise throws IllegalStateException; a null context is ignored and leaves any earlier
 * instance in place.
 */
package com.briravia.zb.base

import android.content.Context
import android.content.ContextWrapper

class AppContext(base: Context?) : ContextWrapper(base) {

    companion object {
        private var sInstance: AppContext? = null

        @JvmStatic
        fun init(context: Context?) {
            if (context == null) return
            sInstance = AppContext(context.applicationContext)
        }

        @JvmStatic
        fun getInstance(): AppContext {
            if (sInstance == null) {
                throw IllegalStateException("AppContext must be initialized first!")
            }
            return sInstance!!
        }

        /** Kotlin callers read the instance as a property. */
        val instance: AppContext
            /**
             * Delegates to getInstance, so it throws the same way before init.
             */
            @JvmName("instance") get() = getInstance()
    }

}
