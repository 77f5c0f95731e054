/*
 * A themed dialog that also carries a JSON object, starting empty, so its constructor declares
 * JSONException.
 */
package com.baidu.homework.common.ui.widget

import android.app.Dialog
import android.content.Context
import org.json.JSONException
import org.json.JSONObject

class WebViewDialog @Throws(JSONException::class)
constructor(context: Context, themeResId: Int) : Dialog(context, themeResId){
    var jsonObject: JSONObject = JSONObject("{}")
}
