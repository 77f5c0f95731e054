/*
 * Handles a routed URI by opening the oral-question download screen and copying every query
 * parameter into the launching intent as a string extra. The route annotation registers the
 * service under its path. invokeService logs and returns when the activity or URI is null.
 * Parameters are logged with sensitive-looking keys masked before the activity starts.
 */
package com.dradenor.yike.mvp.aioral.service

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.alibaba.android.arouter.facade.annotation.Route
import com.baidu.media.TaggedLogger
import com.syronix.airclass.services.ai.IAiOralQuestionRouteService
import com.dradenor.yike.mvp.aioral.download.AiOralDownloadActivity

@Route(path = "/mvpteachui/service/aiOralQuestionRoute")
class AiOralQuestionRouteServiceImpl : IAiOralQuestionRouteService {

    companion object {
        private val logger = TaggedLogger("AiOralRoute", true)
    }

    /**
     * Nothing is set up here, so invokeService does not depend on init having run.
     */
    override fun init(context: Context?) = Unit

    override fun invokeService(activity: Activity?, uri: Uri?) {
        if (activity == null || uri == null) {
            logger.e("route", "[ROUTE] AI口述题路由入口参数异常 activity=$activity, uri=$uri")
            return
        }
        val params = uri.queryValues()
        logger.e("route", "[ROUTE] AI口述题路由 service 收到参数 params=${params.toSafeLogString()}")
        activity.startActivity(Intent(activity, AiOralDownloadActivity::class.java).apply {
            // Each extra is named after its query key. Receivers must read them as strings, even
            // numeric ones.
            params.forEach { (key, value) ->
                putExtra(key, value)
            }
        })
    }

    private fun Uri.queryValues(): Map<String, String> {
        // A key with no value becomes an empty string. For a repeated key, getQueryParameter keeps
        // only the first value. LinkedHashMap keeps the URI's key order for the log and the
        // extras.
        return queryParameterNames.associateWith { key -> getQueryParameter(key).orEmpty() }
            .toMap(LinkedHashMap())
    }

    // Masks values of sensitive keys before they are logged.
    private fun Map<String, String>.toSafeLogString(): String {
        return entries.joinToString(prefix = "{", postfix = "}") { (key, value) ->
            val safeValue = when {
                // Matching is by substring, so "accessToken=abc" logs as "accessToken=***". Only
                // the log text is masked; the intent still gets the real value.
                key.contains("token", ignoreCase = true) -> "***"
                key.contains("cookie", ignoreCase = true) -> "***"
                key.contains("ticket", ignoreCase = true) -> "***"
                key.equals("ZYBUSS", ignoreCase = true) -> "***"
                else -> value
            }
            "$key=$safeValue"
        }
    }
}
