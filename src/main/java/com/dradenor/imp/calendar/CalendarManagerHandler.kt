/*
 * Writes an event with a reminder into the device calendar through asynchronous content-provider
 * calls, and can later remove that event or the app's local calendar. Builder fills the handler's
 * event fields once, applying defaults, and insertEventWithReminder then runs a chain: query for a
 * local calendar under accountName, create one if none matches, insert the event, optionally add
 * alarm extended properties, insert the reminder, and report through CalendarCallback. Each step
 * starts with a token and resumes in onQueryComplete or onInsertComplete, so results arrive later
 * on the handler's thread, not on return. The last inserted event id stays in eventId, which
 * deleteEvent relies on.
 */
package com.dradenor.imp.calendar

import android.content.AsyncQueryHandler
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.provider.CalendarContract
import com.baidu.homework.common.utils.DeviceHelper
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * AsyncQueryHandler runs each operation on a worker thread and delivers its completion on the
 * thread whose Looper created this handler, so it must be constructed on such a thread.
 */
class CalendarManagerHandler(context: Context, private val callbackOutSide: CalendarCallback) :
    AsyncQueryHandler(context.contentResolver) {
    /**
     * Tokens tag each started operation so the matching onXxxComplete override can route its
     * result; both calendar queries share TOKEN_CHECK_CALENDAR.
     */
    companion object {
        private const val TOKEN_QUERY_EVENTS = 1000
        private const val TOKEN_INSERT_EVENT = 2001
        private const val TOKEN_INSERT_REMINDER = 2002
        private const val TOKEN_DELETE_ACCOUNT = 3000
        private const val TOKEN_DELETE_EVENT = 3001
        private const val TOKEN_DELETE_REMINDERS = 3002
        private const val TOKEN_CHECK_CALENDAR = 0
        private const val TOKEN_CREATE_ACCOUNT = 2000

    }
    /**
     * Identifies the app's local calendar; the lookup query, calendar creation and the
     * sync-adapter URIs all use it, and build() replaces an empty value with a default.
     */
    private var accountName = "" // 账户名

    /**
     * Event data is copied in by build(); the insert steps read these fields instead of taking
     * parameters, so one handler describes one event.
     */
    private var title: String? = null
    private var startTime: Long = -1
    private var endTime: Long = -1
    /**
     * Used only as the UNTIL bound of a repeating event's RRULE.
     */
    private var endDate: Long = -1
    private var startDate: Long = -1
    private var text: String? = null
    private var url: String? = null
    private var repeatType: String? = null
    private var remindTime: Int? = null

    /**
     * Stays -1 until an event insert returns; each insertion overwrites it, including with -1 on
     * failure, and deleteEvent targets whatever it holds.
     */
    private var eventId: Long = -1
    /**
     * Drives HAS_ALARM, the brand-specific columns and the extended-properties insert.
     */
    private var isAlarmClock = false
    /**
     * Produces the UTC basic date-time form with a trailing Z that RFC 5545 expects for UNTIL; a
     * new SimpleDateFormat per call avoids sharing that non-thread-safe class.
     */
    private fun convertMillisToUTCString(millis: Long): String {
        val format = SimpleDateFormat("yyyyMMdd'T'HHmmss'Z'", Locale.US)
        format.timeZone = TimeZone.getTimeZone("UTC")
        return format.format(Date(millis))
    }

    /**
     * Both methods are invoked on the handler's thread once the final step of the matching chain
     * completes.
     */
    interface CalendarCallback {
        fun onInsertEventAndReminderComplete(
            success: Boolean, data: Any? = null
        )

        fun onDeleteAccountComplete(
            success: Boolean, data: Any? = null
        )
    }

    /**
     * 创建应用专属日历账户
     */
    private fun createCalendarAccount() {
        // A visible, synced local calendar with owner access, so this app may write events into
        // it.
        val values = ContentValues().apply {
            // 基础账户信息
            put(CalendarContract.Calendars.ACCOUNT_NAME, accountName)
            put(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL)
            put(CalendarContract.Calendars.NAME, "HomeWork App Schedule")
            put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, "HomeWork App Events")
            put(CalendarContract.Calendars.OWNER_ACCOUNT, "ownerAccount")
            put(CalendarContract.Calendars.VISIBLE, 1)
            put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER)
            put(CalendarContract.Calendars.SYNC_EVENTS, 1)
        }

        // 构建 URI
        val uri = CalendarContract.Calendars.CONTENT_URI.buildUpon()
            .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
            .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, accountName)
            .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL)
            .build()


        // The URI carries CALLER_IS_SYNCADAPTER plus account name and type because the provider
        // only lets sync adapters insert calendars; the new row's URI comes back through
        // handleAccountCreationResult.
        startInsert(TOKEN_CREATE_ACCOUNT, null, uri, values)
    }

    /**
     * Receives the calendar id, or -1 on failure, when the lookup or creation in progress
     * completes.
     */
    private var calendarReadyCallback: ((Long) -> Unit)? = null

    /** Hands the result to the pending callback once; a later result finds none. */
    private fun deliverCalendarId(calendarId: Long) {
        calendarReadyCallback.also { calendarReadyCallback = null }?.invoke(calendarId)
    }

    /**
     * 确保日历账户已准备好
     * @param callback 成功时返回日历ID，失败返回-1
     */
    private fun ensureCalendarAccount(callback: (Long) -> Unit) {
        // Only one pending callback is held. A second call made before the first query or create
        // completes replaces it, and the later callback then receives the first result only.
        this.calendarReadyCallback = callback

        // Matches calendars by both account name and the local account type; the cursor reaches
        // handleAccountQueryResult.
        startQuery(
            TOKEN_CHECK_CALENDAR,
            null,
            CalendarContract.Calendars.CONTENT_URI,
            arrayOf(CalendarContract.Calendars._ID),
            "${CalendarContract.Calendars.ACCOUNT_NAME} = ? AND ${CalendarContract.Calendars.ACCOUNT_TYPE} = ?",
            arrayOf(accountName, CalendarContract.ACCOUNT_TYPE_LOCAL),
            null
        )
    }

    /**
     * Builds an RFC 5545 duration from whole seconds. Example: a 90-minute span gives 5400 s, 0
     * weeks, 0 days, 1 hour, 30 minutes, so "PT1H30M"; exactly 14 days gives 1,209,600 s with no
     * remainder, so "P2W".
     */
    private fun getDuration(startTime: Long, endTime: Long): String {
        // Integer division drops any sub-second part.
        val millis = endTime - startTime
        val seconds = millis / 1000

        val weeks = seconds / (7 * 24 * 3600)
        val remainingSeconds = seconds % (7 * 24 * 3600)

        // The week form is used only when the span is a whole number of weeks.
        if (remainingSeconds == 0L && weeks > 0) {
            return "P${weeks}W"
        }

        val days = remainingSeconds / (24 * 3600)
        val hours = (remainingSeconds % (24 * 3600)) / 3600
        val minutes = (remainingSeconds % 3600) / 60
        val secs = remainingSeconds % 60

        val datePart = if (days > 0) "${days}D" else ""
        val timeParts = mutableListOf<String>()

        if (hours > 0) timeParts.add("${hours}H")
        if (minutes > 0) timeParts.add("${minutes}M")
        if (secs > 0) timeParts.add("${secs}S")

        val duration = buildString {
            append("P")
            append(datePart)
            append(if (timeParts.isNotEmpty()) "T${timeParts.joinToString("")}" else "")
        }
        // 时长为零时返回合法的 ISO 8601 时长
        return if (duration == "P") "PT0S" else duration
    }

    /**
     * 处理账户创建结果
     */
    private fun handleAccountCreationResult(uri: Uri?) {
        // A null URI means the provider did not insert the calendar.
        if (uri == null) {
            deliverCalendarId(-1)
            return
        }
        // parseId yields -1 when the URI has no last path segment.
        val calendarId = ContentUris.parseId(uri)
        if (calendarId != -1L) {
            deliverCalendarId(calendarId)
        } else {
            deliverCalendarId(-1)
        }
    }

    /**
     * 处理账户查询结果
     */
    private fun handleAccountQueryResult(cursor: Cursor?) {
        // use closes the cursor; since the block evaluates to Unit, the elvis branch runs only for
        // a null cursor.
        cursor?.use {
            if (it.count > 0) {
                it.moveToFirst()
                val calendarId = it.getLong(0)
                deliverCalendarId(calendarId)
            } else {
                // The calendar id is delivered later, from the creation result, not here.
                createCalendarAccount()
            }
        } ?: deliverCalendarId(-1)
    }

    /**
     * 插入提醒事件
     */
    private fun insertEvent(calendarId: Long, callback: (Long) -> Unit) {
        // Sets DURATION instead of DTEND, the form the provider expects for repeating events, and
        // the time zone the provider requires on insert.
        val event = ContentValues().apply {
            put(CalendarContract.Events.CALENDAR_ID, calendarId)
            put(CalendarContract.Events.TITLE, title)
            put(CalendarContract.Events.DESCRIPTION, text)
            put(CalendarContract.Events.DTSTART, startTime)
            put(CalendarContract.Events.DURATION, getDuration(startTime, endTime))
            put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().id)
            put(CalendarContract.Events.HAS_ALARM, if (isAlarmClock) 1 else 0)

            // For two specific device brands, an extra vendor column mirrors the alarm flag.
            if (Build.BRAND.lowercase(Locale.getDefault()) == "honor") {
                put("hasAlarmClock", if (isAlarmClock) 1 else 0)
            }
            if (Build.BRAND.lowercase(Locale.getDefault()) == "huawei") {
                put("hwext_alert_type", if (isAlarmClock) 1 else 0)
            }
            // Example: "everyweek" becomes "FREQ=WEEKLY;UNTIL=" followed by the UTC stamp of
            // endDate; unknown types add no RRULE, giving a single event.
            val rrule = this@CalendarManagerHandler.parseRepeatRule(repeatType)
            if (rrule.isNotEmpty()) {
                put(
                    CalendarContract.Events.RRULE, rrule + "UNTIL=" + convertMillisToUTCString(endDate)
                )
            }
        }
       // The result is routed to handleEventInsertionResult.
       startInsert(TOKEN_INSERT_EVENT, null, CalendarContract.Events.CONTENT_URI, event)

    }
    /**
     * Adds an alert remindTime minutes before start; null skips the insert, though build() always
     * leaves a non-negative value.
     */
    fun insertReminder(eventId: Long) {
        remindTime?.let { minutes ->
            val reminderValues = ContentValues().apply {
                put(CalendarContract.Reminders.EVENT_ID, eventId)
                put(CalendarContract.Reminders.MINUTES, minutes)
                put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT)
            }
            startInsert(TOKEN_INSERT_REMINDER, null, CalendarContract.Reminders.CONTENT_URI, reminderValues)
        }
    }

    /**
     * Each rule ends with ";" so UNTIL can be appended directly.
     */
    private fun parseRepeatRule(type: String?): String {
        return when (type) {
            "everyday" -> "FREQ=DAILY;"
            "everyweek" -> "FREQ=WEEKLY;"
            "everymonth" -> "FREQ=MONTHLY;"
            "everyyear" -> "FREQ=YEARLY;"
            else -> ""
        }
    }

    private fun handleEventInsertionResult(uri: Uri?) {
        val id = uri?.let { ContentUris.parseId(it) } ?: -1L
        eventId = id
        if (id != -1L) {
            if (isAlarmClock) {

                // The row's name and value depend on the DeviceHelper checks; if neither matches,
                // only EVENT_ID is set.
                val clockAlarmValues = ContentValues().apply {
                    put(CalendarContract.ExtendedProperties.EVENT_ID, eventId)
                    if (DeviceHelper.isVivo()) {
                        put(CalendarContract.ExtendedProperties.NAME, "reminder_alert_type")
                        put(CalendarContract.ExtendedProperties.VALUE, 1)
                    }
                    if (DeviceHelper.isXiaomi()) {
                        put(CalendarContract.ExtendedProperties.VALUE, "{\"need_alarm\":true}")
                        put(CalendarContract.ExtendedProperties.NAME, "agenda_info")
                    }
                }

                // Marked as a sync-adapter caller for the same local account used when the
                // calendar was created.
                val eventsUri = CalendarContract.ExtendedProperties.CONTENT_URI.buildUpon()
                    .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                    .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, accountName)
                    .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL).build()

                startInsert(9,  null, eventsUri, clockAlarmValues)

            }
            // The reminder insert starts at once, without waiting for the extended-properties
            // insert.
            insertReminder(id)

        } else {
            // On failure no reminder is attempted and the chain ends here.
            callbackOutSide.onInsertEventAndReminderComplete(false, "Event insertion failed")
        }
    }
    private fun handleEventReminderInsertionResult(uri: Uri?) {
        val id = uri?.let { ContentUris.parseId(it) } ?: -1L
        // Success is reported when the reminder URI yields an id.
        callbackOutSide.onInsertEventAndReminderComplete(
        id != -1L, "Event insertion failed"
        )
    }


    /**
     * 查询日历账户
     */
    fun checkCalendarAccount() {
        // Starts the lookup without setting a callback, so its visible effect is creating the
        // calendar when none exists; a callback still pending from ensureCalendarAccount would
        // receive the result.
        startQuery(
            TOKEN_CHECK_CALENDAR,
            null,
            CalendarContract.Calendars.CONTENT_URI,
            arrayOf(CalendarContract.Calendars._ID),
            "${CalendarContract.Calendars.ACCOUNT_NAME} = ? AND ${CalendarContract.Calendars.ACCOUNT_TYPE} = ?",
            arrayOf(accountName, CalendarContract.ACCOUNT_TYPE_LOCAL),
            null
        )
    }

    /**
     * 删除账户及其关联日历
     */
    fun deleteAccount(accountName: String) {
        // Uses the argument, which shadows the field, and passes no selection; the outcome reaches
        // onDeleteComplete.
        startDelete(
            TOKEN_DELETE_ACCOUNT, null, CalendarContract.Calendars.CONTENT_URI.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, accountName)
                .appendQueryParameter(
                    CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL
                ).build(), null, null
        )
    }

    fun deleteEvent() {
        // With no successful insertion eventId is -1.
        val eventUri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, eventId)


        startDelete(
            TOKEN_DELETE_EVENT,
            null,
            eventUri,
            null,
            null
        )

        // Both deletes run independently; their completions are not reported to callbackOutSide.
        startDelete(
            TOKEN_DELETE_REMINDERS,
            null,
            CalendarContract.Reminders.CONTENT_URI,
            "${CalendarContract.Reminders.EVENT_ID} = ?",
            arrayOf(eventId.toString())
        )
    }


    // 完整的事件 + 提醒插入方法
    fun insertEventWithReminder() {
        // The calendar id, found or newly created, flows into insertEvent; everything after
        // continues through the completion callbacks.
        ensureCalendarAccount { calendarId ->
            insertEvent(calendarId) { newEventId ->
                    eventId = newEventId
                    insertReminder(newEventId)
            }
        }
    }

    override fun onInsertComplete(
        token: Int, cookie: Any?, uri: Uri?
    ) {
        // Tokens not listed here are ignored.
        when (token) {
            TOKEN_CREATE_ACCOUNT -> handleAccountCreationResult(uri)
            TOKEN_INSERT_EVENT -> handleEventInsertionResult(uri)
            TOKEN_INSERT_REMINDER -> handleEventReminderInsertionResult(uri)

        }
    }

    override fun onQueryComplete(token: Int, cookie: Any?, cursor: Cursor?) {
        if (token == TOKEN_CHECK_CALENDAR) {
            handleAccountQueryResult(cursor)
        }
    }

    override fun onDeleteComplete(token: Int, cookie: Any?, result: Int) {
        when (token) {
            TOKEN_DELETE_ACCOUNT -> {
                // Reports success when at least one calendar row was deleted.
                callbackOutSide.onDeleteAccountComplete(
                    result > 0
                )
            }
        }
    }

    /**
     * Collects optional values; build() validates them and supplies defaults, so setters may be
     * skipped.
     */
    class Builder(private val context: Context) {
        private var accountName = ""
        private var title = ""
        private var startTime  = -1L
        private var endTime = -1L
        private var endDate = -1L
        private var startDate = -1L
        private var text = ""
        private var url = ""
        private var repeatType = ""
        private var remindTime = 5
        private var isAlarmClock = false

        fun setUrl(url: String): Builder = apply {
            this.url = url
        }

        fun setEndTime(endTime: Long): Builder = apply {
            this.endTime = endTime
        }

        fun setEndDate(endDate: Long): Builder = apply {
            this.endDate = endDate
        }

        fun setStartDate(startDate: Long): Builder = apply {
            this.startDate = startDate
        }

        fun setText(text: String): Builder = apply {
            this.text = text
        }

        fun setTitle(title: String): Builder = apply {
            this.title = title
        }

        fun setStartTime(startTime: Long): Builder = apply {
            this.startTime = startTime
        }

        fun setAccountName(accountName: String): Builder = apply {
            // An empty name is ignored, keeping the previous value.
            if (accountName.isNotEmpty()) {
                this.accountName = accountName
            }
        }

        fun setRepeatType(repeatType: String): Builder = apply {
            this.repeatType = repeatType
        }

        fun setRemindTime(remindTime: Int): Builder = apply {
            this.remindTime = remindTime
        }

        fun setIsAlarmClock(isAlarmClock: Boolean): Builder = apply {
            this.isAlarmClock = isAlarmClock
        }

        fun build(callback: CalendarCallback): CalendarManagerHandler {
            return CalendarManagerHandler(context, callback).apply {
                this.accountName = this@Builder.accountName.ifEmpty { "com.baidu.homework.imp" }
                this.title = this@Builder.title.ifEmpty { "来自示例APP的提醒" }
                // Example: with no start set, the event begins 120,000 ms from now.
                this.startTime =
                    this@Builder.startTime.takeIf { it != -1L } ?: (System.currentTimeMillis() + (2 * 60000))
                // An end that is unset or before start falls back to now plus 3,720,000 ms, so
                // with the default start the duration is "PT1H".
                this.endTime =
                    this@Builder.endTime.takeIf { it != -1L && it >= this.startTime }
                        ?: (System.currentTimeMillis() + (2 * 60000) + (60 * 60000))
                this.startDate =
                    this@Builder.startDate.takeIf { it != -1L } ?: System.currentTimeMillis()
                // startDate only validates endDate; the fallback is now plus 86,400,000 ms.
                this.endDate =
                    this@Builder.endDate.takeIf { it != -1L && it >= this.startDate } ?: (System.currentTimeMillis() + (24 * 60 * 60 * 1000))
                this.url = this@Builder.url
                this.text = this@Builder.text
                this.repeatType = this@Builder.repeatType
                // A negative reminder offset becomes 5 minutes.
                this.remindTime =
                    this@Builder.remindTime.takeIf { it >= 0 } ?: 5
                this.isAlarmClock = this@Builder.isAlarmClock
            }
        }
    }
}
