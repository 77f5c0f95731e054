/*
 * A status panel built from ViewNetStateInfoBinding that switches between three states: a loading
 * layout (netStateLayout), an error layout (stateContainer with icon, message and option button),
 * and hidden. Texts and icons for the disconnected and server-error cases come from XML attributes
 * with built-in defaults, and onFinishInflate applies the initial state, either loading or hidden.
 * Each show method rewires the option button. Server-error and weak-network clicks call the
 * completion callback, while a disconnected click calls the connect-error callback or, if none is
 * registered, opens the settings activity. Callbacks and the settings package should be set before
 * a state is shown.
 */
package com.syronix.iot.watch.tools.widget

import android.annotation.SuppressLint
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.RequiresApi
import com.baidu.media.ClickScaleHelper
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.syronix.iot.watch.tools.R
import com.syronix.iot.watch.tools.databinding.ViewNetStateInfoBinding
import java.util.function.Consumer

@SuppressLint("CustomViewStyleable")
class NetStateView : FrameLayout {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    var attrs: AttributeSet
    private val mBinding: ViewNetStateInfoBinding
    /**
     * This comes from the netState attribute and defaults to true. It decides whether
     * onFinishInflate shows loading or hides the view.
     */
    private var netInitState = true
    private var netDisConnectTip: String
    private var netDisConnectBtnTip: String
    private var netDisConnectImgRes = R.drawable.ic_no_wifi
    private var netServerErrorTip: String
    private var netServerErrorBtnTip: String
    private var netServerErrorImgRes = R.drawable.ic_server_error
    /**
     * This is the package of the component started by openSetting, and resetConnectAction replaces
     * it. The class name and mConnectActionSub, which is used as the intent action, stay fixed.
     */
    private var mConnectAction = "com.syronix.iot.watch.zsetting"
    private var mConnectActionSub = "com.syronix.iot.watch.zsetting.home"
    /**
     * Both callbacks are optional. If the completion callback is null, the server-error and
     * weak-network buttons do nothing. If the connect-error callback is null, the disconnected
     * button falls back to openSetting.
     */
    private var mCompleteCallBack: Consumer<Boolean>? = null
    private var mConnectErrorCallback: Consumer<Boolean>? = null


    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        this.attrs = attrs
        // Passing this as the parent attaches the inflated views directly to this FrameLayout, so
        // the binding must exist before any show method runs.
        mBinding = ViewNetStateInfoBinding.inflate(LayoutInflater.from(context), this)
        // Indexes into arr follow the order of this int array, not the attribute names: 0
        // netState, 1 disConnBtnTip, 2 disConnImgSrc, 3 disConnTip, 4 errorBtnTip, 5 errorImgSrc,
        // 6 errorTip. Reordering the array means every index below must be updated.
        val arr = context.obtainStyledAttributes(
            this.attrs, intArrayOf(
                R.attr.netState,
                R.attr.disConnBtnTip,
                R.attr.disConnImgSrc,
                R.attr.disConnTip,
                R.attr.errorBtnTip,
                R.attr.errorImgSrc,
                R.attr.errorTip
            )
        )
        // getString returns null when the attribute is absent, so the text after ?: becomes the
        // default. For the image ids, the fallback is the drawable set in each field's
        // initializer.
        netDisConnectTip = arr.getString(3) ?: "暂无网络连接"
        netDisConnectBtnTip = arr.getString(1) ?: "去设置"
        netDisConnectImgRes = arr.getResourceId(2, netDisConnectImgRes)

        netServerErrorTip = arr.getString(6) ?: "服务器异常 请稍后再试"
        netServerErrorBtnTip = arr.getString(4) ?: "刷新"
        netServerErrorImgRes = arr.getResourceId(5, netServerErrorImgRes)

        netInitState = arr.getBoolean(0, true)
        // The TypedArray goes back to its pool here, so arr must not be read after this line.
        arr.recycle()
    }

    private fun openSetting() {
        if (PatchProxy.proxy(
                arrayOf<Any>(),
                this,
                changeQuickRedirect,
                false,
                39886,
                arrayOf<Class<*>>(),
                Void.TYPE).isSupported
        ) {
            return
        }
        // This starts the fixed MainActivity class inside package mConnectAction.
        // FLAG_ACTIVITY_NEW_TASK is needed because the view's context need not be an Activity.
        context.startActivity(
            Intent(mConnectActionSub)
                .addCategory(Intent.CATEGORY_LAUNCHER)
                .setComponent(
                    ComponentName(
                        mConnectAction,
                        "com.syronix.iot.watch.zsetting.MainActivity"
                    )
                ).setFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK
                            or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
                )
        )
    }

    fun hide() {
        if (PatchProxy.proxy(
                arrayOf<Any>(),
                this,
                changeQuickRedirect,
                false,
                39887,
                arrayOf<Class<*>>(),
                Void.TYPE).isSupported
        ) {
            return
        }
        // The empty listener replaces any error action set earlier, so a click on the hidden
        // button does nothing.
        mBinding.netStateLayout.visibility = View.GONE
        mBinding.stateContainer.visibility = View.GONE
        this.visibility = View.GONE
        mBinding.tvOption.setOnClickListener { }
    }

    override fun onFinishInflate() {
        if (PatchProxy.proxy(
                arrayOf<Any>(),
                this,
                changeQuickRedirect,
                false,
                39880,
                arrayOf<Class<*>>(),
                Void.TYPE).isSupported
        ) {
            return
        }
        super.onFinishInflate()
        // onFinishInflate runs only when this view is inflated from XML, and that is the point
        // where netInitState takes effect.
        if (netInitState) showLoading() else hide()
        with(ClickScaleHelper) { mBinding.tvOption.addClickScale() }
    }

    /**
     * Only the latest consumer is kept; registering again replaces the previous one.
     */
    fun registerCompleteCallBack(consumer: Consumer<Boolean>) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(consumer), this, changeQuickRedirect, false, 39877,
                arrayOf<Class<*>>(Consumer::class.java), Void.TYPE).isSupported) {
            return
        }
        mCompleteCallBack = consumer
    }

    fun registerConnectErrorCallBack(consumer: Consumer<Boolean>) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(consumer), this, changeQuickRedirect, false, 39878,
                arrayOf<Class<*>>(Consumer::class.java), Void.TYPE).isSupported) {
            return
        }
        mConnectErrorCallback = consumer
    }

    fun resetConnectAction(action: String) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(action), this, changeQuickRedirect, false, 39879,
                arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
            return
        }
        // Only the package of the settings component changes; the intent action and the class name
        // stay as they are.
        mConnectAction = action
    }

    /**
     * 显示loading
     */
    fun showLoading() {
        if (PatchProxy.proxy(
                arrayOf<Any>(), this, changeQuickRedirect, false, 39881,
                arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        // Loading shows netStateLayout and hides stateContainer, and the empty listener discards
        // any error action left from an earlier state.
        visibility = View.VISIBLE
        mBinding.netStateLayout.visibility = View.VISIBLE
        mBinding.stateContainer.visibility = View.GONE
        mBinding.tvOption.setOnClickListener { }
    }

    /**
     * 显示服务器异常
     */
    @RequiresApi(Build.VERSION_CODES.N)
    fun showNetServerError() {
        if (PatchProxy.proxy(
                arrayOf<Any>(), this, changeQuickRedirect, false, 39882,
                arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        visibility = View.VISIBLE
        mBinding.netStateLayout.visibility = View.GONE
        mBinding.stateContainer.visibility = View.VISIBLE
        mBinding.actionText.text = netServerErrorTip
        mBinding.tvOption.text = netServerErrorBtnTip
        mBinding.stateIcon.setImageResource(netServerErrorImgRes)
        // The listener is replaced on every show call, so only the action of the most recently
        // shown state is live.
        mBinding.tvOption.setOnClickListener {
            if (PatchProxy.proxy(
                    arrayOf<Any?>(this, it), null, changeQuickRedirect, true, 39888,
                    arrayOf<Class<*>>(NetStateView::class.java, View::class.java), Void.TYPE).isSupported) {
                return@setOnClickListener
            }
            // If no completion callback is registered, the click has no effect.
            mCompleteCallBack?.run {
                accept(true)
            }
        }
    }

    /**
     * 显示网络较差
     */
    @RequiresApi(Build.VERSION_CODES.N)
    fun showNetWeakError(weakTip: String? = "网络较差 请稍后重试") {
        if (PatchProxy.proxy(
                arrayOf<Any?>(weakTip), this, changeQuickRedirect, false, 39883,
                arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
            return
        }
        visibility = View.VISIBLE
        mBinding.netStateLayout.visibility = View.GONE
        mBinding.stateContainer.visibility = View.VISIBLE

        mBinding.actionText.text = weakTip
        mBinding.tvOption.text = netServerErrorBtnTip
        mBinding.stateIcon.setImageResource(R.drawable.ic_net_weak)
        mBinding.tvOption.setOnClickListener {
            if(PatchProxy.proxy(
                    arrayOf<Any?>(this, it), null, changeQuickRedirect, true, 39889,
                    arrayOf<Class<*>>(NetStateView::class.java, View::class.java), Void.TYPE).isSupported) {
                return@setOnClickListener
            }
            mCompleteCallBack?.run {
                accept(true)
            }
        }
    }

    /**
     * 显示没有网络使用
     */
    @RequiresApi(Build.VERSION_CODES.N)
    fun showNetDisConnectError() {
        if (PatchProxy.proxy(
                arrayOf<Any>(), this, changeQuickRedirect, false, 39885,
                arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        visibility = View.VISIBLE
        mBinding.netStateLayout.visibility = View.GONE
        mBinding.stateContainer.visibility = View.VISIBLE

        mBinding.actionText.text = netDisConnectTip
        mBinding.tvOption.text = netDisConnectBtnTip
        mBinding.stateIcon.setImageResource(netDisConnectImgRes)
        mBinding.tvOption.setOnClickListener {
            if (PatchProxy.proxy(
                    arrayOf<Any?>(this, it), null, changeQuickRedirect, true, 39890,
                    arrayOf<Class<*>>(NetStateView::class.java, View::class.java), Void.TYPE).isSupported) {
                return@setOnClickListener
            }
            // Example: with no connect-error callback registered, run on null yields null, so ?:
            // calls openSetting. With a consumer registered, run returns Unit, and only
            // accept(true) runs.
            mConnectErrorCallback?.run {
                accept(true)
            } ?: openSetting()
        }
    }
}
