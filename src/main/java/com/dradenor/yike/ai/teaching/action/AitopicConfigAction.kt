/*
 * Handles the page's aitopic_config call. It validates the request and converts
 * virtualModelInfo.packageList into Resource objects. It then stores virtualTeacherUrl as the
 * popup service's teacherAvatar and hands the parsed list to the model download service.
 * Validation failures reply 400 to the page, and only full success replies 0. The avatar is set
 * before the download is requested, so a missing popup service stops the call before any download.
 * A missing service of either kind returns without any reply to the page.
 */
package com.dradenor.yike.ai.teaching.action

import android.app.Activity
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.baidu.media.AppContext2
import com.baidu.media.ControllerProvider
import com.baidu.media.ToastUtils
import com.syronix.model.ReturnResponse.Companion.replyCode
import com.syronix.model.ReturnResponse.Companion.replyError
import com.dradenor.annotation.FeAction
import com.dradenor.yike.ai.teaching.service.AITopicModelDownloadService
import com.dradenor.yike.ai.teaching.service.VirtualHumanPopupComponentService
import com.dradenor.yike.ai.teaching.util.AiLogUtil
import com.dradenor.yike.mvp.people.AITopicDownloadConfig
import com.dradenor.yike.mvp.people.CdnUrlItem
import com.dradenor.yike.mvp.people.Resource
import org.json.JSONObject

@FeAction(name = "aitopic_config")
class AitopicConfigAction : WebAction() {

    override fun onAction(
        activity: Activity?,
        params: JSONObject?,
        returnCallback: HybridWebView.ReturnCallback?
    ) {
        AiLogUtil.L.d(TAG, "onAction params=$params")

        if (params == null) {
            AiLogUtil.L.e(TAG, "params is null")
            returnCallback?.let { it.replyCode(400) }
            return
        }

        val virtualModelInfo = params.optJSONObject("virtualModelInfo")
        // A missing virtualTeacherUrl becomes an empty string instead of aborting the call, and
        // that empty string is still written to teacherAvatar.
        val virtualTeacherUrl = params.optString("virtualTeacherUrl", "")

        AiLogUtil.L.d(TAG, "virtualModelInfo=$virtualModelInfo, virtualTeacher=$virtualTeacherUrl")

        if (virtualModelInfo == null) {
            AiLogUtil.L.e(TAG, "virtualModelInfo is null")
            returnCallback?.let { it.replyError(400, "virtualModelInfo is null") }
            return
        }

        val packageListJson = virtualModelInfo.optJSONArray("packageList")
        // An absent or zero-length packageList is rejected here, before any entry is parsed, with
        // an explanatory error message.
        if (packageListJson == null || packageListJson.length() == 0) {
            AiLogUtil.L.e(TAG, "packageList is empty")
            returnCallback?.let { it.replyError(400, "packageList is empty") }
            return
        }

        val packageList = mutableListOf<Resource>()
        for (i in 0 until packageListJson.length()) {
            // Entries that are not objects are skipped silently. Entries whose url is missing or
            // empty are skipped with a log, so only entries with a non-empty url become Resources.
            val item = packageListJson.optJSONObject(i)
            if (item != null) {
                val url = item.optString("url", null)
                if (url.isNullOrEmpty()) {
                    AiLogUtil.L.e(TAG, "packageList[$i] url is empty, skip")
                    continue
                }
                val cdnUrlList = item.optJSONArray("cdnUrlList")
                val cdnItems = mutableListOf<CdnUrlItem>()
                if (cdnUrlList != null) {
                    for (j in 0 until cdnUrlList.length()) {
                        val cdnItem = cdnUrlList.optJSONObject(j)
                        if (cdnItem != null) {
                            // Every object entry of cdnUrlList is kept, even one without a url; in
                            // that case optString returns its null fallback and CdnUrlItem gets a
                            // null url.
                            cdnItems.add(CdnUrlItem(cdnItem.optString("url", null)))
                        }
                    }
                }
                // Missing numeric fields default to 0, pkgName defaults to an empty string, and
                // digest defaults to null.
                val resource = Resource(
                    digest = item.optString("digest", null),
                    url = url,
                    sourceType = item.optInt("sourceType", 0),
                    upgrade = item.optInt("upgrade", 0),
                    h5AppVersion = item.optLong("h5AppVersion", 0L),
                    appType = item.optInt("appType", 0),
                    cdnUrlList = cdnItems,
                    pkgName = item.optString("pkgName", ""),
                    resourceSize = item.optLong("resourceSize", 0L)
                )
                packageList.add(resource)
            }
        }

        val configList = AITopicDownloadConfig(packageList = packageList)

        // A non-empty packageList can still end up here if every entry was skipped, for example
        // two entries that both lack a url. That case replies a bare 400 code, without an error
        // message.
        if (configList.packageList.isEmpty()) {
            AiLogUtil.L.e(TAG, "configList is empty after parsing")
            returnCallback?.let { it.replyCode(400) }
            return
        }

        // 保存配置并触发下载
        val service = ControllerProvider.getInstance()
            .getService(VirtualHumanPopupComponentService::class.java)
        if (service != null) {
            service.teacherAvatar = virtualTeacherUrl
        } else {
            if (AppContext2.isQaOrDebug()) {
                ToastUtils.showShortToast("请检查数字人组件是否正常")
            }
            return
        }

        val service1 = ControllerProvider.getInstance()
            .getService(AITopicModelDownloadService::class.java)
        if (service1 != null) {
            service1.downloadModel(configList)
        } else {
            if (AppContext2.isQaOrDebug()) {
                ToastUtils.showShortToast("请检查下载组件是否正常")
            }
            return
        }

        AiLogUtil.L.d(TAG, "config saved successfully, configList=$configList")
        // 0 is the success code. It is sent only after both services were found and the download
        // was requested.
        returnCallback?.let { it.replyCode(0) }
    }

    companion object {
        private const val TAG = "AitopicConfigAction"
    }
}
