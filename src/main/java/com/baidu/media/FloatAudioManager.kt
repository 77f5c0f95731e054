/*
 * Runs a single floating audio player, a web page hosted in an overlay window tagged "fe_audio",
 * and reports every outcome to the caller through FeCallback.callBackCode. The flow starts at
 * openFloatAudio. It rejects a blank URL, then checkOverlayPermission either grants at once or
 * asks through a dialog. ShowAfterPermissionCallback then calls createFloatWindow, whose layout
 * callback runs loadWebView to place the web view inside the window's ShadowLayout. Actions raised
 * by the page return through dispatchAction. The object fields webView, shadowLayoutRef and
 * floatWidth are shared by all methods, and closeFloatWindow resets the first two so the next open
 * builds them again.
 */
package com.baidu.media

import android.app.Activity
import android.content.Context
import android.os.SystemClock
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.dialog.DialogUtil
import com.baidu.homework.common.ui.widget.HybridWebView
import com.baidu.homework.livecommon.util.ScreenDensityUtil
import com.syronix.action.HybridActionManager
import com.syronix.hybrid.util.WebViewPoolUtil
import com.syronix.widget.CacheHybridWebView
import com.syronix.yike.book.webfloat.shadow.ShadowLayout
import java.lang.ref.WeakReference
import org.json.JSONException
import org.json.JSONObject

object FloatAudioManager {
    /**
     * The one web view shown in the window. loadWebView sets it, closeFloatWindow destroys and
     * nulls it, and dispatchAction, showFloat and sendBridgeMessage use it.
     */
    private var webView: CacheHybridWebView? = null

    /**
     * Cached lookup of the window's ShadowLayout, held weakly. getShadowLayout finds it again once
     * it is cleared or nulled.
     */
    private var shadowLayoutRef: WeakReference<ShadowLayout?>? = null

    /**
     * Width given when creation succeeded. showFloat uses it to widen a web view that was added
     * with zero width.
     */
    private var floatWidth: Int = 0

    private fun dispatchAction(
        action: String,
        params: JSONObject,
        returnCallback: HybridWebView.ReturnCallback
    ) {
        // "exit" calls dismiss() with no tag and returns without ever calling returnCallback.
        if (action == "exit") {
            WindowManagerHelper.instance.dismiss()
            return
        }

        // Any other action is looked up by name. An unknown name is ignored and the page gets no
        // reply.
        val webAction: WebAction? = HybridActionManager.getInstance().getWebAction(null, action)
        if (webAction != null) {
            // Actions that need activity results are registered on the web view before they run so
            // a result can reach them. If onAction throws JSONException, the registration is
            // removed again.
            if (webAction.isNeedOnActiviyResult) {
                webView?.addActivityResultAction(webAction)
            }
            try {
                // The action runs against whatever activity is on top now, not the activity that
                // opened the window.
                webAction.onAction(
                    AppContext2.getTopActivity(), params,
                    returnCallback
                )
            } catch (e: JSONException) {
                e.printStackTrace()
                webView?.allActivityResultActions()?.remove(webAction)
            }
        }
    }

    /**
     * A pooled web view is used as returned. Only a newly made one gets the container name, create
     * time and settings below.
     */
    private fun obtainWebView(activity: Context): CacheHybridWebView? {
        var webView = WebViewPoolUtil.getInstance().getWebView(activity, false)
        if (webView == null) {
            webView = CacheHybridWebView(activity, false)
            webView.setContainerName(FloatAudioManager::class.java.name)

            // Colour 0 is fully transparent, so the page background does not cover the layout
            // behind it.
            webView.setBackgroundColor(0)
            val containerCreateTime = SystemClock.elapsedRealtime()
            webView.setContainerCreateTime(containerCreateTime)
            // The page is a script-driven player: scripts and DOM storage on, text at its own size.
            webView.getSettings().setJavaScriptEnabled(true)
            webView.getSettings().setDomStorageEnabled(true)
            webView.getSettings().setTextZoom(100)
            // Lets the player start audio without a tap inside the page.
            webView.getSettings().setMediaPlaybackRequiresUserGesture(false)
        }
        return webView
    }

    private fun createFloatWindow(
        activity: Activity,
        autoShow: Boolean,
        url: String,
        width: Int,
        height: Int,
        locationX: Int,
        locationY: Int,
        corner: Float,
        draggable: Boolean,
        feCallBack: FeCallback
    ) {
        // Only one window may exist. A second request gets 429 "has exist" and nothing is built.
        var existView = WindowManagerHelper.instance.getFloatView("fe_audio")
        if (existView != null) {
            feCallBack.callBackCode(429, "has exist")
            return
        }
        Log.e(
            "float_audio",
            "创建悬浮窗 参数[isShow:" + autoShow + " width:" + width + " height:" + height + " locationX:" + locationX + " locationY:" + locationY + " draggable:" + draggable + "]"
        )
        // Built on the application context, shown only in the foreground, with no animator. The
        // inflation callback puts the web view into the new layout.
        WindowManagerHelper.instance.builder(AppContext2.getApplication())
            .setTag("fe_audio")
            .setShowPattern(WindowType.FOREGROUND)
            .setDragEnable(draggable)
            .setSidePattern(TooltipPlacement.RESULT_HORIZONTAL)
            .setLocation(locationX, locationY)
            .setAnimator(null)
            .setLayout(R.layout.float_audio_player_layout) { inflatedView ->
                loadWebView(
                    activity,
                    url,
                    autoShow,
                    width,
                    height,
                    inflatedView
                )
            }.registerCallback {
                // On success the width is remembered and corners are set for the start position.
                // The message says shown or hidden according to autoShow.
                setOnResult { success, floatKey, resultView ->
                    if (success) {
                        floatWidth = width
                        applyCorners(resultView, width, corner)
                        feCallBack.callBackCode(
                            200,
                            "create success " + if (autoShow) "and show success" else "and hide success"
                        )
                    } else {
                        feCallBack.callBackCode(500, "create fail")
                    }
                }
                // After a drag or double-click the window may now touch an edge, so the corners
                // are worked out again.
                setOnDrag { view, _ ->
                    applyCorners(view, width, corner)
                }
                setOnDoubleClick {
                    applyCorners(it, width, corner)
                }
            }.show()
    }


    private fun checkOverlayPermission(
        activity: Activity,
        onPermissionResult: PermissionCallback
    ) {
        // With permission already granted, the callback gets true at once and no dialog appears.
        if (PermissionUtil.checkPermission(activity)) {
            onPermissionResult.onPermissionResult(true)
            return
        }

        // A repeated request within a second shows no second dialog.
        if (!ClickThrottle.isFastClickFirst()) {
            // The dialog cannot be dismissed by back or an outside tap. The left button reports
            // false and the right one starts the system permission request. When the throttle
            // skips the dialog, the callback is not called.
            DialogUtil().messageDialog(activity).title(
                "提示"
            )
                .message("使用浮窗功能，需要您授权悬浮窗权限。")
                .leftButton("取消")
                .rightButton("去开启")
                .clickListener(
                    PermissionDialogListener(
                        onPermissionResult,
                        activity
                    )
                )
                .cancelable(false)
                .canceledOnTouchOutside(false)
                .show()
        }
    }

    private class PermissionDialogListener(
        private val callback: PermissionCallback,
        private val activity: Activity
    ) : DialogUtil.ButtonClickListener {

        override fun OnLeftButtonClick() {
            callback.onPermissionResult(false)
        }

        override fun OnRightButtonClick() {
            PermissionUtil.requestPermission(
                activity,
                PermissionForwardCallback(callback)
            )
        }

        /**
         * Passes the permission result through unchanged.
         */
        private class PermissionForwardCallback(
            private val callback: PermissionCallback
        ) : PermissionCallback {
            override fun onPermissionResult(isOpen: Boolean) {
                callback.onPermissionResult(isOpen)
            }
        }
    }

    // Rounds only the corners that are not touching a screen edge.
    private fun applyCorners(view: View?, viewWidth: Int, corner: Float) {
        // If view is null, location stays at 0,0 and the left-edge branch is taken.
        val location = IntArray(2)
        view?.getLocationOnScreen(location)
        // Within 5 px of the left edge, the first and third corner radii are zero.
        if (location[0] < 5) {
            getShadowLayout()?.setSpecialCorner(
                0, ScreenDensityUtil.dpToPx(
                    corner
                ), 0, ScreenDensityUtil.dpToPx(
                    corner
                )
            )
        } else if (location[0] > ScreenDensityUtil.getScreenWidth() - viewWidth - 5) {
            getShadowLayout()?.setSpecialCorner(
                ScreenDensityUtil.dpToPx(
                    corner
                ), 0,
                ScreenDensityUtil.dpToPx(
                    corner
                ), 0
            )
        } else {
            getShadowLayout()?.setSpecialCorner(
                ScreenDensityUtil.dpToPx(
                    corner
                ),
                ScreenDensityUtil.dpToPx(
                    corner
                ),
                ScreenDensityUtil.dpToPx(
                    corner
                ), ScreenDensityUtil.dpToPx(
                    corner
                )
            )
        }
        // Redraws with the new corner radii.
        getShadowLayout()?.postInvalidate()
    }

    private fun hideFloat(feCallBack: FeCallback) {
        WindowManagerHelper.instance.hide("fe_audio")
        // Reports success without checking whether hide had a window to act on.
        feCallBack.callBackCode(200, "hide success")
    }

    private fun loadWebView(
        activity: Activity, url: String, autoShow: Boolean,
        width: Int, height: Int, inflatedView: View
    ) {
        // Built on the application context rather than on the activity.
        webView = obtainWebView(activity.getApplicationContext())
        if (webView != null) {
            // Routes every action the page raises to dispatchAction.
            webView!!.addActionListener { action, params, returnCallback ->
                dispatchAction(
                    action, params, returnCallback
                )
            }
        }
        webView?.loadUrl(url)
        // A window created hidden starts with zero width.
        getShadowLayout()?.addView(
            webView, RelativeLayout.LayoutParams(
                if (autoShow) width else 0, height
            )
        )
    }

    private fun getShadowLayout(): ShadowLayout? {
        // Looks the layout up again through the "fe_audio" window whenever the weak reference is
        // missing or cleared.
        if (shadowLayoutRef?.get() == null) {
            val floatView: View? = WindowManagerHelper.instance.getFloatView("fe_audio")
            shadowLayoutRef =
                WeakReference(floatView?.findViewById<ShadowLayout>(R.id.id_float_shadow))
        }
        return shadowLayoutRef?.get()
    }

    private fun showFloat(feCallBack: FeCallback) {
        // A window created hidden has a web view of width 0. Showing it sets that width to
        // floatWidth and leaves any other width alone.
        if (webView != null) {
            val params = webView!!.getLayoutParams()
            // Restore the width of a window that was created hidden.
            if (params != null && params.width == 0) {
                val frameParams =
                    webView!!.getLayoutParams() as FrameLayout.LayoutParams
                frameParams.width = floatWidth
                webView!!.setLayoutParams(frameParams)
            }
        }
        WindowManagerHelper.instance.show("fe_audio")
        feCallBack.callBackCode(200, "show success")
    }

    fun openFloatAudio(activity: Activity,
                       autoShow: Boolean,
                       url: String?,
                       width: Int,
                       height: Int,
                       locationX: Int,
                       locationY: Int,
                       corner: Float,
                       draggable: Boolean,
                      feCallBack: FeCallback) {
        // A null or blank URL gets 400 and no permission check.
        if (url == null || StringUtils.isBlank(url)) {
            feCallBack.callBackCode(400, "url empty")
            return
        }
        checkOverlayPermission(
            activity,
            ShowAfterPermissionCallback(
                activity,
                autoShow,
                url,
                width,
                height,
                locationX,
                locationY,
                corner,
                draggable,
                feCallBack
            )
        )
    }

    /**
     * Holds every argument of openFloatAudio until the permission answer arrives. A refusal gets
     * 502 and no window.
     */
    private class ShowAfterPermissionCallback(
        private val activity: Activity,
        private val autoShow: Boolean,
        private val url: String,
        private val width: Int,
        private val height: Int,
        private val locationX: Int,
        private val locationY: Int,
        private val corner: Float,
        private val draggable: Boolean,
        private val feCallBack: FeCallback
    ) : PermissionCallback {

        override fun onPermissionResult(isOpen: Boolean) {
            if (isOpen) {
                createFloatWindow(
                    activity,
                    autoShow,
                    url,
                    width,
                    height,
                    locationX,
                    locationY,
                    corner,
                    draggable,
                    feCallBack
                )
            } else {
                feCallBack.callBackCode(502, "permission deny")
            }
        }
    }

    /**
     * 404 when absent, and 429 when present, which is the same code creation uses for a duplicate
     * window.
     */
    fun checkExists(feCallBack: FeCallback) {
        var existView = WindowManagerHelper.instance.getFloatView("fe_audio")
        if (existView == null) {
            feCallBack.callBackCode(404, "check:not exist")
        } else {
            feCallBack.callBackCode(429, "exist")
        }
    }

    /**
     * A missing window gets 404 whichever way hidden is set.
     */
    fun setWindowHidden(hidden: Boolean, feCallBack: FeCallback) {
        Log.e("float_audio", "hiddenFloatingWindow action hidden:" + hidden)
        val existView = WindowManagerHelper.instance.getFloatView("fe_audio")
        if (existView == null) {
            feCallBack.callBackCode(404, "hidden:" + hidden + " not exist")
            return
        }
        if (hidden) {
            hideFloat(feCallBack)
        } else {
            showFloat(feCallBack)
        }
    }

    fun closeFloatWindow(feCallBack: FeCallback) {
        val existView = WindowManagerHelper.instance.getFloatView("fe_audio")
        if (existView == null) {
            feCallBack.callBackCode(404, "close:not exist")
            return
        }
        // The window is dismissed first. The web view is then cleared and destroyed, and both
        // fields are reset so the next open loads a fresh web view and finds the new ShadowLayout.
        WindowManagerHelper.instance.dismiss("fe_audio")
        webView?.clearHistory()
        webView?.clearCache(true)
        webView?.destroy()
        webView = null
        // Detaches any views still inside the old layout.
        shadowLayoutRef?.get()?.removeAllViews()
        shadowLayoutRef = null
        feCallBack.callBackCode(200, "close success")
    }

    fun sendBridgeMessage(jsContext: String?, feCallBack: FeCallback) {
        val existView = WindowManagerHelper.instance.getFloatView("fe_audio")
        if (existView == null) {
            feCallBack.callBackCode(404, "bridge:not exist")
            return
        }
        // Existence is checked before the script, so a missing window reports 404 even when the
        // script is blank.
        if (jsContext == null || StringUtils.isBlank(jsContext)) {
            feCallBack.callBackCode(400, "param error")
            return
        }
        // The text runs as script through a javascript: URL. The 200 that follows confirms only
        // that it was sent, not what it returned.
        webView?.loadUrl("javascript:" + jsContext)
        feCallBack.callBackCode(200, "communicate success")
    }
}
