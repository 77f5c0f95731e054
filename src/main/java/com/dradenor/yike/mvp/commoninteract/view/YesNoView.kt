/*
 * Shows a two-button yes/no interaction card and submits the chosen answer. A tap logs a stat
 * event, swaps that button's label for a spinning loading icon, and submits "A" or "B". The label
 * comes back when the submit fails, succeeds, or the card closes. isYes is set by the tap and read
 * by every reset, so the callbacks and close always restore the button that was tapped. The skin
 * is applied once, from initChildView, and only when the skin download type is 1 and all five skin
 * values are present.
 */
package com.dradenor.yike.mvp.commoninteract.view

import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.baidu.media.AppContext2
import com.baidu.media.LiveStatEvents
import com.baidu.media.StatEventGroup
import com.baidu.homework.common.net.NetError
import com.baidu.homework.livecommon.util.ScreenDensityUtil
import com.dradenor.yike.mvp.commoninteract.CommonInteractSubmit
import com.dradenor.yike.mvp.commoninteract.type.CloseFrom
import com.dradenor.yike.mvp.util.ChangeSkinUtil
import java.io.File

class YesNoView : AbsCommonInteractView() {
    var mLayout: FrameLayout? = null
    var mTvYes: TextView? = null
    var mTvNo: TextView? = null

    var mIvYesLoading: ImageView? = null
    var mIvNoLoading: ImageView? = null

    /**
     * Defaults to true, so a close before any tap resets the yes button: its icon is hidden and
     * its label set.
     */
    var isYes = true

    override fun configLayoutId() = R.layout.arch_live_view_common_interact_yes_no

    /**
     * The card height is 88dp, converted to pixels for the current screen density.
     */
    override fun configInteractViewHeight() = ScreenDensityUtil.dpToPx(88f)

    override fun configPullUp() = false

    override fun initChildView() {
        mLayout = mRootInteractView?.findViewById(R.id.fl_yes_no_layout)
        mTvYes = mRootInteractView?.findViewById(R.id.tv_interact_yes)
        mTvNo = mRootInteractView?.findViewById(R.id.tv_interact_no)

        mIvYesLoading = mRootInteractView?.findViewById(R.id.ic_interact_yes_loading)
        mIvNoLoading = mRootInteractView?.findViewById(R.id.ic_interact_no_loading)
        // The child views must already be found here, because changeSkin writes to them.
        changeSkin()
    }

    fun changeSkin() {
        val type = ChangeSkinUtil.getSkinsDownloadType()
        // Any download type other than 1 leaves the card with the look defined in the layout.
        if (type != 1) {
            return
        }
        val path = ChangeSkinUtil.getInclassSkinPath()
        // An empty skin path means no skin is applied, even when the type is 1.
        if (!TextUtils.isEmpty(path)) {
            val obj = ChangeSkinUtil.getInClassByJsonObject()
            if (obj != null) {
                val yesNoCard = obj.yesNoCard
                val bg = yesNoCard.yesNoCardBgColor
                val yesColor = yesNoCard.yesNoCardYesTextColor
                val noColor = yesNoCard.yesNoCardNoTextColor
                val yesImg = yesNoCard.yesNoCardYesImg
                val noImg = yesNoCard.yesNoCardNoImg
                // Only apply the skin when every value is present
                if (TextUtils.isEmpty(bg) || TextUtils.isEmpty(yesColor) || TextUtils.isEmpty(noColor)
                    || TextUtils.isEmpty(yesImg) || TextUtils.isEmpty(noImg)
                ) {
                    return
                }

                // Recolors the layout's existing background rather than replacing it, so the shape
                // from the layout is kept.
                val drawable = mLayout?.background as GradientDrawable
                mActivity?.run {
                    resources?.run {
                        drawable.setColor(ChangeSkinUtil.Color.parseColor(bg))
                    }
                }

                mTvYes?.setTextColor(ChangeSkinUtil.Color.parseColor(yesColor))
                mTvNo?.setTextColor(ChangeSkinUtil.Color.parseColor(noColor))

                // The image file is the skin value plus ".png" under the skin path, e.g. path
                // "/skin" and yesImg "yes" give "/skin/yes.png".
                val yesBackground = BitmapDrawable(mActivity?.resources, ChangeSkinUtil.loadPic(path + File.separator + yesImg + ".png"))
                ChangeSkinUtil.setBgDrawable(mTvYes, null, null, null, yesBackground)


                val noBackground = BitmapDrawable(mActivity?.resources, ChangeSkinUtil.loadPic(path + File.separator + noImg + ".png"))
                ChangeSkinUtil.setBgDrawable(mTvNo, null, null, null, noBackground)
            }
        }
    }

    override fun initListener() {
        mTvYes?.setOnClickListener(this)
        mTvNo?.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // Taps during a submit are ignored, so isYes cannot change before that submit's callback
        // resets the button.
        if (mSubmiting) return
        // Any view other than mTvYes counts as a No.
        isYes = v == mTvYes
        // A 是 YES; B 是 NO
        val content = if (isYes) "A" else "B"

        // answer_type "3" and action_type "0" are fixed; duration is the milliseconds since
        // mStartTime.
        StatEventGroup.logEvent(LiveStatEvents.generalInteractionSubmitClick,
                "interact_id", interactId.toString(),
                "interact_type", pid.toString(),
                "answer_type", "3",
                "content", content,
                "duration", (System.currentTimeMillis() - mStartTime).toString(),
                "action_type", "0")

        // Clears the tapped button's text and shows its spinner until a reset.
        startLoading(if (isYes) mIvYesLoading else mIvNoLoading, if (isYes) mTvYes else mTvNo)

        submit(content, false, object : SubmitCallback {
            // Failure and success reset the button the same way; the answer is not resubmitted.
            override fun onFailed(netError: NetError) {
                resetLoading(if (isYes) mIvYesLoading else mIvNoLoading, if (isYes) mTvYes else mTvNo)
            }

            override fun onSuccess(response: CommonInteractSubmit) {
                resetLoading(if (isYes) mIvYesLoading else mIvNoLoading, if (isYes) mTvYes else mTvNo)
            }

        })
    }

    override fun close(from: CloseFrom?) {
        super.close(from)
        // Resets after the base close, so a reopened card shows a label instead of a spinner.
        resetLoading(if (isYes) mIvYesLoading else mIvNoLoading, if (isYes) mTvYes else mTvNo)
    }

    private fun resetLoading(img: ImageView?, tv: TextView?) {
        img?.clearAnimation()
        img?.visibility = View.GONE
        // The label is chosen from isYes, not from tv, so callers must pass the image and text
        // pair that matches isYes.
        tv?.text = if (isYes) "是" else "否"
    }

    private fun startLoading(img: ImageView?, tv: TextView?) {
        tv?.text = ""
        img?.visibility = View.VISIBLE
        val anim = AnimationUtils.loadAnimation(AppContext2.getApplication(), R.anim.arch_live_rotate_anim)
        img?.startAnimation(anim)
    }
}
