/*
 * Reads and edits the offline video store through one shared repository. It removes tasks by
 * resource id, resolves a cached video to a local m3u8 path, requests a course's lesson list over
 * the network, and groups stored videos into one list item per course. getDownloadingCount and
 * getClickItem build on loadFromCache. getDownloadingCount also refreshes the shared OfflineCache,
 * whose list and clickItem other callers read. Lookups run on defaultDispatcher, and a mutex keeps
 * concurrent count requests from rebuilding that cache at the same time.
 */
package com.dradenor.yike.mvp.offline.repository

import android.app.Activity
import com.baidu.homework.common.net.Net
import com.baidu.homework.db.model.VideoCacheModel
import com.baidu.homework.download.GuardDBConvert
import com.baidu.homework.livecommon.util.playback.GuardVideoInfoDispatcher
import com.baidu.homework.livecommon.util.playback.VideoInfo
import com.baidu.media.AppContext2
import com.baidu.media.M3u8Task
import com.baidu.media.Logger10
import com.baidu.media.LogUtil3
import com.baidu.media.M3u8Cache
import com.baidu.media.NetRequestSender
import com.dradenor.yike.mvp.offline.model.OfflineListItem
import com.dradenor.yike.mvp.offline.repository.cache.OfflineCache
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

class OfflineRepository {
    companion object {
        /**
         * One shared instance, created on first access under a lock; getDownloadingCount and
         * getClickItem call loadFromCache through it.
         */
        val instance: OfflineRepository by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            OfflineRepository()
        }
    }

    /**
     * Dispatcher for this class's lookups; the private setter means only this class can replace
     * it.
     */
    var defaultDispatcher: CoroutineDispatcher = Dispatchers.Default
        private set
    /**
     * Serializes getDownloadingCount so two callers cannot refresh and read OfflineCache
     * interleaved.
     */
    private val downloadingCountMutex = Mutex()

    /**
     * Collects the resource ids and hands them to the dispatcher in one call; any exception is
     * printed and swallowed, so callers get no signal of failure.
     */
    suspend fun delete(activity: Activity, selectedList: List<VideoInfo>) {
        val _selectedList = ArrayList<String>()
        try {
            selectedList.forEach {
                _selectedList.add(it.resourceId)}
            GuardVideoInfoDispatcher.getInstance()
                .removeTasks(activity, _selectedList)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Returns null unless a cache record exists for the resource id and yields a non-empty local
     * m3u8 path; each failure is only logged.
     */
    suspend fun getOfflineUrl(info: VideoInfo): String? {
        var urlM3U8: String? = null
        withContext(defaultDispatcher){
            var downloadTask: M3u8Task? = null
            var listVideoCacheModel: List<VideoCacheModel>? = null
            // A query failure is swallowed, leaving the list null and falling through to the
            // lookup-failure log below.
            try {
                listVideoCacheModel = GuardDBConvert.queryVideosByResourceId(info.resourceId)
                if (listVideoCacheModel != null){
                    LogUtil3.log("offline："+"找到了数据" + listVideoCacheModel.get(0))
                }
            }catch (e:Exception){
            }
            if (listVideoCacheModel != null && listVideoCacheModel.isNotEmpty()){
                // Only the first record for the resource id is used, even when several match.
                downloadTask = M3u8Task.fromVideoCacheModel(listVideoCacheModel.get(0))
            }
            if (downloadTask != null){
                val offlineUrl = M3u8Cache.getLocalM3u8Path(downloadTask)

                if (!offlineUrl.isNullOrEmpty()){
                    urlM3U8 = offlineUrl
                }else{
                    Logger10.error("getOfflineUrl","视频文件解密保存失败,请删除任务后重新缓存")
                }
            }else{
                Logger10.error("getOfflineUrl","资源查找失败，请删除任务后重新缓存")
            }
        }
        return urlM3U8
    }

    /**
     * Results arrive through the listeners rather than a return value; the course id is the only
     * request input.
     */
    fun getLessonListNet(
        courseId: String,
        success: Net.SuccessListener<Coursecachelist>,
        fail: Net.ErrorListener) {
        val netInput = Coursecachelist.Input.buildInput(courseId)
        NetRequestSender.send(AppContext2.getApplication(), netInput, success, fail)
    }

    /**
     * Groups videos into one OfflineListItem per courseId, taking that course's name, date title
     * and tag from its first video, with blanks for nulls.
     */
    suspend fun loadFromCache(): ArrayList<OfflineListItem> {
        val videoInfoList = ArrayList<OfflineListItem>()
        withContext(defaultDispatcher){
            val videoInfoListNotNull = ArrayList<VideoInfo>()
            GuardVideoInfoDispatcher.getInstance().getVideoInfoList().forEach{
                if (it != null){
                    videoInfoListNotNull.add(it)
                }
            }
            // Sorting makes each course's videos contiguous, which the single pass below relies
            // on, since it opens a new item whenever the id changes.
            if (videoInfoListNotNull!!.size>1){
                videoInfoListNotNull!!.sortBy { it.courseId }
            }
            // Running total for the open item's spaceLong, reset when an item opens and written
            // back when the next one opens or after the loop.
            var size = 0L
            // Starting at 0 is fine because a new item is also opened while no item is open yet,
            // so videos with courseId 0 get their own item.
            var courseId = 0L
            var videoInfoItem:OfflineListItem? = null
            videoInfoListNotNull.forEach {
                // Example: sorted ids 5, 5, 7 with state-4 sizes 10, 20 and 30 give item 5 a
                // spaceLong of 30, set when item 7 opens, and item 7 a spaceLong of 30, set after
                // the loop.
                if (it.courseId != courseId || videoInfoItem == null){
                    if (videoInfoItem != null){
                        videoInfoItem!!.spaceLong = size
                    }
                    courseId = it.courseId
                    size = 0L
                    videoInfoItem = OfflineListItem(courseId)
                    if (videoInfoItem != null){
                        videoInfoItem!!.courseName = it.courseName?:""
                    }
                    if (videoInfoItem != null){
                        videoInfoItem!!.courseDateTitle = it.courseDateTitle?:""
                    }
                    if (videoInfoItem != null){
                        videoInfoItem!!.courseTag = it.courseTag?:""
                    }
                    if (videoInfoItem != null){
                        videoInfoItem!!.videoInfos?.add(it!!)
                    }
                    if (videoInfoItem == null) return@withContext
                    videoInfoList.add(videoInfoItem!!)
                }else{
                    if (videoInfoItem != null){
                        videoInfoItem!!.videoInfos?.add(it!!)
                    }
                }
                // 已下载完成的视频计入占用空间
                if (it.state == 4){
                    // Only state-4 videos add to the size; videos in other states are listed but
                    // not counted.
                    size += it.downloadSize
                }
            }
            // The last item is never closed inside the loop, so its total is written here; an
            // empty list writes nothing.
            if (videoInfoList.size >=1){
                videoInfoList[videoInfoList.size-1].spaceLong = size
            }
        }
        return videoInfoList
    }

    /**
     * Returns [status, count]. Count covers states 1, 2, 3 and 6. Status is 99 if any video is in
     * state 1, else 101 if any is in state 3, else 102 if any is in state 6, else 100. State 2
     * raises the count but never changes the status.
     */
    suspend fun getDownloadingCount(fetchSource: Boolean = true): Array<Int> {
        downloadingCountMutex.withLock {
            var result = 100
            var count = 0
            var downloadingCount = 0
            var pauseCount = 0
            var errorCount = 0
            withContext(defaultDispatcher) {
                // With fetchSource false the cached list is reused, unless it was never loaded.
                if (fetchSource || OfflineCache.instance.list == null) {
                    OfflineCache.instance.initData(instance.loadFromCache())
                }
                OfflineCache.instance.list?.forEach {
                    it.videoInfos.forEach { videoInfo ->
                        if (videoInfo.state == 1 || //下载中
                            videoInfo.state == 3 ||  //已暂停
                            videoInfo.state == 6 || //出错
                            videoInfo.state == 2) {
                            count += 1
                        }
                        if (videoInfo.state == 1) {
                            downloadingCount += 1

                        }
                        if (videoInfo.state == 3) {
                            pauseCount += 1
                        }
                        if (videoInfo.state == 6) {
                            errorCount += 1
                        }
                    }
                }
                if (downloadingCount > 0) {
                    result = 99
                } else if (pauseCount > 0) {
                    result = 101
                } else if (errorCount > 0) {
                    result = 102
                }
            }
            return arrayOf(result, count)
        }
    }

    /**
     * With forceRefresh the course is looked up in a freshly loaded list that is not stored in
     * OfflineCache. Otherwise OfflineCache.clickItem is returned and courseId is ignored. Returns
     * null when nothing matches.
     */
    suspend fun getClickItem(forceRefresh: Boolean = false, courseId: Long): OfflineListItem? {
        var clickItem: OfflineListItem? = null
        if (forceRefresh){
            withContext(defaultDispatcher) {
                var offlineLessonLists = instance.loadFromCache()
                offlineLessonLists?.forEach {
                    if (it.courseId == courseId) {
                        clickItem = it
                    }
                }
            }
        }else{
            clickItem = OfflineCache.instance.clickItem
        }
        return clickItem
    }
}
