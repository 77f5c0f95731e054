/*
 * Declares a fixed set of named statistics events, each holding a note and a stat name, with an
 * optional module name that stays null unless the three-argument constructor is used.
 */
package com.dradenor.yk.camera.wrapper.event

class JYEvent {
    companion object {
        /**
         * These are var, so any code can replace an event shared through the companion.
         */
        var TMC_SHOW = Event("页面创建", "tmc_show")
        var TMC_TAKE_PHOTO = Event("点击拍照", "tmc_take_photo")
        var TMC_RESULT = Event("校验结果", "tmc_result")
        var TMC_CANCEL = Event("点击取消", "tmc_cancel")
        var IUK_004 = Event("OCR照片校验结果", "IUK_004")
        var IUK_003 = Event("照片提交结果", "IUK_003")
    }

    class Event {
        var statNote: String = ""
        var statName: String = ""
        var moduleName: String? = null

        constructor(statNote: String, statName: String) {
            this.statNote = statNote
            this.statName = statName
        }

        constructor(statNote: String, statName: String, moduleName: String?) {
            this.statNote = statNote
            this.statName = statName
            this.moduleName = moduleName
        }
    }
}
