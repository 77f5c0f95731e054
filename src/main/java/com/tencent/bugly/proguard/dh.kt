/*
 * Answers "at least" questions by reading the integer from cb.aJ().aF() and comparing it with one
 * fixed minimum per method. The companion keeps no state, and every call fetches cb.aJ() again, so
 * each result reflects whatever aF() returns at that moment.
 */
package com.tencent.bugly.proguard

/**
 * API 级别检查工具类
 * 提供版本兼容性检查功能
 */
class dh {

    companion object a {

        /**
         * 检查是否至少为 Android 4.0
         */
        @JvmStatic
        fun bk(): Boolean {
            val deviceInfo = cb.aJ()
            // The comparison is inclusive: a value of exactly 14 returns true, and 13 returns
            // false.
            return deviceInfo.aF() >= 14
        }

        /**
         * 检查是否至少为 Android 4.1
         */
        @JvmStatic
        fun bl(): Boolean {
            val deviceInfo = cb.aJ()
            return deviceInfo.aF() >= 16
        }

        /**
         * 检查是否至少为 Android 4.2
         */
        @JvmStatic
        fun bm(): Boolean {
            val deviceInfo = cb.aJ()
            return deviceInfo.aF() >= 17
        }

        /**
         * 检查是否至少为 Android 4.3
         */
        @JvmStatic
        fun bn(): Boolean {
            val deviceInfo = cb.aJ()
            return deviceInfo.aF() >= 18
        }

        /**
         * 检查是否至少为 Android 4.4
         */
        @JvmStatic
        fun bo(): Boolean {
            val deviceInfo = cb.aJ()
            return deviceInfo.aF() >= 19
        }

        /**
         * 检查是否至少为 Android 5.0
         */
        @JvmStatic
        fun bp(): Boolean {
            val deviceInfo = cb.aJ()
            return deviceInfo.aF() >= 21
        }

        /**
         * 检查是否至少为 Android 6.0
         */
        @JvmStatic
        fun bq(): Boolean {
            val deviceInfo = cb.aJ()
            return deviceInfo.aF() >= 23
        }

        /**
         * 检查是否至少为 Android 7.0
         */
        @JvmStatic
        fun br(): Boolean {
            val deviceInfo = cb.aJ()
            // Example: a value of 25 makes this true, while bs(), which needs 26, returns false;
            // no method tests 25 on its own.
            return deviceInfo.aF() >= 24
        }

        /**
         * 检查是否至少为 Android 8.0
         */
        @JvmStatic
        fun bs(): Boolean {
            val deviceInfo = cb.aJ()
            return deviceInfo.aF() >= 26
        }

        /**
         * 检查是否至少为 Android 9.0
         */
        @JvmStatic
        fun bt(): Boolean {
            val deviceInfo = cb.aJ()
            return deviceInfo.aF() >= 28
        }

        /**
         * 检查是否至少为 Android 11.0
         */
        @JvmStatic
        fun bu(): Boolean {
            val deviceInfo = cb.aJ()
            return deviceInfo.aF() >= 30
        }

        /**
         * 检查是否至少为 Android 14.0
         */
        @JvmStatic
        fun bv(): Boolean {
            val deviceInfo = cb.aJ()
            // This is the highest minimum here, so any value of 34 or above passes every method.
            return deviceInfo.aF() >= 34
        }
    }
}
