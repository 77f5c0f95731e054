/*
 * Builds, inside the given ConditionView, a centered column holding one tappable row: a folder
 * icon, a text, a right-arrow icon pinned to the row's right edge, and a second text. Tapping
 * anywhere on the row opens the "OfflineDownloadingList" page with an empty JSON object as its
 * parameter. The class is a function object, so it can be passed wherever a (ConditionView) ->
 * Unit builder block is expected. It keeps the page only to look up the router module when a click
 * happens.
 */
package com.baidu.media

import com.tencent.kuikly.core.base.attr.ImageUri
import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.module.RouterModule
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.views.Image
import com.tencent.kuikly.core.views.Text
import com.tencent.kuikly.core.views.View

class ConditionalRowView(private val page: OfflineCoursePage) : (ConditionView) -> Unit {
    override fun invoke(conditionView: ConditionView) {
        conditionView.View {
            attr {
                flex(1f)
                flexDirectionColumn()
                allCenter()
            }

            View {
                attr {
                }

                //我下载的
                Image {
                    attr {
                        size(20f, 20f)
                        src(ImageUri.commonAssets("mvp_off_down_dir.png"))
                    }
                }

                Text {
                    attr {
                    }
                }

                //右箭头
                Image {
                    attr {
                        // Absolute positioning takes the arrow out of the row's flex flow, so it
                        // stays 21 from the right whatever the text width.
                        positionAbsolute()
                        right(21f)
                        // The vertical offset differs by platform: 20 on Android and 19 elsewhere.
                        top(if (pagerData.isAndroid) 20f else 19f)
                        size(20f, 20f)
                        src(ImageUri.commonAssets("mvp_off_arr_r.png"))
                    }
                }

                Text {}

                event {
                    click {
                        // The router module is looked up on each click rather than once when the
                        // view is built.
                        var rsm = page.acquireModule<RouterModule>("KRRouterModule")
                        rsm.openPage("OfflineDownloadingList", JSONObject())
                    }
                }
            }
        }
    }
}
