/*
 * Shows the result panel after a pre-class interactive answer. A right answer plays the
 * right-panel Lottie, both flag animations and a right sound; any other isCorrect value plays the
 * wrong panel and the wrong sound. initView binds the views, schedules closePage after a delay and
 * wires the close button, while showAnim drives processAnim. The panel path and asset folder are
 * shared state that is filled only while empty and partly cleared on release. closePage queues
 * release and then drops the activity, and releaseOthers notifies mCallback.onClosed when a
 * callback is set.
 */
package com.dradenor.yike.mvp.plugin.plugin.answerresult.live

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import com.baidu.media.StatisticsManager
import com.baidu.homework.base.BaseAppManager
import com.baidu.media.DeviceSupportUtil
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.syronix.widget.SecureLottieAnimationView
import com.dradenor.yike.mvp.plugin.plugin.answerresult.PreInteractResultInfo
import com.dradenor.yike.mvp.plugin.plugin.answerresult.base.AnswerResultCommonView
import com.dradenor.yike.mvp.plugin.plugin.answerresult.base.task.IDependItem
import com.dradenor.yike.mvp.plugin.plugin.answerresult.live.task.BasicTaskExecutor
import com.dradenor.yike.mvp.plugin.plugin.answerresult.live.task.DependentTask
import com.dradenor.yike.mvp.plugin.plugin.answerresult.live.task.LogicTaskExecutor

class PreAnswerResultRightOrWrongView(resultInfo: PreInteractResultInfo) : AnswerResultCommonView<PreInteractResultInfo>(resultInfo), View.OnClickListener {

  companion object {

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
  }

  private val TAG = PreAnswerResultRightOrWrongView::class.java.simpleName
  private var ANSWER_WRONG_TAG = 0
  private val ANSWER_RIGHT_TAG = 1
  private var panelAnim: SecureLottieAnimationView? = null
  private var leftFlagAnim: SecureLottieAnimationView? = null
  private var rightFlagAnim: SecureLottieAnimationView? = null
  /**
   * Filled by processAnim only while empty, so a second showAnim before release keeps the first
   * right or wrong choice.
   */
  private var panelLottiePath: String = ""
  private var panelLottieImageAssetsFolder: String = ""
  private var closeIv: ImageView? = null


  private fun closePage() {
    if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 73601,
            arrayOf<Class<*>>(), Void.TYPE).isSupported) {
      return
    }
    // Reached from both the delayed runnable in initView and the close button. release() is
    // chained first, then the activity reference is dropped.
    LogicTaskExecutor(BasicTaskExecutor())
      .execute(DependentTask()
        .then(object : IDependItem {
          override fun apply() {
            if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect,
                    false, 73613, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
              return
            }
            release()
          }
        })
        .then(object : IDependItem {
          override fun apply() {
            if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect,
                    false, 73614, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
              return
            }
            if (null != activity) {
              activity = null
            }
          }
        }))
  }

  private fun performPlayAnim(lottieView: SecureLottieAnimationView) {
    if (PatchProxy.proxy(arrayOf<Any>(lottieView), this, changeQuickRedirect,
            false, 73608, arrayOf<Class<*>>(SecureLottieAnimationView::class.java),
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

  private fun playFlagAnim() {
    if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect,
            false, 73604, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
      return
    }
    // The left flag starts before the right one. Both go through performPlayAnim, so on low-end
    // devices both simply show their last frame.
    playLeftFlagAnim()
    playRightFlagAnim()
  }

  private fun playPanelAnim() {
    if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 73607,
            arrayOf<Class<*>>(), Void.TYPE).isSupported) {
      return
    }
    panelAnim?.let {
      // The folder and the JSON path come from processAnim's fields. The folder is assigned before
      // setAnimation, the same order the flag methods use.
      it.imageAssetsFolder = panelLottieImageAssetsFolder
      it.setAnimation(panelLottiePath)
      performPlayAnim(it)
    }
  }

  private fun playLeftFlagAnim() {
    if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 73606,
            arrayOf<Class<*>>(), Void.TYPE).isSupported) {
      return
    }
    leftFlagAnim?.let {
      // Only processAnim's right-answer branch reaches this, so the flags are made visible only
      // for a correct answer.
      it.visibility = View.VISIBLE
      it.imageAssetsFolder = "mix_interaction_left_flag_result/images/"
      it.setAnimation("mix_interaction_left_flag_result/mix_interaction_left_flag.json")
      performPlayAnim(it)
    }
  }

  private fun playRightFlagAnim() {
    if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 73605,
            arrayOf<Class<*>>(), Void.TYPE).isSupported) {
      return
    }
    rightFlagAnim?.let {
      it.visibility = View.VISIBLE
      it.imageAssetsFolder = "mix_interaction_right_flag_result/images/"
      it.setAnimation("mix_interaction_right_flag_result/mix_interaction_right_flag.json")
      performPlayAnim(it)
    }
  }

  private fun processAnim() {
    if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect,
            false, 73603, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
      return
    }
    // Only isCorrect == 1 counts as right. Values of 0, 2 or any other number, and a null
    // resultInfo, all take the wrong branch.
    if (resultInfo?.isCorrect == ANSWER_RIGHT_TAG) {
      if (TextUtils.isEmpty(panelLottiePath)) {
        panelLottieImageAssetsFolder = "pre_interat_panel_right_result/images/"
        panelLottiePath = "pre_interat_panel_right_result/pre_interat_panel_right.json"
      }
      playPanelAnim()
      playFlagAnim()
      // The sound is requested after both animation calls, so it still plays when a view is null
      // and its animation is skipped.
      StatisticsManager.getInstance().playResource(R.raw.mix_pre_answer_result_right_mp3)
    } else {
      if (TextUtils.isEmpty(panelLottiePath)) {
        panelLottieImageAssetsFolder = "pre_interat_panel_wrong_result/images/"
        panelLottiePath = "pre_interat_panel_wrong_result/pre_interat_panel_wrong.json"
      }
      // The wrong branch plays only the panel; the flag views are left untouched.
      playPanelAnim()
      StatisticsManager.getInstance().playResource(R.raw.mix_pre_answer_result_wrong_mp3)
    }
  }

  override fun changeSkin() {

  }

  override fun onClick(v: View?) {

  }

  override fun getLayoutRes(): View {
    val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect,
            false, 73599, arrayOf<Class<*>>(), View::class.java)
    if (result.isSupported) {
      return result.result as View
    }
    // Inflating with a null parent means the root's layout params are not resolved against a
    // parent here.
    return LayoutInflater.from(activity)
      .inflate(R.layout.mix_pre_answer_result_right_wrong_layout, null)
  }

  override fun initView(rootView: View) {
    if (PatchProxy.proxy(arrayOf<Any>(rootView), this, changeQuickRedirect,
            false, 73600, arrayOf<Class<*>>(View::class.java), Void.TYPE).isSupported) {
      return
    }
    leftFlagAnim = rootView.findViewById(R.id.left_flag_anim)
    rightFlagAnim = rootView.findViewById(R.id.right_flag_anim)
    panelAnim = rootView.findViewById(R.id.panel_anim)
    closeIv = rootView.findViewById(R.id.result_close)
    // Close the result panel automatically after 4 seconds
    mBaseHandler?.postDelayed(object : Runnable {
      override fun run() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 73615,
                arrayOf<Class<*>>(), Void.TYPE).isSupported) {
          return
        }
        log.d(TAG, "onAnimationEnd ")
        closePage()
      }
    }, 4000)
    // The close button leads to the same closePage as the timer.
    closeIv?.setOnClickListener {
      if (PatchProxy.proxy(arrayOf<Any?>(this, it), null,
              changeQuickRedirect, true, 73611, arrayOf<Class<*>>(PreAnswerResultRightOrWrongView::class.java, View::class.java),
              Void.TYPE).isSupported) {
        return@setOnClickListener
      }
      closePage()
    }
    // Clicks on the root reach the empty onClick, so taps are consumed here rather than passing to
    // views behind the panel.
    rootView.setOnClickListener(this)
  }

  override fun releaseLottieView() {
    if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 73609,
            arrayOf<Class<*>>(), Void.TYPE).isSupported) {
      return
    }
    // Only panelAnim is paused, stripped of listeners and nulled here; the flag views keep their
    // references.
    super.releaseLottieView()
    panelAnim?.let {
      it.pauseAnimation()
      panelAnim?.removeLottieListener()
      panelAnim?.removeAllAnimatorListeners()
      panelAnim = null
    }
    // Clearing the path lets the next processAnim choose right or wrong again. The asset folder
    // keeps its old value until it is overwritten at that point.
    panelLottiePath = ""
  }

  override fun releaseOthers() {
    if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 73610,
            arrayOf<Class<*>>(), Void.TYPE).isSupported) {
      return
    }
    // Base cleanup runs before the callback. An Exception thrown by onClosed is caught and logged
    // under the "close" tag, so it does not escape releaseOthers, and both branches log whether a
    // callback was set.
    super.releaseOthers()
    try {
      mCallback?.let {
        log.e("close", "关闭互动题结果反馈弹窗回调不为空！")
        it.onClosed()
      } ?: log.e("close", "关闭互动题结果反馈弹窗回调为空！")
    } catch (e: Exception) {
      log.e("close", e.toString())
    }
  }

  override fun showAnim() {
    if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect,
            false, 73602, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
      return
    }
    // An Exception from choosing, loading or playing the animations or the sound is logged and
    // swallowed, so showAnim does not throw it to its caller.
    try{
      processAnim()
    }catch (e : Exception){
      log.e(TAG,"showAnim exception : $e")
    }
  }

}
