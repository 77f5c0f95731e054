/*
 * Shows a full-screen settlement overlay that plays a local VAP animation. The animation is chosen
 * from the PK result and the MVP flag, and a close button sits in the top-end corner. Callers set
 * the anim request, and optionally a display config, before bindAndPlay; it resolves the asset,
 * installs the fetch-resource and listener hooks, then starts playback from the file. Fetch
 * callbacks map each tag to group names, scores, rank text, group icons or the MVP image through
 * the companion resolvers. Completion, failure, a missing request or blank path, and dismiss() all
 * go through postDismiss, which fires onDismiss at most once per bindAndPlay, on the main thread.
 */
package com.dradenor.yike.mvp.plugin.group_pk.view

import android.content.Context
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.tencent.qgame.animplayer.AnimView
import com.tencent.qgame.animplayer.AnimConfig
import com.tencent.qgame.animplayer.inter.IAnimListener
import com.tencent.qgame.animplayer.inter.IFetchResource
import com.tencent.qgame.animplayer.inter.OnResourceClickListener
import com.tencent.qgame.animplayer.mix.Resource
import com.tencent.qgame.animplayer.util.ScaleType
import com.dradenor.yike.mvp.R
import com.dradenor.yike.mvp.plugin.group_pk.GroupPkLog
import com.dradenor.yike.mvp.plugin.group_pk.data.GroupPkConfig
import com.dradenor.yike.mvp.plugin.group_pk.data.PkSettlePayload
import com.dradenor.yike.mvp.plugin.group_pk.utils.GroupPkAnimAssetResolver
import com.dradenor.yike.mvp.plugin.group_pk.utils.GroupPkAnimRequest
import com.dradenor.yike.mvp.plugin.group_pk.utils.GroupPkVapAsset
import com.dradenor.yike.mvp.resourcedown.core.download.DownPathConfig
import java.io.File

/**
 * Group PK 1102 结算页 — VAP 播放 + Fetch 资源定制
 *
 * 播放链路：
 *   GroupPkAnimAssetResolver 按结果与是否 MVP 选择本地结算资源
 *   -> AnimView.startPlay(file)
 *   -> 显式传 fetchResource，通过 IFetchResource 动态替换文案/头像/mvp 图
 *
 * 消失保障：
 *   onVideoComplete  -> postDismiss（播放完成）
 *   onFailed         -> postDismiss（播放失败）
 *   dismiss()        -> postDismiss（主动关闭）
 *   点击关闭按钮      -> onClose
 *
 * Fetch tag 规则（VAP text/image 时走这里）：
 *   l_group_img / l_group_name / l_group_score / l_rgoup_name  -> 左侧信息
 *   r_group_img / r_group_name / r_group_score                 -> 右侧信息
 *   I_paiming / l_group_rankin / l_paiming                     -> 组内排名
 *   I_mvp                                                      -> MVP 图（平局或失败且为 MVP 时显示）
 */
class GroupPkSettlementView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /** 消失回调 */
    var onDismiss: (() -> Unit)? = null

    /** 关闭按钮回调 */
    var onClose: (() -> Unit)? = null

    /**
     * One player instance serves every play; its listener and fetch hooks are replaced on each
     * bindAndPlay and nulled in release.
     */
    private val vapView: AnimView = AnimView(context)
    /**
     * Read only when setupFetchResource runs, so a config set after bindAndPlay does not affect
     * the current play; when it is null, names and icons fall back to empty strings.
     */
    internal var displayConfig: GroupPkConfig? = null
    /**
     * Must be set before bindAndPlay, otherwise playback is skipped and the overlay dismisses at
     * once; it also supplies the ids for the MVP image directory.
     */
    internal var animRequest: GroupPkAnimRequest? = null
    /**
     * Guard for postDismiss; it is reset only at the start of bindAndPlay, so any later dismiss in
     * the same play is ignored.
     */
    private var hasPostedDismiss = false

    init {
        setBackgroundColor(0xB3000000.toInt())

        // Added before the close button, so the button is drawn on top of the animation.
        addView(vapView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT).apply {
            gravity = Gravity.CENTER
        })

        val closeBtn = ImageView(context).apply {
            setImageResource(R.drawable.group_pk_settlement_close)
            // Only forwards to onClose; it neither stops playback nor triggers onDismiss.
            setOnClickListener { onClose?.invoke() }
        }
        addView(closeBtn, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            gravity = Gravity.TOP or Gravity.END
            // Margins are scaled by display density, so 16dp at density 3 gives 48px.
            topMargin = dpToPx(16f).toInt()
            marginEnd = dpToPx(16f).toInt()
        })

        vapView.setScaleType(ScaleType.FIT_CENTER)
    }

    fun setDisplayConfig(config: GroupPkConfig?) {
        this.displayConfig = config
    }

    fun setAnimRequest(request: GroupPkAnimRequest) {
        animRequest = request
    }

    fun bindAndPlay(payload: PkSettlePayload) {
        // Reset first so that the early-return paths below can still post a dismiss for this play.
        hasPostedDismiss = false
        val request = animRequest
        if (request == null) {
            GroupPkLog.e("[ERROR] VAP settlement request unavailable")
            postDismiss()
            return
        }
        val vapAsset = GroupPkAnimAssetResolver.resolveSettlementAsset(
            payload.result,
            payload.isMVP,
            request
        )
        // Both hooks are installed before playFromLocalFile, so start, completion, failure and tag
        // queries from the first frames all reach this view.
        setupFetchResource(payload)
        setupAnimListener(vapAsset)
        playFromLocalFile(vapAsset)
    }

    fun dismiss() {
        try {
            // Stop errors are logged and swallowed so the dismiss callback is still posted.
            vapView.stopPlay()
        } catch (e: Exception) {
            GroupPkLog.e("[ERROR] VAP settlement stop failed", e)
        }
        // If completion or failure already posted a dismiss, this call does nothing.
        postDismiss()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops playback and drops both hooks so the player no longer calls back into a view that
        // has left the window.
        release()
    }

    fun release() {
        // Public and callable directly; a later bindAndPlay reinstalls both hooks.
        try {
            vapView.stopPlay()
            vapView.setAnimListener(null)
            vapView.setFetchResource(null)
        } catch (e: Exception) {
            GroupPkLog.e("[ERROR] VAP settlement release failed", e)
        }
    }

    /**
     * 直接通过 AnimView.startPlay(file) 播放本地文件；路径为空时直接结束。
     */
    private fun playFromLocalFile(vapAsset: GroupPkVapAsset) {
        // A whitespace-only path counts as missing, just like an empty one.
        if (vapAsset.mp4Path.isBlank()) {
            GroupPkLog.e("[ERROR] VAP settlement asset path unavailable")
            postDismiss()
            return
        }

        // The outcome arrives later through the listener installed earlier, not through this call.
        vapView.startPlay(File(vapAsset.mp4Path))
    }

    /**
     * 每次播放只通知一次 onDismiss，回调在主线程执行。
     */
    private fun postDismiss() {
        // Several paths can end one play, for example dismiss() followed by onVideoComplete; only
        // the first reaches onDismiss.
        if (hasPostedDismiss) return
        hasPostedDismiss = true
        // Posting to the main looper runs onDismiss on the UI thread, whatever thread the player
        // callback came from, and only after the current call returns.
        Handler(Looper.getMainLooper()).post {
            onDismiss?.invoke()
        }
    }

    // ── Anim Listener ──

    private fun setupAnimListener(vapAsset: GroupPkVapAsset) {
        // The listener captures vapAsset so the logs name the file that was actually played.
        vapView.setAnimListener(object : IAnimListener {
            override fun onVideoStart() {
                GroupPkLog.i("$SETTLEMENT_START_LOG path=${vapAsset.mp4Path}")
            }

            // Returning true accepts the config and lets playback continue.
            override fun onVideoConfigReady(config: AnimConfig): Boolean {
                return true
            }

            override fun onVideoRender(frameIndex: Int, config: AnimConfig?) = Unit

            override fun onVideoComplete() {
                GroupPkLog.i("$SETTLEMENT_COMPLETE_LOG path=${vapAsset.mp4Path}")
                postDismiss()
            }

            override fun onVideoDestroy() = Unit

            // Failure ends the overlay the same way as normal completion, so the caller always
            // gets onDismiss.
            override fun onFailed(errorType: Int, errorMsg: String?) {
                GroupPkLog.e("[ERROR] VAP settlement failed errorType=$errorType, errorMsg=$errorMsg")
                postDismiss()
            }
        })
    }

    // ── Fetch Resource（动态文案 + 图片） ──

    private fun setupFetchResource(payload: PkSettlePayload) {
        // Names and icons are captured once here; the fetch object keeps these copies for the
        // whole play.
        val config = displayConfig
        val leftName = config?.myGroupName ?: ""
        val rightName = config?.opponentGroupName ?: ""
        val leftIcon = config?.myGroupIcon ?: ""
        val rightIcon = config?.opponentGroupIcon ?: ""
        // The MVP path is resolved once per play, before playback starts, from the same request
        // that chose the asset.
        val mvpPath = resolveMvpImagePath(animRequest)

        vapView.setFetchResource(object : IFetchResource {
            override fun fetchImage(resource: Resource, result: (Bitmap?) -> Unit) {
                // Tags are trimmed so stray whitespace in the asset still matches the resolver
                // branches.
                val tag = resource.tag.trim()
                GroupPkLog.d("[SIGNAL] settlement fetchImage tag=$tag")
                val url = resolveImageUrlForTag(
                    tag = tag,
                    myGroupIcon = leftIcon,
                    opponentGroupIcon = rightIcon,
                    result = payload.result,
                    isMvp = payload.isMVP,
                    mvpImagePath = mvpPath
                )
                // Tags without an image, and empty icon URLs, hand the player null so that slot is
                // left unfilled.
                if (url.isNullOrEmpty()) {
                    result.invoke(null)
                    return
                }
                try {
                    // submit().get() blocks whichever thread the player calls fetchImage on until
                    // Glide finishes loading or throws.
                    val bitmap = Glide.with(context)
                        .asBitmap()
                        .load(url)
                        .submit()
                        .get()
                    // The player recycles what it receives, so it gets a copy and Glide's cached
                    // bitmap stays intact.
                    result.invoke(bitmap.copy(bitmap.config ?: Bitmap.Config.ARGB_8888, false))
                } catch (e: Exception) {
                    // Any load failure, including a missing MVP file, yields null rather than
                    // stopping playback.
                    GroupPkLog.e("[ERROR] settlement fetchImage failed tag=$tag", e)
                    result.invoke(null)
                }
            }

            override fun fetchText(resource: Resource, result: (String?) -> Unit) {
                val tag = resource.tag.trim()
                GroupPkLog.d("[SIGNAL] settlement fetchText tag=$tag")
                val text = resolveTextForTag(
                    tag = tag,
                    myGroupName = leftName,
                    opponentGroupName = rightName,
                    myScore = payload.myScore,
                    opponentScore = payload.opponentScore,
                    myRank = payload.myRank
                )
                // For tag l_paiming with myRank 3 this passes "组内排名：NO.3"; a score of 120 passes
                // "120"; unknown tags pass null.
                result.invoke(text)
            }

            override fun releaseResource(resources: List<Resource>) {
                for (resource in resources) {
                    // Recycles each bitmap the player hands back; the ones given out in fetchImage
                    // are copies, so Glide's cache is untouched.
                    resource.bitmap?.recycle()
                }
            }
        })
        // Clicks on tagged regions are only logged.
        vapView.setOnResourceClickListener(object : OnResourceClickListener {
            override fun onClick(resource: Resource) {
                GroupPkLog.i("[STATE] settlement click tag=${resource.tag}")
            }
        })
    }

    companion object {
        /**
         * The listener appends the file path to these prefixes.
         */
        const val SETTLEMENT_START_LOG = "[STATE] VAP settlement start"
        const val SETTLEMENT_COMPLETE_LOG = "[STATE] VAP settlement complete"

        /**
         * 根据 VAP tag 返回对应的文本内容。
         *
         * tag 与资源内容对应关系：
         *   l_group_score   -> 我方分数
         *   l_group_name    -> 我方名称
         *   l_rgoup_name    -> 我方名称（同 l_group_name）
         *   r_group_name    -> 对手名称
         *   r_group_score   -> 对手分数
         *   I_paiming / l_group_rankin / l_paiming -> 组内排名（"组内排名：NO.N"）
         *
         * 返回 null 表示此 tag 不用文本。
         */
        fun resolveTextForTag(
            tag: String,
            myGroupName: String,
            opponentGroupName: String,
            myScore: Int,
            opponentScore: Int,
            myRank: Int
        ): String? = when (tag) {
            "l_group_name", "l_rgoup_name" -> myGroupName
            "r_group_name" -> opponentGroupName
            "l_group_score" -> "$myScore"
            "r_group_score" -> "$opponentScore"
            "I_paiming", "l_group_rankin", "l_paiming" -> "组内排名：NO.$myRank"
            else -> null
        }

        /**
         * 根据 VAP tag 返回图片地址；空地址或不用图片的 tag 返回 null。
         */
        fun resolveImageUrlForTag(
            tag: String,
            myGroupIcon: String,
            opponentGroupIcon: String,
            result: String,
            isMvp: Boolean,
            mvpImagePath: String
        ): String? = when (tag) {
            "l_group_img" -> myGroupIcon.ifEmpty { null }
            "r_group_img" -> opponentGroupIcon.ifEmpty { null }
            "I_mvp" -> {
                // Result "lose" with isMvp true gives mvpImagePath; "win" with isMvp true, or any
                // other result string, gives null, so the MVP slot is left empty.
                if ((result == "draw" || result == "lose") && isMvp) {
                    mvpImagePath
                } else {
                    null
                }
            }
            else -> null
        }

        /**
         * Any Throwable from the path lookup, not only an Exception, is treated as no resource
         * directory.
         */
        private fun resolveMvpImagePath(request: GroupPkAnimRequest?): String {
            val resourcePath = request?.let { current ->
                try {
                    DownPathConfig.getGroupPk1102ResourcePath(
                        current.lessonId,
                        current.courseId,
                        current.fileId
                    )
                } catch (e: Throwable) {
                    null
                }
            }.orEmpty()
            // 资源目录不可用时只返回文件名
            return if (resourcePath.isBlank()) {
                "pk_vap_mvp.png"
            } else {
                // A resource path of "/x/pk" yields "/x/pk/pk_vap_mvp.png"; a blank one falls back
                // to the bare file name above.
                File(resourcePath, "pk_vap_mvp.png").path
            }
        }
    }

    /**
     * Returns a Float; callers truncate it with toInt.
     */
    private fun dpToPx(dp: Float): Float = dp * context.resources.displayMetrics.density
}
