package com.dradenor.doraemon.tracker.dot

/**
 * Names of the preset events. The dollar sign is escaped so Kotlin does not read it as a string
 * template.
 */
class PresetDotInfo {
    companion object {
        /**
         * App 启动时
         */
        const val AppLaunch: String = "\$AppLaunch"

        /**  App 变为可见状态时, 首次 App 显示时或从后台切换到前台 */
        const val AppShow: String = "\$AppShow"

        /**  App 变为不可见状态时, 从前台切换到后台或退出 App时 */
        const val AppHide: String = "\$AppHide"


        /**  子页面显示时 */
        const val PageShow: String = "\$PageShow"

        /** 子页面关闭时 */
        const val PageHide: String = "\$PageHide"
    }
}
