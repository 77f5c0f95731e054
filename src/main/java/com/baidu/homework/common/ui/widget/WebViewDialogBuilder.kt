/*
 * Collects options for a web-content dialog through chained setters. show() then builds a
 * WebViewDialog, fills it with an inflated web view sized from the screen, and shows it. Before
 * building, show() checks the activity and the manager's showUpdateDialog flag and dismisses any
 * dialog the manager already tracks. The finished dialog is handed to the manager, which closes it
 * later. The close button and the width and height scales apply only when the builder inflates its
 * own layout, so a view passed in through view() is used as given.
 */
package com.baidu.homework.common.ui.widget

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.annotation.StyleRes
import com.baidu.media.H5UrlUtil
import com.baidu.homework.common.ui.util.ScreenUtil
import com.syronix.widget.CacheHybridWebView
import org.json.JSONException

class WebViewDialogBuilder(private var mActivity: Activity, private var mManager: WebViewDialogManager, private var mUrl: String) {
    private var dialogType = R.style.dialog_data

    private var widthScale = 0.8
    // 弹窗高度 = 宽度 / heightScale，且不超过屏幕高度
    private var heightScale = 0.35
    private var gravity = Gravity.CENTER
    private var mCancelable = true
    private var isCanceledOnTouchOutside = true
    /**
     * When null, show() inflates the web layout and keeps it here; a view set through view() is
     * used untouched.
     */
    private var contentView: View? = null
    private var mOnCancelListener: DialogInterface.OnCancelListener? = null
    private var mOndismissListener: DialogInterface.OnDismissListener? = null
    private var mOnKeyListener: DialogInterface.OnKeyListener? = null
    /**
     * show() parses this with Color.parseColor, so a string it cannot parse makes show() throw.
     */
    private var mBackgroundColor:String = "#00000000"
    fun backgroundColor(color: String):WebViewDialogBuilder{
        this.mBackgroundColor = color
        return this
    }

    fun cancelListener(listener: DialogInterface.OnCancelListener): WebViewDialogBuilder {
        mOnCancelListener = listener
        return this
    }

    fun cancelable(cancelable: Boolean): WebViewDialogBuilder {
        mCancelable = cancelable
        return this
    }

    fun canceledOnTouchOutside(canceledOnTouchOutside: Boolean): WebViewDialogBuilder {
        isCanceledOnTouchOutside = canceledOnTouchOutside
        return this
    }

    fun dialogType(@StyleRes themeResId: Int): WebViewDialogBuilder {
        this.dialogType = themeResId
        return this
    }

    fun gravity(gravity: Int): WebViewDialogBuilder {
        this.gravity = gravity
        return this
    }

    fun keyCodeBack(onKeyListener: DialogInterface.OnKeyListener): WebViewDialogBuilder {
        mOnKeyListener = onKeyListener
        return this
    }

    fun onDismissListener(onDismissListener: DialogInterface.OnDismissListener): WebViewDialogBuilder {
        mOndismissListener = onDismissListener
        return this
    }

    @Throws(JSONException::class)
    fun show(): Dialog? {
        // Returns null without touching the manager when the activity is finishing or the manager
        // is blocking new dialogs.
        if (mActivity.isFinishing) {
            return null
        }
        if (mManager.showUpdateDialog) {
            return null
        }
        // Closes the previously tracked dialog first, so the manager holds at most one; no params
        // are passed, so no callback fires.
        mManager.dismissDialog()
        val webViewDialog = WebViewDialog(mActivity, dialogType)
        webViewDialog.apply {
            setCancelable(mCancelable)
            setOnCancelListener(mOnCancelListener)
            setOnDismissListener(mOndismissListener)
            setOnKeyListener(mOnKeyListener)
            setCanceledOnTouchOutside(isCanceledOnTouchOutside)
        }
        // Inflates only when no view is set; the inflated view stays in contentView, so later
        // show() calls on this builder reuse it instead of loading the URL again.
        contentView?: run {
            contentView = LayoutInflater.from(webViewDialog.context).inflate(R.layout.dialog_webview, null)
            contentView!!.let {
                it.findViewById<CacheHybridWebView>(R.id.dialogWeb).apply {
                    setBackgroundColor(Color.parseColor(mBackgroundColor))
                    isHorizontalScrollBarEnabled = false

                    this.useHybridCoreAction(1)
                    loadUrl(H5UrlUtil.formatUrl(mUrl))

                    layoutParams.apply {
                        // With a screen 1080 wide and scale 0.8 the width is 864; the height is
                        // 864 / 0.35 = 2468, which is then capped at a screen height such as 1920.
                        width = (ScreenUtil.getScreenWidth() * widthScale).toInt()
                        var realHeight =
                            (layoutParams.width / heightScale).toInt()
                        if(realHeight > ScreenUtil.getScreenHeight()){
                            realHeight = ScreenUtil.getScreenHeight()
                        }
                        height = realHeight
                    }
                }
                it.findViewById<ImageView>(R.id.close).apply {
                    // The close button is made visible only when outside taps cannot cancel;
                    // otherwise it keeps the visibility set by the layout.
                    if (!isCanceledOnTouchOutside) {
                        visibility = View.VISIBLE
                    }
                    // Dismisses through the manager with no params, so the return callback is not
                    // called.
                    setOnClickListener { mManager.dismissDialog() }
                }
            }
        }
        webViewDialog.setContentView(contentView!!)
        webViewDialog.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setGravity(this@WebViewDialogBuilder.gravity)
        }
        // Stored on the manager so that its dismissDialog and cancel listener act on this dialog.
        mManager.webViewDialog = webViewDialog
        mManager.webViewDialog!!.show()
        return mManager.webViewDialog!!
    }

    fun view(view: View): WebViewDialogBuilder {
        contentView = view
        return this
    }

    fun widthHeightScale(widthScale: Double, heightScale: Double): WebViewDialogBuilder {
        this.widthScale = widthScale
        this.heightScale = heightScale
        return this
    }
}
