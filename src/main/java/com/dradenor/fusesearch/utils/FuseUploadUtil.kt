/*
 * Shows the dialogs of the upload and search flow: a back-confirmation dialog, an NPS survey
 * dialog that hosts a hybrid web view, and a no-answer view. The NPS dialog lives in the shared
 * rotaDialogUtil, so a later call dismisses the dialog it already shows and reuses the same
 * instance, and the CloseBannerAction and ExitNpsAction web actions also close it. The listener
 * interfaces pass button presses back to whoever opened each dialog.
 */
package com.dradenor.fusesearch.utils

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import com.baidu.homework.base.BaseAppManager
import com.baidu.homework.common.ui.list.core.SwitchListViewUtil
import com.baidu.homework.common.ui.util.ScreenUtil
import com.baidu.homework.common.ui.util.SwitchViewUtil
import com.baidu.homework.common.ui.widget.HybridWebView
import com.syronix.action.HybridActionManager
import com.syronix.common.web.WebView
import com.syronix.widget.CacheHybridWebView
import com.dradenor.fusesearch.R
import com.dradenor.fusesearch.RotaDialogUtil
import com.dradenor.fusesearch.action.CloseBannerAction
import com.dradenor.fusesearch.action.ExitNpsAction
import com.dradenor.fusesearch.log
import com.dradenor.fusesearch.search.FuseNoAnswerView
import org.json.JSONException

object FuseUploadUtil {

    /**
     * Holder for the NPS dialog, created on the first showNpsDialog call and reused after that.
     */
    var rotaDialogUtil: RotaDialogUtil? = null

    @JvmStatic
    fun showBackDialog(activity: Activity, dialogListener: OnBackDialogListener?) {
        // Unlike the NPS dialog, each back dialog gets its own fresh helper.
        val uploadDialogUtil = RotaDialogUtil()
        val view: View =
            LayoutInflater.from(activity)
                .inflate(
                    R.layout.fuse_upload_back_dialog_layout_render_new,
                    null
                )
        val title = view.findViewById<View>(R.id.upload_dialog_title_new)
        title.setBackgroundResource(R.drawable.bg_upload_back_dialog_black_title_new)
        val leftButton = view.findViewById<View>(R.id.back_button_upload_back_new)
        val rightButton = view.findViewById<View>(R.id.continue_button_upload_back_new)
        // Each button dismisses the dialog before it notifies the listener, and with a null
        // listener the press only dismisses.
        leftButton.setOnClickListener {
            uploadDialogUtil.dismissDialog()
            dialogListener?.onLeftButtonPressed()
        }
        rightButton.setOnClickListener {
            uploadDialogUtil.dismissDialog()
            dialogListener?.onRightButtonPressed()
        }
        uploadDialogUtil.showViewDialog(activity, view, 0, false, false, 0, null)
    }

    @JvmStatic
    fun showNpsDialog(context: Activity, url: String) {
        // Any exception thrown while the dialog is built is swallowed, so the dialog then just
        // does not appear.
        try {
            if (rotaDialogUtil == null) {
                rotaDialogUtil = RotaDialogUtil()
            } else {
                // Dismissing the earlier dialog keeps this holder to one visible NPS dialog at a
                // time.
                rotaDialogUtil?.dismissDialog()
            }
            var lp: WindowManager.LayoutParams? = null
            val contentView = View.inflate(context, R.layout.view_nps_dialog, null)
            val webView = contentView.findViewById<CacheHybridWebView>(R.id.webview)
            val rootCommonSwitch = contentView.findViewById<View>(R.id.rl_common_view)
            val switchUtil = SwitchViewUtil(context, rootCommonSwitch)
            // After the clear, the emptiness check below lets exactly one action listener be
            // registered on this view.
            webView.listeners.clear()
            webView.setBackgroundColor(context.getResources().getColor(R.color.common_white_bgColor))
            webView.settings.setAllowUniversalAccessFromFileURLs(true)
            if (webView.listeners.isEmpty()) {
                // Each hybrid action is looked up by name through HybridActionManager, and actions
                // with no handler are ignored.
                webView.addActionListener({ action, parameter, callback ->
                    val webAction = HybridActionManager.getInstance()
                        .getWebAction(webView, action)
                    if (webAction == null) {
                        return@addActionListener
                    }
                    try {
                        webAction.onAction(context, parameter, callback)
                    } catch (e: JSONException) {
                        // If the action fails on its JSON, it is removed from the web view's
                        // activity-result actions.
                        webView.allActivityResultActions().remove(webAction)
                    }

                    // The close actions dismiss the dialog only after the action itself has run.
                    if (webAction is CloseBannerAction) rotaDialogUtil?.dismissDialog()
                    else if (webAction is ExitNpsAction)  {
                        rotaDialogUtil?.dismissDialog()
                    }

                })
            }
            webView.setPageStatusListener(object : HybridWebView.PageStatusAdapter() {
                override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                    super.onPageStarted(view, url, favicon)
                }

                override fun onPageFinished(view: WebView, url: String) {
                    super.onPageFinished(view, url)
                    // The adapter's error flag chooses between showing the loaded page and a
                    // tappable error view.
                    if (!isReceivedError) {
                        switchUtil.showMainView()
                    } else {
                        try {
                            val errorView = View.inflate(
                                context,
                                R.layout.include_load_null_data, null
                            )
                            errorView.setBackgroundColor(Color.WHITE)
                            // Tapping the error view reloads the same url and shows the loading
                            // view again until the next page finish.
                            errorView.setOnClickListener {
                                webView.loadUrl(url)
                                switchUtil.showView(SwitchListViewUtil.ViewType.LOADING_VIEW)
                            }
                            switchUtil.showCustomView(errorView)
                        } catch (ignored: Exception) {
                        }
                    }
                }
            })
            webView.loadUrl(url)
            val loadingView = View.inflate(context, R.layout.view_loading, null)
            // The loading view stays visible until onPageFinished switches to the content or the
            // error view.
            switchUtil.showView(SwitchListViewUtil.ViewType.LOADING_VIEW, loadingView)
            // The close callback of the bottom dialog also dismisses through the shared holder.
            rotaDialogUtil?.viewNpsDialogBottom(context, contentView, 0, true, true) {
                rotaDialogUtil?.dismissDialog()
            }
            val dialog = rotaDialogUtil?.viewDialog
            val window = dialog?.window
            window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            if (window != null) {
                lp = window!!.getAttributes()
            }
            // The dialog takes the full screen width and the screen height minus 90dp, for example
            // 2000 - 270 = 1730 px at 3 px per dp, anchored to the bottom with a 50% dim behind
            // it.
            lp?.width = SafeScreenUtil.getScreenWidth()
            lp?.height = SafeScreenUtil.getScreenHeight() -
                    ScreenUtil.dp2px(BaseAppManager.getApplication(), 90f)
            lp?.gravity = Gravity.BOTTOM
            lp?.dimAmount = 0.5f
            window?.setAttributes(lp)
            // The window resizes for the soft keyboard, which starts hidden.
            window?.setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE or
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
            )
        } catch (e: Exception) {
        }
    }

    fun showCustomNoAnswer(context: Activity, dialogListener: NoAnswerDialogListener?) {
        // The show event is logged with from = 2 right after the view is shown.
        FuseNoAnswerView(context, 0, dialogListener).showDialog(0)
        log("FUSE_CAMEAR_NO_ANSWER_DIALOG_SHOW", "from", "2")
    }

    /**
     * Callbacks for the three choices that FuseNoAnswerView offers.
     */
    interface NoAnswerDialogListener {
        fun cancel()

        fun takePhotoAgain()

        fun seeSupportType()
    }

    var showIdentifying = false

    interface UploadDialogListener {
        fun cancelIdentifyingDialog()

        fun cancelUpload()

        fun manualTopicSelection()

        fun seeExample()

        fun trySingle()

        fun goSetting()

        /**
         * Callers that leave out detectType pass 0.
         */
        fun closeUpload(detectType: Int = 0)
    }

    /**
     * Callbacks for the back dialog, run after the dialog has been dismissed.
     */
    interface OnBackDialogListener {
        fun onLeftButtonPressed()

        fun onRightButtonPressed()
    }
}
