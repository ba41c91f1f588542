/*
 * Keeps a process-wide list of open BaseActivity instances so they can all be finished at once.
 * BaseActivity adds itself in onCreate and removes itself in onDestroy.
 */
package com.briravia.zb.base

import kotlin.LazyThreadSafetyMode

class ActivityManager {

    companion object {
        val instance: ActivityManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            ActivityManager()
        }
    }

    private val activityList = mutableListOf<BaseActivity>()

    private constructor()

    fun removeActivity(activity: BaseActivity) {
        activityList.remove(activity)
    }

    fun addActivity(activity: BaseActivity) {
        // Skipping duplicates keeps one entry per activity, so a single removeActivity drops it.
        if (!activityList.contains(activity)) {
            activityList.add(activity)
        }
    }

    fun finishAllActivity() {
        activityList.forEach { activity -> activity.finish() }
        activityList.clear()
    }

}
