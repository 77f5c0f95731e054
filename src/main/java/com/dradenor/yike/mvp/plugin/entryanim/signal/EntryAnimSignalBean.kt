/*
 * Gson target for the 37020 payload: the student's uid and nickname, the display text pieces and
 * the json and png asset urls.
 */
package com.dradenor.yike.mvp.plugin.entryanim.signal

import com.baidu.homework.common.utils.INoProguard
import java.io.Serializable

class EntryAnimSignalBean : INoProguard, Serializable{

    var pid :Long = 0
    var studentUid :Long = 0
    var displayText: DisplayText = DisplayText()
    /**
     * Defaults to empty strings, so a payload without urls gives an empty png that the consumer
     * rejects.
     */
    var urls: Urls = Urls()
    var studentNickname: String = ""

    class Urls : Serializable {
        var json: String = ""
        var png: String = ""
    }

    class DisplayText : Serializable {
        var prefix: String = ""
        var suffix: String = ""
    }

}
