/*
 * Builds the page's top panel: a clickable image area, a divider and a text button pinned to the
 * right edge. The button's label and colour are read from the page each time its attr block runs.
 * When the page reports the button enabled and the label is 管理, a click clears every lesson's
 * selection, changes the label to 取消, hides the bottom space and posts two notifications that
 * reset the host's selection state. With any other label the click goes to the page's
 * triggerShowManager.
 */
package com.baidu.media

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.module.NotifyModule
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.Image
import com.tencent.kuikly.core.views.Text
import com.tencent.kuikly.core.views.View

class PagePanelBuilder(private val page: OfflineDownloadedLessonListPage) : Function1<DivView, Unit> {
    override fun invoke(view: DivView) {
        with(view) {
            attr(PagePanelAttr)
            
            View {
                attr(ImageAttr)
                Image(ImageSourceAttr)
                event(ImageClickHandler(page))
            }
            
            View(DividerViewBuilder)
            
            // 管理按钮
            View {
                attr {
                    // Absolute positioning with top and bottom at 0 stretches the button over the
                    // panel's full height at the right edge, and centring keeps the text in the
                    // middle of that strip.
                    positionAbsolute()
                    right(16f)
                    top(0f)
                    bottom(0f)
                    justifyContentCenter()
                    alignItemsCenter()
                }
                
                Text {
                    attr {
                        fontSize(14f)
                        text(page.readManagerButtonText())
                        // The click handler checks the same condition, so a grey button only logs
                        // when clicked.
                        color(if (page.isManagerButtonEnable()) {
                            Color.BLACK
                        } else {
                            Color.GRAY
                        })
                    }
                    event {
                        click {
                            if (page.isManagerButtonEnable()) {
                                // The label text serves as the mode flag: only the exact string 管理
                                // takes this branch, and any other text goes to the else branch.
                                if ("管理" == page.readManagerButtonText()) {
                                    // item设置变为非选中状态
                                    for (index in 0 until page.getDownloadedLessons().size) {
                                        var item = page.getDownloadedLessons()[index]
                                        if (item.isSelected()) {
                                            item.setSelected(false)
                                            page.getDownloadedLessons()[index] = item
                                        }
                                    }
                                    page.applyManagerButtonText("取消")
                                    page.applyBottomSpaceShow(false)
                                    page.acquireModule<NotifyModule>("KRNotifyModule").postNotify(
                                        "managerLoadedClick",
                                        JSONObject().apply {
                                            put("isShowButton", 1)
                                        }
                                    )
                                    page.acquireModule<NotifyModule>("KRNotifyModule").postNotify(
                                        "notifyBottomOffline",
                                        JSONObject().apply {
                                            // A zero count and false select-all match the
                                            // selections just cleared above, so the bottom bar
                                            // starts from an empty state.
                                            put("selectCount", 0)
                                            put("hasSelectAll", false)
                                        }
                                    )
                                } else {
                                    page.triggerShowManager()
                                }
                            } else {
                                // Clicks on a disabled button change no state and are only logged.
                                Logger.sendToCurrentPage("当前状态不可用22")
                            }
                        }
                    }
                }
            }
        }
    }
}
