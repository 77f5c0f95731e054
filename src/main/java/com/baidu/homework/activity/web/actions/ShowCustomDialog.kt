/*
 * Opens a web page in a configurable dialog for the showCustomDialog bridge call. Parameters, each
 * with a default, become a dialog style, a gravity, a clamped width ratio and a background color.
 * These are passed through WebViewDialogManager's builder. The callback is handed to the dialog
 * rather than called here, and any exception is printed and swallowed.
 */
package com.baidu.homework.activity.web.actions

import android.app.Activity
import android.view.Gravity
import com.baidu.homework.R
import com.baidu.homework.common.ui.widget.HybridWebView
import com.baidu.homework.common.ui.widget.WebViewDialogManager
import com.dradenor.annotation.FeAction
import org.json.JSONObject

@FeAction(name = "showCustomDialog")
class ShowCustomDialog : WebAction() {

    override fun onAction(activity: Activity, params: JSONObject, returnCallback: HybridWebView.ReturnCallback?) {
        try {
            val url = params.optString("url")
            val style = params.optString("style", "alert") //alert:居中样式
            // actionSheet:底部样式
            val alignment = params.optString("alignment", "center")// top:顶部, center:居中中, bottom:底部
            var bgTouchEnable = params.optInt("bg_touch_enable", 1) // 控制点击背景是否可以关闭页面 0：禁止点击 1：允许点击
            val widthRatio = params.optDouble("width_ratio", 0.8)//容器宽度
            // The height ratio comes from the aspect_ratio key and defaults to 1.0.
            val heightRatio = params.optDouble("aspect_ratio", 1.0).toDouble()
            val bgColor = params.optString("container_color", "#00000000")

            // Any style other than alert or actionSheet gives 0, and an unknown alignment likewise
            // gives gravity 0.
            val dialogType = when (style) {
                "alert" -> R.style.Dialog_Bottom
                "actionSheet" -> R.style.Animation_Bottom_Rising
                else -> 0
            }

            val gravity = when (alignment) {
                "top" -> Gravity.TOP
                "center" -> Gravity.CENTER
                "bottom" -> {
                    // 底部弹窗始终允许点击背景关闭
                    bgTouchEnable = 1
                    Gravity.BOTTOM
                }
                else -> 0
            }


            // Widths above 1 are capped, so 1.5 becomes 1.0. Values at or below 1, including
            // negatives, pass unchanged.
            val finalWidthRatio = if (widthRatio > 1) 1.0 else widthRatio

            WebViewDialogManager.crateDialog(activity, returnCallback, url)
                .widthHeightScale(finalWidthRatio, heightRatio)
                .dialogType(dialogType)
                .canceledOnTouchOutside(bgTouchEnable == 1)
                .backgroundColor(bgColor)
                .gravity(gravity)
                .show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
