/*
 * Kuikly compose view that draws a page-wide row, 60 high, holding an icon, a fixed text label and
 * an arrow on the right. A tap anywhere on the row calls the clickAction of its LoadMoreEvent, if
 * one is set.
 */
package com.baidu.media

import com.tencent.kuikly.core.base.ComposeAttr
import com.tencent.kuikly.core.base.ComposeView
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.base.attr.ImageUri
import com.tencent.kuikly.core.views.Image
import com.tencent.kuikly.core.views.Text
import com.tencent.kuikly.core.views.View

class LoadMoreView : ComposeView<ComposeAttr, LoadMoreEvent>() {
    override fun createEvent(): LoadMoreEvent = LoadMoreEvent()

    override fun createAttr(): ComposeAttr = ComposeAttr()

    override fun body(): ViewBuilder {
        return {
            View {
                attr {
                    flexDirectionRow()
                    alignItemsCenter()
                    // The width comes from pagerData.pageViewWidth, so the row spans the whole
                    // page.
                    size(pagerData.pageViewWidth,60f)
                }
                Image {
                    attr {
                        marginLeft(20f)
                        size(26f,26f)
                        src(ImageUri.commonAssets("off_down_load_more.png"))
                    }
                }
                Text {
                    attr {
                        marginLeft(10f)
                        fontSize(14f)
                        // In ARGB, an alpha of 0xDE (222 of 255) gives black text at about 87%
                        // opacity.
                        color(0xDE000000)
                        text("下载更多章节")
                    }
                }

                // Absolute positioning takes the arrow out of the row flow and pins it 20 from the
                // right. With top 20 and height 20, it sits centred in the 60-high row (20+20+20).
                Image {
                    attr {
                        top(20f)
                        bottom(0f)
                        right(20f)
                        positionAbsolute()
                        size(20f,20f)
                        src(ImageUri.commonAssets("mvp_off_arr_r.png"))
                    }
                }

                event {
                    click {
                        // The qualified this reaches this view's own event rather than the inner
                        // View's. The safe call makes the tap a no-op when no clickAction is set.
                        this@LoadMoreView.event.clickAction?.invoke()
                    }
                }
            }
        }
    }
}
