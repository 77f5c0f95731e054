/*
 * Fills a KeyInfo from a PageContent and turns an encoded page-content string into JSON text.
 * parsePageContent URL-decodes the input when it contains '%', Base64-decodes it, and passes the
 * bytes to ImpUtils.decompress. pageContent2KeyInfo copies the ids, title, flags and colour into
 * an existing KeyInfo and writes the page id into its flowPond as lastpageid.
 */
package com.dradenor.imp.util

import android.util.Base64
import com.dradenor.imp.ext.impLog
import com.dradenor.imp.models.KeyInfo
import com.dradenor.imp.models.NativeData
import com.dradenor.imp.models.PageContent
import com.dradenor.imp.util.constant.ProvinceUtil
import java.net.URLDecoder
import java.util.UUID

object ImpDataUtils {



    //替换title上的【PRO】
    private fun replaceProvTitle(pageTitle: String?, provId: String?): String {
        pageTitle ?: return ""
        // The 【PRO】 marker becomes the province name looked up from provId, or 全国 when that lookup
        // returns an empty name.
        return if (pageTitle.contains("【PRO】")) {
            val realProvName = ProvinceUtil.getProvName(provId)
            pageTitle.replace("【PRO】", realProvName.ifEmpty { "全国" })
        } else {
            pageTitle
        }
    }

    //根据页面列表获取页面ID
    fun getGradListIds(pageActionList: List<NativeData.PageActionItem>): String {
        var pageIds = StringBuilder()
        pageActionList.forEach {
            pageIds.append(it.pageId).append(",")
        }
        if (pageIds.isEmpty()) {
            return ""
        }
        // Each id is followed by a comma, so the last character is cut off; ids 3 and 7 give
        // "3,7".
        return pageIds.substring(0, pageIds.length - 1).toString()
    }

    //PageContent转为KeyInfo
    fun pageContent2KeyInfo(pageContent: PageContent?, mKeyInfo: KeyInfo?) {
        if (pageContent == null || mKeyInfo == null) {
            return
        }
        mKeyInfo.pageId = pageContent.pageId ?: 0
        mKeyInfo.actId = pageContent.actId ?: ""
        //判断title是否包含pro
        mKeyInfo.pageTitle = replaceProvTitle(pageContent.pageTitle, mKeyInfo.prov)
        mKeyInfo.nativeStayDialog = pageContent.nativeStayDialog ?: 0
        mKeyInfo.businessType = pageContent.businessType ?: 0
        // A new random session id is made on every call, so two calls for one page give two
        // different sessions.
        mKeyInfo.sessionId = UUID.randomUUID().toString()
        mKeyInfo.bgColor = pageContent.bgColor
        // When the replace call returns null, the old flowPond is kept.
        mKeyInfo.flowPond = ImpStaticsUtils.replaceFlowPondParam(mKeyInfo.flowPond,"lastpageid",pageContent.pageId.toString())
            ?: mKeyInfo.flowPond
    }

    //解析page Content
    fun parsePageContent(pageContent: String?): String {
        pageContent ?: return ""
        // Only the presence of '%' decides whether URL decoding runs before Base64 decoding.
        val isEncoded = pageContent?.contains("%") ?: false
        "isEncoded:${isEncoded}".impLog()
        val base64Str = Base64.decode(
            if (isEncoded) URLDecoder.decode(pageContent, "utf-8") else pageContent,
            Base64.DEFAULT
        )
        return ImpUtils.decompress(base64Str).apply {
            "pageContentJson:${this}".impLog()
        }
    }
}
