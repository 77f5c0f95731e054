/*
 * Shows one reward entry as obtained or not obtained. setData stores the title, count, image URL
 * and obtained flag, and playAnimation later fades the title in and builds a PAG composition from
 * a bundled asset. The count fills three text layers, and the flag and the count decide which
 * image layers get the placeholder. The image at imgUrl is fetched by Glide in the background and
 * placed into image slot 2 before the composition is attached to pagSmy. setData must run before
 * playAnimation, because the PAG build reads the stored fields at that moment.
 */
package com.dradenor.yike.mvp.plugin.aibanxue.view

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.Base64
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.baidu.media.BackgroundTarget
import com.baidu.media.ResourceTransition
import com.bumptech.glide.Glide
import com.dradenor.yike.mvp.aibx.AiBxLog
import com.dradenor.yike.mvp.aibx.playOrShowLastFrame
import com.dradenor.yike.mvp.util.AiBxPagFontHelper

import java.lang.ref.WeakReference

import org.libpag.PAGFile
import org.libpag.PAGImage
import org.libpag.PAGText
import org.libpag.PAGView

class AiBxRewardGetItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Weak reference to the construction context, read by the Glide callbacks so a late image
     * result returns without effect once that context has been collected.
     */
    private var contextRef: WeakReference<Context>? = null
    private val pagSmy: PAGView
    private var imgUrl = ""
    private val tvTitle: TextView
    /**
     * Number written into the three PAG text layers; 0 leaves them empty, and 0 or less puts the
     * placeholder in image slot 1.
     */
    private var count = 0
    /**
     * False shows the ivNotGet overlay; true puts the placeholder in image slot 0.
     */
    private var isGet = false
    private val ivNotGet: ImageView

    init {
        contextRef = WeakReference(context)
        // Inflates with this view as parent, so the lookups below search the inflated children.
        val view = View.inflate(context, R.layout.ai_bx_reward_get_item_view_layout, this)
        pagSmy = view.findViewById(R.id.pag_smy_item)
        tvTitle = view.findViewById(R.id.tv_smy_pro_title)
        ivNotGet = view.findViewById(R.id.iv_smy_not_get)
    }

    /**
     * 动画展示title
     */
    fun playAnimation(duration: Long = 300L) {
        // 补充title动画
        val alphaAnimator = ObjectAnimator.ofFloat(tvTitle, "alpha", 0f, 1f).setDuration(duration)
        // Made visible before the fade starts so the alpha change from 0 to 1 is seen.
        tvTitle.visibility = View.VISIBLE

        val animatorSet = AnimatorSet()
        animatorSet.playTogether(alphaAnimator)
        animatorSet.start()

        // Any exception from loading or editing the PAG file is logged and swallowed, so the title
        // fade still runs and the caller sees no error.
        try {
            //播放PAG动画
            playPagAnimation()
        } catch (e: Exception) {
            AiBxLog.L.e("AiBxRewardGetItemView", " 动画播放异常$e")
            e.printStackTrace()
        }
    }

    private fun playPagAnimation() {
        // Skips all PAG work when the hosting activity is finishing or destroyed, so no Glide load
        // is started for an activity that is going away.
        if (context is Activity) {
            val activity = context as Activity
            if (activity.isFinishing || activity.isDestroyed) {
                return
            }
        }
        val path = "ai_bx_smy_get_item.pag"
        val pagFile: PAGFile = PAGFile.Load(context.assets, path)
        // The asset must expose at least three text layers; with fewer, nothing is replaced, no
        // image is requested and ivNotGet keeps its previous visibility.
        if (pagFile.numTexts() >= 3) {
            // 设置文字内容
            val textData: PAGText = pagFile.getTextData(0)
            val textData1: PAGText = pagFile.getTextData(1)
            val textData2: PAGText = pagFile.getTextData(2)
            // For count 3 each layer shows "3"; for count 0 each shows an empty string.
            textData.text = if (count == 0) "" else count.toString()
            textData1.text = if (count == 0) "" else count.toString()
            textData2.text = if (count == 0) "" else count.toString()

            //应用字体
            AiBxPagFontHelper.applyNumberFont(textData, context.assets)
            AiBxPagFontHelper.applyNumberFont(textData1, context.assets)
            AiBxPagFontHelper.applyNumberFont(textData2, context.assets)

            // Writes each edited text back to the same layer index it was read from.
            pagFile.replaceText(0, textData)
            pagFile.replaceText(1, textData1)
            pagFile.replaceText(2, textData2)

            // 占位图
            val emptyByteArray =
                Base64.decode("R0lGODlhAQABAIAAAAAAAP///yH5BAEAAAAALAAAAAABAAEAAAIBRAA7", Base64.DEFAULT)
            // Placeholder image built from the inline bytes, put into image layers that should not
            // show their own content.
            val emptyImage = PAGImage.FromBytes(emptyByteArray)
            if (isGet) {
                pagFile.replaceImage(0, emptyImage)
            }
            if (count <= 0) {
                pagFile.replaceImage(1, emptyImage)
            }
            // 异步加载网络图片
            Glide.with(context)
                .asBitmap()
                .load(imgUrl)
                .into(object : BackgroundTarget<android.graphics.Bitmap>() {
                    override fun onResourceReady(
                        resource: android.graphics.Bitmap,
                        transition: ResourceTransition<in android.graphics.Bitmap>?
                    ) {
                        // Returns if the context was collected or its activity is finishing or
                        // destroyed, leaving pagSmy unchanged.
                        val currentContext = contextRef?.get() ?: return
                        if (currentContext is Activity) {
                            if (currentContext.isFinishing || currentContext.isDestroyed) {
                                return
                            }
                        }
                        //成功加载图片后，替换PAG文件中的图片
                        val networkImage = PAGImage.FromBitmap(resource)
                        pagFile.replaceImage(2, networkImage)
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
                        pagFile.replaceImage(2, defImage)
                        pagSmy.composition = pagFile
                        pagSmy.playOrShowLastFrame();

                    }

                    // Nothing is undone on clear; any image already placed in pagFile stays.
                    override fun onLoadCleared(placeholder: Drawable?) {

                    }
                })
            // Set synchronously, before either image callback runs.
            if (!isGet) {
                ivNotGet.visibility = View.VISIBLE
            } else {
                ivNotGet.visibility = View.GONE
            }
        }
    }
    /**
     * 初始化数据
     */
    fun setData(imgUrl: String, title: String, count: Int, isGet: Boolean) {
        // The title is shown at once; the other values are only read by the next playAnimation
        // call.
        tvTitle.text = title
        this.count = count
        this.imgUrl = imgUrl
        this.isGet = isGet
    }


}
