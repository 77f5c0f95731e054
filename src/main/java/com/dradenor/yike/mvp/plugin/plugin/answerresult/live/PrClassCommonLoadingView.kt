/*
 * Shows a loading animation inside an AnswerResultCommonView. getLayoutRes inflates the layout,
 * initView finds the Lottie view, and showAnim loads a fixed common_loading asset and plays it
 * through processAnim, playLoadingAnim and performPlayAnim. Every method first asks PatchProxy
 * whether the call is supported and returns early if so. The loading view and its path are shared
 * state: they are set when the animation is shown and cleared in releaseLottieView. closePage
 * chains release and then dropping the activity as two ordered steps of a DependentTask.
 */
package com.dradenor.yike.mvp.plugin.plugin.answerresult.live

import android.view.LayoutInflater
import android.view.View
import com.baidu.homework.base.BaseAppManager
import com.baidu.media.DeviceSupportUtil
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.syronix.widget.SecureLottieAnimationView
import com.dradenor.yike.mvp.plugin.plugin.answerresult.base.AnswerResultCommonView
import com.dradenor.yike.mvp.plugin.plugin.answerresult.base.task.IDependItem
import com.dradenor.yike.mvp.plugin.plugin.answerresult.live.task.BasicTaskExecutor
import com.dradenor.yike.mvp.plugin.plugin.answerresult.live.task.DependentTask
import com.dradenor.yike.mvp.plugin.plugin.answerresult.live.task.LogicTaskExecutor

class PrClassCommonLoadingView(params: Int) : AnswerResultCommonView<Int>(params), View.OnClickListener {

  companion object {

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
  }

  private var loadingView: SecureLottieAnimationView? = null
  private val TAG = PrClassCommonLoadingView::class.java.simpleName
  /**
   * Empty until processAnim fills it; releaseLottieView resets it to empty.
   */
  private var loadingLottiePath: String = ""

  private fun performPlayAnim(lottieView: SecureLottieAnimationView) {
    // When PatchProxy reports the call as supported, the body is skipped; the same guard opens
    // every method in this class, each with its own number.
    if (PatchProxy.proxy(arrayOf<Any>(lottieView), this, changeQuickRedirect,
            false, 73595, arrayOf<Class<*>>(SecureLottieAnimationView::class.java),
            Void.TYPE).isSupported) {
      return
    }
    // Jump straight to the last frame instead of playing where animation should be skipped
    if (DeviceSupportUtil.isLowEndDevice(BaseAppManager.getApplication())) {
      lottieView.progress = 1.0f
    } else {
      lottieView.playAnimation()
    }
  }

  private fun playLoadingAnim() {
    if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect,
            false, 73594, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
      return
    }
    // Does nothing if initView has not run yet or releaseLottieView has already nulled the view.
    loadingView?.let {
      it.setAnimation(loadingLottiePath)
      performPlayAnim(it)
    }
  }

  private fun processAnim() {
    if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect,
            false, 73593, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
      return
    }
    // The path is stored before playLoadingAnim runs because that method reads the field rather
    // than taking an argument.
    loadingLottiePath = "common_loading/common_loading.json"
    playLoadingAnim()
  }

  override fun changeSkin() {

  }

  override fun onClick(v: View?) {

  }

  fun closePage() {
    if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 73591,
            arrayOf<Class<*>>(), Void.TYPE).isSupported) {
      return
    }
    // The two steps are chained in this order, so release() is queued before the activity
    // reference is cleared.
    LogicTaskExecutor(BasicTaskExecutor())
      .execute(DependentTask()
        .then(object : IDependItem {
          override fun apply() {
            if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect,
                    false, 73597, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
              return
            }
            release()
          }
        })
        .then(object : IDependItem {
          override fun apply() {
            if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect,
                    false, 73598, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
              return
            }
            activity?.let {
              activity = null
            }
          }
        }))
  }

  override fun getLayoutRes(): View {
    val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect,
            false, 73589, arrayOf<Class<*>>(), View::class.java)
    if (result.isSupported) {
      return result.result as View
    }
    // Inflating with a null parent means the root's layout params are not resolved against a
    // parent here.
    return LayoutInflater.from(activity)
      .inflate(R.layout.mix_pr_common_loading_layout, null)
  }

  override fun initView(rootView: View) {
    if (PatchProxy.proxy(arrayOf<Any>(rootView), this, changeQuickRedirect,
            false, 73590, arrayOf<Class<*>>(View::class.java), Void.TYPE).isSupported) {
      return
    }
    loadingView = rootView.findViewById(R.id.loading_view)
    // Clicks on the root reach the empty onClick, so taps are consumed by this view rather than
    // passing to views behind it.
    rootView.setOnClickListener(this)
  }

  override fun releaseLottieView() {
    if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 73596,
            arrayOf<Class<*>>(), Void.TYPE).isSupported) {
      return
    }
    // Base cleanup runs first; the view is then paused and stripped of listeners before it is
    // nulled, so a later playLoadingAnim becomes a no-op.
    super.releaseLottieView()
    loadingView?.let {
      it.pauseAnimation()
      loadingView?.removeLottieListener()
      loadingView?.removeAllAnimatorListeners()
      loadingView = null
    }
    loadingLottiePath = ""
  }

  override fun showAnim() {
    if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect,
            false, 73592, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
      return
    }
    // An Exception from loading or playing the asset is logged and swallowed, so showAnim does not
    // throw it to its caller.
    try{
      processAnim()
    }catch (e : Exception){
      log.e(TAG,"showAnim exception : $e")
    }
  }

}
