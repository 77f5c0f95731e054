/*
 * Shows a full-screen praise-rank result with animations, sound and an optional spoken voice
 * track. updateRankData should run before showAnim: it stores the user's CommonPraiseRank and may
 * prepare the voice player. showAnim then sizes the background, plays one of two flows and sets
 * the title image. When isPraise is 1, the ranked flow plays a top animation, pops in the user's
 * avatar, starts particles and slides two rows of other ranked users in from opposite sides;
 * otherwise the unranked flow plays a grey animation and a bounce. isForground gates sounds and
 * delayed voice, and releaseLottieView and close stop animators, sound and voice.
 */
package com.dradenor.yike.mvp.lib_live_praise_rank

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.baidu.media.CircleBitmapTransformer
import com.baidu.media.DeviceSupportUtil
import com.baidu.media.Pair3
import com.baidu.media.SoundManager
import com.baidu.media.StatLogger
import com.baidu.homework.base.BaseAppManager
import com.baidu.homework.common.net.RecyclingImageView
import com.baidu.homework.common.utils.TextUtil
import com.baidu.homework.livecommon.util.ScreenDensityUtil
import com.syronix.widget.SecureLottieAnimationView
import com.dradenor.yike.mvp.lib_live_praise_rank.model.CommonPraiseRank
import com.dradenor.yike.mvp.lib_live_praise_rank.model.PraiseRankCode
import com.dradenor.yike.mvp.lib_live_praise_rank.model.PraiseRankData
import com.dradenor.yike.mvp.lib_live_praise_rank.model.PraiseRankListData
import com.dradenor.yike.mvp.lib_live_praise_rank.model.TtlUrlListBean
import com.dradenor.yike.mvp.lib_live_praise_rank.view.ParticleView
import com.dradenor.yike.mvp.plugin.common.util.MvpStat
import com.dradenor.yike.mvp.plugin.plugin.answerresult.base.AnswerResultCommonView
import com.dradenor.yike.mvp.util.ExoNetworkAudioPlayer

/**
 * 点赞排行动画
 */
class PraiseRankView(
    var model: PraiseRankData,
    var screenWidth: Int,
    var screenHeight: Int
) : AnswerResultCommonView<PraiseRankData>(model) {

    /**
     * Log tag used by the log calls in processBgSize, close and showAnim.
     */
    private val TAG = PraiseRankView::class.java.simpleName

    /**
     * Together with bgImageHeight, holds the pixel size processBgSize last gave the background
     * image.
     */
    private var bgImageWidth = 0

    private var bgImageHeight = 0

    /**
     * 是否前台
     */
    private var isForground = true

    /**
     * Set by playFailRankAnim and kept so releaseLottieView can cancel the set and strip its
     * listeners.
     */
    private var failRankAnimatorSet: AnimatorSet? = null

    /**
     * Set by playRankUserAnim and kept so releaseLottieView can cancel the avatar bounce and
     * remove the listener that reveals the avatar.
     */
    private var rankUserAnimatorSet: AnimatorSet? = null

    private var mPraiseRankImg: ImageView? = null

    private var mPraiseRankUserImg: RecyclingImageView? = null

    private var mPraiseUserName: TextView? = null

    private var mPraiseTitleImg: ImageView? = null

    private var mCloseIv: ImageView? = null

    private var mPraiseOnTimeTv: TextView? = null

    private var mPraiseOnTimeIv: ImageView? = null

    /**
     * Container that playRankUserAnim fades in and bounces; it holds the user's own avatar and
     * nickname.
     */
    private var mPraiseTitleCl: ConstraintLayout? = null

    private var mPlateAnim: SecureLottieAnimationView? = null

    private var mOtherFailRankBottomAnim: SecureLottieAnimationView? = null

    private var mOtherFailRankBottomCl: ConstraintLayout? = null

    /**
     * Row filled from the even-indexed rank entries; it slides in from the left.
     * mOtherRankUserClSecondll takes the odd-indexed entries and comes from the right.
     */
    private var mOtherRankUserClFirstll: ViewGroup? = null

    private var mOtherRankUserClSecondll: ViewGroup? = null

    private var mOtherFailIv: ImageView? = null

    /**
     * Its first child holds the item views that the unranked flow fills with rank entries.
     */
    private var mOtherFailRankUserCl1: ViewGroup? = null

    private var mRankParticleView: ParticleView? = null

    /**
     * Set by updateRankData and cleared by close. While it is null, playAllAnim plays nothing, and
     * the bizType 5 and 6 counters in updateImageResByBizType stay unset.
     */
    private var mCommonPraiseRank: CommonPraiseRank? = null

    /**
     * Created only by updateRankData when tts is 1, the URL list is not empty and the device is
     * not low-performance; performPlayAnim schedules playback only when it exists.
     */
    private var aiVoicePlayer: ExoNetworkAudioPlayer? = null

    /**
     * Multiplying by this Float turns the Int sizes in processBgSize into Float arithmetic, so the
     * aspect ratio is not cut by integer division; at 1f it leaves the values unchanged.
     */
    private val factor = 1f
    /**
     * 头像转圆形
     */
    private val mCircleBitmapTransformer = CircleBitmapTransformer()

    /**
     * 横向平移并渐显的动画
     * @param targetView
     * @param screenWidth
     * @param duration
     */
    private fun createAnimatorSet(targetView: View, screenWidth: Int, duration: Long): AnimatorSet {
        // The start offset may be negative to enter from the left. The end value is zero, the
        // item's layout place.
        val translateAnimation = ObjectAnimator.ofFloat(
            targetView, "translationX", screenWidth.toFloat(), 0f)
        // Runs alongside the slide, so the item fades from invisible to opaque while it travels to
        // its layout place.
        val alpha = ObjectAnimator.ofFloat(targetView, "alpha", 0f, 1f)
        val animatorSet = AnimatorSet()
        // The duration set on the set applies to both children. With a start offset of -1920 and
        // 2000 ms, the item starts 1920 px left of its place and arrives when fully opaque.
        animatorSet.playTogether(translateAnimation, alpha)
        animatorSet.duration = duration
        return animatorSet
    }

    /**
     * 初始化AI语音播放器
     */
    private fun initAiVoicePlayer(ttsList: Array<TtlUrlListBean>) {
        // Releases any earlier player before a new one replaces the reference, so a second
        // updateRankData call does not leave two players.
        if (null != aiVoicePlayer) {
            aiVoicePlayer!!.release()
        }
        val ss = ArrayList<String>(ttsList.size)
        // Keeps the order of ttsList, so the player receives the URLs in the order the server sent
        // them.
        ttsList.mapTo(ss) { it.url }
        // Both callbacks log the same event with course and lesson ids; t_ttsplay is "1" when
        // playback succeeds and "0" when it fails.
        aiVoicePlayer = ExoNetworkAudioPlayer(activity, ss.toTypedArray(), object : ExoNetworkAudioPlayer.PlayCallBack{
            override fun onPlaySuccess() {
                StatLogger.logEvent(
                    MvpStat.I5I_003,
                    "courseID", model?.courseId?.toString(),
                    "lessonID", model?.lessonId?.toString(),
                    "t_ttsplay","1")
            }
            override fun onPlayFail() {
                StatLogger.logEvent(
                    MvpStat.I5I_003,
                    "courseID", model?.courseId?.toString(),
                    "lessonID", model?.lessonId?.toString(),
                    "t_ttsplay","0")
            }
        })
    }

    /**
     * 数据分组
     * @param commonRank 排行数据model
     */
    private fun initData(commonRank: CommonPraiseRank)
            : Pair3<List<PraiseRankListData>, List<PraiseRankListData>> {
        // Binds the user's own avatar, cropped round, and the nickname below. An empty nickname
        // leaves the text from the layout.
        mPraiseRankUserImg?.bind(TextUtil.getSmallPic(commonRank.avatar),
                            0, 0, mCircleBitmapTransformer)
        if (!TextUtil.isEmpty(commonRank.nickname)) {
            mPraiseUserName?.text = commonRank.nickname
        }
        val firstList = ArrayList<PraiseRankListData>()
        val secondList = ArrayList<PraiseRankListData>()
        // The split reads model.rankList, not commonRank. Entries alternate between rows: with
        // five entries, indices 0, 2 and 4 go to the first list and 1 and 3 to the second.
        model.rankList.forEachIndexed { index: Int, value: PraiseRankListData ->
            when(index % 2) {
                0 -> firstList.add(value)
                else ->secondList.add(value)
            }
        }
        return  Pair3(firstList, secondList)
    }

    /**
     * 执行排名用户item动画
     * @param targetAnim 目标动画view
     * @param isPraise 是否点赞
     */
    private fun performPlayAnim(targetAnim: SecureLottieAnimationView, isPraise: Boolean) {
        // On low-performance devices, the animation jumps straight to its last frame, the
        // end-state views appear at once, nothing is scheduled and no voice plays.
        if (DeviceSupportUtil.isLowPerformanceDevice(BaseAppManager.getApplication())) {
            targetAnim.progress = 1f
            if (isPraise) {
                processOnRankUserView()
            } else {
                mOtherFailIv?.visibility = View.VISIBLE
                mOtherFailRankUserCl1?.visibility = View.VISIBLE
            }
        } else {
            // Otherwise, delays are counted from this call. In the praise flow, the avatar pops at
            // 1100 ms, particles start at 1800 ms and the voice plays at 6500 ms. In the unranked
            // flow, user items rise at 700 ms and the voice plays at 4000 ms.
            targetAnim.playAnimation()

            if (null != aiVoicePlayer) {
                mBaseHandler?.postDelayed({
                    aiVoicePlayer?.let {
                        // The flag is read when the delayed task runs, not when it is posted, so
                        // leaving the foreground during the wait suppresses the voice.
                        if (isForground) {
                            it.play()
                        }

                    }

                }, if (isPraise) 6500 else 4000)
            }

            if (isPraise) {
                // 排行中用户处理
                mBaseHandler?.postDelayed({
                    mPraiseTitleCl?.let {
                        playRankUserAnim(it)
                    }
                }, 1100)

                // rank粒子动画处理
                mBaseHandler?.postDelayed({
                    mRankParticleView?.let {
                        it.visibility = View.VISIBLE
                        it.startAnim(activity)
                    }
                }, 1800)

            } else {
                // The fail image appears at once, while the row of users waits 700 ms so it
                // follows the start of the grey animation.
                mOtherFailIv?.visibility = View.VISIBLE
                // 排行中用户处理
                mBaseHandler?.postDelayed({
                    mOtherFailRankUserCl1?.let {
                        it.visibility = View.VISIBLE
                        playOtherFailUsersAnim(it)
                    }
                }, 700)


            }

        }

    }

    /**
     * 执行排名动画
     */
    private fun playAllAnim() {
        // Both large animation views are hidden first, so only the one chosen by the branch below
        // becomes visible.
        mPlateAnim?.visibility = View.GONE
        mOtherFailRankBottomAnim?.visibility = View.GONE
        mCommonPraiseRank?.let {
            //点赞情况
            if (it.isPraise == 1) {

                var imagePath: String
                var jsonPath: String
                // 准时之星、完课达人类型使用准时排行动画
                if (model?.bizType == PraiseRankCode.MVP_MIX_PRAISE_RANK_SIGN_5 ||
                    model?.bizType == PraiseRankCode.MVP_MIX_PRAISE_RANK_SIGN_6) {
                    imagePath = "mix_interaction_praise_ontime_rank_folder/images/"
                    jsonPath =  "mix_interaction_praise_ontime_rank_folder/mix_interaction_praise_ontime_rank.json"
                } else {
                    imagePath = "mix_interaction_praise_finish_rank_folder/images/"
                    jsonPath =  "mix_interaction_praise_finish_rank_folder/mix_interaction_praise_finish_rank.json"
                }

                val group = initData(it)
                val firstList = group.first
                val secondList = group.second
                //顶部排名动画
                mPlateAnim?.let { anim ->
                    // 播放点赞排行动画
                    anim.visibility = View.VISIBLE
                    // The image folder is set before setAnimation, so the images the loaded
                    // animation refers to are found under the matching folder.
                    anim.imageAssetsFolder = imagePath
                    anim.setAnimation(jsonPath)
                    performPlayAnim(anim, true)

                }

                // The rows start after 2700 ms, the first sliding in from one screen width to the
                // left and the second from one screen width to the right. On low-performance
                // devices, the items are filled and shown without sliding.
                mBaseHandler?.postDelayed({
                    //第一组动画
                    mOtherRankUserClFirstll?.let {
                        playOtherUsersAnim(firstList, it, -screenWidth, DeviceSupportUtil.isLowPerformanceDevice(BaseAppManager.getApplication()))
                    }
                    //第二组动画
                    mOtherRankUserClSecondll?.let {
                        playOtherUsersAnim(secondList, it, screenWidth, DeviceSupportUtil.isLowPerformanceDevice(BaseAppManager.getApplication()))
                    }
                }, 2700)

                // 播放排行音效
                playSound(true)

            } else {
                //排行道具区用户设置
                val rankUserCl = (mOtherFailRankUserCl1?.getChildAt(0))
                        as ViewGroup
                // In the unranked flow, the full model.rankList is laid into one container instead
                // of being split into two rows.
                val rankList = model.rankList
                // 从末尾起处理最多3个子view
                rankUserCl.run {
                    // Up to three trailing children are hidden first: GONE gives up their space
                    // when there are fewer than four entries, while INVISIBLE keeps it otherwise.
                    // With six children and two entries, children 5, 4 and 3 collapse and 0 and 1
                    // are shown below. With five entries, only child 5 stays invisible.
                    if (rankList.size < 4) {
                        var hiddenCount = 0
                        for(b in childCount- 1 downTo 0) {
                            getChildAt(b)?.visibility = View.GONE
                            // Stops after the third hidden child, so with fewer than three
                            // children the loop simply ends at index 0.
                            if (++hiddenCount >= 3){
                                break
                            }
                        }
                    } else {
                        var hiddenCount = 0
                        for (c in childCount- 1 downTo 0) {
                            getChildAt(c)?.visibility = View.INVISIBLE
                            if (++hiddenCount >= 3) {
                                break
                            }
                        }
                    }
                }
                // Each entry fills the child at the same index. Entries beyond the child count get
                // a null view and are skipped.
                rankList.forEachIndexed { index, value ->
                    if (null != rankUserCl) {
                        val itemView = rankUserCl.getChildAt(index)
                        itemView?.let { item ->
                            processUserProfile(item, value)
                        }
                    }
                }
                // 随机给烤焦动画 0 - > 1  1 - > 2
                val random = (Math.random() * 2).toInt() + 1
                // 未点亮烤焦图
                when (random) {
                    // Math.random() is in [0, 1), so the doubled value truncates to 0 or 1 and
                    // random is 1 or 2, each picking one of the two images.
                    1 -> mOtherFailIv?.setImageResource(com.dradenor.yike.mvp.R.drawable.mix_interaction_praise_fail_rank_icon)
                    2 -> mOtherFailIv?.setImageResource(com.dradenor.yike.mvp.R.drawable.mix_interaction_praise_fail_ontime_rank_icon)
                }

                //大图动画
                mOtherFailRankBottomAnim?.let { itemAnim ->
                    //播放点赞灰色图动画
                    itemAnim.visibility = View.VISIBLE
                    // Grey animation for the unranked case, played through performPlayAnim with
                    // isPraise false.
                    itemAnim.imageAssetsFolder = "mix_interaction_praise_fail_rank_folder/images/"
                    itemAnim.setAnimation("mix_interaction_praise_fail_rank_folder/mix_interaction_praise_fail_rank.json")
                    performPlayAnim(itemAnim, false)
                }

                // 非低性能设备才播放缩放动画
                if (!DeviceSupportUtil.isLowPerformanceDevice(BaseAppManager.getApplication())) {
                    mOtherFailRankBottomCl?.let {
                        playFailRankAnim(it)
                    }
                }

                // 播放排行音效
                playSound(false)

            }
        }
    }

    /**
     * 播放点赞烤焦
     * @param targetView 目标view
     */
    private fun playFailRankAnim(targetView: View) {
        // Alpha is zeroed before the set starts, so the view does not show at full opacity before
        // the fade begins.
        targetView.alpha = 0f
        val alphaAnim = ObjectAnimator.ofFloat(targetView, "alpha", 0f, 1f)
        alphaAnim.duration = 700

        val scaleXAnimBig1 = ObjectAnimator.ofFloat(targetView, "scaleX",0.1f, 1.4f)
        val scaleYAnimBig1 = ObjectAnimator.ofFloat(targetView, "scaleY",0.1f, 1.4f)
        scaleXAnimBig1.duration = 300
        scaleYAnimBig1.duration = 300

        val scaleXAnimBig2 = ObjectAnimator.ofFloat(targetView, "scaleX",1.4f, 0.9f)
        val scaleYAnimBig2 = ObjectAnimator.ofFloat(targetView, "scaleY",1.4f, 0.9f)
        scaleXAnimBig2.duration = 200
        scaleYAnimBig2.duration = 200

        val scaleXAnimSamll1 = ObjectAnimator.ofFloat(targetView, "scaleX",0.9f, 1f)
        val scaleYAnimSamll1 = ObjectAnimator.ofFloat(targetView, "scaleY",0.9f, 1f)
        scaleXAnimSamll1.duration = 200
        scaleYAnimSamll1.duration = 200

        // Steps run one after another: a 700 ms fade-in, a 300 ms growth from 0.1 to 1.4, 200 ms
        // down to 0.9, then 200 ms back to 1. That is 1400 ms in all, ending at normal size.
        failRankAnimatorSet = AnimatorSet().apply {
            playSequentially(alphaAnim,
                AnimatorSet().apply { playTogether(scaleXAnimBig1, scaleYAnimBig1) },
                AnimatorSet().apply { playTogether(scaleXAnimBig2, scaleYAnimBig2) },
                AnimatorSet().apply { playTogether(scaleXAnimSamll1, scaleYAnimSamll1) })
        }
        failRankAnimatorSet?.start()
    }

    /**
     * 播放点赞烤焦用户排行array动画
     * @param targetView 目标view
     */
    private fun playOtherFailUsersAnim(targetView: View) {
        targetView.visibility = View.VISIBLE
        // The rise starts from the current translationY, so each call lifts the view another 20 dp
        // above wherever it is.
        val startY = targetView.translationY
        val showTranslationY = ObjectAnimator.ofFloat(
            targetView, "translationY", startY,startY - ScreenDensityUtil.dpToPx(20f))
        // Acceleration makes the 20 dp rise start slowly and end fast over the shared 700 ms
        // duration.
        showTranslationY.interpolator = AccelerateInterpolator()
        val showAlphaAnim = ObjectAnimator.ofFloat(targetView, "alpha", 0f, 1f)
        val showAnim = AnimatorSet()
        showAnim.playTogether(showTranslationY,showAlphaAnim)
        showAnim.duration = 700
        showAnim.start()
    }

    /**
     * 播放其他排行用户入场动画
     * @param rankList 数据 model
     * @param targetView 目标控件
     * @param targetX 起始X坐标
     * @param isNotRecommendedSupportDevice 是否为不播放动画的低性能设备
     */
    private fun playOtherUsersAnim(rankList: List<PraiseRankListData>,
                                   targetView: ViewGroup?, targetX: Int,
                                   isNotRecommendedSupportDevice: Boolean) {
        // Collects one slide-and-fade per filled item, so all items of the row move together.
        val animList = ArrayList<Animator>()
        rankList.forEachIndexed { index, value ->
            targetView?.visibility = View.VISIBLE
            val itemView = targetView?.getChildAt(index)

            itemView?.let {
                processUserProfile(it, value)
                if (!isNotRecommendedSupportDevice) {
                    animList.add(createAnimatorSet(it, targetX, 2000))
                }
            }

        }
        // The local set started here is not kept in a field.
        if (!isNotRecommendedSupportDevice) {
            val rankUserAnimatorSet = AnimatorSet()
            rankUserAnimatorSet.playTogether(animList)
            rankUserAnimatorSet.start()
        }
    }

    /**
     * 用户头像播放点赞动画
     * @param targetView 目标view
     */
    private fun playRankUserAnim(targetView: View) {
        // The 0 ms fade makes the container fully opaque at once. Its start listener reveals the
        // avatar and nickname at the same moment, 1100 ms after performPlayAnim begins.
        targetView.alpha = 0f
        val alphaAnim = ObjectAnimator.ofFloat(targetView, "alpha", 0f, 1f)
        alphaAnim.duration = 0
        alphaAnim.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                super.onAnimationStart(animation)
                processOnRankUserView()
            }
        })

        // 第一组动画
        val scaleXAnimSmall1 = ObjectAnimator.ofFloat(targetView, "scaleX",0.2f, 1.2f)
        val scaleYAnimSmall1 = ObjectAnimator.ofFloat(targetView, "scaleY",0.2f, 1.2f)
        scaleXAnimSmall1.duration = 200
        scaleYAnimSmall1.duration = 200

        // 第二组动画
        val scaleXAnimBig2 = ObjectAnimator.ofFloat(targetView, "scaleX",1.2f, 0.8f)
        val scaleYAnimBig2 = ObjectAnimator.ofFloat(targetView, "scaleY",1.2f, 0.8f)
        scaleXAnimBig2.duration = 300
        scaleYAnimBig2.duration = 300

        // 第三组动画
        val scaleXAnimBigB3 = ObjectAnimator.ofFloat(targetView, "scaleX",0.8f, 1f)
        val scaleYAnimBigY3 = ObjectAnimator.ofFloat(targetView, "scaleY",0.8f, 1f)
        scaleXAnimBigB3.duration = 200
        scaleYAnimBigY3.duration = 200

        // 第四组动画
        val scaleXAnimSmall4 = ObjectAnimator.ofFloat(targetView, "scaleX",1f, 1f)
        val scaleYAnimSmall4 = ObjectAnimator.ofFloat(targetView, "scaleY",1f, 1f)
        scaleXAnimSmall4.duration = 700
        scaleYAnimSmall4.duration = 700

        //  第五组动画
        val scaleXAnimShadow5 = ObjectAnimator.ofFloat(targetView, "scaleX",1f, 0.9f)
        val scaleYAnimShadow5 = ObjectAnimator.ofFloat(targetView, "scaleY",1f, 0.9f)
        scaleXAnimShadow5.duration = 700
        scaleYAnimShadow5.duration = 700

        // Sequence: 200 ms from 0.2 to 1.2, 300 ms to 0.8, 200 ms to 1, a 700 ms hold, then 700 ms
        // down to 0.9. That is 2100 ms in all, and the avatar ends at 0.9 scale.
        rankUserAnimatorSet = AnimatorSet().apply {
            playSequentially(alphaAnim,
                AnimatorSet().apply { playTogether(scaleXAnimSmall1, scaleYAnimSmall1) },
                AnimatorSet().apply { playTogether(scaleXAnimBig2, scaleYAnimBig2) },
                AnimatorSet().apply { playTogether(scaleXAnimBigB3,scaleYAnimBigY3) },
                AnimatorSet().apply { playTogether(scaleXAnimSmall4, scaleYAnimSmall4) },
                AnimatorSet().apply { playTogether(scaleXAnimShadow5, scaleYAnimShadow5) })
        }
        rankUserAnimatorSet?.start()
    }

    /**
     * 播放点赞或没有点赞音效
     * @param isPraise 是否点赞
     */
    private fun playSound(isPraise: Boolean) {
        // No sound effect is started while in the background; onStop clears this flag.
        if (!isForground) {
            return
        }
        var soundFile = 0
        if (isPraise) {
            val bizType = model?.bizType
            // Each of bizType 1 to 4 shares one sound, while 5 and 6 have their own. Any other
            // bizType leaves 0 as the resource passed on.
            soundFile = when (bizType) {
                PraiseRankCode.MVP_MIX_PRAISE_RANK_SIGN_5 -> R.raw.mix_rank_praise_sound_ontime
                PraiseRankCode.MVP_MIX_PRAISE_RANK_SIGN_6 -> R.raw.mix_rank_praise_sound_finish
                PraiseRankCode.MVP_MIX_PRAISE_RANK_SIGN_1 -> R.raw.mix_rank_praise_random
                PraiseRankCode.MVP_MIX_PRAISE_RANK_SIGN_2 -> R.raw.mix_rank_praise_random
                PraiseRankCode.MVP_MIX_PRAISE_RANK_SIGN_3 -> R.raw.mix_rank_praise_random
                PraiseRankCode.MVP_MIX_PRAISE_RANK_SIGN_4 -> R.raw.mix_rank_praise_random
                else -> 0
            }
        } else {
            soundFile = R.raw.mix_rank_fail_sound
        }
        SoundManager.getInstance().playResource(soundFile)
    }

    /**
     * Wraps the given animators in a set that runs them together; the caller must start it.
     */
    private fun playTogether(vararg animators: ObjectAnimator):  AnimatorSet {
        val animatorSet = AnimatorSet()
        animatorSet.playTogether(*animators)
        return animatorSet
    }
    /**
     * 设置背景大小
     */
    private fun processBgSize() {
        // Fits the largest 16:9 box inside the screen. For 2400×1080, the ratio 2.22 is at least
        // 1.78, so the height stays 1080 and the width becomes 1920. For 2048×1536, the ratio 1.33
        // is below, so the width stays 2048 and the height becomes 1152. toInt truncates
        // fractions.
        mPraiseRankImg?.let {
            it.visibility = View.VISIBLE
            val params = it.layoutParams
            if ((screenWidth * factor) / (screenHeight * factor)
                >= (16*factor) / (9 * factor)){ // 按高度缩放
                params.height = screenHeight
                params.width = ((screenHeight * factor) * 16 / 9).toInt()
                it.layoutParams = params
            } else {
                // 按宽度缩放
                params.width = screenWidth
                params.height = (screenWidth * factor * 9 / 16).toInt()
                it.layoutParams = params
            }
            bgImageWidth = params.width
            bgImageHeight = params.height
            log.d(TAG, "width =  ${params.width},  height = ${params.height}")
        }

        // On tablets, the title, counter icon and bottom container are placed by vertical bias. On
        // phones, the title keeps the bias from the layout. Each cast requires the view's parent
        // to be a ConstraintLayout.
        if (ScreenDensityUtil.isTablet(activity)) {
            mPraiseTitleImg?.let { it1 ->
                val layoutParams = it1.layoutParams
                (layoutParams as ConstraintLayout.LayoutParams).verticalBias =
                        0.088f
                // Assigning the params back asks the view to lay itself out again with the new
                // bias.
                it1.layoutParams = layoutParams
            }

            mPraiseOnTimeIv?.let {
                val layoutParams = it.layoutParams
                (layoutParams as ConstraintLayout.LayoutParams).verticalBias =
                        0.922f
                it.layoutParams = layoutParams
            }

            mOtherFailRankBottomCl?.let {
                val layoutParams = it.layoutParams
                (layoutParams as ConstraintLayout.LayoutParams).verticalBias =
                        0.85f
                it.layoutParams = layoutParams
            }
        } else {
            mPraiseOnTimeIv?.let {
                val layoutParams = it.layoutParams
                (layoutParams as ConstraintLayout.LayoutParams).verticalBias =
                        0.925f
                it.layoutParams = layoutParams
            }

            mOtherFailRankBottomCl?.let {
                val layoutParams = it.layoutParams
                (layoutParams as ConstraintLayout.LayoutParams).verticalBias =
                        0.9f
                it.layoutParams = layoutParams
            }
        }

    }

    /**
     *  处理点赞动画后的用户信息
     */
    private fun processOnRankUserView() {
        // Shows the user's own avatar and nickname; called at the start of the bounce, or at once
        // on low-performance devices.
        mPraiseRankUserImg?.visibility = View.VISIBLE
        mPraiseUserName?.visibility = View.VISIBLE
    }

    /**
     * 处理用户头像、昵称
     * @param itemView view
     * @param praiseRankListData item 对应的model
     */
    private fun processUserProfile(itemView: View, praiseRankListData: PraiseRankListData) {
        // Each item must hold a RecyclingImageView at child 1 and a TextView at child 2. Empty
        // avatar or nickname values leave that child's current content.
        itemView.visibility = View.VISIBLE
        if (!TextUtil.isEmpty(praiseRankListData.avatar)) {
            (itemView as ViewGroup).getChildAt(1).apply {
                (this as RecyclingImageView).
                    bind(TextUtil.getSmallPic(praiseRankListData.avatar),
                        0,0,mCircleBitmapTransformer)
            }
        }
        if (!TextUtil.isEmpty(praiseRankListData.nickname)) {
            (itemView as ViewGroup).getChildAt(2).apply {
                (this as TextView).text = praiseRankListData.nickname
            }
        }
    }

    /**
     * 根据bizType更新资源图片
     */
    private fun updateImageResByBizType() {
        // Sets the title image and a point type per bizType, which the stat event below reports.
        // Any other bizType leaves the title image unchanged and pointType as first set.
        var pointType = ""
        when(model?.bizType) {
            PraiseRankCode.MVP_MIX_PRAISE_RANK_SIGN_1 -> {
                mPraiseTitleImg?.setImageResource(com.dradenor.yike.mvp.R.drawable.mix_rank_praise_title_packery)
                pointType = "2"
            }
            PraiseRankCode.MVP_MIX_PRAISE_RANK_SIGN_2 -> {
                mPraiseTitleImg?.setImageResource(com.dradenor.yike.mvp.R.drawable.mix_rank_praise_title_chemistry)
                pointType = "3"
            }
            PraiseRankCode.MVP_MIX_PRAISE_RANK_SIGN_3 -> {
                mPraiseTitleImg?.setImageResource(com.dradenor.yike.mvp.R.drawable.mix_rank_praise_title_biology)
                pointType = "5"
            }
            PraiseRankCode.MVP_MIX_PRAISE_RANK_SIGN_4 -> {
                mPraiseTitleImg?.setImageResource(com.dradenor.yike.mvp.R.drawable.mix_rank_praise_title_math)
                pointType = "4"
            }
            PraiseRankCode.MVP_MIX_PRAISE_RANK_SIGN_5 -> {
                mPraiseTitleImg?.setImageResource(com.dradenor.yike.mvp.R.drawable.mix_rank_praise_title_on_time)
                pointType = "1"

                 // 准时排名
                mPraiseOnTimeTv?.visibility = View.VISIBLE
                mCommonPraiseRank?.let {
                    // A count above zero shows the counter icon and sets text such as "准时之星x3" for
                    // a count of 3. At zero, the text view is shown with its layout text and the
                    // icon is left as is.
                    if (it.inRankCnt > 0) {
                        mPraiseOnTimeTv?.text = "准时之星x${it.inRankCnt}"
                        mPraiseOnTimeIv?.visibility = View.VISIBLE
                    }
                }
            }

            PraiseRankCode.MVP_MIX_PRAISE_RANK_SIGN_6 -> {
                mPraiseTitleImg?.setImageResource(com.dradenor.yike.mvp.R.drawable.mix_rank_praise_title_finish)
                pointType = "6"

                // 完课排名
                mPraiseOnTimeTv?.visibility = View.VISIBLE
                mCommonPraiseRank?.let {
                    if (it.inRankCnt > 0) {
                        mPraiseOnTimeTv?.text = "完课达人x${it.inRankCnt}"
                        mPraiseOnTimeIv?.visibility = View.VISIBLE
                    }
                }
            }
        }
        // is_no is "0" only when rank data exists and isPraise is 1; a missing CommonPraiseRank
        // also reports "1".
        StatLogger.logEvent(
            MvpStat.I5I_002,
            "courseID", model?.courseId?.toString(),
            "lessonID", model?.lessonId?.toString(),
            "is_no",
            if (mCommonPraiseRank != null && mCommonPraiseRank?.isPraise == 1) "0" else "1",
            "praiseList-1",pointType)
    }

    /**
     * 关闭并释放资源
     */
    fun close() {
        // Releases the base view, drops the rank data and activity reference, then stops sound and
        // voice. Any exception is logged and the remaining steps are skipped.
        try {
            release()
            if (null != mCommonPraiseRank) {
                mCommonPraiseRank = null
            }
            if (null != activity) {
                activity = null
            }
            SoundManager.getInstance().release()
            if (null != aiVoicePlayer) {
                aiVoicePlayer!!.release()
            }
        } catch (e: Exception) {
            log.e(TAG, "close exception $e")
        }
    }

    /**
     * Inflated with no parent, so the root's layout attributes from the XML are not applied here.
     */
    override fun getLayoutRes(): View {
        return LayoutInflater
                .from(activity)
                .inflate(R.layout.mix_special_rank_view_layout, null)
    }

    /**
     * Looks up every view this class uses. The close icon calls close.
     */
    override fun initView(rootView: View) {
        mPraiseRankImg = rootView.findViewById(R.id.praise_rank_img_iv)

        mPlateAnim = rootView.findViewById(R.id.mix_special_rank_first_group_anim)
        mPraiseUserName = rootView.findViewById(R.id.praise_rank_user_name_tv)
        mPraiseOnTimeTv = rootView.findViewById(R.id.praise_on_time_tv)
        mPraiseOnTimeIv = rootView.findViewById(R.id.praise_on_time_iv)
        mPraiseTitleImg = rootView.findViewById(R.id.praise_rank_title_img_iv)
        mCloseIv = rootView.findViewById(R.id.mix_special_rank_close_iv)

        mPraiseRankUserImg = rootView
                .findViewById(R.id.praise_rank_user_iv)

        mPraiseTitleCl = rootView.findViewById(R.id.mix_special_rank_user_cl)

        mOtherRankUserClFirstll = rootView.findViewById(R.id.mix_special_rank_other_user_cl_ll)
        mOtherRankUserClSecondll = rootView.findViewById(R.id.mix_special_rank_other_user_cl2_ll)
        mOtherFailRankUserCl1 = rootView.findViewById(R.id.mix_special_rank_other_user_cl1_ll)
        mOtherFailRankBottomAnim = rootView
                .findViewById(R.id.mix_special_rank_bottom_anim)
        mOtherFailRankBottomCl = rootView.findViewById(R.id.mix_special_other_bottom_ll)
        mOtherFailIv = rootView.findViewById(R.id.mix_special_rank_other_left_bottom_iv)
        mRankParticleView = rootView.findViewById(R.id.rank_particleview)
        mCloseIv?.let {
            it.setOnClickListener {
                close()
            }
        }
    }

    /**
     * 回到前台
     */
    fun onResume() {
        // Only restores the flag; sounds or voice skipped while in the background are not
        // replayed.
        isForground = true
    }

    /**
     * 进入后台，停止音效和语音
     */
    fun onStop() {
        // Stops sound effects and the voice player, then clears the flag so delayed voice tasks
        // and later playSound calls do nothing.
        SoundManager.getInstance().release()
        if (null != aiVoicePlayer) {
            aiVoicePlayer!!.release()
        }
        isForground = false
    }

    override fun changeSkin() {
    }

    /**
     * Stops both large animations, removes their listeners and drops the references. For the
     * animator sets, only direct ObjectAnimator children lose listeners. That covers the fade
     * whose listener reveals the avatar; the nested sets hold none.
     */
    override fun releaseLottieView() {
        super.releaseLottieView()
        mPlateAnim?.let {
            it.pauseAnimation()
            it.removeLottieListener()
            it.removeAllAnimatorListeners()
            mPlateAnim = null
        }

        mOtherFailRankBottomAnim?.let {
            it.pauseAnimation()
            it.removeLottieListener()
            it.removeAllAnimatorListeners()
            mOtherFailRankBottomAnim = null
        }

        rankUserAnimatorSet?.let {
            it.cancel()
            it.removeAllListeners()
            it.childAnimations.forEach {animator ->
                if (animator is ObjectAnimator) {
                    animator.removeAllListeners()
                }
            }

        }

        failRankAnimatorSet?.let {
            it.cancel()
            it.removeAllListeners()
            it.childAnimations.forEach {animator ->
                    if (animator is ObjectAnimator) {
                        animator.removeAllListeners()
                    }
                }

        }
    }

    /**
     * 展示动画
     */
    override fun showAnim() {
        // Order matters: the background is sized first, playAllAnim starts the flows, and the
        // title image and stat come last. An exception logs and skips the remaining steps.
        try {
            // 设置背景大小
            processBgSize()
            // 执行动画
            playAllAnim()
            //设置标题背景图片
            updateImageResByBizType()
        } catch (e: java.lang.Exception) {
            log.e(TAG, "showAnim exception : $e")
        }
    }

    /**
     * 更新点赞完课排名数据
     * @param commonPraiseRank 排行model
     */
    fun updateRankData(commonPraiseRank: CommonPraiseRank) {
        // Stores the data before the tts checks, so an early return still leaves it in place for
        // showAnim. Must run before showAnim for the voice player to exist when performPlayAnim
        // schedules playback.
        mCommonPraiseRank = commonPraiseRank
        // 初始化AI语音
        commonPraiseRank.run {
            if (tts == 1) {
                if (ttsUrlList.isEmpty()) {
                    return
                }
                // 非低性能机型才预加载语音
                if (!DeviceSupportUtil.isLowPerformanceDevice(BaseAppManager.getApplication())) {
                    initAiVoicePlayer(commonPraiseRank.ttsUrlList)
                }
            }
        }

    }

}
