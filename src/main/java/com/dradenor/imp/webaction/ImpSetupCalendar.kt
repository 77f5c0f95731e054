/*
 * Lets a web page add calendar events on the device, one after another. onAction stores the
 * activity and callback, checks that params carry a non-empty actions array, and then asks for
 * calendar read and write permission. Once permission is granted, the first entry Gson can parse
 * is inserted through a CalendarManagerHandler. Each completion callback then parses and inserts
 * the next entry, so entries are written serially. The callback reports 1 or 0 per insertion, -1
 * if permission is refused, and result 0 with a message for bad input.
 */
package com.dradenor.imp.webaction

import android.Manifest
import android.app.Activity
import com.baidu.media.ActivityUtils
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.dradenor.annotation.FeAction
import com.dradenor.gson.GsonUtils
import com.dradenor.imp.calendar.CalendarManagerHandler
import com.dradenor.permission.PermissionCheck
import org.json.JSONArray
import org.json.JSONObject

@FeAction(name = "imp_setupCalendar")
class ImpSetupCalendar : WebAction() {
    private var activity: Activity? = null
    private var returnCallback: HybridWebView.ReturnCallback? = null
    private var curCalendarManagerHandler: CalendarManagerHandler? = null
    private var curAddScheduleItem: AddScheduleItem? = null
    /**
     * Kept as a field so the permission callback and the completion callback walk the same array.
     */
    private var addScheduleActions: JSONArray? = null
    /**
     * Index of the entry being inserted. It stays -1 until the permission callback finds a
     * parsable entry, and while it is -1 the completion callback does not chain.
     */
    private var curIndex =-1
    override fun onAction(activity: Activity?, params: JSONObject?, returnCallback: HybridWebView.ReturnCallback?) {
        this.activity = activity
        this.returnCallback = returnCallback

        if (ActivityUtils.isActivityInvalid(activity)) {

            returnCallback?.call("{\"result\":0,\"message\":\"页面不存在\"}")
            return
        }

        // Null params are reported but the method does not return here; the null check below keeps
        // the rest from running.
        if (params == null) {
            returnCallback?.call("{\"result\":0,\"message\":\"params 不能为空\"}")
        }

        if (params != null) {
            addScheduleActions = params.optJSONArray(INPUT_ACTIONS)
            // An empty array such as [] is rejected the same way as a missing key.
            if (addScheduleActions == null || (addScheduleActions?.length() ?: 0) <= 0) {
                returnCallback?.call("{\"result\":0,\"message\":\"actions 不能为空\"}")
                return
            }
            checkPermissionAddSchedule(activity)
        }
    }


    private fun checkPermissionAddSchedule(activity: Activity?) {
        if (activity == null) {
            return
        }
        PermissionCheck.checkPermission(activity, { permissions ->
            //获取到了写日历权限后，才做之后的处理
            val length = addScheduleActions!!.length()
            // Null or unparsable entries are skipped, and the loop stops at the first usable one;
            // later entries are reached through the completion callback.
            for (i in 0 until length) {
                val jsonObject = addScheduleActions!!.get(i) as JSONObject?
                if (jsonObject != null) {
                    val addScheduleItem = GsonUtils.fromJsonSafe(jsonObject.toString(), AddScheduleItem::class.java)
                    if (addScheduleItem != null) {
                        addSchedule(addScheduleItem)
                        curIndex = i
                        break
                    }
                }
            }
        }, { permissions ->
            //未获得日历权限
            returnCallback?.call("{\"result\": -1}")
        }, Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)
    }

    private fun addSchedule(addScheduleItem: AddScheduleItem) {
        val calendarManagerHandler = CalendarManagerHandler.Builder(activity!!).also {
            it.setTitle(addScheduleItem.title)
            it.setStartTime(addScheduleItem.startTime)
            it.setEndTime(addScheduleItem.endTime)
            it.setStartDate(addScheduleItem.startDate)
            it.setEndDate(addScheduleItem.endDate)
            it.setUrl(addScheduleItem.url)
            it.setText(addScheduleItem.text)
            it.setRepeatType(addScheduleItem.repeatType)
            it.setRemindTime(addScheduleItem.remindTime)
            // Only the Int value 1 turns alarm mode on.
            it.setIsAlarmClock(addScheduleItem.isAlarmClock == 1)
        }.build(object :
            CalendarManagerHandler.CalendarCallback {
            override fun onInsertEventAndReminderComplete(success: Boolean, data: Any?) {
                // Example: with three entries and curIndex 0, a completion moves to index 1 and
                // inserts it, then to 2. At index 2 the check 3 < 3 fails and chaining ends.
                if(curIndex != -1){
                    if(curIndex+1 < addScheduleActions!!.length()){
                        curIndex++
                        val jsonObject = addScheduleActions!!.get(curIndex) as JSONObject?
                        if (jsonObject != null) {
                            val addScheduleItem = GsonUtils.fromJsonSafe(jsonObject.toString(), AddScheduleItem::class.java)
                            if (addScheduleItem != null) {
                                addSchedule(addScheduleItem)
                            }
                        }
                    }
                }

                // Runs after every insertion, including ones that queued another, so the page can
                // receive several results.
                returnCallback?.call("{\"result\": ${if (success) 1 else 0}}")
            }

            override fun onDeleteAccountComplete(success: Boolean, data: Any?) {
            }
        })

        curCalendarManagerHandler = calendarManagerHandler
        calendarManagerHandler?.insertEventWithReminder()
    }

    private companion object {
        private const val REQ_PERMISSION_SETTING = 0x7F

        private const val INPUT_ACTIONS = "actions"

        private const val OUT_RESULT = "result"
    }


}
