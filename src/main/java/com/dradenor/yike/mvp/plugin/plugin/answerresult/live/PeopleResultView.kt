/*
 * Shows a person-themed answer result. For a right answer (answerType 15) or a wrong one (16) it
 * plays a single Lottie clip; for 17 it plays two speaking animations plus a bundled sound.
 * changeSkin can fill the right and wrong path fields from a downloaded skin, and showAnim falls
 * back to bundled assets when a path pair is still empty. initView reads answerType and binds the
 * three animation views and the close view, so it must run before showAnim. The page closes after
 * four seconds or on a tap through closePeoplePage, which clears all three animations before
 * release().
 */
package com.dradenor.yike.mvp.plugin.plugin.answerresult.live

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import com.baidu.homework.common.utils.TextUtil
import com.baidu.media.SoundManager
import com.baidu.media.TaggedLogger
import com.syronix.widget.SecureLottieAnimationView
import com.dradenor.yike.mvp.plugin.plugin.answerresult.InteractResultInfo
import com.dradenor.yike.mvp.plugin.plugin.answerresult.base.AnswerResultCommonView
import com.dradenor.yike.mvp.util.ChangeSkinUtil
import java.io.File

/**
 * Description: 人物答题结果展示
 * <p>
 * <p>
 * 001 提供预设的皮肤作为默认样式
 * 002 提供替换皮肤的触换能力
 */
class PeopleResultView(resultInfo: InteractResultInfo) : AnswerResultCommonView<InteractResultInfo>(resultInfo) {

    private var people_result_feedback: SecureLottieAnimationView? = null
    private var people_speak_lottie_play_view: SecureLottieAnimationView? = null
    private var people_speak_lottie_play_view_bg: SecureLottieAnimationView? = null
    private var closeIv: View? = null

    private val mLog: TaggedLogger = TaggedLogger("PeopleResultView", true)

    /**
     * Replaced in initView; any value other than 15, 16 or 17 makes showAnim play nothing.
     */
    private var showType: Int = 15

    override fun getLayoutRes(): View {
        return LayoutInflater.from(activity).inflate(R.layout.mix_plugin_people_result, null)
    }

    override fun initView(rootView: View) {
        showType = (resultInfo as InteractResultInfo).answerType
        people_result_feedback = rootView.findViewById(R.id.people_result_feedback)
        people_speak_lottie_play_view_bg = rootView.findViewById(R.id.people_speak_lottie_play_view_bg)
        people_speak_lottie_play_view = rootView.findViewById(R.id.people_speak_lottie_play_view)
        closeIv = rootView.findViewById(R.id.people_result_close)
        // After 4000 ms closePeoplePage runs for all three types, including the speaking mode and
        // its sound.
        mBaseHandler?.postDelayed(object : Runnable {
            override fun run() {
                mLog.d("tag5", "PeopleResultView onAnimationEnd ")
                closePeoplePage()
            }

        }, 4000)

        closeIv?.setOnClickListener(View.OnClickListener {
            closePeoplePage()
        })
    }

    override fun showAnim() {

        var isUseNetRight: Boolean = true
        var isUseNetWrong: Boolean = true

        // Bundled right-answer files are used only when the skin set neither the path nor the
        // folder; the flag then switches to asset loading.
        if (TextUtil.isEmpty(rightLottiePath) && TextUtil.isEmpty(rightLottieImageFolder)) {
            rightLottieImageFolder = "people_right_feedback/images/"
            rightLottiePath = "people_right_feedback/live_people_right_feedback.json"
            isUseNetRight = false
        }

        if (TextUtil.isEmpty(wrongLottiePath) && TextUtil.isEmpty(wrongLottieImageFolder)) {
            wrongLottieImageFolder = "people_wrong_feedback/images/"
            wrongLottiePath = "people_wrong_feedback/live_people_wrong_feedback.json"
            isUseNetWrong = false
        }

        // Right and wrong answers share one view; only the source of the clip differs between
        // them.
        if (showType == 15) { //正

            if (isUseNetRight) {

                people_result_feedback?.let {
                    // Skin files: the folder is passed as a File, and the JSON path is the string
                    // ChangeSkinUtil.loadLottie returned.
                    it.setLottieImageFolder(it, File(rightLottieImageFolder))
                    it.loadLottieJsonAndPlay(rightLottiePath, "rightPeopleLottiePath",it)
                }


            } else {

                people_result_feedback?.let {
                    it.setImageAssetsFolder(rightLottieImageFolder)
                    it.setAnimation(rightLottiePath)
                    it.playAnimation()
                }
            }

        } else if (showType == 16) { //负

            if (isUseNetWrong) {
                people_result_feedback?.let {
                    it.setLottieImageFolder(it, File(wrongLottieImageFolder))
                    it.loadLottieJsonAndPlay(wrongLottiePath, "wrongPeopleLottiePath",it)
                }


            } else {

                people_result_feedback?.let {
                    it.setImageAssetsFolder(wrongLottieImageFolder)
                    it.setAnimation(wrongLottiePath)
                    it.playAnimation()
                }
            }

        } else if (showType == 17) {  //发音

            // Speaking mode hides the feedback view and shows the two speaking views; this branch
            // sets only their image folders before playing.
            people_result_feedback?.visibility = View.GONE
            people_speak_lottie_play_view_bg?.visibility = View.VISIBLE
            people_speak_lottie_play_view?.visibility = View.VISIBLE
            people_speak_lottie_play_view?.let{
                it.setImageAssetsFolder("primary_school_speak/")
            }

            people_speak_lottie_play_view_bg?.let{
                it.setImageAssetsFolder("primary_school_speak_bg/")
            }

            // The background animation starts before the foreground one, then the sound plays; the
            // skin fields are not used in this mode.
            people_speak_lottie_play_view_bg?.let{
                it.playAnimation()
            }

            people_speak_lottie_play_view?.let{
                it.playAnimation()
            }

            SoundManager.getInstance().playResource(R.raw.primary_school_speak)
        }


    }

    /**
     * Cancels every pending message, including the auto-close, and nulls the handler so a second
     * call skips it; release() is still called each time.
     */
    fun closePeoplePage() {
        people_result_feedback?.clearAnimation()
        people_speak_lottie_play_view_bg?.clearAnimation()
        people_speak_lottie_play_view?.clearAnimation()
        mBaseHandler?.removeCallbacksAndMessages(null)
        mBaseHandler = null
        release()
    }

    /**
     * These are filled only by changeSkin; when a path and its folder are both empty, showAnim
     * uses the bundled assets.
     */
    private var rightLottiePath: String = ""
    private var rightLottieImageFolder: String = ""

    private var wrongLottiePath: String = ""
    private var wrongLottieImageFolder: String = ""

    override fun changeSkin() {
        val skinsDownloadType = ChangeSkinUtil.getSkinsDownloadType()
        val inclassSkinPath = ChangeSkinUtil.getInclassSkinPath()
        // Only download type 1 with a non-empty skin root applies the skin. digital_right and
        // digital_wrong are checked independently, so one can come from the skin while the other
        // stays bundled.
        if (skinsDownloadType == 1 && !TextUtils.isEmpty(inclassSkinPath)) {
            val feedback = ChangeSkinUtil.getInClassByJsonObject().feedback
            if (feedback != null) {
                if (!TextUtils.isEmpty(feedback.digital_right)) {
                    // Example: root /s and digital_right "r" pass r/index.json to loadLottie and
                    // set the folder to /s/r/images.
                    rightLottiePath = ChangeSkinUtil.loadLottie(inclassSkinPath, feedback.digital_right + File.separator + "index.json")
                    rightLottieImageFolder = inclassSkinPath + File.separator + feedback.digital_right + File.separator + "images"
                    mLog.i("tag5", "设置换肤网络资源digital_right")
                }
                if (!TextUtils.isEmpty(feedback.digital_wrong)) {
                    wrongLottiePath = ChangeSkinUtil.loadLottie(inclassSkinPath, feedback.digital_wrong + File.separator + "index.json")
                    wrongLottieImageFolder = inclassSkinPath + File.separator + feedback.digital_wrong + File.separator + "images"
                    mLog.i("tag5", "设置换肤网络资源digital_wrong")
                }
            }
        }
    }


}
