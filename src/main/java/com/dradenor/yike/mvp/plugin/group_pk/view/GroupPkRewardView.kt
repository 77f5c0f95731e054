/*
 * Plays a reward animation from a local file over a dimmed full-screen layer, with a close button
 * in the top end corner. The caller supplies a request through setAnimRequest, then calls
 * bindAndPlay with the settlement payload. The asset resolver turns that request into a file path,
 * and text slots in the animation are filled from the payload through resolveTextForTag. A missing
 * request, a blank path, completion, failure and dismiss all end in postDismiss. It posts
 * onDismiss to the main thread at most once per bindAndPlay.
 */
package com.dradenor.yike.mvp.plugin.group_pk.view

import android.content.Context
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import com.tencent.qgame.animplayer.AnimConfig
import com.tencent.qgame.animplayer.AnimView
import com.tencent.qgame.animplayer.inter.IAnimListener
import com.tencent.qgame.animplayer.inter.IFetchResource
import com.tencent.qgame.animplayer.inter.OnResourceClickListener
import com.tencent.qgame.animplayer.mix.Resource
import com.tencent.qgame.animplayer.util.ScaleType
import com.dradenor.yike.mvp.plugin.group_pk.GroupPkLog
import com.dradenor.yike.mvp.plugin.group_pk.data.PkSettlePayload
import com.dradenor.yike.mvp.plugin.group_pk.utils.GroupPkAnimAssetResolver
import com.dradenor.yike.mvp.plugin.group_pk.utils.GroupPkAnimRequest
import com.dradenor.yike.mvp.plugin.group_pk.utils.GroupPkVapAsset
import java.io.File
import java.util.Locale

/**
 * 组队PK - 奖励页 VAP 过渡播放视图
 *
 * 包含一个 AnimView（VAP 播放层）和一个关闭按钮。
 * 播放结束、失败或手动关闭时，通过主线程 post 回调 onDismiss。
 */
class GroupPkRewardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    /** VAP 动画播放器 */
    private val vapView: AnimView = AnimView(context)

    /** VAP 请求参数（由外部注入） */
    internal var animRequest: GroupPkAnimRequest? = null

    /** 关闭按钮回调 */
    var onClose: (() -> Unit)? = null

    /** VAP 播放结束回调 */
    var onDismiss: (() -> Unit)? = null

    /**
     * Guard for postDismiss so that completion, failure and manual dismiss together still fire
     * onDismiss only once. bindAndPlay resets it to false.
     */
    private var hasPostedDismiss = false

    init {
        // 全屏暗色背景
        setBackgroundColor(0xB3000000.toInt())

        // VAP 动画层
        val vapLp = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT,
        ).apply {
            gravity = android.view.Gravity.CENTER
        }
        // The player is added before the close button, so the button is drawn above it and gets
        // touches first.
        addView(vapView, vapLp)
        vapView.scaleType = ScaleType.FIT_CENTER

        // 关闭按钮（右上角）
        val closeBtn = ImageView(context).apply {
            setImageResource(R.drawable.book_study_video_back)
            // The button only forwards to onClose. It does not stop playback itself, so the owner
            // must call dismiss or remove the view.
            setOnClickListener { onClose?.invoke() }
        }
        val btnLp = LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT,
        ).apply {
            gravity = android.view.Gravity.TOP or android.view.Gravity.END
            // The 16dp margins are converted with screen density and then truncated. For example,
            // at density 3.0 this gives 48px.
            topMargin = dpToPx(16f).toInt()
            marginEnd = dpToPx(16f).toInt()
        }
        addView(closeBtn, btnLp)
    }

    /**
     * 设置 VAP 动画请求参数
     */
    fun setAnimRequest(request: GroupPkAnimRequest) {
        animRequest = request
    }

    /**
     * 绑定结算数据并开始播放。
     *
     * @param payload 结算数据，供 IFetchResource.fetchText 返回业务文案
     */
    fun bindAndPlay(payload: PkSettlePayload) {
        // Reset here so that a view which was reused after an earlier dismiss can post onDismiss
        // again.
        hasPostedDismiss = false
        // Without a request there is nothing to play, so the view asks to close at once instead of
        // showing an empty overlay.
        val req = animRequest ?: run {
            GroupPkLog.e("[ERROR] VAP reward request unavailable")
            postDismiss()
            return
        }
        val asset = GroupPkAnimAssetResolver.resolveRewardAsset(req)
        // The fetcher and listener are installed before startPlay, so they are in place when the
        // player first asks for text or reports events.
        setupFetchResource(payload)
        setupAnimListener(asset)
        playFromLocalFile(asset)
    }

    // ---- IFetchResource ----

    private fun setupFetchResource(payload: PkSettlePayload) {
        vapView.setFetchResource(object : IFetchResource {
            override fun fetchImage(resource: Resource, result: (Bitmap?) -> Unit) {
                GroupPkLog.d("[SIGNAL] reward fetchImage tag=${resource.tag}")
                // No image slot is replaced. Each image request gets null, while text slots are
                // filled from the payload.
                result.invoke(null)
            }

            override fun fetchText(resource: Resource, result: (String?) -> Unit) {
                val tag = resource.tag.trim()
                GroupPkLog.d("[SIGNAL] reward fetchText tag=$tag")
                // The payload is captured by this fetcher, so text always comes from the payload
                // of the latest bindAndPlay.
                result.invoke(resolveTextForTag(tag, payload))
            }

            override fun releaseResource(resources: List<Resource>) {
                resources.forEach { it.bitmap?.recycle() }
            }
        })

        vapView.setOnResourceClickListener(object : OnResourceClickListener {
            override fun onClick(resource: Resource) {
                GroupPkLog.i("[STATE] reward click tag=${resource.tag}")
            }
        })
    }

    // ---- 动画监听 ----

    private fun setupAnimListener(asset: GroupPkVapAsset) {
        vapView.setAnimListener(object : IAnimListener {
            override fun onVideoStart() {
                GroupPkLog.i("[STATE] VAP reward start path=${asset.mp4Path}")
            }

            override fun onVideoRender(frameIndex: Int, config: AnimConfig?) {}

            override fun onVideoComplete() {
                GroupPkLog.i("[STATE] VAP reward complete path=${asset.mp4Path}")
                postDismiss()
            }

            override fun onVideoDestroy() {}

            override fun onFailed(errorType: Int, errorMsg: String?) {
                GroupPkLog.e("[ERROR] VAP reward failed errorType=$errorType, errorMsg=$errorMsg")
                postDismiss()
            }

            // Accepts every animation config without changes.
            override fun onVideoConfigReady(config: AnimConfig): Boolean = true
        })
    }

    // ---- 本地文件播放 ----

    private fun playFromLocalFile(asset: GroupPkVapAsset) {
        // Checks for a blank path before touching the player. No file is opened, and the close is
        // requested directly.
        if (asset.mp4Path.isBlank()) {
            GroupPkLog.e("[ERROR] VAP reward asset path unavailable")
            postDismiss()
            return
        }
        vapView.startPlay(File(asset.mp4Path))
    }

    // ---- 手动关闭 / 销毁 ----

    /** 手动停止 VAP 并触发 dismiss */
    fun dismiss() {
        try {
            // Errors from stopping are caught and logged, so postDismiss still runs and the owner
            // is always told to close.
            vapView.stopPlay()
        } catch (e: Exception) {
            GroupPkLog.e("[ERROR] VAP reward stop failed", e)
        }
        postDismiss()
    }

    /** 释放 VAP 资源 */
    fun release() {
        try {
            vapView.stopPlay()
            // Clearing the listener and fetcher means that late player callbacks no longer reach
            // postDismiss or resolve text from the old payload. release never posts onDismiss
            // itself.
            vapView.setAnimListener(null)
            vapView.setFetchResource(null)
        } catch (e: Exception) {
            GroupPkLog.e("[ERROR] VAP reward release failed", e)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Detaching from the window releases the player even if dismiss was never called.
        release()
    }

    // ---- 主线程回调 ----

    @Synchronized
    private fun postDismiss() {
        // The method is synchronized, so a check-and-set race between player callbacks cannot post
        // twice.
        if (hasPostedDismiss) return
        hasPostedDismiss = true
        // Callbacks may come from the player's own threads, so onDismiss is posted to the main
        // looper and runs later, not within this call.
        Handler(Looper.getMainLooper()).post {
            onDismiss?.invoke()
        }
    }

    // ---- 工具 ----

    private fun dpToPx(dp: Float): Float {
        return dp * resources.displayMetrics.density
    }

    companion object {
        const val REWARD_START_LOG = "[STATE] VAP reward start"
        const val REWARD_COMPLETE_LOG = "[STATE] VAP reward complete"

        /** 根据 tag 解析文案（仅学分数字 + 积分明细） */
        fun resolveTextForTag(tag: String, payload: PkSettlePayload): String? {
            // Tags are compared trimmed and in lowercase, so " Coin_Amount " matches
            // "coin_amount". A tag that is blank after trimming gets null.
            val normalized = tag.trim().lowercase(Locale.ROOT)
            if (normalized.isEmpty()) return null

            // Branch order matters. Apart from the exact breakdown tags coin_breakdown and score_desc,
            // any tag containing amount, score or coin gets the coin text before the breakdown branch
            // is checked, so "reward_score" gives "<coinAmount>学分".
            return when {
                // Every other non-empty tag without amount, score or coin ends in the breakdown
                // text. For example, "reward_desc" and "unknown_slot" both get it.
                normalized == "coin_breakdown" || normalized == "score_desc" -> buildBreakdownText(payload)
                // 学分数字
                normalized == "coin_amount" ||
                normalized == "reward_score" ||
                normalized == "total_score" ||
                normalized.contains("amount") ||
                normalized.contains("score") ||
                normalized.contains("coin") -> {
                    "${payload.coinAmount}学分"
                }
                // 积分明细（base_score / rank_bonus）
                normalized == "coin_breakdown" ||
                normalized == "reward_desc" ||
                normalized == "score_desc" ||
                normalized.contains("breakdown") ||
                normalized.contains("detail") ||
                normalized.contains("desc") ||
                normalized.contains("reward") -> {
                    buildBreakdownText(payload)
                }
                else -> buildBreakdownText(payload)
            }
        }

        fun buildBreakdownText(payload: PkSettlePayload): String {
            // With no breakdown the slot gets an empty string, not null.
            val breakdown = payload.coinBreakdown ?: return ""
            // Only the exact value "lose" drops the group-win part. For example, with rank 2, base
            // 10 and bonus 5, any other result gives "小组胜利：+10  ｜  组内NO.2：+5", while "lose" gives
            // "组内NO.2：+5".
            return if (payload.result == "lose") {
                "组内NO.${payload.myRank}：+${breakdown.rankBonus}"
            } else {
                "小组胜利：+${breakdown.baseScore}  ｜  组内NO.${payload.myRank}：+${breakdown.rankBonus}"
            }
        }
    }
}
