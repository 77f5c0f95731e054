/*
 * Renders the offline course screen from the page's course list: nothing when the list is empty,
 * otherwise a thin divider, a scrolling list with one item per course, and a bottom area. Each
 * item click recounts the enabled courses and posts a "notifyBottomOffline" notification carrying
 * the count and an all-selected flag, for whichever listener handles the bottom bar.
 * isBottomSpaceViewShow() decides whether the bottom area shows OfflineSpace or
 * OfflineBottomSelect.
 */
package com.baidu.media

import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.directives.velse
import com.tencent.kuikly.core.directives.vforIndex
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.module.NotifyModule
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.views.List
import com.tencent.kuikly.core.views.View

class OfflineCoursePage : ComposeDataRefPager<CourseItem>() {

    override fun body(): ViewBuilder {
        // Captures the page, because inside attr and event blocks `this` is the view being built,
        // not the page.
        val self = this
        return {
            // The empty branch is blank, so an empty list shows no divider, list or bottom area.
            vif({ self.offlineCourseModelDataList2.isEmpty() }) {
            }
            velse {
                View {
                    attr {
                        this.height(4f)
                        this.backgroundColor(0xFFEDEFF0)
                    }
                }
                List {
                    attr {
                        this.flex(1f)
                        this.backgroundColor(0xFFEDEFF0)
                    }

                    vforIndex({ self.offlineCourseModelDataList2 }) { item, index, count ->
                        OfflineAdapterItem {
                            attr {
                                itemModel = item
                            }
                            event {
                                clickRx {
                                    // Recount the selected courses and tell the bottom bar
                                    var selectCount = 0
                                    // Every click rescans the whole list rather than tracking a
                                    // change, so the count always matches the current isEnabled
                                    // flags.
                                    for (course in self.offlineCourseModelDataList2) {
                                        if (course.isEnabled) {
                                            selectCount++
                                            Logger.instance.sendToCurrentPage("tag5 course hasSelected = ${course.description}")
                                        }
                                    }
                                    val payload = JSONObject()
                                    payload.put("selectCount", selectCount)
                                    // With 3 of 5 courses enabled this is false; with 5 of 5 it is
                                    // true.
                                    payload.put("hasSelectAll", selectCount == self.offlineCourseModelDataList2.size)
                                    val notify = self.acquireModule<NotifyModule>("KRNotifyModule")

                                    notify.postNotify("notifyBottomOffline", payload)
                                }
                            }
                        }
                    }
                }
                vif({ self.isBottomSpaceViewShow() }) {
                    OfflineSpace {
                        attr {
                            text = PageDataUtil.formatPagerData(this.pagerData)
                        }
                    }
                }
                // Used whenever isBottomSpaceViewShow() returns false.
                velse {
                    OfflineBottomSelect {
                    }
                }
            }
        }
    }
}
