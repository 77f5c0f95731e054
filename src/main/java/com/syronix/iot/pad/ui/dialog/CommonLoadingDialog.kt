/*
 * Shows a small centred loading dialog with a Lottie animation and a message, set up from its
 * arguments bundle. onCreate sets a no-title style, onCreateView inflates the layout and
 * configures the window, and onViewCreated finds the views, then applies the arguments and starts
 * the animation. The view fields are filled only by bindViews and read later through safe calls.
 * Showing first removes any fragment already under the same tag, and dismissing also asks
 * RedClientHelper to drop the Practice_Loading scene tasks, reporting the outcome to
 * AnimationCancelLogger.
 */
package com.syronix.iot.pad.ui.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

import com.airbnb.lottie.LottieAnimationView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.syronix.iot.pad.red.client.RedClientHelper
import com.syronix.iot.pad.red.client.model.enums.AnimationSceneId
import com.syronix.iot.union.mod.logclient.LogFacade

class CommonLoadingDialog : DialogFragment() {

    /**
     * These three fields stay null until bindViews runs from onViewCreated; every use is a safe
     * call, so earlier calls do nothing.
     */
    private var messageView: TextView? = null
    private var animationView: LottieAnimationView? = null
    private var contentLayout: ConstraintLayout? = null

    private fun getLayoutId() = R.layout.dlg_common_loading

    private fun getDialogTheme() = -1

    private fun getDialogStyle() = DialogFragment.STYLE_NO_TITLE

    /**
     * A missing "des" gives null text, and a missing "default_show_loading_time" gives 0, which
     * leaves the content visible at once.
     */
    private fun initData() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 32951, arrayOf(), Void.TYPE).isSupported) {
            return
        }
        arguments?.run {
            val des = getString("des")
            messageView?.text = des

            val delay = getLong("default_show_loading_time")
            // With a delay of 500, the content is hidden but keeps its space (INVISIBLE, not
            // GONE), and showContent makes it visible about 500 ms later from the view's message
            // queue; the animation below starts immediately either way.
            if (delay > 0) {
                contentLayout?.visibility = View.INVISIBLE
                contentLayout?.postDelayed({ showContent(this@CommonLoadingDialog) }, delay)
            }
        }

        animationView?.playAnimation()
    }

    private fun bindViews(view: View) {
        if (PatchProxy.proxy(arrayOf(view), this, changeQuickRedirect, false, 32952,
                        arrayOf<Class<*>>(View::class.java), Void.TYPE).isSupported) {
            return
        }
        messageView = view.findViewById<TextView>(R.id.tv_des)
        animationView = view.findViewById<LottieAnimationView>(R.id.iv_animation)
        contentLayout = view.findViewById<ConstraintLayout>(R.id.cl_content)
    }

    /**
     * Missing arguments and a missing "cancelable" key both yield false, so by default neither
     * Back nor an outside touch closes the dialog.
     */
    private fun configureWindow() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 32949, arrayOf(), Void.TYPE).isSupported) {
            return
        }
        //是否可取消
        val cancelable = arguments?.getBoolean("cancelable") ?: false

        //设置无标题
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        //点击区域以外是否消除dialog
        dialog?.setCanceledOnTouchOutside(cancelable)
        dialog?.setCancelable(cancelable)

        val window = dialog?.window
        //设置位置和大小
        window?.setGravity(Gravity.CENTER)

        //设置背景
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // Zero decor padding and the transparent background let the wrap-content window match the
        // layout's own bounds.
        val decorView = window?.decorView
        decorView?.setPadding(0, 0, 0, 0)

        //获得window的布局参数
        val lp: WindowManager.LayoutParams? = window?.attributes

        lp?.run {
            width = WindowManager.LayoutParams.WRAP_CONTENT
            height = WindowManager.LayoutParams.WRAP_CONTENT
        }
        window?.attributes = lp
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(arrayOf(savedInstanceState), this, changeQuickRedirect, false, 32947, arrayOf<Class<*>>(Bundle::class.java), Void.TYPE).isSupported) {
            return
        }
        super.onCreate(savedInstanceState)
        setStyle(getDialogStyle(), getDialogTheme())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val patch = PatchProxy.proxy(arrayOf<Any?>(inflater, container, savedInstanceState), this, changeQuickRedirect, false, 32948, arrayOf<Class<*>>(LayoutInflater::class.java, ViewGroup::class.java, Bundle::class.java), View::class.java)
        if (patch.isSupported) {
            return patch.result as android.view.View
        }
        val view = inflater.inflate(getLayoutId(), container, false)

        configureWindow()

        return view ?: super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onStart() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 32953, arrayOf(), Void.TYPE).isSupported) {
            return
        }
        super.onStart()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(arrayOf(view, savedInstanceState), this, changeQuickRedirect, false, 32950, arrayOf(View::class.java, Bundle::class.java), Void.TYPE).isSupported) {
            return
        }
        super.onViewCreated(view, savedInstanceState)

        // bindViews must precede initData, which reads the fields it sets; in reverse order, the
        // safe calls would skip the text, the delay and the animation.
        bindViews(view)

        initData()
    }

    override
    fun dismiss() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 32957, arrayOf(), Void.TYPE).isSupported) {
            return
        }
        // The tasks for the Practice_Loading scene id are removed before closing, and the
        // ServiceResult that comes back is passed to AnimationCancelLogger, which logs it.
        RedClientHelper.removeTasksBySceneId(
            sceneId = AnimationSceneId.Practice_Loading.value,
            callback = AnimationCancelLogger
        )

        animationView?.clearAnimation()
        dismissAllowingStateLoss()
    }

    override fun show(manager: FragmentManager, tag: String?) {
        if (PatchProxy.proxy(arrayOf(manager, tag), this, changeQuickRedirect, false, 32956, arrayOf<Class<*>>(FragmentManager::class.java, String::class.java), Void.TYPE).isSupported) {
            return
        }
        // Any fragment already under this tag is removed synchronously with commitNow, so
        // super.show does not add a second one under the same tag.
        val fragment = manager.findFragmentByTag(tag)
        fragment?.let {
            val transaction: FragmentTransaction = manager.beginTransaction()
            transaction.remove(it)
            transaction.commitNowAllowingStateLoss()
        }

        // super.show commits normally and throws IllegalStateException once the host has saved its
        // state; that case is logged and the dialog is not shown.
        try {
            super.show(manager, tag)
        } catch (e: IllegalStateException) {
            LogFacade.logThrowable(e)
        }

    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * The posted runnable passes the dialog in explicitly; as a companion member this can
         * still set the private contentLayout.
         */
        private fun showContent(dialog: CommonLoadingDialog) {
            if (PatchProxy.proxy(arrayOf(dialog), null, changeQuickRedirect, true, 32958, arrayOf(CommonLoadingDialog::class.java),
                            Void.TYPE).isSupported) {
                return
            }
            dialog.contentLayout?.visibility = View.VISIBLE
        }
    }

}
