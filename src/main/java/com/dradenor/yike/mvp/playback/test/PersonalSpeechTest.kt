/*
 * Adds a 个性化视频发言 group to a TestView whose two buttons each dispatch a fake MediaMessage with an
 * empty msg: sig_no 36130 for 开始互动 and 36131 for 结束互动.
 */
package com.dradenor.yike.mvp.playback.test

import com.dradenor.yike.mvp.message.MvpMessageDispather
import com.dradenor.yike.mvp.video.message.MediaMessage

class PersonalSpeechTest {

    companion object {

        @JvmStatic
        fun TestView?.actionExt() {
            // A null receiver returns before any button is added.
            this?: return
            this.addNewClickFunction("个性化视频发言") {
                this.addClickFunction ("开始互动") {
                    val message = MediaMessage()
                    message.isFake = true
                    message.sig_no = 36130
                    // msg is empty for both buttons, so only sig_no tells them apart.
                    message.msg = ""
                    MvpMessageDispather.getInstance().dispatchMessage(message)
                }
                this.addClickFunction ("结束互动") {
                    val message = MediaMessage()
                    message.isFake = true
                    message.sig_no = 36131
                    message.msg = ""
                    MvpMessageDispather.getInstance().dispatchMessage(message)
                }
            }
        }
    }
}
