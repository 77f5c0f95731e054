/*
 * Shows a white footer with the available and used offline storage figures above a fixed hint
 * line. On creation it fills both figures from the LessonSelectState singleton. It then registers
 * an "offlineUpdateSpace" listener with KRNotifyModule. Each payload overwrites the observable
 * figures, which redraws the two bound Text views, and writes them back to the singleton. The
 * listener's handle is kept so viewWillUnload can remove that same registration, so created must
 * run before viewWillUnload.
 */
package com.baidu.media

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.ComposeEvent
import com.tencent.kuikly.core.base.ComposeView
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.module.NotifyModule
import com.tencent.kuikly.core.reactive.ObservableThreadSafetyMode
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.kuikly.core.views.Text
import com.tencent.kuikly.core.views.View

internal class OfflineSpaceView: ComposeView<ComposeTextAttr, ComposeEvent>() {

    /**
     * Observable, so assigning a new string re-renders the Text that reads it in body; both start
     * empty until created fills them.
     */
    private var mAllReadyUseSpaceContent: String by observable(ObservableThreadSafetyMode.NONE, "")
    private var mAvailableSpaceContent: String by observable(ObservableThreadSafetyMode.NONE, "")

    /**
     * Handle returned by addNotify and read in viewWillUnload, so it is only initialized once
     * created has run.
     */
    lateinit var eventCallbackRef: String

    override fun createAttr(): ComposeTextAttr = ComposeTextAttr()

    override fun createEvent(): ComposeEvent = ComposeEvent()

    override fun body(): ViewContainer<*, *>.() -> Unit {
        // Keeps a reference to this component because inside the builder lambdas this refers to
        // the nested views.
        val ctx = this
        return {
            View {
                attr {
                    flexDirectionColumn()
                    alignItemsCenter()
                    backgroundColor(Color.WHITE)
                    paddingTop(10f)
                    paddingBottom(pagerData.run { if (isAndroid) 10f else 27f })
                    // The height adds up the vertical parts: on Android 10 top + 10 row + 6 margin
                    // + 10 hint + 10 bottom = 46; elsewhere the 27 bottom padding brings it to 63.
                    size(pagerData.pageViewWidth, pagerData.run { if(isAndroid) 46f else 63f })
                }
                View {
                    attr {
                        flexDirectionRow()
                        height(10f)
                    }
                    Text {
                        attr {
                            fontSize(10f)
                            text("可用空间：")
                            color(0x3D000000L)
                        }
                    }
                    Text {
                        attr {
                            fontSize(10f)
                            text(ctx.mAvailableSpaceContent)
                            color(0xFF2ED1A0)
                        }
                    }

                    Text {
                        attr {
                            fontSize(10f)
                            text("   已用：")
                            color(0x3D000000L)
                        }
                    }
                    Text {
                        attr {
                            fontSize(10f)
                            text(ctx.mAllReadyUseSpaceContent)
                            color(0xFF2ED1A0)
                        }
                    }
                }

                Text {
                    attr {
                        height(pagerData.run { if (isIOS) 11f else 10f })
                        fontSize(10f)
                        marginTop(pagerData.run { if (isIOS) 5f else 6f })
                        text("请前往 课程主页-下载课程 下载更多内容")
                        color(0x3D000000L)
                    }
                }
            }


        }
    }

    override fun created() {
        super.created()
        Logger
            .sendToCurrentPage("OfflineSpaceView created")

        // Restores the last figures stored in the singleton, so a recreated view shows them before
        // any new notification arrives; the used figure lives in selectedItemId and the available
        // one in courseName, matching the write-back in the listener.
        mAllReadyUseSpaceContent = LessonSelectState.instance.selectedItemId
        mAvailableSpaceContent = LessonSelectState.instance.courseName

        val callback: NotifyModule = acquireModule("KRNotifyModule")
        eventCallbackRef = callback.addNotify("offlineUpdateSpace") { param ->
            Logger.sendToCurrentPage("OfflineSpaceView 收到通知")

            // A null payload leaves both figures and the singleton untouched.
            param?.let {
                val availableSpaceStr = it.optString("availableSpace")
                val alreadyUseSpaceStr = it.optString("alreadyUseSpace")
                Logger
                    .sendToCurrentPage("OfflineSpaceView available= $availableSpaceStr  alreadyUse= $alreadyUseSpaceStr")
                if(pagerData.isOhOs) {
                    // separate the value from its two-character unit with a space
                    if(availableSpaceStr.isNotEmpty() && alreadyUseSpaceStr.isNotEmpty()) {
                        // For example "12.5GB" becomes "12.5 GB".
                        mAvailableSpaceContent =
                            availableSpaceStr.substring(0, availableSpaceStr.length - 2) + " " + availableSpaceStr.substring(availableSpaceStr.length - 2, availableSpaceStr.length)
                        mAllReadyUseSpaceContent =
                            alreadyUseSpaceStr.substring(0, alreadyUseSpaceStr.length - 2) + " " + alreadyUseSpaceStr.substring(
                                alreadyUseSpaceStr.length - 2,
                                alreadyUseSpaceStr.length
                            )
                    }
                } else {
                    // Other platforms show the strings exactly as received, including empty ones.
                    mAvailableSpaceContent = availableSpaceStr
                    mAllReadyUseSpaceContent = alreadyUseSpaceStr
                }
                LessonSelectState.instance.selectedItemId = mAllReadyUseSpaceContent
                LessonSelectState.instance.courseName = mAvailableSpaceContent
            }

        }
    }

    override fun viewWillUnload() {
        super.viewWillUnload()
        Logger
            .sendToCurrentPage("OfflineSpaceView viewWillUnload")


        val callback: NotifyModule = acquireModule("KRNotifyModule")
        // Removes only the registration made in created, identified by its handle, so the listener
        // no longer updates this unloaded view.
        callback.removeNotify("offlineUpdateSpace", eventCallbackRef)
    }
}
