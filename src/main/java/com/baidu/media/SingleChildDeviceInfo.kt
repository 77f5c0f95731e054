/*
 * Builds one device record from the current row of a Cursor, reading six named columns into a data
 * class.
 */
package com.baidu.media

import android.annotation.SuppressLint
import android.database.Cursor
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

data class SingleChildDeviceInfo(
    val httpToken: String?,
    val bind: Int?,
    val qrCode: String?,
    val halted: Int?,
    val childId: Long?,
    var vip: Int?
) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * Reads the row the cursor is already on and does not move it. getColumnIndex returns -1
         * for a missing column, and this annotation silences the Range lint check on passing that
         * index to the getters.
         */
        @SuppressLint("Range")
        fun fromCursor(cursor: Cursor): SingleChildDeviceInfo {
            val redirectTarget = PatchProxy.proxy(
                arrayOf<Any>(cursor),
                this,
                changeQuickRedirect,
                false,
                29195,
                arrayOf<Class<*>>(Cursor::class.java),
                SingleChildDeviceInfo::class.java
            )
            return if (redirectTarget.isSupported) {
                redirectTarget.result as SingleChildDeviceInfo
            } else {
                // getInt and getLong return primitives, so bind, halted, childId and vip are never
                // null when built here; only the two strings can be.
                SingleChildDeviceInfo(
                    cursor.getString(cursor.getColumnIndex("token")),
                    cursor.getInt(cursor.getColumnIndex("bind")),
                    cursor.getString(cursor.getColumnIndex("qrcode")),
                    cursor.getInt(cursor.getColumnIndex("halted")),
                    cursor.getLong(cursor.getColumnIndex("child_id")),
                    cursor.getInt(cursor.getColumnIndex("vip"))
                )
            }
        }
    }
}
