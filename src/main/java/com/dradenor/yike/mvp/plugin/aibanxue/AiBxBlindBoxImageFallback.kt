/*
 * Picks an image for a blind-box scene. A server-supplied skin name is tried first through
 * AiBxSkinUtil, and bundled drawables are used only if that name is absent or fails. The fallback
 * walks AiBxSkinCenter.fallbackCandidateSkins() in order and uses the first skin id that
 * imageFallbackTable maps for the scene. The Boolean result tells the caller whether any image was
 * set.
 */
package com.dradenor.yike.mvp.plugin.aibanxue

import android.widget.ImageView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.dradenor.yike.mvp.aibx.AiBxLog
import com.dradenor.yike.mvp.aibx.AiBxSkinUtil

/**
 * 换肤素材加载失败时的静态资源兜底（按 场景 scene + 皮肤类型 skinId）。
 */
object AiBxBlindBoxImageFallback {
    private const val TAG = "AiBxBlindBoxImageFallback"

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    /**
     * The outer key is the scene string passed to applyImage(). The inner key is skin id 1 or 2,
     * mapped to a drawable resource.
     */
    private val imageFallbackTable: Map<String, Map<Int, Int>> = mapOf(
        "aibx_blind_box_task_progress_ip" to mapOf(
            1 to R.drawable.aibx_blind_box_task_progress_ip_normal,
            2 to R.drawable.aibx_blind_box_task_progress_ip_thin
        ),
        "ai_blind_box_score_mult_ip" to mapOf(
            1 to R.drawable.ai_blind_box_score_mult_ip_normal,
            2 to R.drawable.ai_blind_box_score_mult_ip_thin
        ),
        "ai_blind_box_wait_ip" to mapOf(
            1 to R.drawable.ai_blind_box_wait_ip_normal,
            2 to R.drawable.ai_aibx_blind_box_task_get_disable_ip_thin
        ),
        "aibx_blind_box_task_get_ip" to mapOf(
            1 to R.drawable.ai_aibx_blind_box_task_get_disable_ip_normal,
            2 to R.drawable.aibx_blind_box_task_get_ip_thin
        )
    )

    /**
     * @param serverSkinName 业务带过来的皮肤名称，空表示用兜底表
     */
    @JvmStatic
    fun applyImage(view: ImageView, scene: String, serverSkinName: String?): Boolean {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(view, scene, serverSkinName), null, changeQuickRedirect, true, 69255, arrayOf<Class<*>>(ImageView::class.java, String::class.java, String::class.java), java.lang.Boolean.TYPE)
        if (result.isSupported) {
            return result.result as Boolean
        }
        // A null or empty name skips the server skin entirely. A false result from
        // changeAiBxImageView also falls through to the table.
        if (!serverSkinName.isNullOrEmpty() && AiBxSkinUtil.changeAiBxImageView(view, serverSkinName)) {
            return true
        }

        // Order decides the winner. With candidates [2, 1] and scene ai_blind_box_score_mult_ip,
        // the skin 2 drawable is set and the loop returns at once.
        val order = AiBxSkinCenter.fallbackCandidateSkins()
        for (skin in order) {
            // An unknown scene yields no inner map, so every candidate misses.
            val resId = imageFallbackTable[scene]?.get(skin.toInt())
            if (resId != null) {
                view.setImageResource(resId)
                return true
            }
        }

        // Reached only when no candidate matched. The view's image is left unchanged and false is
        // returned.
        AiBxLog.L.e(TAG, "静态兜底资源未命中 scene=$scene defaultSkin=1")
        return false
    }
}
