/*
 * Mutable Serializable holder of ids, a URL, a title, share options and a page number; every field
 * starts null except backPageNum, which starts at 0.
 */
package com.syronix.airclass.gsxz.pdf.model

import androidx.annotation.Keep

import com.meituan.robust.ChangeQuickRedirect

import java.io.Serializable

@Keep
class PDFPreviewInfo : Serializable {
    var fileId: String? = null
    var nodeId: String? = null
    var url: String? = null
    var shareWay: Array<Int?>? = null
    var title: String? = null
    var backPageNum: Int? = 0

    companion object {
        // Hook used by the Robust hotfix framework
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
