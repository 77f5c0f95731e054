/*
 * Renders a fixed empty-state view for offline courses: one column whose children are centered
 * horizontally, holding an image, a bold heading and two gray hint lines. The base view gets plain
 * attribute and event holders from createAttr and createEvent, and body returns a builder lambda
 * that adds the children top to bottom in declaration order.
 */
package com.baidu.media

import com.tencent.kuikly.core.base.ComposeAttr
import com.tencent.kuikly.core.base.ComposeEvent
import com.tencent.kuikly.core.base.ComposeView
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.base.attr.ImageUri
import com.tencent.kuikly.core.views.Image
import com.tencent.kuikly.core.views.Text
import com.tencent.kuikly.core.views.View

class CourseCachePage : ComposeView<ComposeAttr, ComposeEvent>() {
    override fun createAttr(): ComposeAttr {
        return ComposeAttr()
    }

    override fun createEvent(): ComposeEvent {
        return ComposeEvent()
    }

    /**
     * Nothing here reads state, so every render produces the same view tree.
     */
    override fun body(): ViewContainer<*, *>.() -> Unit {
        return {
            View {
                attr {
                    alignItemsCenter() // 水平居中
                }
                Image {
                    attr {
                        size(
                            160.0f,
                            120.0f
                        )

                        src(
                            ImageUri.commonAssets(
                                "icon_mix_course_cache_empty_let_go.png"
                            )
                        )
                    }
                }
                Text {
                    attr {
                        margin(15.0f)
                        fontSize(16.0f)
                        // Colors are 32-bit ARGB values, and the leading FF makes them fully
                        // opaque.
                        color(0xFF333333)
                        fontWeightBold();

                        text("暂无离线课程");
                    }
                }
                Text {
                    attr {
                        margin(9.0f)
                        fontSize(14.0f)
                        color(0xFF999999);

                        text("你可以将重难点课程下载，");
                    }
                }
                // Continues the previous hint sentence, and the smaller margin keeps the two lines
                // visually together.
                Text {
                    attr {
                        margin(2.0f)
                        fontSize(14.0f)
                        color(0xFF999999);

                        text("方便随时观看喔~");
                    }
                }
            }
        }
    }
}
