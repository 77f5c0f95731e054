/*
 * Builds the section area from the scope's state, reading only the first content entry and its
 * section; entries past index 0 in contents and in each item list are ignored.
 */
package com.baidu.media

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View

internal class SectionBuilder(private val scope: OfflineItemScope): Function1<DivView, Unit> {
    override fun invoke(p1: DivView) {
        p1.attr(TopMarginRowAttr)
        // When contents is empty, the div keeps only its top-margin style and gets no children.
        if (scope.attr.state.contents.size > 0) {
            val content = scope.attr.state.contents[0] as ContentModel
            val section = content.section()
            // A null section also yields no rows.
            if (section != null) {
                // First pending item and first finished item each get their own row
                if (section.pendingItems.size > 0) {
                    val pendingItem = section.pendingItems[0]
                    p1.View(ItemRowBuilder(pendingItem, section))
                }
                if (section.doneItems.size > 0) {
                    val doneItem = section.doneItems[0]
                    p1.View(AvatarRowBuilder(section, doneItem, section))
                }
            }
        }
    }
}
