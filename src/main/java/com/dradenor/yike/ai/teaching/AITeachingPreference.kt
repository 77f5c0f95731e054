/*
 * Defines preference keys for the AI teaching feature, each with its own default value; there is
 * one key, which defaults to false. All constants share one companion namespace. Unless it was set
 * beforehand, it is filled with the enum's simple class name on the first getNameSpace call.
 */
package com.dradenor.yike.ai.teaching

import com.baidu.media.LivePreferenceHelper
import com.baidu.homework.livecommon.util.LivePreferenceUtils

enum class AITeachingPreference(private val defaultValue: Any?) : LivePreferenceUtils.DefaultValueInterface {
          KEY_HAS_SHOW_PERMISSION(false);

          /**
           * Never reassigned in this enum, so isUser returns false for every key.
           */
          private var isUser: Boolean = false

          override fun getDefaultValue(): Any? {
                    return defaultValue
          }

          override fun getKey(): String {
                    return LivePreferenceHelper.nameOf(this)
          }

          override fun getNameSpace(): String {
                    // 未设置时使用类名作为命名空间
                    val name = namespace ?: AITeachingPreference::class.java.simpleName
                    namespace = name
                    return name
          }

          override fun isUser(): Boolean {
                    return isUser
          }

          companion object {
                    var namespace: String? = null
            }

}
