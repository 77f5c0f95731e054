/*
 * Shows the teacher's praise result: a Lottie animation, a praise sound and a tip naming the
 * student, then tears itself down four seconds after its views are bound. changeSkin may fill
 * praiseLottiePath and praiseImageAssetsFolder from a downloaded in-class skin and set
 * praiseChangeSkin. showAnim reads that state to choose between the skin animation and the bundled
 * default asset. initView has to run before showAnim, since it looks up praiseAnim and praiseTv,
 * and releaseLottieView clears the animation view and the chosen path.
 */
package com.dradenor.yike.mvp.plugin.plugin.singlepraise

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.baidu.homework.base.BaseAppManager
import com.baidu.media.DeviceSupportUtil
import com.baidu.media.LiveCommonHelper
import com.baidu.media.SoundManager
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.syronix.widget.SecureLottieAnimationView
import com.dradenor.yike.mvp.plugin.common.util.RealNamePerPreference
import com.dradenor.yike.mvp.plugin.plugin.answerresult.base.AnswerResultCommonView
import com.dradenor.yike.mvp.plugin.plugin.singlepraise.model.SinglePraiseInfo
import com.dradenor.yike.mvp.util.ChangeSkinUtil
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean

class AnswerResultTeacherPraiseView(student: SinglePraiseInfo.Student) :
        AnswerResultCommonView<SinglePraiseInfo.Student>(student) {

    companion object {

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    private val TAG: String = AnswerResultTeacherPraiseView::class.java.simpleName

    private var praiseTv: TextView? = null

    private var praiseAnim: SecureLottieAnimationView? = null

    /**
     * Folder holding the skin animation's images. It is set only when the skin's praise entry has
     * a non-empty flower, and showAnim reads it only on the skin path.
     */
    private var praiseImageAssetsFolder = ""
    private var praiseLottiePath = "" //老师点赞皮肤

    /**
     * Set once a praise section is found in the skin config and never cleared here. The non-empty
     * path check in showAnim decides whether the skin is really used.
     */
    private var praiseChangeSkin = AtomicBoolean(false)

    private fun performPlayAnim(anim: SecureLottieAnimationView) {
        // Each method opens with a PatchProxy.proxy call. When the redirect held in
        // changeQuickRedirect reports isSupported, the call is answered there and the body below
        // never runs.
        if (PatchProxy.proxy(arrayOf<Any>(anim), this, changeQuickRedirect, false, 74647, arrayOf<Class<*>>(SecureLottieAnimationView::class.java), Void.TYPE).isSupported) return
        // On low-end devices, jumping to progress 1f shows the final frame at once instead of
        // rendering the whole playback.
        if (DeviceSupportUtil.isLowEndDevice(BaseAppManager.getApplication())) { //针对低端机特殊优化
            anim.progress = 1f  //直接展示动画结束时界面
        } else {
            anim.playAnimation() //正常逻辑
        }
    }

    override fun changeSkin() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 74646, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        //老师点赞皮肤
        val type = ChangeSkinUtil.getSkinsDownloadType()
        val skinPath: String = ChangeSkinUtil.getInclassSkinPath()
        // Only skin download type 1 with a non-empty skin path is applied. Otherwise the fields
        // keep their defaults and showAnim falls back to the bundled animation.
        if (type != 1 || TextUtils.isEmpty(skinPath)) {
            return
        }
        val changeSkinBean = ChangeSkinUtil.getInClassByJsonObject()
        // A praise entry with an empty flower still sets praiseChangeSkin but leaves the path
        // empty, so showAnim still uses the default asset.
        changeSkinBean.praise?.let {
            praiseChangeSkin.set(true)
            if (!TextUtils.isEmpty(it.flower)) {
                // For a flower value f, the JSON comes from f/index.json under skinPath via
                // loadLottie, and the images from skinPath/f/images.
                praiseLottiePath = ChangeSkinUtil.loadLottie(skinPath, it.flower + File.separator + "index.json")
                praiseImageAssetsFolder = skinPath + File.separator + it.flower + File.separator + "images"
            }
        }
    }

    override fun getLayoutRes(): View {
        val result = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 74643, arrayOf<Class<*>>(), View::class.java)
        if (result.isSupported) {
            return result.result as View
        }
        // Inflated without a parent, so the layout's root view gets no parent LayoutParams here.
        return LayoutInflater.from(activity).inflate(R.layout.zyb_yk_plugin_answerresult_praise_layout, null)
    }

    override fun initView(rootView: View) {
        if (PatchProxy.proxy(arrayOf<Any?>(rootView), this, changeQuickRedirect, false, 74644, arrayOf<Class<*>>(View::class.java), Void.TYPE).isSupported) {
            return
        }
        praiseAnim = rootView.findViewById<SecureLottieAnimationView>(R.id.zyb_plugin_anserresult_praise_anim)
        praiseTv = rootView.findViewById<TextView>(R.id.zyb_plugin_anserresult_praise_tv)

        // After 4000 ms this runnable logs, calls release() and drops the activity reference. If
        // mBaseHandler is null, nothing is scheduled.
        mBaseHandler?.postDelayed(object : Runnable {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null

            override fun run() {
                if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 74649, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
                    return
                }
                log?.apply {
                    d(TAG, "onAnimationEnd ")
                }
                release()
                activity?.apply {
                    activity = null
                }
            }
        }, 4000)
    }

    override fun releaseLottieView() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 74648, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        super.releaseLottieView()
        // Pauses the animation and removes its Lottie and animator listeners before dropping the
        // reference.
        praiseAnim?.let {
            praiseAnim?.pauseAnimation()
            praiseAnim?.removeLottieListener()
            praiseAnim?.removeAllAnimatorListeners()
            praiseAnim = null
        }

        // With the path cleared, a later showAnim without a new changeSkin would pick the default
        // asset.
        praiseLottiePath = ""
    }

    override fun showAnim() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 74645, arrayOf<Class<*>>(), Void.TYPE).isSupported) return
        praiseAnim?.apply {
            //播放LottieView动画
            val useSkin = praiseChangeSkin.get() && !TextUtils.isEmpty(praiseLottiePath)
            // With no skin path, the bundled JSON and its images folder are used instead.
            if (TextUtils.isEmpty(praiseLottiePath)) { //单点赞
                praiseLottiePath = "mix_interaction_praise_result/mix_interaction_praise.json"
                this.setImageAssetsFolder("mix_interaction_praise_result/images/")
            }
            if (useSkin) {
                // Skin files get their images folder set explicitly and go through
                // loadLottieJsonAndPlay. Only the default branch passes through performPlayAnim's
                // low-end shortcut.
                setLottieImageFolder(this, File(praiseImageAssetsFolder))
                loadLottieJsonAndPlay(praiseLottiePath, "praise", this)
            } else {
                this.setAnimation(praiseLottiePath)
                performPlayAnim(this)
            }
        }

        // The sound plays even when praiseAnim is null, for example after releaseLottieView.
        SoundManager.getInstance().playResource(R.raw.praise)

        // Name precedence is niceName from resultInfo, then the stored real name, then
        // LiveCommonHelper's userName. With an empty niceName and an empty real name, the tip
        // shows userName.
        val nickname: String = if (TextUtils.isEmpty(resultInfo?.niceName)) {
            if ((TextUtils.isEmpty(RealNamePerPreference.getRealname()))) {
                LiveCommonHelper.getInstance().userName
            } else {
                RealNamePerPreference.getRealname()

            }
        } else {
            resultInfo?.niceName.orEmpty()
        }
        // The chosen name fills the yk_praise_tip format string.
        praiseTv?.text = BaseAppManager.getApplication().getString(
                R.string.yk_praise_tip, nickname)
    }


}
