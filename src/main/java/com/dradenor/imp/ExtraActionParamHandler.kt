/*
 * Replaces a page's default action with opening a new native activity. When the action runs, it
 * copies the page content and version from its page item into transfer data, along with routing
 * fields from the activity's key info. It then starts the activity with that data and logs a
 * statistic naming the component.
 */
package com.dradenor.imp

import com.dradenor.imp.models.PageJson
import com.dradenor.imp.models.TransferData
import com.dradenor.imp.module.action.ExtraActionParam
import com.dradenor.imp.util.ImpDataUtils
import com.dradenor.imp.util.ImpStaticsUtils

/**
 * 替换本地的默认行为 跳转到NA页面
 */
class ExtraActionParamHandler(private val pageInfoItem: PageJson.PageInfoItem, private val activity: ImpNaActivity): (ExtraActionParam?) -> Unit {

    override fun invoke(param: ExtraActionParam?) {
        val transferData = TransferData()
        transferData.pageContent = ImpDataUtils.parsePageContent(pageInfoItem.pageContent)
        transferData.prov = activity.mKeyInfo?.prov
        transferData.flowPond = activity.mKeyInfo?.flowPond
        transferData.lastFrom = activity.mKeyInfo?.lastFrom
        transferData.extData = activity.mKeyInfo?.extdata
        transferData.h5Url = activity.mKeyInfo?.h5Url
        transferData.adId = activity.mCurAdId
        // Grade precedence is the action parameter's grade, then the key info's, then an empty
        // string; for example, a null parameter with key info grade "7" yields "7".
        transferData.gradeId = param?.gradeId ?: activity.mKeyInfo?.gradeId ?: ""
        transferData.pageVersion = pageInfoItem.pageVersion.toString()

        val intent = ImpNaActivity.createIntentInner(activity, transferData)
        activity.startActivity(intent)
        ImpStaticsUtils.statNlog("HTI_018", activity.mKeyInfo, "componentId", activity.actionManager.findRealUidByPageId(pageInfoItem.pageId.toLong()), "componentName", activity.moduleManager.findModuleNameByUid(activity.actionManager.findRealUidByPageId(pageInfoItem.pageId.toLong())), "clickIncident", "jumpNaPage")
    }
}
