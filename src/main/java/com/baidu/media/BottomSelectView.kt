/*
 * A bottom bar with a delete button and a select-all toggle, whose state is pushed in from outside
 * through NotifyModule broadcasts. created registers three notification names, all routed into
 * updateParams, which writes the two observable fields. body reads those fields inside attr
 * blocks, so the label text and colour follow each update. Clicks report to the handlers on
 * VideoSelectEvent. viewWillUnload removes the three listeners using the refs saved in created.
 */
package com.baidu.media

import com.tencent.kuikly.core.base.ComposeView
import com.tencent.kuikly.core.base.Percentage
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.module.NotifyModule
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.reactive.ObservableThreadSafetyMode
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.kuikly.core.views.Text
import com.tencent.kuikly.core.views.View

/**
 * 底部操作视图
 */
class BottomSelectView : ComposeView<BottomSelectAttr, VideoSelectEvent>() {

    /**
     * Observable, so the attr blocks that read it re-run whenever a notification changes it.
     */
    private var selectCount by observable(ObservableThreadSafetyMode.NONE, 0)//已选个数
    private var hasSelectAll by observable(ObservableThreadSafetyMode.NONE, false)//是否已经全选
    /**
     * Refs returned by addNotify, kept so the same listeners can be removed on unload; being
     * lateinit, they must be set by created before viewWillUnload reads them.
     */
    lateinit var eventCallbackRef: String
    lateinit var eventCallbackRefDown: String
    lateinit var eventCallbackRefLoading: String
    override fun createAttr(): BottomSelectAttr {
        return BottomSelectAttr()
    }

    override fun createEvent(): VideoSelectEvent {
        return VideoSelectEvent()
    }

    override fun created() {
        super.created()
        // All three notification names feed the same updateParams, so the latest of any of them
        // wins.
        eventCallbackRef = acquireModule<NotifyModule>("KRNotifyModule").addNotify("notifyBottomOffline") {
            updateParams(it)
        }

        eventCallbackRefDown = acquireModule<NotifyModule>("KRNotifyModule").addNotify("notifyBottomOfflineLoaded") {
            updateParams(it)
        }
        eventCallbackRefLoading = acquireModule<NotifyModule>("KRNotifyModule").addNotify("notifyBottomOfflineLoading") {
            updateParams(it)
        }

    }

    /**
     * A null payload changes nothing; otherwise both fields are overwritten together from the
     * payload.
     */
    fun updateParams(myData: JSONObject?) {
        if (myData != null) {
            selectCount = myData.optInt("selectCount")
            hasSelectAll = myData.optBoolean("hasSelectAll")
            Logger.sendToCurrentPage("tag5 Params selectCount= $selectCount  hasSelectAll= $hasSelectAll")
        }
    }

    override fun body(): ViewBuilder {
        val ctx = this
        return {
            View {
                attr {
                    flexDirectionRow()
                    justifyContentCenter()
                    alignItemsStretch()
                    size(pagerData.pageViewWidth, 60f)
                }
                View {
                    attr {
                        allCenter()
                        flex(1f)
                    }
                    Text {
                        attr {
                            // With selectCount 3 this shows "删除(3)" in red; with 0 it shows plain
                            // "删除" in grey.
                            text("删除${if (ctx.selectCount == 0) "" else "(${ctx.selectCount})"}")
                            color(if (ctx.selectCount == 0) 0xFFA6A6A6 else 0xFFFE3B30)
                            fontSize(16f)
                        }
                    }
                    event {
                        click {
                            // A click with nothing selected, or with no handler set, does nothing.
                            if (ctx.selectCount > 0) ctx.event.handlerDelete?.invoke(ctx.selectCount)
                        }
                    }
                }
                View {
                    attr {
                        allCenter()
                        flex(1f)
                    }
                    Text {
                        attr {
                            text("${if (ctx.hasSelectAll) "取消全选" else "全选"}")
                            color(0xDE000000)
                            fontSize(16f)
                        }
                    }
                    event {
                        click {
                            // The flag flips locally before the handler hears the new value, so
                            // the label changes at once; a later notification may overwrite it.
                            ctx.hasSelectAll = !ctx.hasSelectAll
                            ctx.event.handlerSelect?.invoke(ctx.hasSelectAll)
                        }
                    }
                }

                // An absolutely positioned 1-wide divider placed at 50% from the left, between the
                // two equal flex halves.
                View {
                    attr {
                        positionAbsolute()
                        width(1f)
                        height(15.8f)
                        top(23f)
                        bottom(0f)
                        left(Percentage(50f))
                        backgroundColor(0xFFE1E1E1)
                    }
                }
            }
        }
    }

    override fun viewWillUnload() {
        super.viewWillUnload()
        // Uses the refs stored in created; the event names must match those used in addNotify.
        acquireModule<NotifyModule>("KRNotifyModule").removeNotify("notifyBottomOffline", eventCallbackRef)
        acquireModule<NotifyModule>("KRNotifyModule").removeNotify("notifyBottomOfflineLoaded", eventCallbackRefDown)
        acquireModule<NotifyModule>("KRNotifyModule").removeNotify("notifyBottomOfflineLoading", eventCallbackRefLoading)
    }

}
