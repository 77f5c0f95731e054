/*
 * Holds whether a tip is enabled, together with its tip number.
 */
package com.baidu.media

data class TipsState(
  val enabled: Boolean,
  val tipsNo: String
)
