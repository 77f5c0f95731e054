/*
 * Declares five non-null String getters that an implementing class must supply.
 */
package com.baidu.media

interface AppInfo4 {
    fun getAppId(): String
    fun getUserId(): String
    fun getCuid(): String
    fun getChannel(): String
    fun getGradeId(): String
}
