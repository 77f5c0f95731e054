/*
 * Base for answer-result views. show() stores the activity and runs init. init builds the
 * subclass's root view once and attaches it to the activity's content container. It then applies
 * skin and animation and reports success or error to the callback. release() detaches the view,
 * runs the subclass cleanup hooks and clears the handler's pending messages. setCallback must be
 * called before show, or outcomes go unreported.
 */
package com.dradenor.yike.mvp.plugin.plugin.answerresult.base

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.baidu.homework.activity.base.ZybBaseActivity
import com.baidu.homework.livecommon.base.PreClassSafeHandler
import com.baidu.media.TaggedLogger

abstract class AnswerResultCommonView<T>(innerResultInfo: T?) : IAnswerResultView {

    var resultInfo: T? = innerResultInfo

    var mRootView: View? = null

    var ap: ViewGroup? = null

    var activity: Activity? = null

    var mCallback: IAnswerShowCallback? = null

    var log = TaggedLogger(this.javaClass.canonicalName, true)

    var mBaseHandler: PreClassSafeHandler<ZybBaseActivity>? = null

    override fun init() {
        // Any exception is logged, the view is detached, and it is reported through
        // onShowError.
        try {
            activity?.let {
                if (it.isFinishing) {
                    mCallback?.onShowError()
                    log.e("init", "activity isFinishing！")
                    return
                }
                // The cast throws for an activity that is not a ZybBaseActivity. The catch below
                // then detaches the view and reports an error.
                mBaseHandler = PreClassSafeHandler(it as ZybBaseActivity)
            }

        if (resultInfo == null) {
            mCallback?.onShowError()
            log.e("init", "resultInfo is null！")
            return
        }
        // The root view is built and initialised only once, so showing again reuses the same view.
        if (mRootView == null) {
            mRootView = getLayoutRes()
            initView(mRootView!!)
        }
        ap = activity?.findViewById<ViewGroup>(android.R.id.content)
        mRootView?.run {
            // Detaching from any earlier parent first avoids the exception addView throws for a
            // child that already has a parent.
            if (parent != null) {
                (parent as ViewGroup).removeView(this)
            }
        }
        ap?.addView(mRootView)

        changeSkin()

        showAnim()

        mCallback?.onShowSuccess()
        } catch (e: Exception) {
           log.e("init", "init Exception")
           mRootView?.let { (it.parent as? ViewGroup)?.removeView(it) }
           ap = null
           mCallback?.onShowError()
        }
    }

    override fun release() {
        releaseLottieView()
        mRootView?.let {
            // The view and container references are cleared only when a container is set. If ap is
            // null, mRootView is kept and the next init reuses it.
            ap?.let { container ->
                if ((it.parent as ViewGroup) == container) {
                    container.removeView(it)
                }
                ap = null
                mRootView = null
            }
        }
        releaseOthers()
        mBaseHandler?.removeCallbacksAndMessages(null)
        mBaseHandler = null
    }

    abstract fun changeSkin()
    abstract fun showAnim()
    abstract fun getLayoutRes(): View?
    abstract fun initView(rootView: View)

    open fun releaseOthers() {
    }

    open fun releaseLottieView() {
    }

    override fun setCallback(callback: IAnswerShowCallback?) {
        mCallback = callback
    }

    override fun show(activity: Activity?) {
        this.activity = activity
        init()
    }
}
