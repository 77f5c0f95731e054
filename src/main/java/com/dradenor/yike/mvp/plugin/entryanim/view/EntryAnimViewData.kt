/*
 * Mutable holder for what the entry animation view renders: the lesson and pid ids, the prefix,
 * suffix and nickname texts, the json and png sources, and which SourceType to use.
 */
package com.dradenor.yike.mvp.plugin.entryanim.view

class EntryAnimViewData {
    var lesson :Long = 0
    var pid :Long = 0
    var prefix: String = ""
        set(value) {
            field = value
        }
    var suffix: String = ""
        set(value) {
            field = value
        }
    var studentNickname: String = ""
        set(value) {
            field = value
        }
    var json: String = ""
        set(value) {
            field = value
        }
    var png: String = ""
        set(value) {
            field = value
        }
    /**
     * Defaults to IMG until a caller sets it.
     */
    var sourceType: SourceType = SourceType.IMG
        set(value) {
            field = value
        }
    enum class SourceType {
        LOT ,IMG
    }

}
