/*
 * Opens the player page by packing the H5 parameters, as JSON text, into a zpapp deep link fired
 * as an ACTION_VIEW intent. For plain videos the url is forwarded unchanged, with fullUrl set to
 * it. For encrypted videos the url is replaced by the c query parameter of the decoded URL, when
 * that parameter is present. No reply is sent.
 */
package com.syronix.iot.zphybrid.action

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.baidu.media.DebugLog
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.syronix.iot.tools.ActivityUtils
import com.dradenor.annotation.FeAction
import org.json.JSONException
import org.json.JSONObject
import java.net.URLDecoder

/**
 * @Desc :Open player page
 */
@FeAction(name = "iot_openPlayerPage")
class IotOpenPlayerAction : WebAction() {
  @Throws(JSONException::class)
  override fun onAction(
    activity: Activity?, params: JSONObject?,
    returnCallback: HybridWebView.ReturnCallback?
  ) {
    if (null == params) {
      DebugLog.error(TAG, "input params is null")
      return
    }
    DebugLog.debug(TAG, "input params: $params")
    var context: Context? = activity
    if (null == context) {
      context = ActivityUtils.getTopActivity()
    }
    if (null == context) {
      return
    }
    val isSyronixEncryptedVideo = params.optBoolean(KEY_ISENCRYPTED_VIDEO, false)
    // fullUrl keeps the original url, even after url is overwritten below.
    params.put(FULL_URL, params.optString(KEY_URL))
    if (!isSyronixEncryptedVideo) {
      toPlayerVideo(context, params)
    } else {
      // The url arrives percent-encoded, so it is decoded before its query is read; for example, a
      // decoded url ending in ?c=abc yields c = "abc".
      val url: String = URLDecoder.decode(params.optString(KEY_URL), "utf-8")
      var c = ""
      try {
        c = Uri.parse(url).getQueryParameter(QUERY_C) ?: ""
      } catch (e: Exception) {
        DebugLog.logException(TAG, e.message ?: "", e)
      }
      // With no c parameter, the encrypted request is forwarded with its url unchanged.
      if (c.isEmpty()) {
        toPlayerVideo(context, params)
        return
      }
      params.put(KEY_URL, c)
      toPlayerVideo(context, params)
    }
  }

  fun toPlayerVideo(context: Context?, params: JSONObject) {
    val intent = Intent(Intent.ACTION_VIEW)
    // The whole JSON object, including fullUrl, becomes the value of the params query parameter.
    intent.data = Uri.parse("${URI_PREFIX}?${PARAMS_NAME}=${params}")
    context?.startActivity(intent)
  }

  private companion object {
    const val TAG = "IotOpenPlayerAction"
    const val KEY_URL = "url"
    const val FULL_URL = "fullUrl"
    const val PARAMS_NAME = "params"
    const val QUERY_C = "c"
    const val KEY_ISENCRYPTED_VIDEO = "isSyronixEncryptedVideo"
    const val URI_PREFIX = "zpapp://com.syronix.iot.pad.zpplayer"
  }
}
