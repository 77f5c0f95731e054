/*
 * Builds an account record from the current row of a database cursor, reading each column by name.
 * Only edition_json is treated as optional, and every other column is read without a presence
 * check.
 */
package com.baidu.media

import android.annotation.SuppressLint
import android.database.Cursor

/**
 * 多账号登录的账号信息类
 */
data class MultiChildrenAccountInfo(
  //登录token
  val httpToken: String?,
  //绑定状态
  val bind: Int?,
  //二维码
  val qrCode: String?,
  //停机状态
  val halted: Int?,
  //单模式下的子账号id
  val singleModeChildId: Long?,
  //vip状态
  val vip: Int?,
  //子账号列表
  val childList: String,
  //edition Json
  val editionJson: String?
) {
  companion object {

    /**
     * 封装数据库到MultiChildrenAccountInfo的转换
     */
    @SuppressLint("Range")
    fun fromCursor(cursor: Cursor): MultiChildrenAccountInfo {
      // getColumnIndex returns -1 for a missing column; the Range lint suppression lets that value
      // reach the getters unchecked.
      val httpToken: String? = cursor.getString(cursor.getColumnIndex("token"))
      // getInt returns a primitive, so bind, halted and vip are never null when built here, even
      // though the fields allow null.
      val bind: Int? = cursor.getInt(cursor.getColumnIndex("bind"))
      val qrCode: String? = cursor.getString(cursor.getColumnIndex("qrcode"))
      val halted: Int? = cursor.getInt(cursor.getColumnIndex("halted"))
      val singleModeChildId: Long? =
        cursor.getLong(cursor.getColumnIndex("child_id"))
      val vip: Int = cursor.getInt(cursor.getColumnIndex("vip"))
      val childList: String = cursor.getString(cursor.getColumnIndex("child_list"))
      // Checked first so that a cursor without this column yields null instead of a read at index
      // -1.
      val editionJson: String? = if (cursor.getColumnIndex("edition_json") != -1) {
        cursor.getString(cursor.getColumnIndex("edition_json"))
      } else {
        null
      }

      return MultiChildrenAccountInfo(
        httpToken,
        bind,
        qrCode,
        halted,
        singleModeChildId,
        vip,
        childList,
        editionJson
      )
    }
  }
}
