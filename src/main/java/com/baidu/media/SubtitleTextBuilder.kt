/*
 * Styles a text view with SubtitleTextAttr, built from the whole section rather than a single
 * item.
 */
package com.baidu.media

import com.tencent.kuikly.core.views.TextView

internal class SubtitleTextBuilder(private val section: SectionModel): Function1<TextView, Unit> {
    override fun invoke(p1: TextView) {
        p1.attr(SubtitleTextAttr(section))
    }
}
