/*
 * Lists the predefined animation scene IDs, each carrying a string `value` that equals its
 * constant's name. `isKnownSceneId` checks an incoming string against those values.
 */
package com.syronix.iot.pad.red.client.model.enums

import androidx.annotation.Keep

/**
 * 预定义动画场景 ID。
 */
@Keep
enum class AnimationSceneId(val value: String) {
    /**
     * Each `value` keeps the exact mixed case of its constant, so the check in `isKnownSceneId` is
     * case-sensitive.
     */
    LAUNCHER_CONNECT("LAUNCHER_CONNECT"),
    LAUNCHER_Blink("LAUNCHER_Blink"),
    LAUNCHER_HalfBlink("LAUNCHER_HalfBlink"),
    LAUNCHER_BlinkSmile("LAUNCHER_BlinkSmile"),
    LAUNCHER_LookAround("LAUNCHER_LookAround"),

    VoiceAssistant_Ask("VoiceAssistant_Ask"),
    VoiceAssistant_Answer("VoiceAssistant_Answer"),
    VoiceAssistant_Answer1("VoiceAssistant_Answer1"),
    VoiceAssistant_NetworkConnect("VoiceAssistant_NetworkConnect"),
    VoiceAssistant_NoAnswer("VoiceAssistant_NoAnswer"),
    VoiceAssistant_NoAsk("VoiceAssistant_NoAsk"),
    VoiceAssistant_NetworkConnectError("VoiceAssistant_NetworkConnectError"),
    VoiceAssistant_AnimalEmoji1("VoiceAssistant_AnimalEmoji1"),
    VoiceAssistant_AnimalEmoji2("VoiceAssistant_AnimalEmoji2"),
    VoiceAssistant_AnimalEmoji3("VoiceAssistant_AnimalEmoji3"),
    VoiceAssistant_AnimalEmoji4("VoiceAssistant_AnimalEmoji4"),
    VoiceAssistant_AnimalEmoji5("VoiceAssistant_AnimalEmoji5"),

    Clock_Timer("Clock_Timer"),
    Clock_TimeEnd("Clock_TimeEnd"),

    TaskReminder_GetHomework("TaskReminder_GetHomework"),
    TaskReminder_GetWrongAnswer("TaskReminder_GetWrongAnswer"),
    TaskReminder_GetFlower("TaskReminder_GetFlower"),
    TaskReminder_GetHomework1("TaskReminder_GetHomework1"),
    TaskReminder_GetWrongAnswer1("TaskReminder_GetWrongAnswer1"),
    TaskReminder_GetFlower1("TaskReminder_GetFlower1"),
    TaskReminder_GetFlowerDel1("TaskReminder_GetFlowerDel1"),

    Practice_AnswerRight("Practice_AnswerRight"),
    Practice_AnswerEvenRight("Practice_AnswerEvenRight"),
    Practice_AnswerWrong("Practice_AnswerWrong"),
    Practice_AnswerBreak("Practice_AnswerBreak"),
    Practice_AnswerBreak1("Practice_AnswerBreak1"),
    Practice_AnswerJump("Practice_AnswerJump"),
    Practice_Loading("Practice_Loading"),
    Practice_Hint("Practice_Hint"),
    Practice_PracticeC("Practice_PracticeC"),
    Practice_PracticeB("Practice_PracticeB"),
    Practice_PracticeA("Practice_PracticeA"),
    Practice_PracticeS("Practice_PracticeS"),

    Homework_FinishWork("Homework_FinishWork"),
    Homework_Change("Homework_Change"),
    Homework_Enter("Homework_Enter"),

    Pet_Entry("Pet_Entry"),
    Pet_Happy("Pet_Happy"),
    Pet_Excite("Pet_Excite"),
    Pet_Treasure1("Pet_Treasure1"),
    Pet_Treasure2("Pet_Treasure2"),
    Pet_Treasure3("Pet_Treasure3"),
    Pet_Entry1("Pet_Entry1"),
    Pet_Born("Pet_Born"),

    Dictation_Begin("Dictation_Begin"),

    Focus_Doubt("Focus_Doubt"),
    Focus_Angry("Focus_Angry"),
    Focus_Regret("Focus_Regret"),

    /**
     * This entry is declared last even though its prefix matches the TaskReminder group.
     * Declaration order changes only ordinals and the order of `values()`, not lookup results.
     */
    TaskReminder_GetPraise("TaskReminder_GetPraise");

    companion object {
        /**
         * Null, empty and whitespace-only input return false before any scan. Otherwise the result
         * is true only for an exact match with some constant's `value`. For example, "Pet_Born"
         * gives true, while "pet_born" gives false.
         */
        fun isKnownSceneId(sceneId: String?): Boolean {
            if (sceneId.isNullOrBlank()) return false
            // `values()` returns a new array on each call, and `any` stops at the first match.
            return values().any { it.value == sceneId }
        }
    }
}
