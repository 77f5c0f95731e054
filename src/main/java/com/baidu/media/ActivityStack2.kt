/*
 * Keeps an ordered list of activities that callers add and remove, and can finish the most
 * recently added ones. New entries go to the tail, so finishActivities counts back from the end;
 * entries leave the list only through removeActivity.
 */
package com.baidu.media

import android.app.Activity
import android.util.Log
import java.lang.ref.WeakReference
import java.util.LinkedList

object ActivityStack2 {
    /** The stack itself, for callers written against a singleton accessor. */
    @JvmField
    val instance: ActivityStack2 = this

    private val activities = LinkedList<Activity>()
    /**
     * The list is held strongly here but reached through this weak reference; a cleared reference
     * makes every accessor act on an empty stack.
     */
    private val activitiesRef = WeakReference(activities)


    private val activityList: LinkedList<Activity>
        get() {
            val activities = activitiesRef.get()
            return activities ?: LinkedList()
        }

    fun addActivity(activity: Activity) {
        val activities = activitiesRef
        // Duplicates are ignored.
        if (activities.get()?.contains(activity) == false) {
            Log.d("ActivityManagerUtils", "addActivity:$activity")
            activities.get()?.add(activity)
        }
    }

    fun removeActivity(activity: Activity) {
        val activities = activitiesRef
        if (activities.get()?.contains(activity) == true) {
            Log.d("ActivityManagerUtils", "removeActivity:$activity")
            activities.get()?.remove(activity)
        }
    }

    fun finishActivities(finishActivityCount: Int) {
        if (finishActivityCount <= 0) {
            return
        }
        val activityList = activityList
        if (activityList.isEmpty()) {
            return
        }

        // finishes the last finishActivityCount activities
        val shouldFinishEndIndex = activityList.size - 1 - finishActivityCount
        // filterIndexed builds a new list, so removals made during finish() don't disturb this
        // loop.
        activityList.filterIndexed { index, data ->
            run {
                index < activityList.size && index > shouldFinishEndIndex
            }
        }.forEach {
            it.finish()
        }
    }
}
