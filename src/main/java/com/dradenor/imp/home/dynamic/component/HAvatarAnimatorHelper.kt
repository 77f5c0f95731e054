/*
 * Shows a row of overlapping circular avatars that cycles through a list of image URLs, adding one
 * avatar at a time while the oldest shrinks away. bindView builds one HCircleView per URL, places
 * them in a new RelativeLayout inside the view's fl_container, and lays out the first HEAD_SIZE at
 * once. A Runnable on the handler then keeps appending the next avatar to the viewCaches queue and
 * calls updateViewsAnimator, which fades out the queue head, slides the rest left and grows the
 * newcomer in at the right edge. startAnimator and stopAnimator only post or drop that Runnable,
 * so bindView must run first.
 */
package com.dradenor.imp.home.dynamic.component

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.os.Handler
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import com.baidu.homework.common.net.img.GlideApp
import com.baidu.homework.common.ui.util.ScreenUtil
import com.dradenor.imp.R
import com.dradenor.imp.ext.dp2px
import com.dradenor.imp.ext.removeFromParentSafely
import com.dradenor.imp.ext.replaceUrl2
import com.dradenor.imp.widget.view.EaseCubicInterpolator
import com.dradenor.imp.home.dynamic.component.view.HCircleView
import java.util.LinkedList

/**
 * interval is the delay passed to postDelayed between ticks; avatarHeight.dp2px() sets both the
 * avatar size and its spacing.
 */
class HAvatarAnimatorHelper(
    private val context: Context,
    private val avatarHeight: Int,
    private var interval: Long,
    private val imgUrls: List<String>
) {
    private companion object {
        /**
         * HEAD_SIZE is how many avatars the queue holds at rest; rotation only runs when there are
         * more URLs than this.
         */
        @Deprecated("")
        private const val HEAD_SIZE = 3

        @Deprecated("")
        const val ALPHA = "alpha"

        @Deprecated("")
        const val TRANSLATION_X = "translationX"

        @Deprecated("")
        const val SCALE_X = "scaleX"

        @Deprecated("")
        const val SCALE_Y = "scaleY"
    }

    /**
     * ivList holds every avatar in URL order and is rebuilt on each bindView; its views are reused
     * as the rotation wraps.
     */
    private val ivList = arrayListOf<HCircleView>()
    /**
     * viewCaches is the on-screen queue, oldest first; its last element is the newest avatar, at
     * the right edge.
     */
    private val viewCaches = LinkedList<HCircleView>()
    /**
     * Handler() binds to the looper of the constructing thread, so the ticks run on that thread.
     */
    private val handler = Handler()
    /**
     * Two thirds of the avatar size, so neighbours overlap by a third; an avatar k steps from the
     * right edge rests at -k * xOffset.
     */
    private val xOffset: Float by lazy {
        avatarHeight.dp2px() * 0.667f
    }
    /**
     * Next ivList position a tick adds; it starts at HEAD_SIZE because bindView shows the first
     * HEAD_SIZE itself.
     */
    private var index = HEAD_SIZE
    private var rlHeads: RelativeLayout? = null
    private var flHeadsContainer: FrameLayout? = null

    /**
     * The latest animators are kept so cancelHeadsAnimator can stop them on rebind.
     */
    private var animElementFirst: ObjectAnimator? = null

    private val animElementMiddles = arrayListOf<ObjectAnimator>()
    private var animElementEnd: AnimatorSet? = null
    private var runnable: Runnable? = null

    private fun assembleImageView(context: Context, imgUrls: List<String>, ivList: ArrayList<HCircleView>) {
        ivList.clear()
        imgUrls.forEach {
            val iv = HCircleView(context)
            val size = avatarHeight.dp2px()
            val lp = RelativeLayout.LayoutParams(size, size)
            // Starting at alpha 0 keeps each view invisible until updateViewsAnimator fades it in.
            iv.alpha = 0f
            iv.layoutParams = lp
            iv.scaleType = ImageView.ScaleType.CENTER_CROP
            iv.setBorderColor(ContextCompat.getColor(context, R.color.wf))
            iv.setBorderWidth(ScreenUtil.dp2px(1f))
            GlideApp.with(iv)
                .load(it.replaceUrl2())
                .placeholder(R.drawable.base_ic_img_placeholder)
                .error(R.drawable.base_ic_img_placeholder)
                .into(iv)
            ivList.add(iv)
        }
    }

    private fun cancelHeadsAnimator() {
        animElementFirst?.cancel()
        animElementMiddles.forEach { it.cancel() }
        animElementEnd?.cancel()
    }

    private fun updateViewsAnimator(
        viewGroup: ViewGroup,
        viewCaches: LinkedList<HCircleView>,
        xOffset: Float,
        headSize: Int
    ) {
        // Cleared on each call, so only this step's middle animators stay cancellable.
        animElementMiddles.clear()
        var size = viewCaches.size
        // Sizes 1 to 3 occur while bindView fills the queue, and the newly added avatar jumps with
        // zero duration to its resting spot. With headSize 3, the first goes to -2 * xOffset, the
        // second to -xOffset and the third to 0.
        when (size) {
            1 -> {
                ObjectAnimator.ofPropertyValuesHolder(
                    viewCaches[0],
                    PropertyValuesHolder.ofFloat(TRANSLATION_X, 0f, -1f * xOffset * (headSize - 1)),
                    PropertyValuesHolder.ofFloat(ALPHA, 0f, 1f)
                ).apply {
                    duration = 0
                    start()
                }
            }
            2 -> {
                ObjectAnimator.ofPropertyValuesHolder(
                    viewCaches[1],
                    PropertyValuesHolder.ofFloat(TRANSLATION_X, 0f, -1f * xOffset * (headSize - 2)),
                    PropertyValuesHolder.ofFloat(ALPHA, 0f, 1f)
                ).apply { duration = 0 }.start()
            }
            3 -> {
                ObjectAnimator.ofPropertyValuesHolder(
                    viewCaches[2],
                    PropertyValuesHolder.ofFloat(TRANSLATION_X, 0f, -1f * xOffset * (headSize - 3)),
                    PropertyValuesHolder.ofFloat(ALPHA, 0f, 1f)
                ).apply { duration = 0 }.start()
            }
            else -> {
                // 1.拆开放到animator数组中，
                // 2.存起来，主动释放
                animElementFirst = ObjectAnimator.ofPropertyValuesHolder(
                    viewCaches[size - headSize - 1],
                    PropertyValuesHolder.ofFloat(SCALE_X, 1f, 0f),
                    PropertyValuesHolder.ofFloat(SCALE_Y, 1f, 0f),
                    PropertyValuesHolder.ofFloat(ALPHA, 1f, 0f)
                ).apply {
                    // With size 4 and headSize 3 the outgoing avatar is viewCaches[0], the oldest,
                    // which shrinks and fades over 560 ms.
                    interpolator = EaseCubicInterpolator(0.42f, 0f, 1f, 1f)
                    duration = 560
                    addListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator?) {
                            super.onAnimationEnd(animation)
                            // pos is clamped to at least 0; for size 4 it is 0, so the faded view
                            // leaves the layout and the queue head, bringing the queue back to
                            // HEAD_SIZE.
                            val pos = if (size - headSize - 1 >= 0) size - headSize - 1 else 0
                            if (viewCaches.size > pos) {
                                viewGroup.removeView(viewCaches[pos])
                                viewCaches.removeFirst()
                            }
                        }
                    })
                    start()
                }
                // Skips the outgoing head and the newcomer. For size 4 and headSize 3, i = 1
                // slides from -xOffset to -2 * xOffset and i = 2 from 0 to -xOffset, each after a
                // 320 ms delay.
                for (i in 1 until viewCaches.lastIndex) {
                    ObjectAnimator.ofPropertyValuesHolder(
                        viewCaches[i],
                        PropertyValuesHolder.ofFloat(TRANSLATION_X, (headSize - i - 1) * -1f * xOffset, (headSize - i) * -1f * xOffset)
                    ).apply {
                        interpolator = EaseCubicInterpolator(0f, 0f, 0.58f, 1f)
                        duration = 400
                        startDelay = 320
                        start()
                    }.run { animElementMiddles.add(this) }
                }

                // The newcomer grows from scale 0 while moving from -2 * xOffset to the right edge
                // over 400 ms.
                val scaleInAnimator = ObjectAnimator.ofPropertyValuesHolder(
                    viewCaches[viewCaches.lastIndex],
                    PropertyValuesHolder.ofFloat(TRANSLATION_X, -2f * xOffset, 0f),
                    PropertyValuesHolder.ofFloat(SCALE_X, 0f, 1f),
                    PropertyValuesHolder.ofFloat(SCALE_Y, 0f, 1f)
                ).apply {
                    interpolator = EaseCubicInterpolator(0f, 0f, 0.58f, 1f)
                    duration = 400
                }

                ObjectAnimator.ofPropertyValuesHolder(
                    viewCaches[viewCaches.lastIndex],
                    PropertyValuesHolder.ofFloat(ALPHA, 0f, 1f)
                ).apply {
                    interpolator = EaseCubicInterpolator(0f, 0f, 0.58f, 1f)
                    duration = 560
                    // The fade-in waits 680 ms and lasts 560 ms, so the newcomer shows only after
                    // its slide; the whole set ends about 1240 ms after it starts.
                    startDelay = 680
                }.run {
                    val set = AnimatorSet()
                    animElementEnd = set
                    set.play(scaleInAnimator).with(this)
                    set.start()
                }
            }
        }
    }

    fun bindView(view: View) {
        flHeadsContainer = view.findViewById(R.id.fl_container)

        // Clears the state of any earlier bind: running animators, pending ticks, the old layout
        // and the queue.
        cancelHeadsAnimator()
        handler.removeCallbacksAndMessages(null)
        flHeadsContainer?.removeView(rlHeads)
        viewCaches.clear()

        // Each tick adds the next avatar beneath the others, runs one step, and reposts itself
        // after interval. It does nothing while rlHeads is null or there are no more than
        // HEAD_SIZE avatars.
        runnable = Runnable {
            rlHeads?.takeIf { ivList.size > HEAD_SIZE }?.apply {
                if (index >= ivList.size) {
                    index = 0 // 始终保持在0-ivList.size之间
                }
                // addView throws if the view still has a parent, so it is detached first; index 0
                // puts the newcomer beneath the avatars already there.
                ivList[index].also { it.removeFromParentSafely() }.run {
                    this@apply.addView(ivList[index], 0)
                }
                viewCaches.addLast(ivList[index])

                updateViewsAnimator(this, viewCaches, xOffset, HEAD_SIZE)

                // With 5 URLs the ticks add positions 3, 4, 0, 1 and so on.
                index++
                this@HAvatarAnimatorHelper.handler.postDelayed(runnable!!, interval)
            }
        }

        assembleImageView(context, imgUrls, ivList)

        ivList.forEach {
            it.removeFromParentSafely()
        }

        rlHeads = RelativeLayout(context)
        val lp = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.MATCH_PARENT
        )
        // Gravity END stacks every avatar at the right edge, so translationX alone spreads them to
        // the left.
        rlHeads!!.gravity = Gravity.END or Gravity.CENTER_VERTICAL
        rlHeads!!.layoutParams = lp

        flHeadsContainer?.addView(rlHeads)
        index = 3

        rlHeads?.apply {
            // With more than HEAD_SIZE avatars, every one except the last is attached with alpha 0;
            // otherwise all are attached. Only the first HEAD_SIZE are queued and shown.
            for (i in 0 until if (ivList.size > HEAD_SIZE) ivList.lastIndex else ivList.size) {
                ivList[i].also {
                    it.removeFromParentSafely()
                }.run {
                    this@apply.addView(ivList[i], 0)
                    // For 5 URLs the loop attaches positions 0 to 3. Positions 0 to 2 enter the
                    // queue one at a time and hit the size 1, 2 and 3 branches, while 3 stays
                    // hidden until the first tick re-adds it.
                    if (i < HEAD_SIZE) {
                        viewCaches.addLast(ivList[i])
                        updateViewsAnimator(this@apply, viewCaches, xOffset, HEAD_SIZE)
                    } else {
                        index = HEAD_SIZE
                    }
                }
            }
        }
        // The first tick runs right away, not after interval.
        runnable?.let {
            handler.post(it)
        }
    }

    fun startAnimator() {
        // Does nothing until bindView has created the runnable.
        runnable?.let {
            handler.post(it)
        }
    }

    fun stopAnimator() {
        // Drops pending ticks only; animators already running still play to their end.
        handler.removeCallbacksAndMessages(null)
    }
}
