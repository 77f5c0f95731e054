/*
 * Opens the app that a plan item points to. execute skips items with an empty nativeUrl, checks
 * that some activity resolves the URL and that SuperviseProviderHelper reports it enabled, and
 * only then launches it. The launch URL keeps the scheme, authority and path of nativeUrl and
 * carries a single param query parameter: a JSON object built from the item's fields.
 * UrlSchemaHelper is tried first, with an ACTION_VIEW intent through ActivityStarter as fallback.
 */
package com.baidu.media

import android.app.Activity
import android.content.Intent
import android.net.Uri

import com.syronix.iot.aiteacher.question.data.model.JumpInfoModel

import org.json.JSONObject

/**
 * 构建并打开计划指定的目标 app
 */
class StartPlanTargetAppUseCase {

    companion object {
        private const val AI_TEACHER_TAG = "iot_vm_StartPlanTargetAppUseCase"
    }

    fun execute(activity: Activity, subPlanItem: JumpInfoModel) {
        if (subPlanItem.nativeUrl.isEmpty()) {
            Logger3.logDebug(AI_TEACHER_TAG, "nativeUrl is null or empty")
            return
        }
        if (isTargetAppEnabled(activity, subPlanItem)) {
            jumpTargetApp(subPlanItem, activity)
        }
    }

    private fun isTargetAppEnabled(
        activity: Activity,
        subPlanItem: JumpInfoModel
    ): Boolean {
        val uri = Uri.parse(subPlanItem.nativeUrl)
        val intent = Intent(Intent.ACTION_VIEW, uri)
        val target = intent.resolveActivity(activity.applicationContext.packageManager)
        if (target == null) {
            Logger3.logDebug(
                AI_TEACHER_TAG,
                "queryAppEnable#packageName:${subPlanItem.packageName}, target:$target intent not exist"
            )
            return false
        }
        val appQueryFilter = SuperviseProviderHelper.resolveAppInfo(
            activity.applicationContext,
            Intent(intent).apply {
                // The copy is pinned to the resolved component, so the enabled check covers
                // exactly the activity that would handle the view intent.
                component = target
            },
            true
        )
        Logger3.logDebug(
            AI_TEACHER_TAG,
            "queryAppEnable#packageName:${subPlanItem.packageName}, target:$target， enable:$appQueryFilter"
        )

        return appQueryFilter.isEnabled
    }

    private fun buildJumpUrl(subPlanItem: JumpInfoModel): String {
        // param must parse as a JSON object; otherwise JSONException propagates out of execute,
        // because nothing here catches it.
        val jsonObject = JSONObject(subPlanItem.param).apply {
            put("from", "learn_plan")
            put("isAiSearch", true)
            put("pageName", subPlanItem.pageName)
            put("taskAppType", subPlanItem.pageName)
            put("eventType", subPlanItem.eventType)
            put("minLearnTime", subPlanItem.minLearnTime)
            put("currentTime", System.currentTimeMillis())
            put("sceneType", subPlanItem.sceneType)
            // schemaNative keys are written after the fixed keys and so override them; for
            // example, a schemaNative of {"from":"x"} replaces learn_plan.
            subPlanItem.schemaNative?.takeIf { it.isNotEmpty() }?.let {
                val schemaJson = JSONObject(it)
                schemaJson.keys().forEach { key ->
                    val value = schemaJson.getString(key)
                    put(key, value)
                }
            }
            // Written last, schemaUrl and url win over any schemaNative keys with the same name; a
            // null schemaUrl becomes the text null through the template.
            put("schemaUrl", "${subPlanItem.schemaUrl}")
            put("url", "${subPlanItem.schemaUrl}")
        }
        val uri = Uri.parse(subPlanItem.nativeUrl)
        val builder = Uri.Builder()
        builder.scheme(uri.scheme)
            .authority(uri.authority)
            .path(uri.path)
            .appendQueryParameter(
                "param",
                jsonObject.toString()
            )
        Logger3.logDebug(AI_TEACHER_TAG, jsonObject.toString())
        Logger3.logDebug(AI_TEACHER_TAG, builder.build().toString())

        return builder.build().toString()
    }

    private fun jumpTargetApp(
        subPlanItem: JumpInfoModel,
        activity: Activity
    ) {
        val url = buildJumpUrl(subPlanItem)
        val hasOpen = UrlSchemaHelper.openSchemaUrl(url, activity)
        if (!hasOpen) {
            val uri = Uri.parse(url)
            ActivityStarter.startActivity(activity, Intent(Intent.ACTION_VIEW, uri))
        }
    }

}
