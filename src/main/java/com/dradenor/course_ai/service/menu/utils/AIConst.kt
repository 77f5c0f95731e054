/*
 * Shared integer codes for the menu: background style ids for top, center and bottom rows in lock,
 * normal and selected states, detail panel game types, unlock levels, and which sub-list is shown.
 */
package com.dradenor.course_ai.service.menu.utils

class AIConst {

    companion object {

        // 未过关卡现实背景样式
        const val center_lock_h = 7
        const val center_normal_h = 8
        const val center_select_h = 9

        const val top_lock_h = 1
        const val top_normal_h = 2
        const val top_select_h = 3

        const val bottom_lock_h = 14
        const val bottom_normal_h = 15
        const val bottom_select_h = 16

        //已过关卡现实背景样式
        const val center_lock = 4
        /**
         * Across both style groups all eighteen ids differ, so one value fixes position, state and
         * passed status.
         */
        const val center_normal = 5
        const val center_select = 6

        const val top_lock = 17
        const val top_normal = 18
        const val top_select = 19

        const val bottom_lock = 11
        const val bottom_normal = 12
        const val bottom_select = 13

        //详情面板游戏类型
        const val TYPE_FPS      = 1     // 当前为选择关卡面板
        const val TYPE_COCOS    = 2     // 当前为cocos壳
        const val TYPE_IDE      = 3     // 当前为IDE代码调试
        const val TYPE_STORY    = 4     // 当前为抉择游戏
        const val TYPE_SPELL    = 5     // 当前为拼图游戏

        /**
         * These run from everything unlocked at 0 to nothing unlocked at 2.
         */
        const val UNLOCK_ALL  = 0     //全部解锁
        const val UNLOCK_SOME = 1     //解锁一部分
        const val UNLOCK_ZERO = 2     //未解锁

        //当前二级列表(AIMenuView)
        const val SUB_1 = 1
        const val SUB_2 = 2

    }

}
