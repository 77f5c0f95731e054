/*
 * Turns a score into one or two digit images and plays them through an IMCReceiveScoreView
 * attached to the given activity. play() splits the score into digits and resolves each digit's
 * drawable, first from the request and then from a built-in set. It then creates the view if
 * needed and starts its animation. The view is the only state held; onDestroy releases and clears
 * it, and a later play() builds a new one.
 */
package com.dradenor.yike.mvp.hx.imc.receivescore

import android.app.Activity
import androidx.lifecycle.LifecycleOwner
import com.baidu.homework.livecommon.base.PluginPresenterV2
import com.baidu.media.ControllerProvider
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.yike.mvp.students.others.hx.service.IGroupStudentsComponentService
import com.dradenor.yike.mvp.view.HxLiveUserAvatarView
import java.lang.ref.WeakReference

/**
 * Des: 横课老师发奖章
 */
class IMCReceiveScorePlugin(private val liveActivity: Activity, private val request: IMCReceiveScoreRequest) : PluginPresenterV2<Activity>(liveActivity) {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * This is null until the first play() and again after onDestroy; initView is the only place
     * that assigns it.
     */
    var imcReceiveScoreView: IMCReceiveScoreView? = null

    fun initView() {
        val proxy = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 65835, arrayOfNulls<Class<*>>(0), Void.TYPE)
        if (proxy.isSupported) {
            return
        }
        if (imcReceiveScoreView == null) {
            imcReceiveScoreView = IMCReceiveScoreView(WeakReference(liveActivity), request)
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        val proxy = PatchProxy.proxy(arrayOf<Any>(owner), this, changeQuickRedirect, false, 65839, arrayOf<Class<*>>(LifecycleOwner::class.java), Void.TYPE)
        if (proxy.isSupported) {
            return
        }
        super.onDestroy(owner)
        // The view is released and its reference cleared here; the next play() creates it again through
        // initView().
        imcReceiveScoreView?.release()
        imcReceiveScoreView = null
    }

    /**
     * 分数大于9时按十位、个位分别取图片
     */
    fun play(score: Int) {
        val proxy = PatchProxy.proxy(arrayOf<Any>(score), this, changeQuickRedirect, false, 65836, arrayOf<Class<*>>(Int::class.java), Void.TYPE)
        if (proxy.isSupported) {
            return
        }

        // For example, 25 gives [image(2), image(5)] and 7 gives [image(7)]. For 123 the tens
        // value is 12, which has no built-in digit and falls to the else image unless the request
        // maps it. Scores of 9 or below, negatives included, take the single-image branch.
        val imgRIds = if (score > 9) {
            intArrayOf(getScoreImageResource(score / 10), getScoreImageResource(score % 10))
        } else {
            intArrayOf(getScoreImageResource(score))
        }

        initView()
        imcReceiveScoreView?.playAnimator(imgRIds)
    }

    private fun getScoreImageResource(score: Int): Int {
        val proxy = PatchProxy.proxy(arrayOf(score), this, changeQuickRedirect, false, 65837, arrayOf(Int::class.java), Int::class.java)
        if (proxy.isSupported) {
            return proxy.result as Int
        }
        // A request value of 0 means no override, so the built-in cup drawable for that value is
        // used instead.
        val imageResource = request.getScoreImageResource(score)
        return if (imageResource==0)getImageResource(score) else imageResource
    }

    private fun getImageResource(score: Int): Int {
        // Only 0 to 9 have their own drawable; any other value gets the same fallback image.
        return when(score) {
            0 -> R.drawable.live_hx_integral_cup_zero
            1 -> R.drawable.live_hx_integral_cup_one
            2 -> R.drawable.live_hx_integral_cup_two
            3 -> R.drawable.live_hx_integral_cup_three
            4 -> R.drawable.live_hx_integral_cup_four
            5 -> R.drawable.live_hx_integral_cup_five
            6 -> R.drawable.live_hx_integral_cup_six
            7 -> R.drawable.live_hx_integral_cup_seven
            8 -> R.drawable.live_hx_integral_cup_eight
            9 -> R.drawable.live_hx_integral_cup_night
            else -> R.drawable.live_hx_integral_cup_one
        }
    }

    /**
     * 查找接收发奖章学生 头像的位置
     */
    private fun queryStudentAvatarView(uid: Long): HxLiveUserAvatarView? {
        val proxy = PatchProxy.proxy(arrayOf(uid), this, changeQuickRedirect, false, 65838, arrayOf(Long::class.java), HxLiveUserAvatarView::class.java)
        if (proxy.isSupported) {
            return proxy.result as HxLiveUserAvatarView?
        }
        // This returns null when getManager yields no IGroupStudentsComponentService or when the
        // returned view is not an HxLiveUserAvatarView.
        return ControllerProvider.getInstance().getManager(IGroupStudentsComponentService::class.java)?.queryUserAvatarView(uid) as? HxLiveUserAvatarView
    }

}
