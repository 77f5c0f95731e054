/*
 * Plays a group PK matching animation from a local MP4 file in a full-size overlay with a close
 * button, and answers the player's per-tag requests for text and images using the group names,
 * icons and avatar URL lists held in fields. The caller sets animRequest and groupSize first, then
 * calls startMatching, which stores the group data and calls playVap to resolve and start the
 * asset. Every outcome (finished, failed, no request, no playable file, or an exception on start)
 * goes through postMatchingComplete, which posts onMatchingComplete to the main looper. release,
 * also run on detach, cancels the pending post, stops playback, parks the callback for the next
 * startMatching to restore, and detaches the listener and fetch resource. Image fetches wait on
 * Glide's future for each bitmap and draw user avatars into a ringed circle.
 */
package com.dradenor.yike.mvp.plugin.group_pk.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.tencent.qgame.animplayer.AnimConfig
import com.tencent.qgame.animplayer.AnimView
import com.tencent.qgame.animplayer.inter.IAnimListener
import com.tencent.qgame.animplayer.inter.IFetchResource
import com.tencent.qgame.animplayer.mix.Resource
import com.dradenor.yike.mvp.plugin.group_pk.GroupPkLog
import com.dradenor.yike.mvp.plugin.group_pk.utils.GroupPkAnimAssetResolver
import com.dradenor.yike.mvp.plugin.group_pk.utils.GroupPkAnimRequest
import com.dradenor.yike.mvp.plugin.group_pk.utils.GroupPkAnimSource
import com.dradenor.yike.mvp.plugin.group_pk.utils.GroupPkVapAsset

import java.io.File
import kotlin.math.min

/**
 * 分组 PK 匹配动画：播放 VAP 动画，并按 tag 填充组名、组图标和成员头像。
 */
class GroupPkMatchingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * These helpers read only their arguments and the constants, never instance fields, so they
     * can be called without a view.
     */
    companion object {
        // 自己的头像用绿环，其他头像用白环
        const val AVATAR_RING_COLOR_SELF = -0x7e0376
        const val AVATAR_RING_COLOR_OTHER = -0x1
        /**
         * Scaled by display density in fetchImage; for example, at density 3 the stroke is 18 px
         * on the 256 px output.
         */
        const val AVATAR_RING_WIDTH_DP = 6f
        /**
         * Every ringed avatar comes out at this fixed size whatever the source size, so the ring's
         * pixel width is measured against 256 and not against the source.
         */
        const val AVATAR_RENDER_SIDE_PX = 256

        /**
         * Matches only the four left/right, d/s user-avatar prefixes; group tags such as
         * "l_group_img" do not match.
         */
        fun isUserAvatarTag(tag: String): Boolean {
            return tag.startsWith("l_user_img_d_") ||
                tag.startsWith("l_user_img_s_") ||
                tag.startsWith("r_user_img_d_") ||
                tag.startsWith("r_user_img_s_")
        }

        fun isSelfAvatarTag(tag: String): Boolean {
            // Only left-side tags can be self, and only when the suffix after the last underscore
            // parses to 1. For example, "l_user_img_s_1" is self, while "l_user_img_s_2",
            // "r_user_img_d_1" and a non-numeric suffix are not.
            return if (tag.startsWith("l_user_img_d_") || tag.startsWith("l_user_img_s_")) {
                tag.substringAfterLast('_').toIntOrNull() == 1
            } else {
                false
            }
        }

        /**
         * A null result means no ring, and fetchImage then passes the loaded bitmap through
         * unchanged, as it does for group icons.
         */
        fun resolveAvatarRingColor(tag: String): Int? {
            if (!isUserAvatarTag(tag)) {
                return null
            }

            return if (isSelfAvatarTag(tag)) AVATAR_RING_COLOR_SELF else AVATAR_RING_COLOR_OTHER
        }

        /**
         * Returns the source object itself when it is already targetSide square, and otherwise a
         * new bitmap. Example: a 300x200 source gives cropSide 200, cropX 50 and cropY 0, and that
         * centre square is scaled into 256x256.
         */
        private fun centerCropSquare(source: Bitmap, targetSide: Int): Bitmap {
            if (source.width == targetSide && source.height == targetSide) {
                return source
            }

            val cropSide = min(source.width, source.height)
            val cropX = ((source.width - cropSide) / 2).coerceAtLeast(0)
            val cropY = ((source.height - cropSide) / 2).coerceAtLeast(0)
            val output = Bitmap.createBitmap(targetSide, targetSide, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(output)
            canvas.drawBitmap(
                source,
                Rect(cropX, cropY, cropX + cropSide, cropY + cropSide),
                Rect(0, 0, targetSide, targetSide),
                Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG or Paint.DITHER_FLAG)
            )
            return output
        }

        /**
         * Zero-sized sources come back unchanged. Every other input yields a new 256-square ARGB
         * bitmap whose corners outside the oval stay transparent.
         */
        fun decorateAvatarWithRing(source: Bitmap, ringWidthPx: Float, ringColor: Int): Bitmap {
            if (source.width <= 0 || source.height <= 0) {
                return source
            }

            val output = Bitmap.createBitmap(
                AVATAR_RENDER_SIDE_PX,
                AVATAR_RENDER_SIDE_PX,
                Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(output)
            val rect = RectF(0f, 0f, AVATAR_RENDER_SIDE_PX.toFloat(), AVATAR_RENDER_SIDE_PX.toFloat())
            // Cropping to the render side makes the shader's bitmap match the output rect
            // one-to-one, so the oval shows the whole centre square without tiling.
            val squareSource = centerCropSquare(source, AVATAR_RENDER_SIDE_PX)

            val contentPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                isFilterBitmap = true
                isDither = true
                shader = BitmapShader(squareSource, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
            }
            canvas.drawOval(rect, contentPaint)

            if (ringWidthPx > 0f) {
                // The stroke straddles its path, so the oval is inset by half the width. For
                // example, an 18 px ring runs from 9 to 247, and its outer edge touches the bitmap
                // edge instead of being clipped.
                val ringRect = RectF(
                    rect.left + ringWidthPx / 2f,
                    rect.top + ringWidthPx / 2f,
                    rect.right - ringWidthPx / 2f,
                    rect.bottom - ringWidthPx / 2f
                )
                val ringPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                    style = Paint.Style.STROKE
                    strokeWidth = ringWidthPx
                    color = ringColor
                    isDither = true
                }
                canvas.drawOval(ringRect, ringPaint)
            }
            return output
        }

        /**
         * Only the two group-name tags produce text; every other tag gets null.
         */
        fun resolveTextForTag(
            tag: String,
            myGroupName: String,
            opponentGroupName: String
        ): String? {
            return when (tag) {
                "l_group_name" -> myGroupName
                "r_group_name" -> opponentGroupName
                else -> null
            }
        }

        /**
         * Group-image tags map to the icons, and user tags index the avatar lists from 1 by their
         * numeric suffix, e.g. "r_user_img_d_3" reads opponentGroupAvatars[2]. Empty strings,
         * out-of-range or non-positive indexes, and non-numeric suffixes all give null.
         */
        fun resolveImageUrlForTag(
            tag: String,
            myGroupIcon: String,
            opponentGroupIcon: String,
            myGroupAvatars: List<String>,
            opponentGroupAvatars: List<String>
        ): String? {
            return when {
                tag == "l_group_img" -> myGroupIcon.ifEmpty { null }
                tag == "r_group_img" -> opponentGroupIcon.ifEmpty { null }
                tag.startsWith("l_user_img_d_") || tag.startsWith("l_user_img_s_") -> {
                    // This return leaves the whole function with null, not just the when branch.
                    val index = tag.substringAfterLast('_').toIntOrNull() ?: return null
                    myGroupAvatars.getOrNull(index - 1)?.ifEmpty { null }
                }
                tag.startsWith("r_user_img_d_") || tag.startsWith("r_user_img_s_") -> {
                    val index = tag.substringAfterLast('_').toIntOrNull() ?: return null
                    opponentGroupAvatars.getOrNull(index - 1)?.ifEmpty { null }
                }
                else -> null
            }
        }
    }

    /**
     * Runs on the main looper through postMatchingComplete; release clears it and parks it in
     * matchingCompleteAfterRelease.
     */
    var onMatchingComplete: (() -> Unit)? = null
    /**
     * Called directly from the close button's click, and release does not clear it.
     */
    var onClose: (() -> Unit)? = null

    private val vapView: AnimView = AnimView(context)
    private var myGroupName: String = ""
    private var myGroupAvatars: List<String> = emptyList()
    private var opponentGroupName: String = ""
    private var opponentGroupAvatars: List<String> = emptyList()
    private var myGroupIcon: String = ""
    private var opponentGroupIcon: String = ""
    /**
     * Defaults to 6 if setGroupSize is never called. Together with animRequest it picks the asset
     * in playVap, so it must be set before startMatching.
     */
    internal var groupSize: Int = 6
    internal var lessonId: Long = 0L
    internal var animRequest: GroupPkAnimRequest? = null
    /**
     * Holds only the latest posted completion, which is the one that startMatching and release can
     * cancel.
     */
    private var matchingCompleteRunnable: Runnable? = null
    /**
     * Checked when a posted completion runs, because release removes only the latest runnable and
     * an earlier one still queued would otherwise fire.
     */
    private var isReleased = false
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Keeps the callback across release so that startMatching can restore it when the caller has
     * not assigned a new one.
     */
    private var matchingCompleteAfterRelease: (() -> Unit)? = null
    /**
     * Kept in a field so that startMatching can reattach it after release has set the player's
     * fetch resource to null.
     */
    private val fetchResource: IFetchResource

    init {
        setBackgroundColor(0xB3000000.toInt())
        addView(vapView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        val closeView = ImageView(context).apply {
            setImageResource(R.drawable.inke_group_pk_close)
            // onClose is read at click time, so it can be assigned after construction.
            setOnClickListener { onClose?.invoke() }
        }
        addView(
            closeView,
            LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
                gravity = Gravity.END or Gravity.TOP
                topMargin = dpToPx(16f).toInt()
                marginEnd = dpToPx(16f).toInt()
            }
        )
        fetchResource = object : IFetchResource {
            // The Glide future is awaited for the bitmap, and any load failure reports null for
            // that slot instead of throwing into the player.
            override fun fetchImage(resource: Resource, result: (Bitmap?) -> Unit) {
                // Trimmed so that stray whitespace around a tag still matches the exact tag
                // strings.
                val tag = resource.tag.trim()
                GroupPkLog.d("[SIGNAL] fetchImage tag=$tag")
                val url = resolveImageUrlForTag(tag, myGroupIcon, opponentGroupIcon, myGroupAvatars, opponentGroupAvatars)
                if (url.isNullOrEmpty()) {
                    result.invoke(null)
                } else {
                    try {
                        val source = Glide.with(context).asBitmap().load(url).submit().get()
                        val ringColor = resolveAvatarRingColor(tag)
                        // Only user-avatar tags get a ring. If decoration throws, the undecorated
                        // bitmap is returned instead of null.
                        val decorated = if (source != null && ringColor != null) {
                            try {
                                val ringWidthPx = AVATAR_RING_WIDTH_DP * resources.displayMetrics.density
                                decorateAvatarWithRing(source, ringWidthPx, ringColor)
                            } catch (error: Exception) {
                                GroupPkLog.e("[ERROR] decorate avatar failed tag=$tag", error)
                                source
                            }
                        } else {
                            source
                        }
                        result.invoke(decorated)
                    } catch (e: Exception) {
                        GroupPkLog.e("[ERROR] fetchImage failed tag=$tag", e)
                        result.invoke(null)
                    }
                }
            }

            override fun fetchText(resource: Resource, result: (String?) -> Unit) {
                val tag = resource.tag.trim()
                GroupPkLog.d("[SIGNAL] fetchText tag=$tag")
                result.invoke(resolveTextForTag(tag, myGroupName, opponentGroupName))
            }

            // Only logs; this view does not recycle the bitmaps it has handed to the player.
            override fun releaseResource(resources: List<Resource>) {
                GroupPkLog.d("[STATE] releaseResource size=${resources.size}")
            }
        }
        vapView.setFetchResource(fetchResource)
    }

    fun setAnimRequest(request: GroupPkAnimRequest) {
        this.animRequest = request
    }

    fun setGroupIcons(myGroupIcon: String?, opponentGroupIcon: String?) {
        this.myGroupIcon = myGroupIcon.orEmpty()
        this.opponentGroupIcon = opponentGroupIcon.orEmpty()
    }

    fun setGroupSize(groupSize: Int) {
        this.groupSize = groupSize
    }

    fun setLessonId(lessonId: Long) {
        this.lessonId = lessonId
    }

    /**
     * Clears the released state, restores the parked callback, reattaches fetchResource and
     * cancels the previous run's completion before storing the new data.
     */
    fun startMatching(
        myGroupName: String,
        myGroupAvatars: List<String>,
        opponentGroupName: String,
        opponentGroupAvatars: List<String>
    ) {
        isReleased = false
        // A callback assigned after release takes precedence over the parked one.
        onMatchingComplete = onMatchingComplete ?: matchingCompleteAfterRelease
        // Required after release, which set the player's fetch resource to null.
        vapView.setFetchResource(fetchResource)
        matchingCompleteRunnable?.let { mainHandler.removeCallbacks(it) }
        matchingCompleteRunnable = null
        this.myGroupName = myGroupName
        this.myGroupAvatars = myGroupAvatars
        this.opponentGroupName = opponentGroupName
        this.opponentGroupAvatars = opponentGroupAvatars
        GroupPkLog.i("[STATE] startMatching groupSize=$groupSize, myGroup=$myGroupName, opponentGroup=$opponentGroupName")
        // The fields must be set before playback because the fetch callbacks read them when the
        // animation asks for each tag.
        playVap()
    }

    private fun playVap() {
        // Without a request no asset can be resolved, so matching completes at once instead of
        // leaving the overlay waiting.
        val request = animRequest ?: run {
            GroupPkLog.e("[ERROR] VAP matching request unavailable")
            postMatchingComplete()
            return
        }
        val vapAsset = GroupPkAnimAssetResolver.resolveMatchingAsset(groupSize, request)
        try {
            // A new listener is set on each run, replacing the one that release cleared. Both
            // completion and failure end in postMatchingComplete, so the caller gets the same
            // callback without any error detail.
            vapView.setAnimListener(object : IAnimListener {
                override fun onVideoStart() {
                    GroupPkLog.i("[STATE] VAP matching started path=${vapAsset.mp4Path}")
                }

                override fun onVideoRender(frameIndex: Int, config: AnimConfig?) = Unit

                override fun onVideoComplete() {
                    GroupPkLog.i("[STATE] VAP matching complete")
                    postMatchingComplete()
                }

                override fun onVideoDestroy() = Unit

                override fun onFailed(errorType: Int, errorMsg: String?) {
                    GroupPkLog.e("[ERROR] VAP matching failed errorType=$errorType, errorMsg=$errorMsg")
                    postMatchingComplete()
                }

                override fun onVideoConfigReady(config: AnimConfig): Boolean {
                    GroupPkLog.i("[STATE] VAP config ready width=${config.width}, height=${config.height}")
                    return true
                }
            })
            startVap(vapAsset)
        } catch (e: Exception) {
            GroupPkLog.e("[ERROR] VAP matching start failed path=${vapAsset.mp4Path}", e)
            postMatchingComplete()
        }
    }

    /**
     * Posting instead of invoking directly puts the callback on the main looper and lets release
     * cancel it. Each call replaces the tracked runnable, so only the latest can be removed.
     */
    private fun postMatchingComplete() {
        val runnable = Runnable {
            if (isReleased) {
                GroupPkLog.i("[STATE] skip stale matching complete after release")
                return@Runnable
            }
            onMatchingComplete?.invoke()
        }
        matchingCompleteRunnable = runnable
        mainHandler.post(runnable)
    }

    /**
     * Returns null for sources other than LOCAL_FILE, for blank paths, and for paths that are
     * missing or are not regular files.
     */
    private fun resolvePlayableLocalFile(asset: GroupPkVapAsset): File? {
        if (asset.source != GroupPkAnimSource.LOCAL_FILE) {
            return null
        }
        val path = asset.mp4Path.trim()
        if (path.isEmpty()) {
            return null
        }
        val file = File(path)
        return file.takeIf { it.exists() && it.isFile }
    }

    private fun startVap(vapAsset: GroupPkVapAsset) {
        val file = resolvePlayableLocalFile(vapAsset)
        if (file == null) {
            GroupPkLog.e(
                "[ERROR] VAP matching asset unavailable sourceType=${vapAsset.sourceType}, path=${vapAsset.mp4Path}"
            )
            // Completing here means the caller still gets onMatchingComplete when there is nothing
            // to play.
            postMatchingComplete()
            return
        }
        vapView.startPlay(file)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Detaching releases the view; a later startMatching restores the parked callback and the
        // fetch resource.
        release()
    }

    fun stop() {
        // Failures are logged and swallowed so that release can go on to clear the listeners.
        try {
            vapView.stopPlay()
        } catch (e: Exception) {
            GroupPkLog.e("[ERROR] VAP matching stop failed", e)
        }
    }

    fun release() {
        // Set first, so any earlier completion still queued sees it and skips.
        isReleased = true
        matchingCompleteRunnable?.let { mainHandler.removeCallbacks(it) }
        matchingCompleteRunnable = null
        stop()
        // The callback is set aside as well, so nothing can reach the caller after release until
        // matching starts again.
        matchingCompleteAfterRelease = onMatchingComplete ?: matchingCompleteAfterRelease
        onMatchingComplete = null
        try {
            // With the listener gone, a late completion or failure from the stopped player no
            // longer posts a completion.
            vapView.setAnimListener(null)
            vapView.setFetchResource(null)
        } catch (e: Exception) {
            GroupPkLog.e("[ERROR] VAP matching release failed", e)
        }
    }

    /**
     * For example, 16 dp at density 2.625 gives 42 px, which init converts with toInt.
     */
    private fun dpToPx(dp: Float): Float = dp * resources.displayMetrics.density
}
