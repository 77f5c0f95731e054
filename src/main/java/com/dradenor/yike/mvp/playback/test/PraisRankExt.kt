/*
 * Adds a debug entry to a TestView; once tapped, it registers three more test actions. One plays
 * five remote audio clips through ExoNetworkAudioPlayer. The other two build fake MediaMessage
 * objects with a canned praise-rank JSON payload and push them through the MvpMessageDispather
 * singleton. Everything sits in a companion object, so callers use
 * PraisRankExt.actionExt(testView) without an instance. Each function and lambda first asks
 * Robust's PatchProxy whether changeQuickRedirect takes the call over, and skips its own body when
 * it does.
 */
package com.dradenor.yike.mvp.playback.test

import android.view.View
import com.baidu.media.HostSwitcher
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.yike.mvp.message.MvpMessageDispather
import com.dradenor.yike.mvp.util.ExoNetworkAudioPlayer
import com.dradenor.yike.mvp.video.message.MediaMessage

class PraisRankExt {
    companion object {
        /**
         * Every PatchProxy.proxy call in this file reads this field; while it is null, each check
         * reports unsupported and the normal body runs.
         */
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * Returns early if the proxy handles the call or testView is null; otherwise it only
         * registers the outer "表扬榜测试" entry and does nothing else at this point.
         */
        fun actionExt(testView: TestView?) {
            // The receiver here is the companion object and the static flag is false, unlike the
            // lambdas below, which pass a null receiver and true.
            if (PatchProxy.proxy(
                    arrayOf(testView),
                    this,
                    changeQuickRedirect,
                    false,
                    69113,
                    arrayOf<Class<*>>(TestView::class.java),
                    Void.TYPE
                ).isSupported
            ) {
                return
            }
            if (testView == null) {
                return
            }
            // The three addClickFunction calls live inside this callback, so they are registered
            // only when TestView invokes it, and every invocation repeats all three registrations.
            testView.addNewClickFunction("表扬榜测试") {
                // Unlike the other checks, this one wraps the whole body in a negated condition
                // instead of returning early, and it declares the callback argument as Any while
                // the inner ones declare View.
                if (!PatchProxy.proxy(
                        arrayOf(testView, it),
                        null,
                        changeQuickRedirect,
                        true,
                        69117,
                        arrayOf<Class<*>>(TestView::class.java, Any::class.java),
                        Void.TYPE
                    ).isSupported
                ) {
                    // Plays the demo clips; the body runs only when the proxy does not handle the
                    // tap.
                    testView.addClickFunction("播放多个声音") {
                        if (!PatchProxy.proxy(
                                arrayOf(testView, it),
                                null,
                                changeQuickRedirect,
                                true,
                                69114,
                                arrayOf<Class<*>>(TestView::class.java, View::class.java),
                                Void.TYPE
                            ).isSupported
                        ) {
                            // If the view has no root view, or that root view has no context, the
                            // tap silently does nothing.
                            testView.rootView?.context?.let {
                                // Five fixed URLs, handed to the player in this array order.
                                val playList = arrayOf(
                                    "https://audio.example/rank2-tts-demo-infer1.mp3",
                                    "https://audio.example/rank2-tts-demo-infer2.mp3",
                                    "https://audio.example/rank2-tts-demo-infer3.mp3",
                                    "https://audio.example/rank2-tts-demo-infer4.mp3",
                                    "https://audio.example/rank2-tts-demo-infer5.mp3"
                                )
                                // A new player is built on every tap and is held only in this
                                // local value, not in any field of this class.
                                val player = ExoNetworkAudioPlayer(it, playList)
                                player.play()
                            }
                        }
                    }
                    // Sends the "open" variant of the praise-rank signal.
                    testView.addClickFunction("表扬榜打开信令") {
                        // return@addClickFunction leaves only this lambda; the other registered
                        // actions are unaffected.
                        if (PatchProxy.proxy(
                                arrayOf(it),
                                null,
                                changeQuickRedirect,
                                true,
                                69115,
                                arrayOf<Class<*>>(View::class.java),
                                Void.TYPE
                            ).isSupported
                        ) {
                            return@addClickFunction
                        }
                        // Both signal actions mark the message with isFake = true and use the same
                        // sig_no; only the JSON body differs between them.
                        val mediaMessage = MediaMessage()
                        mediaMessage.isFake = true
                        mediaMessage.sig_no = 36002
                        // trimIndent strips the common leading whitespace of the raw string. Each
                        // avatar URL is "https:" followed by whatever
                        // HostSwitcher.resolveHost("img.example") returns, then the image path.
                        // The host is therefore resolved on each tap, not when the class loads.
                        // This payload carries optype 1.
                        mediaMessage.msg = """
                            {
                                "bizType": 207,
                                "btnObjName": "btnOntimePraise",
                                "courseId": 541501,
                                "data": {
                                    "rankList": [
                                        {
                                            "avatar": "https:${HostSwitcher.resolveHost("img.example")}/zyb_5f4ac6edd11809b36268d4c16701a153.png",
                                            "image": "",
                                            "inRankCnt": 1,
                                            "labelList": [
                                                "",
                                                "nocontinue"
                                            ],
                                            "level": "",
                                            "levelMark": "",
                                            "nickname": "TestUserA",
                                            "renew": 0,
                                            "studentUid": 2135375152,
                                            "userPraise": {
                                                "Times": 0,
                                                "Uid": 0
                                            }
                                        },
                                        {
                                            "avatar": "https:${HostSwitcher.resolveHost("img.example")}/zyb_5f4ac6edd11809b36268d4c16701a153.png",
                                            "image": "",
                                            "inRankCnt": 1,
                                            "labelList": [
                                                "",
                                                "nocontinue"
                                            ],
                                            "level": "",
                                            "levelMark": "",
                                            "nickname": "TestUserB",
                                            "renew": 0,
                                            "studentUid": 2135467500,
                                            "userPraise": {
                                                "Times": 0,
                                                "Uid": 0
                                            }
                                        },
                                        {
                                            "avatar": "https:${HostSwitcher.resolveHost("img.example")}/zyb_5f4ac6edd11809b36268d4c16701a153.png",
                                            "image": "",
                                            "inRankCnt": 1,
                                            "labelList": [
                                                "",
                                                "nocontinue"
                                            ],
                                            "level": "",
                                            "levelMark": "",
                                            "nickname": "TestUserC",
                                            "renew": 0,
                                            "studentUid": 2135491986,
                                            "userPraise": {
                                                "Times": 0,
                                                "Uid": 0
                                            }
                                        }
                                    ],
                                    "rankType": 12
                                },
                                "lessonId": 518684,
                                "liveRoomId": 10078322,
                                "newRank": 1,
                                "optype": 1,
                                "rankId": 752819,
                                "webBudelData": {
                                    "display": {
                                        "align": 3,
                                        "displaytype": 3,
                                        "height": 100,
                                        "liveArea": 2,
                                        "useRate": 0,
                                        "width": 100
                                    },
                                    "newUrl": "https://web.example/static/hy/xq-plugin/praise-rank-v2-dbee6863-hycache.html?interactRank=1&interactui=1",
                                    "pid": 105,
                                    "url": "https://web.example/static/hy/xq-plugin/praise-rank-dbee6863-hycache.html?interactRank=1&interactui=1"
                                }
                            }
                        """.trimIndent()
                        // Hands the fake message to the shared dispatcher instance; nothing here
                        // waits for or checks a result.
                        MvpMessageDispather.getInstance().dispatchMessage(mediaMessage)
                    }
                    // Sends the "close" variant of the same signal.
                    testView.addClickFunction("表扬榜关闭信令") {
                        // Same early-return pattern as the open action, with its own method
                        // number.
                        if (PatchProxy.proxy(
                                arrayOf(it),
                                null,
                                changeQuickRedirect,
                                true,
                                69116,
                                arrayOf<Class<*>>(View::class.java),
                                Void.TYPE
                            ).isSupported
                        ) {
                            return@addClickFunction
                        }
                        val mediaMessage = MediaMessage()
                        mediaMessage.isFake = true
                        mediaMessage.sig_no = 36002
                        // This JSON is identical to the open payload except that optype is 5
                        // instead of 1. Any other field changed in one string has to be changed in
                        // the other to keep the pair matched.
                        mediaMessage.msg = """
                            {
                                "bizType": 207,
                                "btnObjName": "btnOntimePraise",
                                "courseId": 541501,
                                "data": {
                                    "rankList": [
                                        {
                                            "avatar": "https:${HostSwitcher.resolveHost("img.example")}/zyb_5f4ac6edd11809b36268d4c16701a153.png",
                                            "image": "",
                                            "inRankCnt": 1,
                                            "labelList": [
                                                "",
                                                "nocontinue"
                                            ],
                                            "level": "",
                                            "levelMark": "",
                                            "nickname": "TestUserA",
                                            "renew": 0,
                                            "studentUid": 2135375152,
                                            "userPraise": {
                                                "Times": 0,
                                                "Uid": 0
                                            }
                                        },
                                        {
                                            "avatar": "https:${HostSwitcher.resolveHost("img.example")}/zyb_5f4ac6edd11809b36268d4c16701a153.png",
                                            "image": "",
                                            "inRankCnt": 1,
                                            "labelList": [
                                                "",
                                                "nocontinue"
                                            ],
                                            "level": "",
                                            "levelMark": "",
                                            "nickname": "TestUserB",
                                            "renew": 0,
                                            "studentUid": 2135467500,
                                            "userPraise": {
                                                "Times": 0,
                                                "Uid": 0
                                            }
                                        },
                                        {
                                            "avatar": "https:${HostSwitcher.resolveHost("img.example")}/zyb_5f4ac6edd11809b36268d4c16701a153.png",
                                            "image": "",
                                            "inRankCnt": 1,
                                            "labelList": [
                                                "",
                                                "nocontinue"
                                            ],
                                            "level": "",
                                            "levelMark": "",
                                            "nickname": "TestUserC",
                                            "renew": 0,
                                            "studentUid": 2135491986,
                                            "userPraise": {
                                                "Times": 0,
                                                "Uid": 0
                                            }
                                        }
                                    ],
                                    "rankType": 12
                                },
                                "lessonId": 518684,
                                "liveRoomId": 10078322,
                                "newRank": 1,
                                "optype": 5,
                                "rankId": 752819,
                                "webBudelData": {
                                    "display": {
                                        "align": 3,
                                        "displaytype": 3,
                                        "height": 100,
                                        "liveArea": 2,
                                        "useRate": 0,
                                        "width": 100
                                    },
                                    "newUrl": "https://web.example/static/hy/xq-plugin/praise-rank-v2-dbee6863-hycache.html?interactRank=1&interactui=1",
                                    "pid": 105,
                                    "url": "https://web.example/static/hy/xq-plugin/praise-rank-dbee6863-hycache.html?interactRank=1&interactui=1"
                                }
                            }
                        """.trimIndent()
                        // Dispatched exactly like the open message.
                        MvpMessageDispather.getInstance().dispatchMessage(mediaMessage)
                    }
                }
            }
        }
    }
}
