/*
 * Maps an interaction's pid and the kind of course to a biz-type code. getBizType asks RoomData
 * whether the course and lesson are HX, then picks the HX variant for the yes-or-no, vote and
 * choice pids, and the math variant otherwise.
 */
package com.dradenor.yike.mvp.commoninteract

import com.baidu.homework.livecommon.baseroom.model.RoomData
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class CommonInteractBizTypeManager {

    public companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        public const val MATH_CHOICE_BIZ_TYPE: Int = 22//数学选择题

        public const val HX_CHOICE_BIZ_TYPE: Int = 222//数学选择题

        public const val INSERT_BIZ_TYPE: Int = 23//插入互动

        public const val MATH_VOTE_BIZ_TYPE: Int = 24//数学投票

        public const val HX_VOTE_BIZ_TYPE: Int = 224//数学投票

        public const val MATH_YES_BIZ_TYPE: Int = 25//数学YesOrNo

        public const val HX_YES_BIZ_TYPE: Int = 225//数学YesOrNo

        public const val ZGK_BIZ_TYPE: Int = 65

        @JvmStatic
        fun getBizType(
            courseId: Long,
            lessodId: Long,
            pid: Int
        ): Int {
            val proxy =
                PatchProxy.proxy(
                    arrayOf<Any>(
                        courseId,
                        lessodId,
                        pid
                    ),
                    this,
                    changeQuickRedirect,
                    false,
                    63669,
                    arrayOf(java.lang.Long.TYPE, java.lang.Long.TYPE, Integer.TYPE),
                    Integer.TYPE
                )
            // A supported proxy result replaces the whole mapping below.
            if (proxy.isSupported) {
                return proxy.result as Int
            }

            // The default of 22 covers pid 104 on non-HX courses and every pid not listed, so pid
            // 0, for example, returns 22.
            var result: Int = MATH_CHOICE_BIZ_TYPE
            // The lookup runs before the when, even for pids that ignore it, such as 102 and 17.
            val isHXCourse = RoomData.isHxType(courseId, lessodId)
            when (pid) {
                // Example: pid 100 gives 25, or 225 when isHXCourse is true.
                100 -> { // YesOrNo
                    result = MATH_YES_BIZ_TYPE
                    if (isHXCourse) {
                        result = HX_YES_BIZ_TYPE
                    }
                }
                101 -> { // 投票
                    result = MATH_VOTE_BIZ_TYPE
                    if (isHXCourse) {
                        result = HX_VOTE_BIZ_TYPE
                    }
                }
                // Pid 102 gives 23 whatever the kind of course.
                102 -> { // 只插入
                    result = INSERT_BIZ_TYPE
                }
                104 -> { // 数学选择
                    if (isHXCourse) {
                        result = HX_CHOICE_BIZ_TYPE
                    }
                }
                // Pid 17 gives 65 whatever the kind of course.
                17 -> result = ZGK_BIZ_TYPE
            }
            return result
        }

    }

}
