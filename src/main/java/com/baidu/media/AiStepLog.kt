/*
 * Overrides getTag so this LogBase object always uses the tag LiveLog_ai_step.
 */
package com.baidu.media

/**
 * 直播问答ai类log打印
 */
object AiStepLog : LogBase() {
  override fun getTag(): String {
    return "LiveLog_ai_step"
  }
}
