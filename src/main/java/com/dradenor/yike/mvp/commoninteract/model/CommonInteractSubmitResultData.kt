/*
 * Result record for a submitted interaction, holding the current and next label with their text
 * and sound strings, answer strings, and nested extension data. BizExtData nests AiRemind, which
 * nests MultiInactive, MultiCorrect and AddErrorNote. Each of these is built eagerly and typed
 * non-null, so the chain holds no nulls once bizExtData itself is set. The custom setters and
 * getters only store and return the value and add no checks.
 */
package com.dradenor.yike.mvp.commoninteract.model

import com.baidu.homework.common.utils.INoProguard
import com.meituan.robust.ChangeQuickRedirect

class CommonInteractSubmitResultData : INoProguard{


    class BizExtData {

        class AddErrorNote {
            var num = 0
            var text: String = ""
                set(value) {
                    field = value
                }

            var remindType = 0

            companion object {
                @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null
            }
        }
        /**
         * Each sub-object starts as a fresh instance, so callers can read num or text without null
         * checks; aiAdditionScore starts at zero.
         */
        class AiRemind {
            var multiInactive = MultiInactive()
                set(value) {
                    field = value
                }
            var multiCorrect = MultiCorrect()
                set(value) {
                    field = value
                }
            var aiAdditionScore = 0
            var addErrorNote = AddErrorNote()
                set(value) {
                    field = value
                }

            companion object {
                @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null
            }
        }
        class MultiCorrect {
            var num = 0

            companion object {
                @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null
            }
        }
        class MultiInactive {
            var num = 0
            var text: String = ""
                set(value) {
                    field = value
                }

            companion object {
                @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null
            }
        }
        var aiRemind  = AiRemind()
            set(value) {
                field = value
            }

        companion object {
            @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }
    /**
     * All counts start at zero, labelChanged is kept as an Int, and both URLs stay null until set.
     */
    class LabelInfo :INoProguard{
        var leftUrl: String? = null
        var rightUrl: String? = null

        var currentLabelPreRightNum = 0
        var currentLabelRightNum = 0
        var currentLabelSize = 0

        var labelChanged = 0

        companion object {
            @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }


    var bigReadBookStyle= 0


    var currentLabel: Int = 0//当前学习的标签

    var currentLabelName: String = ""//当前学习的标签标签文字
        set(value) {
            field = value
        }
        get() = field

    var currentLabelUrl: String = ""//当前学习的标签字音
        set(value) {
            field = value
        }
        get() = field

    var type: Int = 0

    var label: Int = 0//当前结果的所属标签

    /**
     * Defaults to 1, not 0, unlike the other label integers in this class.
     */
    var labelPosition: Int = 1//题目在标签中的位置

    var labelUrl :String ?= null//标签url

    /**
     * Stays null unless label details are set, so readers must allow for it.
     */
    var labelInfo : LabelInfo ?= null
    var nextLabel: Int = 0//下一个学习标签

    var nextLabelName = ""//下一个学习的标签标签文字
        set(value) {
            field = value
        }
        get() = field

    var nextLabelUrl = ""//下一个学习的标签字音
        set(value) {
            field = value
        }
        get() = field

    /**
     * Defaults to true when never assigned.
     */
    var isInvolved  = true //是否为全员连麦

    var interactUrl :String?= null

    var pid = 0 //课件 key

    var interactId = 0L

    /**
     * These three are stored as Int values defaulting to zero, not as Booleans.
     */
    var notShowAnswerResult= 0
    var showEnergy= 0
    var cancelFullScreen= 0
    //结果
    var rightAnswer: String? = ""

    /**
     * Null until assigned; when present, its AiRemind chain is already non-null.
     */
    var bizExtData : BizExtData?= null

    var selfAnswer: String? = null

    var tipsContent: String? = null

    //用户名称
    var userName: String? = null

    var energyClerk: String? = null
    var packId = 0L
    var creditClerk: String? = null

    var collectSubject: String? = null


    companion object {
        @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
