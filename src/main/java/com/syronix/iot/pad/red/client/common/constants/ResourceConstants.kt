/*
 * Defines fixed ResourceId values for image and animation assets. Each value is built from a type
 * string, a group string and an item name, and every animation also passes a fourth integer. The
 * two type strings are compile-time constants shared by all entries, and the entries are split
 * into nested Image and Animation objects whose properties are created once, when that object is
 * first accessed. Item names such as Angry, Blink or Entry repeat across groups, so the group
 * string (and for Timer the type string) is what tells two entries apart. All three objects carry
 * @Keep so code shrinking does not strip them.
 */
package com.syronix.iot.pad.red.client.common.constants

import androidx.annotation.Keep
import com.syronix.iot.pad.red.client.model.entity.ResourceId

/**
 * @className ResourceConstants
 * @packageName com.syronix.iot.pad.red.client.common.constants
 * @description 资源常量
 */
@Keep
object ResourceConstants {

    /**
     * First argument of every Animation entry. Being a const val, it is inlined at compile time
     * into each place that uses it, not read from this object at run time.
     */
    const val TYPE_ANIMATION = "anim"

    /**
     * First argument of the three Image entries. It is the only argument that separates
     * Image.COUNTDOWN_TIMER_CLOCK from Animation.TIMER_TIMER, which both use group "Timer" and
     * name "Timer".
     */
    const val TYPE_IMAGE = "img"

    /**
     * Holds the still images, all in group "Timer". Unlike every Animation entry, none of them
     * passes a fourth argument.
     */
    @Keep
    object Image {
        // 时长使用 ResourceId 的默认值
        val UP_TIMER_HOMEWORK = ResourceId(
            TYPE_IMAGE,
            "Timer",
            "StopWatch"
        )
        /**
         * Shares group "Timer" with its two neighbours and differs only in the item name. Swapping
         * "Clock" and "StopWatch" therefore changes which asset each constant refers to.
         */
        val UP_TIMER_CLOCK      = ResourceId(TYPE_IMAGE, "Timer", "Clock")
        /**
         * Its group and name, "Timer" and "Timer", match Animation.TIMER_TIMER exactly. Keep
         * TYPE_IMAGE on this entry, or the two constants would pass identical first three
         * arguments.
         */
        val COUNTDOWN_TIMER_CLOCK = ResourceId(TYPE_IMAGE, "Timer", "Timer")
    }

    /**
     * Its properties are built on first access to Animation, independently of Image. Every entry
     * passes TYPE_ANIMATION and a fourth integer, and IDLE is the only one that passes 0.
     */
    @Keep
    object Animation {
        //语音助手
        val VOICE_ASSISTANT_ANIMAL_EMOJI1 =
            ResourceId(TYPE_ANIMATION, "VoiceAssistant", "AnimalEmoji1", 3350)
        /**
         * EMOJI2 is the outlier among the five emoji entries: it passes 4050, while EMOJI1, 3, 4
         * and 5 all pass 3350. Code that treats the emoji set as uniform must not assume one
         * shared value.
         */
        val VOICE_ASSISTANT_ANIMAL_EMOJI2 =
            ResourceId(TYPE_ANIMATION, "VoiceAssistant", "AnimalEmoji2", 4050)
        val VOICE_ASSISTANT_ANIMAL_EMOJI3 =
            ResourceId(TYPE_ANIMATION, "VoiceAssistant", "AnimalEmoji3", 3350)
        val VOICE_ASSISTANT_ANIMAL_EMOJI4 =
            ResourceId(TYPE_ANIMATION, "VoiceAssistant", "AnimalEmoji4", 3350)
        val VOICE_ASSISTANT_ANIMAL_EMOJI5 =
            ResourceId(TYPE_ANIMATION, "VoiceAssistant", "AnimalEmoji5", 3350)

        /**
         * The VoiceAssistant entries pair up as Answer/NoAnswer (3700 vs 1050),
         * NetworkConnect/NetworkConnectError (3600 vs 1650) and Ask/NoAsk (600 vs 2350). Each
         * value is a separate literal, so changing one entry of a pair leaves its partner
         * unchanged.
         */
        val VOICE_ASSISTANT_ANSWER =
            ResourceId(TYPE_ANIMATION, "VoiceAssistant", "Answer", 3700)
        val VOICE_ASSISTANT_NO_ANSWER =
            ResourceId(TYPE_ANIMATION, "VoiceAssistant", "NoAnswer", 1050)
        val VOICE_ASSISTANT_NETWORK_CONNECT =
            ResourceId(TYPE_ANIMATION, "VoiceAssistant", "NetworkConnect", 3600)
        val VOICE_ASSISTANT_NETWORK_CONNECT_ERROR =
            ResourceId(TYPE_ANIMATION, "VoiceAssistant", "NetworkConnectError", 1650)
        val VOICE_ASSISTANT_ASK =
            ResourceId(TYPE_ANIMATION, "VoiceAssistant", "Ask", 600)
        val VOICE_ASSISTANT_NO_ASK =
            ResourceId(TYPE_ANIMATION, "VoiceAssistant", "NoAsk", 2350)

        //任务提醒
        val TASK_REMINDER_GET_WRONG_ANSWER =
            ResourceId(
                TYPE_ANIMATION,
                "TaskReminder",
                "GetWrongAnswer", 4300
            )
        val TASK_REMINDER_GET_FLOWER =
            ResourceId(TYPE_ANIMATION, "TaskReminder", "GetFlower", 4300)

        val TASK_REMINDER_GET_HOMEWORK =
            ResourceId(
                TYPE_ANIMATION,
                "TaskReminder",
                "GetHomework", 4300
            )
        /**
         * GetFlowerDel passes 4150. It is the only TaskReminder value that is not 4300.
         */
        val TASK_REMINDER_GET_FLOWER_DEL =
            ResourceId(TYPE_ANIMATION, "TaskReminder", "GetFlowerDel", 4150)

        //作业动画
        val HOMEWORK_FINISH_WORK =
            ResourceId(TYPE_ANIMATION, "Homework", "FinishWork", 4450)

        //引导动画
        val GUIDE_HALF_BLINK =
            ResourceId(
                TYPE_ANIMATION,
                "Guide",
                "HalfBlink", 550
            )
        /**
         * Guide values range from 550, shared by HalfBlink and Blink, up to 6400 for Connect. That
         * is the largest fourth argument in the file.
         */
        val GUIDE_LOOK_AROUND =
            ResourceId(TYPE_ANIMATION, "Guide", "LookAround", 4000)
        val GUIDE_BLINK =
            ResourceId(TYPE_ANIMATION, "Guide", "Blink", 550)
        val GUIDE_BLINK_SMILE =
            ResourceId(TYPE_ANIMATION, "Guide", "BlinkSmile", 3000)
        /**
         * System.CONNECT reuses the item name "Connect" with 3840. The group string decides which
         * of the two values applies.
         */
        val GUIDE_CONNECT =
            ResourceId(TYPE_ANIMATION, "Guide", "Connect", 6400)

        //小题闯关
        val PRACTICE_ANSWER_BREAK =
            ResourceId(TYPE_ANIMATION, "Practice", "AnswerBreak", 1800)
        val PRACTICE_ANSWER_JUMP =
            ResourceId(TYPE_ANIMATION, "Practice", "AnswerJump", 1300)
        /**
         * AnswerRight passes 3350 and AnswerEvenRight 2300, even though both sit in the Practice
         * group.
         */
        val PRACTICE_ANSWER_RIGHT =
            ResourceId(TYPE_ANIMATION, "Practice", "AnswerRight", 3350)
        val PRACTICE_ANSWER_EVEN_RIGHT =
            ResourceId(
                TYPE_ANIMATION,
                "Practice",
                "AnswerEvenRight", 2300
            )
        val PRACTICE_ANSWER_WRONG =
            ResourceId(TYPE_ANIMATION, "Practice", "AnswerWrong", 1650)
        val PRACTICE_HINT =
            ResourceId(TYPE_ANIMATION, "Practice", "Hint", 1100)
        /**
         * The ranks A, B, C and S pass 5550, 4450, 1650 and 4450. B and S share a value but remain
         * separate entries, distinguished only by item name.
         */
        val PRACTICE_PRACTICE_A =
            ResourceId(
                TYPE_ANIMATION,
                "Practice",
                "PracticeA", 5550
            )
        val PRACTICE_PRACTICE_B =
            ResourceId(
                TYPE_ANIMATION,
                "Practice",
                "PracticeB", 4450
            )
        val PRACTICE_PRACTICE_C =
            ResourceId(
                TYPE_ANIMATION,
                "Practice",
                "PracticeC", 1650
            )
        val PRACTICE_PRACTICE_S =
            ResourceId(
                TYPE_ANIMATION,
                "Practice",
                "PracticeS", 4450
            )

        // 时间结束提醒
        val TIMER_TIME_END =
            ResourceId(TYPE_ANIMATION, "Timer", "TimeEnd", 5000)

        // 计时
        val TIMER_TIMER =
            ResourceId(TYPE_ANIMATION, "Timer", "Timer", 3350)

        //YuTu
        val YU_TU_EMOTION_ANGRY =
            ResourceId(
                TYPE_ANIMATION,
                "YuTu_Emotion",
                "Angry", 2400
            )
        val YU_TU_EMOTION_EXCITE =
            ResourceId(
                TYPE_ANIMATION,
                "YuTu_Emotion",
                "Excite", 2800
            )
        /**
         * Item name "Emptying" with 2880. All four emotion groups (YuTu_Emotion, ZhuQue_Emotion,
         * BaiHu_Emotion and Emotion) pass exactly this pair, as they also do for "Curious" with
         * 3080.
         */
        val YU_TU_EMOTION_EMPT_YING =
            ResourceId(
                TYPE_ANIMATION,
                "YuTu_Emotion",
                "Emptying", 2880
            )
        val YU_TU_EMOTION_ENCOURAGE =
            ResourceId(
                TYPE_ANIMATION,
                "YuTu_Emotion",
                "Encourage", 2320
            )
        /**
         * Blink passes 5000 here but 4800 in ZhuQue_Emotion, BaiHu_Emotion and Emotion. Emotion
         * sets are therefore not interchangeable by value even where the names match.
         */
        val YU_TU_EMOTION_BLINK =
            ResourceId(
                TYPE_ANIMATION,
                "YuTu_Emotion",
                "Blink", 5000
            )
        val YU_TU_EMOTION_CURIOUS =
            ResourceId(
                TYPE_ANIMATION,
                "YuTu_Emotion",
                "Curious", 3080
            )
        val YU_TU_EMOTION_REGRET =
            ResourceId(
                TYPE_ANIMATION,
                "YuTu_Emotion",
                "Regret", 2800
            )
        val YU_TU_EMOTION_SMILE =
            ResourceId(
                TYPE_ANIMATION,
                "YuTu_Emotion",
                "Smile", 2800
            )
        val YU_TU_EMOTION_HAPPY =
            ResourceId(
                TYPE_ANIMATION,
                "YuTu_Emotion",
                "Happy", 2330
            )

        /**
         * YuTu_Emotion gives Doubt 2960, as the plain Emotion group does, while ZhuQue_Emotion and
         * BaiHu_Emotion give it 2880.
         */
        val YU_TU_EMOTION_DOUBT =
            ResourceId(
                TYPE_ANIMATION,
                "YuTu_Emotion",
                "Doubt", 2960
            )
        val YU_TU_EMOTION_RECEIVE =
            ResourceId(
                TYPE_ANIMATION,
                "YuTu_Emotion",
                "Receive", 2910
            )

        /**
         * Each of the four pet groups lists Treasure1, Treasure2, Treasure3 and Entry. Entry is
         * 3660 in all of them, but Treasure1, for example, is 3510 for YuTu_Pet and ZhuQue_Pet,
         * 3830 for BaiHu_Pet and 4080 for Pet.
         */
        val YU_TU_PET_TREASURE2 =
            ResourceId(
                TYPE_ANIMATION,
                "YuTu_Pet",
                "Treasure2", 3260
            )
        val YU_TU_PET_TREASURE3 =
            ResourceId(
                TYPE_ANIMATION,
                "YuTu_Pet",
                "Treasure3", 3410
            )
        val YU_TU_PET_ENTRY =
            ResourceId(
                TYPE_ANIMATION,
                "YuTu_Pet",
                "Entry", 3660
            )
        val YU_TU_PET_TREASURE1 =
            ResourceId(TYPE_ANIMATION, "YuTu_Pet", "Treasure1", 3510)

        /**
         * System reuses item names from other groups with its own values. For example,
         * GetWrongAnswer is 3240 here against 4300 under TaskReminder, and GetHomework is 3240
         * against 4300.
         */
        val SYSTEM_GET_WRONG_ANSWER =
            ResourceId(
                TYPE_ANIMATION,
                "System",
                "GetWrongAnswer", 3240
            )
        val SYSTEM_GET_FLOWER =
            ResourceId(TYPE_ANIMATION, "System", "GetFlower", 3360)
        /**
         * TimeEnd passes 2040 here but 5000 under group "Timer" in TIMER_TIME_END.
         */
        val SYSTEM_TIME_END =
            ResourceId(TYPE_ANIMATION, "System", "TimeEnd", 2040)
        /**
         * NoAnswer is 2640 under System but 1050 under VoiceAssistant.
         */
        val SYSTEM_NO_ANSWER =
            ResourceId(TYPE_ANIMATION, "System", "NoAnswer", 2640)
        val SYSTEM_NETWORK_CONNECT =
            ResourceId(
                TYPE_ANIMATION,
                "System",
                "NetworkConnect", 2440
            )
        val SYSTEM_GET_FLOWER_DEL =
            ResourceId(TYPE_ANIMATION, "System", "GetFlowerDel", 3160)
        val SYSTEM_GET_HOMEWORK =
            ResourceId(TYPE_ANIMATION, "System", "GetHomework", 3240)
            /**
             * Connect under System passes 3840, against 6400 for the same name under Guide.
             */
            val SYSTEM_CONNECT =
                ResourceId(TYPE_ANIMATION, "System", "Connect", 3840)

        //zhuque
        val ZHU_QUE_EMOTION_ANGRY =
            ResourceId(
                TYPE_ANIMATION,
                "ZhuQue_Emotion",
                "Angry", 2000
            )
        /**
         * ZhuQue_Emotion values often match BaiHu_Emotion (Excite, Regret and Smile at 2840; Blink
         * at 4800; Doubt at 2880), but not always. Angry is 2000 here and 2080 there, and Receive
         * is 3080 here and 2910 there.
         */
        val ZHU_QUE_EMOTION_EXCITE =
            ResourceId(
                TYPE_ANIMATION,
                "ZhuQue_Emotion",
                "Excite", 2840
            )
        val ZHU_QUE_EMOTION_EMPT_YING =
            ResourceId(
                TYPE_ANIMATION,
                "ZhuQue_Emotion",
                "Emptying", 2880
            )
        val ZHU_QUE_EMOTION_ENCOURAGE =
            ResourceId(
                TYPE_ANIMATION,
                "ZhuQue_Emotion",
                "Encourage", 2240
            )
        val ZHU_QUE_EMOTION_BLINK =
            ResourceId(
                TYPE_ANIMATION,
                "ZhuQue_Emotion",
                "Blink", 4800
            )
        val ZHU_QUE_EMOTION_CURIOUS =
            ResourceId(
                TYPE_ANIMATION,
                "ZhuQue_Emotion",
                "Curious", 3080
            )
        val ZHU_QUE_EMOTION_REGRET =
            ResourceId(
                TYPE_ANIMATION,
                "ZhuQue_Emotion",
                "Regret", 2840
            )
        val ZHU_QUE_EMOTION_SMILE =
            ResourceId(
                TYPE_ANIMATION,
                "ZhuQue_Emotion",
                "Smile", 2840
            )
        val ZHU_QUE_EMOTION_HAPPY =
            ResourceId(
                TYPE_ANIMATION,
                "ZhuQue_Emotion",
                "Happy", 2330
            )

        val ZHU_QUE_EMOTION_DOUBT =
            ResourceId(
                TYPE_ANIMATION,
                "ZhuQue_Emotion",
                "Doubt", 2880
            )
        /**
         * ZhuQue_Emotion is the only emotion group that gives Receive 3080. The other three pass
         * 2910.
         */
        val ZHU_QUE_EMOTION_RECEIVE =
            ResourceId(
                TYPE_ANIMATION,
                "ZhuQue_Emotion",
                "Receive", 3080
            )

        val ZHU_QUE_PET_TREASURE2 =
            ResourceId(
                TYPE_ANIMATION,
                "ZhuQue_Pet",
                "Treasure2", 3080
            )
        /**
         * ZhuQue_Pet gives Treasure3 3830, the value BaiHu_Pet gives Treasure1 and Pet gives
         * Treasure2. Values follow group and name, not position in the list.
         */
        val ZHU_QUE_PET_TREASURE3 =
            ResourceId(
                TYPE_ANIMATION,
                "ZhuQue_Pet",
                "Treasure3", 3830
            )
        val ZHU_QUE_PET_ENTRY =
            ResourceId(
                TYPE_ANIMATION,
                "ZhuQue_Pet",
                "Entry", 3660
            )
        val ZHU_QUE_PET_TREASURE1 =
            ResourceId(TYPE_ANIMATION, "ZhuQue_Pet", "Treasure1", 3510)

        //baihu
        val BAI_HU_EMOTION_ANGRY =
            ResourceId(
                TYPE_ANIMATION,
                "BaiHu_Emotion",
                "Angry", 2080
            )
        val BAI_HU_EMOTION_EXCITE =
            ResourceId(
                TYPE_ANIMATION,
                "BaiHu_Emotion",
                "Excite", 2840
            )
        val BAI_HU_EMOTION_EMPT_YING =
            ResourceId(
                TYPE_ANIMATION,
                "BaiHu_Emotion",
                "Emptying", 2880
            )
        val BAI_HU_EMOTION_ENCOURAGE =
            ResourceId(
                TYPE_ANIMATION,
                "BaiHu_Emotion",
                "Encourage", 2240
            )
        val BAI_HU_EMOTION_BLINK =
            ResourceId(
                TYPE_ANIMATION,
                "BaiHu_Emotion",
                "Blink", 4800
            )
        val BAI_HU_EMOTION_CURIOUS =
            ResourceId(
                TYPE_ANIMATION,
                "BaiHu_Emotion",
                "Curious", 3080
            )
        val BAI_HU_EMOTION_REGRET =
            ResourceId(
                TYPE_ANIMATION,
                "BaiHu_Emotion",
                "Regret", 2840
            )
        val BAI_HU_EMOTION_SMILE =
            ResourceId(
                TYPE_ANIMATION,
                "BaiHu_Emotion",
                "Smile", 2840
            )
        val BAI_HU_EMOTION_HAPPY =
            ResourceId(
                TYPE_ANIMATION,
                "BaiHu_Emotion",
                "Happy", 2330
            )

        val BAI_HU_EMOTION_DOUBT =
            ResourceId(
                TYPE_ANIMATION,
                "BaiHu_Emotion",
                "Doubt", 2880
            )
        val BAI_HU_EMOTION_RECEIVE =
            ResourceId(
                TYPE_ANIMATION,
                "BaiHu_Emotion",
                "Receive", 2910
            )

        val BAI_HU_PET_TREASURE2 =
            ResourceId(
                TYPE_ANIMATION,
                "BaiHu_Pet",
                "Treasure2", 3080
            )

        /**
         * BaiHu_Pet Treasure3 passes 3040, the smallest Treasure value among the four pet groups.
         */
        val BAI_HU_PET_TREASURE3 =
            ResourceId(
                TYPE_ANIMATION,
                "BaiHu_Pet",
                "Treasure3", 3040
            )

        val BAI_HU_PET_ENTRY =
            ResourceId(TYPE_ANIMATION, "BaiHu_Pet", "Entry", 3660)

        val BAI_HU_PET_TREASURE1 =
            ResourceId(
                TYPE_ANIMATION,
                "BaiHu_Pet",
                "Treasure1", 3830
            )

        //pet
        val PET_TREASURE2 =
            ResourceId(TYPE_ANIMATION, "Pet", "Treasure2", 3830)
        /**
         * The plain Pet group has no character prefix and its own set of values: Treasure2 3830,
         * Treasure3 3680 and Treasure1 4080.
         */
        val PET_TREASURE3 =
            ResourceId(TYPE_ANIMATION, "Pet", "Treasure3", 3680)
        val PET_ENTRY =
            ResourceId(TYPE_ANIMATION, "Pet", "Entry", 3660)
        val PET_TREASURE1 =
            ResourceId(TYPE_ANIMATION, "Pet", "Treasure1", 4080)

        //情绪
        val EMOTION_ANGRY =
            ResourceId(TYPE_ANIMATION, "Emotion", "Angry", 2400)
        val EMOTION_EXCITE =
            ResourceId(TYPE_ANIMATION, "Emotion", "Excite", 2840)
        val EMOTION_EMPT_YING =
            ResourceId(
                TYPE_ANIMATION,
                "Emotion",
                "Emptying", 2880
            )
        val EMOTION_ENCOURAGE =
            ResourceId(
                TYPE_ANIMATION,
                "Emotion",
                "Encourage", 2320
            )
        val EMOTION_BLINK =
            ResourceId(TYPE_ANIMATION, "Emotion", "Blink", 4800)
        val EMOTION_CURIOUS =
            ResourceId(
                TYPE_ANIMATION,
                "Emotion",
                "Curious", 3080
            )
        /**
         * Regret passes 2720 in the plain Emotion group, against 2800 for YuTu_Emotion and 2840
         * for ZhuQue_Emotion and BaiHu_Emotion.
         */
        val EMOTION_REGRET =
            ResourceId(
                TYPE_ANIMATION,
                "Emotion",
                "Regret", 2720
            )
        val EMOTION_SMILE =
            ResourceId(TYPE_ANIMATION, "Emotion", "Smile", 2800)
        /**
         * Happy is 2080 here, below the 2330 that all three character emotion groups pass for the
         * same name.
         */
        val EMOTION_HAPPY =
            ResourceId(TYPE_ANIMATION, "Emotion", "Happy", 2080)
        val EMOTION_DOUBT =
            ResourceId(
                TYPE_ANIMATION,
                "Emotion",
                "Doubt", 2960
            )
        val EMOTION_RECEIVE =
            ResourceId(
                TYPE_ANIMATION,
                "Emotion",
                "Receive", 2910
            )

        //共用
        val COMMON_CELEBRATION1 =
            ResourceId(
                TYPE_ANIMATION,
                "Common",
                "Celebration1", 1840
            )
        val COMMON_TIRED =
            ResourceId(TYPE_ANIMATION, "Common", "Tired", 1640)
        /**
         * The three Common celebrations step up from 1840 through 2520 to 3320. Tired, at 1640,
         * sits between the first two in the declaration order.
         */
        val COMMON_CELEBRATION2 =
            ResourceId(
                TYPE_ANIMATION,
                "Common",
                "Celebration2", 2520
            )
        val COMMON_CELEBRATION3 =
            ResourceId(
                TYPE_ANIMATION,
                "Common",
                "Celebration3", 3320
            )

        //通用IDLE
        val IDLE = ResourceId(TYPE_ANIMATION, "Idle", "Idle", 0)

        /**
         * Group "Status" with item name "Msgreceived" appears in no other entry, so this constant
         * is the only one here that passes that pair. Its 4000 matches GUIDE_LOOK_AROUND.
         */
        val TIME_COUNTDOWN_END = ResourceId(
            TYPE_ANIMATION,
            "Status",
            "Msgreceived", 4000
        )
    }

}
