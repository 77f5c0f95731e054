/*
 * Builds a 56-point row with two equal-width tap areas and a thin divider between them. The left
 * "全部下载" label is greyed out and its click ignored unless mCanDownloadAll is true, while the right
 * label always forwards clicks to the check handler. created seeds the flag from attr.enabled,
 * then registers an "OfflineCanDownloadAll" listener that recomputes it from LessonSelectState.
 * viewWillUnload removes that listener by its stored id, so created must have run first.
 */
package com.baidu.media

import com.tencent.kuikly.core.base.ComposeView
import com.tencent.kuikly.core.base.Percentage
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.module.NotifyModule
import com.tencent.kuikly.core.reactive.ObservableThreadSafetyMode
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.kuikly.core.views.Text
import com.tencent.kuikly.core.views.View

class OfflineDownloadView : ComposeView<PageAttr, ComposeTouchHandlers>() {

    /**
     * Observable, so a change re-renders the label colour and the click guard. It stays false
     * until created copies attr.enabled.
     */
    private var mCanDownloadAll: Boolean by observable(ObservableThreadSafetyMode.NONE, false)

    /**
     * Reading this before created assigns it throws, because it is lateinit.
     */
    lateinit var eventCallbackRef: String

    override fun body(): ViewBuilder {
        return {
            View {
                attr {
                    flexDirectionRow()
                    justifyContentCenter()
                    alignItemsStretch()
                    size(pagerData.pageViewWidth, 56f)
                }
                View {
                    attr {
                        alignItemsCenter()
                        flex(1f)
                    }
                    Text {
                        attr {
                            marginTop(19f)
                            text("全部下载")
                            fontSize(16f)
                            // Both colours share alpha 0xDE: dark when enabled, grey when not.
                            color(if (mCanDownloadAll) 0xDE000000 else 0xDE999999)
                        }
                    }
                    event {
                        click {
                            // While disabled, a tap does nothing and no handler is called.
                            if (mCanDownloadAll) {
                                this@OfflineDownloadView.event.getHandlerDown()?.invoke()
                            }
                        }
                    }
                }
                View {
                    attr {
                        flex(1f)
                        alignItemsCenter()
                    }
                    Text {
                        attr {
                            marginTop(19f)
                            text("查看下载")
                            fontSize(16f)
                            color(0xDE000000)
                        }
                    }
                    event {
                        click {
                            this@OfflineDownloadView.event.getHandlerCheck()?.invoke()
                        }
                    }
                }

                // thin vertical divider centred between the two buttons
                View {
                    attr {
                        // Absolute positioning keeps the divider out of the flex row, and left 50%
                        // puts its left edge at the midpoint.
                        positionAbsolute()
                        width(0.5f)
                        height(16f)
                        top(20f)
                        bottom(0f)
                        left(Percentage(50f))
                        backgroundColor(0xFFE1E1E1)
                    }
                }
            }

        }
    }

    override fun created() {
        super.created()
        mCanDownloadAll = attr.enabled
        BridgeMessenger.sendToCurrentPage("tag5 mCanDownloadAll= $mCanDownloadAll")
        eventCallbackRef = acquireModule<NotifyModule>("KRNotifyModule").addNotify(
            "OfflineCanDownloadAll"
        ) {
            // A null payload is ignored. Any other payload triggers a recompute, and its content
            // is unused.
            it?.let {
                // True only while some item is still unselected.
                mCanDownloadAll = LessonSelectState.instance.hasUnselectedItem
                BridgeMessenger.sendToCurrentPage("tag5  检查是否可以下载全部")
            }
        }
    }

    override fun createEvent() = ComposeTouchHandlers()

    override fun createAttr() = PageAttr()

    override fun viewWillUnload() {
        super.viewWillUnload()
        // Uses the same name and stored id, so the listener stops updating this unloaded view.
        acquireModule<NotifyModule>("KRNotifyModule").removeNotify(
            "OfflineCanDownloadAll",
            eventCallbackRef
        )
    }
}
