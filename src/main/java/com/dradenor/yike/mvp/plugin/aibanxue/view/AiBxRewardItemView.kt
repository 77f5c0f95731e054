/*
 * Shows one reward entry with a progress bar. setData stores the title, count, progress value and
 * image URL, and playInitialAnimationWithProgress reveals the bar and title, moves the bar to the
 * stored value and builds a PAG composition from a bundled asset. When the device type equals the
 * NOT_RECOMMEND code, the bar is set at once with no fades. Otherwise both views fade in together,
 * and the bar is moved only after the fade ends. The PAG part writes the count into three text
 * layers, uses a placeholder in image slot 0 when the count is 0, and puts the Glide-fetched image
 * from imgUrl into slot 1.
 */
package com.dradenor.yike.mvp.plugin.aibanxue.view

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.Base64
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.baidu.media.BackgroundTarget
import com.baidu.media.DeviceTypeHelper
import com.baidu.media.ResourceTransition
import com.baidu.homework.livecommon.config.DeviceRecommendType
import com.bumptech.glide.Glide
import com.dradenor.yike.mvp.aibx.AiBxLog
import com.dradenor.yike.mvp.aibx.playOrShowLastFrame
import com.dradenor.yike.mvp.util.AiBxPagFontHelper

import java.lang.ref.WeakReference

import org.libpag.PAGFile
import org.libpag.PAGImage
import org.libpag.PAGText
import org.libpag.PAGView

class AiBxRewardItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Weak reference read by the Glide callbacks, which return without touching pagSmy once it has
     * been collected.
     */
    private var contextRef: WeakReference<Context>? = null
    private val pagSmy: PAGView
    private var imgUrl = ""
    private val tvTitle: TextView
    private var count = 0
    /**
     * Value handed to the progress bar; read when the animation runs, not when setData is called.
     */
    private var process = 0
    private val progress: AiBxProgressBar

    init {
        contextRef = WeakReference(context)
        val view = View.inflate(context, R.layout.ai_bx_reward_item_view_layout, this)
        pagSmy = view.findViewById(R.id.pag_smy_item)
        tvTitle = view.findViewById(R.id.tv_smy_pro_title)
        progress = view.findViewById(R.id.pb_smy_pro)
    }

    /**
     * 动画
     */
    fun playInitialAnimationWithProgress(duration: Long = 300L) {
        progress.visibility = View.VISIBLE
        tvTitle.visibility = View.VISIBLE

        // A device type matching the NOT_RECOMMEND code skips both fades and calls setCurProgress
        // directly with the stored value.
        if (DeviceTypeHelper.getDeviceType() == DeviceRecommendType.NOT_RECOMMEND.feTypeVal){
            progress.setCurProgress(process.toFloat())
        }else{
            // 补充进度条和title动画
            val alphaAnimator = ObjectAnimator.ofFloat(progress, "alpha", 0f, 1f).setDuration(duration)

            val alphaAnimator2 = ObjectAnimator.ofFloat(tvTitle, "alpha", 0f, 1f).setDuration(duration)

            val animatorSet = AnimatorSet()
            // Both fades share the same duration and start together.
            animatorSet.playTogether(alphaAnimator, alphaAnimator2)

            // 监听动画完成事件
            animatorSet.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {

                }

                // The bar receives its value only after both fades finish, so its change happens
                // on a fully visible bar.
                override fun onAnimationEnd(animation: Animator) {
                    // 动画完成后触发进度条动画
                    progress.setProgress(process.toFloat())
                }

                override fun onAnimationCancel(animation: Animator) {

                }

                override fun onAnimationRepeat(animation: Animator) {

                }
            })

            // 启动组合动画
            animatorSet.start()
        }
        // The PAG build starts right after the fade is started or the bar is set, not after the
        // fade ends; any exception is logged and swallowed.
        try {
            //播放PAG动画
            playPagAnimation()
        } catch (e: Exception) {
            AiBxLog.L.e("AiBxRewardItemView", " 动画播放异常$e")
            e.printStackTrace()
        }

    }

    private fun playPagAnimation() {
        // Stops early for a finishing or destroyed activity, before any asset load or Glide
        // request.
        if (context is Activity) {
            val activity = context as Activity
            if (activity.isFinishing || activity.isDestroyed) {
                return
            }
        }
        val path = "ai_bx_smy_item.pag"
        val pagFile: PAGFile = PAGFile.Load(context.assets, path)
        // Requires at least three text layers; otherwise nothing is replaced and no image is
        // requested.
        if (pagFile.numTexts() >= 3) {
            // 设置文字内容
            val textData: PAGText = pagFile.getTextData(0)
            val textData1: PAGText = pagFile.getTextData(1)
            val textData2: PAGText = pagFile.getTextData(2)
            // Count 7 gives "7" in all three layers; count 0 gives empty strings, while a negative
            // count is written out as text.
            textData.text = if (count == 0) "" else count.toString()
            textData1.text = if (count == 0) "" else count.toString()
            textData2.text = if (count == 0) "" else count.toString()

            //应用字体
            AiBxPagFontHelper.applyNumberFont(textData, context.assets)
            AiBxPagFontHelper.applyNumberFont(textData1, context.assets)
            AiBxPagFontHelper.applyNumberFont(textData2, context.assets)

            pagFile.replaceText(0, textData)
            pagFile.replaceText(1, textData1)
            pagFile.replaceText(2, textData2)

            // 占位图
            val emptyByteArray =
                Base64.decode("R0lGODlhAQABAIAAAAAAAP///yH5BAEAAAAALAAAAAABAAEAAAIBRAA7", Base64.DEFAULT)
            val emptyImage = PAGImage.FromBytes(emptyByteArray)
            // Only a count of exactly 0 puts the placeholder in image slot 0; a negative count
            // keeps that layer.
            if (count == 0) {
                pagFile.replaceImage(0, emptyImage)
            }
            // Logs the URL before the request so a later failure can be matched to its item.
            AiBxLog.L.i("AiBxRewardItemView", "initPagItem load: $imgUrl")
            // 异步加载网络图片
            Glide.with(context)
                .asBitmap()
                .load(imgUrl)
                .into(object : BackgroundTarget<android.graphics.Bitmap>() {
                    override fun onResourceReady(
                        resource: android.graphics.Bitmap,
                        transition: ResourceTransition<in android.graphics.Bitmap>?
                    ) {
                        val currentContext = contextRef?.get() ?: return
                        if (currentContext is Activity) {
                            if (currentContext.isFinishing || currentContext.isDestroyed) {
                                return
                            }
                        }
                        //成功加载图片后，替换PAG文件中的图片
                        val networkImage = PAGImage.FromBitmap(resource)
                        // The network image goes to slot 1 here, whereas the obtained-item view
                        // uses slot 2.
                        pagFile.replaceImage(1, networkImage)
                        //替换完成后进行渲染
                        pagSmy.composition = pagFile
                        pagSmy.playOrShowLastFrame();
                    }

                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        val currentContext = contextRef?.get() ?: return
                        if (currentContext is Activity) {
                            if (currentContext.isFinishing || currentContext.isDestroyed) {
                                return
                            }
                        }
                        //加载失败设置默认图
                        val defImage = PAGImage.FromAssets(
                            context.assets,
                            "mix_ai_bx_task_item/ai_bx_reward_defaults.png"
                        )
                        pagFile.replaceImage(1, defImage)
                        pagSmy.composition = pagFile
                        pagSmy.playOrShowLastFrame();
                    }

                    // Nothing is undone on clear; any image already placed in pagFile stays.
                    override fun onLoadCleared(placeholder: Drawable?) {

                    }
                })
        }
    }

    /**
     * 初始化数据
     */
    fun setData(imgUrl: String, title: String, count: Int, process: Int) {
        // The title is applied immediately; the other fields wait for the next animation call.
        tvTitle.text = title
        this.process = process
        this.imgUrl = imgUrl
        this.count = count
    }

}
