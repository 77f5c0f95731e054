/*
 * Creates a local calendar through the calendar provider without blocking and hands its row id, or
 * -1, to a callback. ensureCalendarAccount starts the insert and stores the callback.
 * AsyncQueryHandler then delivers onInsertComplete, which matches the token and passes the result
 * URI to handleAccountCreationResult. The callback field is the only state shared between the call
 * and its completion. The completion arrives as a message on the handler's looper, so a call made
 * on that thread stores the callback before it is read.
 */
package com.baidu.homework.activity.web.actions

import android.content.AsyncQueryHandler
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.provider.CalendarContract
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import kotlin.jvm.functions.Function1

class AddToCalendarUtil(context: Context) : AsyncQueryHandler(context.contentResolver) {
    /**
     * Each call replaces it, so whatever insert completes next reports to the newest callback.
     */
    private var calendarReadyCallback: ((calendarId: Long) -> Unit)? = null

    companion object {
        /**
         * Tags the calendar insert so onInsertComplete can tell its result apart.
         */
        private const val TOKEN_CREATE_ACCOUNT = 2000

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    private fun createCalendarAccount() {
        if (PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 4444, emptyArray<Class<*>>(), Void.TYPE).isSupported) return
        val accountName = "com.baidu.homework.airclass"
        val accountValues = ContentValues()
        accountValues.put(CalendarContract.Calendars.ACCOUNT_NAME, accountName)
        accountValues.put(
                CalendarContract.Calendars.ACCOUNT_TYPE,
                CalendarContract.ACCOUNT_TYPE_LOCAL
        )
        accountValues.put(CalendarContract.Calendars.NAME, "HomeWork App Schedule")
        accountValues.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, "HomeWork App Events")
        accountValues.put(CalendarContract.Calendars.OWNER_ACCOUNT, "ownerAccount")
        accountValues.put(CalendarContract.Calendars.VISIBLE, 1)
        accountValues.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER)
        accountValues.put(CalendarContract.Calendars.SYNC_EVENTS, 1)
        // The provider accepts Calendars inserts only from a sync adapter, so the URI flags the
        // caller as one and names the same local account as the values.
        startInsert(
                TOKEN_CREATE_ACCOUNT,
                null,
                CalendarContract.Calendars.CONTENT_URI
                    .buildUpon()
                    .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                    .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, accountName)
                    .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL)
                    .build(),
                accountValues
        )
    }

    private fun handleAccountCreationResult(uri: Uri?) {
        if (PatchProxy.proxy(arrayOf<Any?>(uri), this, changeQuickRedirect, false, 4443, arrayOf<Class<*>>(Uri::class.java), Void.TYPE).isSupported) return
        if (uri == null) {
            calendarReadyCallback?.invoke(-1L)
            return
        }

        val calendarId = ContentUris.parseId(uri)
        if (calendarId != -1L) {
            calendarReadyCallback?.invoke(calendarId)
        } else {
            calendarReadyCallback?.invoke(-1L)
        }
    }

    /**
     * Each call inserts another calendar row; nothing here looks up an existing one.
     */
    fun ensureCalendarAccount(callback: (Long) -> Unit) {
        if (PatchProxy.proxy(arrayOf<Any>(callback), this, changeQuickRedirect, false, 4441, arrayOf<Class<*>>(Function1::class.java), Void.TYPE).isSupported) return
        createCalendarAccount()
        calendarReadyCallback = callback
    }

    override fun onInsertComplete(token: Int, cookie: Any?, uri: Uri?) {
        if (PatchProxy.proxy(arrayOf(token, cookie, uri), this, changeQuickRedirect, false, 4442, arrayOf<Class<*>>(Int::class.javaPrimitiveType!!, Any::class.java, Uri::class.java), Void.TYPE).isSupported) return
        when (token) {
            TOKEN_CREATE_ACCOUNT -> handleAccountCreationResult(uri)
        }
    }
}
