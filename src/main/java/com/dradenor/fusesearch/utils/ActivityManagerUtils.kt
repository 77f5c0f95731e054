/*
 * Tracks registered activities in insertion order without duplicates, so the last entry is the
 * newest one. gotoH5Activity uses that order to finish the newest screens, and backToIndex returns
 * to IndexActivity.
 */
package com.dradenor.fusesearch.utils

import android.app.Activity
import android.content.Intent
import android.util.Log
import com.baidu.homework.activity.index.IndexActivity
import com.dradenor.fusesearch.paipi.PaiPiDataManager
import java.lang.ref.WeakReference
import java.util.LinkedList

object ActivityManagerUtils {

    private val linkedActivities: LinkedList<Activity> = LinkedList<Activity>()


    /**
     * Refers to linkedActivities, which the object also holds directly; every accessor reads
     * through this reference and treats a null result as no activities.
     */
    private val mActivityList: WeakReference<LinkedList<Activity>> = WeakReference(linkedActivities)

    fun addActivity(activity: Activity) {
        if (mActivityList.get() == null) {
            return
        }
        if (!mActivityList.get()!!.contains(activity)) {
            Log.d("ActivityManagerUtils", "addActivity:$activity")
            mActivityList.get()!!.add(activity)
        }
    }


    fun removeActivity(activity: Activity) {
        if (mActivityList.get() == null) {
            return
        }
        if (mActivityList.get()!!.contains(activity)) {
            Log.d("ActivityManagerUtils", "removeActivity:$activity")
            mActivityList.get()!!.remove(activity)
        }
    }

    fun getActivityCount(): Int {
        return mActivityList.get()?.size ?: 0
    }

    /**
     * Returns the tracked list itself rather than a copy, so changes made by a caller alter the
     * tracked state.
     */
    fun getActivityList(): LinkedList<Activity> {
        return mActivityList.get() ?: LinkedList<Activity>()
    }

    // 回到首页
    fun backToIndex(activity: Activity) {
        val intent = Intent(activity, IndexActivity::class.java)
        // CLEAR_TOP with SINGLE_TOP finishes the activities above an existing IndexActivity and
        // delivers the intent to that instance instead of creating another.
        intent.flags =
            Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        activity.startActivity(intent)
        activity.overridePendingTransition(2130772023, 2130772024)
    }

    // Finishes the topmost activities, keeping everything below the last (finish count + 2) entries
    fun gotoH5Activity() {
        var finishNeedNum = PaiPiDataManager.instance.getFinishActivityNum() + 2;
        val list = getActivityList()
        // Example: 6 entries with a finish count of 1 give finishNeedNum 3 and finishEndNum 2, so
        // indices 3, 4 and 5 are finished.
        val finishEndNum = list.size - finishNeedNum - 1
        list.filterIndexed { index, activity ->
            index < list.size && index > finishEndNum
        }.forEach {
            it.finish()
        }

    }
}
