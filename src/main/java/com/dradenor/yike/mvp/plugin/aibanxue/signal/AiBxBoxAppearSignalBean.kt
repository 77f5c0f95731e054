/*
 * Describes the box-appear signal 36133, which AiBxConsumer parses with Gson and hands to
 * boxAppear. It holds a url and a list of tasks. Each task carries its rewards and the audio for
 * introducing and accepting it, both as a default clip and as a map of IP-specific clips. Each
 * reward entry carries a type, text, an image, layout ratios and a count.
 */
package com.dradenor.yike.mvp.plugin.aibanxue.signal

import com.baidu.homework.common.utils.INoProguard
import java.io.Serializable

class AiBxBoxAppearSignalBean : INoProguard, Serializable {
    var url: String = ""
        get() = field
        set(value) {
            field = value
        }

    /**
     * Gson builds this bean through its no-arg constructor, so a signal with no task list leaves
     * this empty list in place.
     */
    var task: ArrayList<Task> = ArrayList<Task>()
        get() = field
        set(value) {
            field = value
        }

    class Task {

        var taskTypeId: Int = 0
        var taskType: String = ""
            get() = field
            set(value) {
                field = value
            }

        var rewards: ArrayList<Reward> = ArrayList<Reward>()
            get() = field
            set(value) {
                field = value
            }

        var introduceAudio: String = "" // 模板默认奖励类型的介绍音频
        get() = field
        set(value) {
            field = value
        }
        var ipIntroduceAudios: HashMap<String, String> = HashMap<String, String>() // 模板IP下的-IP专属奖励类型的介绍音频
        get() = field
        set(value) {
            field = value
        }
        var acceptAudio: String = "" // 接受任务后播报
        get() = field
        set(value) {
            field = value
        }
        var ipAcceptAudios: HashMap<String, String> = HashMap<String, String>() // 模板IP下的接受任务后播报
        get() = field
        set(value) {
            field = value
        }
        class Reward {

            var rewardTypeId: Int = 0
            var rewardType: String = ""
                get() = field
                set(value) {
                    field = value
                }

            var text: String = ""
                get() = field
                set(value) {
                    field = value
                }

            var image: String = ""
                get() = field
                set(value) {
                    field = value
                }

            /**
             * A width ratio of 1.0 and a vertical offset of 0.0 stay as the defaults when the
             * signal omits these fields.
             */
            var widthUIRatio: Double = 1.0

            var yOffsetUIRatio: Double = 0.0

            var times: Int = 0//数量

        }
    }

}
