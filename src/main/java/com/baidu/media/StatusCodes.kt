package com.baidu.media

class StatusCodes {
    /**
     * These are val, not const, so each read goes through a companion getter.
     */
    companion object {
        val f1cCode1: String = "F1C_001"
        val f1cCode2: String = "F1C_002"
        val f1cCode3: String = "F1C_003"
        val f1aCode1: String = "F1A_001"
        val f1aCode2: String = "F1A_002"
        val f1aCode3: String = "F1A_003"
        val f1aCode4: String = "F1A_004"
        val f1aCode5: String = "F1A_005"

        // The event ids of the video choosing below are values the tree doesn't hold: each is its own name.
        fun getVideoPickEventId(): String = "getVideoPickEventId"
        fun chooseVideoStart(): String = "chooseVideoStart"
        fun chooseVideoResult(): String = "chooseVideoResult"
        fun chooseAgainCancelEvent(): String = "chooseAgainCancelEvent"
        fun exitPageEvent(): String = "exitPageEvent"
        fun mediaChooseResultEvent(): String = "mediaChooseResultEvent"
    }
}
