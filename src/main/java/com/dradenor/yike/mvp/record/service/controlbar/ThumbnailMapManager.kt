/*
 * Loads a lesson's thumbnail map from a local JSON file and turns a playback time in seconds into
 * the URL of the thumbnail at or just before that time. init() must run first: it parses the file
 * with Gson, stores the domain, sorts the entries by timestamp and preloads the first image with a
 * listener given this manager. getThumbnailUrl() starts a one-time background preload of every
 * thumbnail, then binary-searches the sorted list. release() cancels that preload job.
 */
package com.dradenor.yike.mvp.record.service.controlbar

import android.content.Context
import com.baidu.media.GsonHolder
import com.bumptech.glide.Glide
import com.dradenor.yike.mvp.resourcedown.core.download.DownPathConfig
import java.io.File
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

class ThumbnailMapManager(
    private val courseId: Long,
    private val lessonId: Long,
    private val context: Context
) {
    data class TimestampItem(
        val timestamp: Long,
        val addr: String
    )

    private var currentDomain: String = ""
    data class ThumbnailInfo(
        val cdnDomain: String = "",
        val prefix: String = "",
        val gap: Int = 0,
        var picMap: List<TimestampItem> = emptyList()
    )

    private var thumbnailInfo: ThumbnailInfo? = null
    private var initSuccess: Boolean = false
    var ratioImageWH = 0f

    private var preloaded = false
    private var preloadJob: Job? = null

    private fun preloadThumbnails(picMap: List<TimestampItem>, needCalculateRatio: Boolean = false) {
        // Gson can leave cdnDomain null despite its non-null type, so it is checked here.
        if (thumbnailInfo == null || thumbnailInfo?.cdnDomain == null) return
        // The flag is set before launching, so at most one preload job is ever started.
        if (preloaded) return
        preloaded = true
        preloadJob = GlobalScope.launch {
            // Never resumed: the job stays suspended until release() cancels it.
            suspendCancellableCoroutine<Unit> {
                picMap.forEach { item ->
                    Glide.with(context).load(buildThumbnailUrl(item.addr)).preload()
                }
            }
        }
    }

    private fun buildThumbnailUrl(addr: String): String {
        // For example, domain "d", prefix "p" and addr "a.jpg" give "d/p/a.jpg"; currentDomain
        // stays empty until init() succeeds.
        return "$currentDomain/${thumbnailInfo?.prefix ?: ""}/$addr"
    }


    fun getThumbnailUrl(targetTimeSecond: Long): String? {
        if (!preloaded) {
            preloadThumbnails(thumbnailInfo?.picMap ?: emptyList())
        }
        if (!initSuccess) return null
        val picMap = thumbnailInfo?.picMap ?: emptyList()
        if (picMap.isEmpty()) return null
        // Times before the first entry give the first thumbnail, and times at or after the last
        // give the last one.
        if (targetTimeSecond < picMap.first().timestamp) {
            return buildThumbnailUrl(picMap.first().addr)
        } else if (targetTimeSecond >= picMap.last().timestamp) {
            return buildThumbnailUrl(picMap.last().addr)
        }
        // found holds the last index whose timestamp is below the target. For timestamps 0, 10, 20
        // and target 15, mid 1 sets found to 1, mid 2 moves r below l, and index 1 is returned.
        var found = 0
        var l = 0
        var r = picMap.size - 1
        while (l <= r) {
            val mid = (l + r) / 2
            if (picMap[mid].timestamp == targetTimeSecond) {
                found = mid
                break
            } else if (picMap[mid].timestamp < targetTimeSecond) {
                l = mid + 1
                found = mid
            } else {
                r = mid - 1
            }
        }
        return buildThumbnailUrl(picMap[found].addr)
    }

    fun init(): Boolean {
        // A missing path, a missing file or a read error returns false and keeps the earlier
        // state.
        val jsonText = try {
            val thumbnailMapPath = DownPathConfig.getPlaybackThumbnailPath(courseId, lessonId)
            if (thumbnailMapPath.isNullOrEmpty()) return false
            val file = File(thumbnailMapPath)
            if (!file.exists()) return false
            file.bufferedReader().use { it.readText() }
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
        thumbnailInfo = try {
            GsonHolder.gson.fromJson(jsonText, ThumbnailInfo::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
        // Gson bypasses Kotlin nullness, so the fields are cast to nullable types and defaulted
        // here.
        thumbnailInfo?.apply {
            currentDomain = (cdnDomain as String?) ?: ""
            // Sorting is required by the binary search and by the first and last clamping.
            picMap = (picMap as List<TimestampItem>?).orEmpty().sortedBy { it.timestamp }
            initSuccess = currentDomain.isNotEmpty() && picMap.isNotEmpty()
            if (picMap.isNotEmpty()) {
                Glide.with(context)
                    .load(buildThumbnailUrl(picMap.first().addr))
                    .addListener(ThumbnailWHRatioListener(null,this@ThumbnailMapManager))
                    .preload()
            }
        }
        return initSuccess
    }

    fun release() {
        preloadJob?.cancel()
    }
}
