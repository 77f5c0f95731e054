/*
 * Extends the imported LottieAnimationView with a per-view cache of asset compositions, and
 * swallows failures from drawing, pausing and setting image resources. loadCompositionFromAsset
 * first checks the cache, then loads through LottieCompositionFactory and stores the result before
 * reporting it. Every failure path hands null to the callback instead of throwing. Drawing catches
 * Throwable, while pausing and setting images catch only Exception.
 */
package com.dradenor.fusesearch.widget

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet

import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieCompositionFactory
import com.welralix.lottie.LottieAnimationView

import java.lang.ref.WeakReference

/**
 * 基于LottieAnimationView的扩展，
 * 忽略绘制、暂停和设置图片时抛出的异常，并增加了【缓存lottie文件】的优化
 */
open class SecureLottieAnimationView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : LottieAnimationView(context, attrs, defStyle) {
    /**
     * Keyed by asset name and owned by this view instance, so other views do not share it; weak
     * references let compositions be collected, so a present key does not guarantee a hit.
     */
    private val mAssetWeakRefCache = HashMap<String, WeakReference<LottieComposition>>()

    /**
     * 从assets加载composition，结果按名称以弱引用缓存，加载失败时回调null
     */
    fun loadCompositionFromAsset(animationName: String, completeCallback: (LottieComposition?) -> Unit) {
        // A key whose composition was already collected falls through to a fresh load, which then
        // overwrites the stale entry.
        if (mAssetWeakRefCache.containsKey(animationName)) {
            (mAssetWeakRefCache.get(animationName)?.get())?.let {
                completeCallback.invoke(it)
                return
            }
        }
        if (context == null) {
            completeCallback.invoke(null)
            return
        }
        // This catch covers only exceptions thrown while starting the task; failures during
        // loading arrive through the failure listener instead.
        try {
            LottieCompositionFactory.fromAsset(context, animationName).addListener {
                // The cache is written before the callback runs, so a second load started from
                // inside the callback finds it.
                mAssetWeakRefCache[animationName] = WeakReference(it)
                completeCallback.invoke(it)
            }.addFailureListener {
                completeCallback.invoke(null)
            }
        } catch (e: Throwable) {
            completeCallback.invoke(null)
        }
    }

    override fun onDraw(canvas: Canvas?) {
        try {
            super.onDraw(canvas)
        } catch (e: Throwable) {
        }
    }

    override fun pauseAnimation() {
        try {
            super.pauseAnimation()
        } catch (e: Exception) {
        }
    }

    override fun setImageResource(resId: Int) {
        try {
            super.setImageResource(resId)
        } catch (e: Exception) {
        }
    }
}
