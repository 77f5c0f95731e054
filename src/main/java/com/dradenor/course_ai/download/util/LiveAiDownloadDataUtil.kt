/*
 * Builds download task lists for an AI lesson from the room's cached source list.
 * getSplitResourcePackageData picks which resource packages to fetch outside or inside the
 * classroom, using a percentage window anchored at lastSendTid. getLiveDownloadInfo and
 * getLiveDownloadInfoByTid pass a chosen list to convertToLiveDownloadInfo, which turns each item
 * into a DownloadTaskInfo, sums the sizes and records unzip paths for container resources.
 * pretreatment first blanks the stored unzip-path values and then saves parent paths for mix
 * resources.
 */
package com.dradenor.course_ai.download.util

import com.baidu.media.DownloadTaskInfo
import com.baidu.media.GsonHolder
import com.baidu.media.LiveAiRoomCache
import com.baidu.media.LiveCommonHelper
import com.baidu.media.LiveDownloadInfo
import com.baidu.media.LiveKvUtils
import com.baidu.media.LiveLogDownloadTask
import com.baidu.media.ToastUtils
import com.baidu.homework.livecommon.baseroom.aienterroom.data.net.LiveAiRoomInfo
import com.baidu.homework.livecommon.baseroom.model.SourceListItem
import com.dradenor.yike.mvp.container.model.ProgramPathModel
import com.dradenor.yike.mvp.container.util.ContainerSwitchUtils
import com.dradenor.yike.mvp.resourcedown.core.download.DownPathConfig
import com.dradenor.yike.mvp.resourcedown.core.download.ResourcesType
import com.dradenor.yike.mvp.util.ChangeSkinUtil

object LiveAiDownloadDataUtil {

    /**
     * 获得原始数据列表
     * @param courseId 班级id或者课程id
     * @param lessonId 课节id
     * @return 从AI房间拿到的原始的软件包列表和资源包列表数据
     */
    @JvmStatic
    fun getAllOriginalDataList(courseId: Long, lessonId: Long): List<SourceListItem> {
        // The getValueForce result is cast to LiveAiRoomInfo. The returned list holds the software
        // packages first, then the resource packages.
        val aiRoomInfo =
            LiveAiRoomCache.getValueForce(courseId, lessonId) as LiveAiRoomInfo
        val softwarePackageList = aiRoomInfo.sourceList.softwarePackageList
        val resourcePackageList = aiRoomInfo.sourceList.resourcePackageList
        return softwarePackageList.toMutableList().apply {
            addAll(resourcePackageList)
        }
    }

    /**
     * 获得直播分包下载信息 软件包和分包数据都在这里组装
     * @param courseId 班级id或者课程id
     * @param lessonId 课节id
     * @return 直播分包信息
     */
    @JvmStatic
    fun getLiveDownloadInfo(courseId: Long, lessonId: Long, isInRoom: Boolean): LiveDownloadInfo? {
        LiveLogDownloadTask.log("getLiveDownloadInfo")
        // The resource list depends on isInRoom: the percentage slice when outside the room, and
        // the remainder when inside.
        val resourcePackageList = getSplitResourcePackageData(courseId, lessonId, isInRoom)
        // AI离开教室才下载软件包
        if (!isInRoom) {
            // Outside the room, software packages are placed ahead of the resource slice. Both
            // branches pass CDN support as true.
            val softwarePackageList =
                LiveAiRoomCache.getValueForce(courseId, lessonId).sourceList.softwarePackageList
            val allList = softwarePackageList.toMutableList().apply {
                addAll(resourcePackageList)
            }
            return convertToLiveDownloadInfo(courseId, lessonId, allList, true)
        }
        return convertToLiveDownloadInfo(courseId, lessonId, resourcePackageList, true)
    }

    /**
     * 获得直播单个分包下载信息
     * @param courseId 班级id或者课程id
     * @param lessonId 课节id
     * @return 直播分包信息
     */
    @JvmStatic
    fun getLiveDownloadInfoByTid(courseId: Long, lessonId: Long, tid: Long): LiveDownloadInfo? {
        LiveLogDownloadTask.log("getLiveDownloadInfoByTid tid:${tid}")
        var resourceItem: SourceListItem? = null
        // The loop has no break, so if several resource packages share the tid, the last one wins.
        LiveAiRoomCache
            .getAiRoomInfo(courseId, lessonId)
            .sourceList.resourcePackageList.forEach {
                if (it.tid == tid) {
                    resourceItem = it
                }
            }
        // With no match the list stays empty, and the conversion yields a LiveDownloadInfo with no
        // tasks and downloadSize 0.
        return mutableListOf<SourceListItem>().apply {
            resourceItem?.let { add(it) } ?: LiveLogDownloadTask.log("getLiveDownloadInfoByTid 没有找到${tid}的资源")
        }.let {
            return@let convertToLiveDownloadInfo(courseId, lessonId, it, true)
        }
    }

    private fun convertToLiveDownloadInfo(
        courseId: Long,
        lessonId: Long,
        resourceList: List<SourceListItem>,
        isCdnSupport: Boolean
    ): LiveDownloadInfo {
        LiveLogDownloadTask.logger.d("convertToLiveDownloadInfo resourceList.size:${resourceList.size}")
        var downloadSize = 0L
        val taskList = mutableListOf<DownloadTaskInfo>()
        val programPathList = mutableListOf<ProgramPathModel>()
        // 过滤掉不参与下载的资源类型
        val selectWithList = resourceList.filter {
            // Items of these three excluded sourceTypes add neither a task nor their size to
            // downloadSize.
            it.sourceType != 82 && it.sourceType != 86 && it.sourceType != 151
        }
        for (item in selectWithList) {
            val isMix = ResourcesType.isMixResourceRange(item.sourceType)
            // The archive path and the unzip path are built from the same arguments (mix flag,
            // ids, sourceType, tid, digest and H5 app version), so each item's download location
            // and unzip location stay paired.
            val originFilePath = DownPathConfig.getDownPath(
                isMix,
                courseId,
                lessonId,
                item.sourceType,
                "empty_file",
                item.tid, item.digest,
                item.h5AppVersion.toString()
            )
            val containerFilePath = DownPathConfig.getUnZipPath(
                isMix,
                courseId,
                lessonId,
                item.sourceType,
                "empty_file",
                item.tid, item.digest,
                item.h5AppVersion.toString()
            )
            // 主地址为空时取第一个可用的cdn地址
            if (item.url.isNullOrBlank()) {
                // The chosen CDN URL is written back onto the item itself, so any later read of
                // item.url sees it. If every CDN URL is blank, the URL stays blank.
                if (item.cdnUrlList.isNotEmpty()) {
                    for (cdnUrl in item.cdnUrlList) {
                        if (!cdnUrl.url.isNullOrBlank()) {
                            item.url = cdnUrl.url
                            break
                        }
                    }
                }
            }
            val downloadTaskInfo = DownloadTaskInfo(
                item.url, item.digest, originFilePath, containerFilePath
            ).apply {
                // groupId carries the resource size and startTime carries the tid.
                fileType = item.sourceType
                groupId = item.resourceSize
                setUrls(convertCdnUrlList(item.cdnUrlList), isCdnSupport)
                startTime = item.tid
            }
            if (downloadTaskInfo.fileType == 1) {
                downloadTaskInfo.isPending = true
            }
            if (ResourcesType.isInHighPriorityList(downloadTaskInfo.fileType)) {
                downloadTaskInfo.priority = 2
            }
            // 客户端通用底包不走父类缓存
            if (ResourcesType.isLbpBundleResource(downloadTaskInfo.fileType)) {
                downloadTaskInfo.isIgnoreCache = true
            }
            // The size is added for every kept item, whatever its priority or pending state.
            downloadSize += item.resourceSize
            // High-priority tasks are inserted at index 0, so they lead the list in reverse order
            // of appearance. For example, items A and B (high) followed by C (normal) give [B, A,
            // C].
            if (downloadTaskInfo.priority == 2) {
                taskList.add(0, downloadTaskInfo)
            } else {
                taskList.add(downloadTaskInfo)
            }
            // 容器资源和LBP CPK资源记录解压路径
            if (ResourcesType.isContainerResource(item.sourceType) || ResourcesType.isLbpCPKResource(item.sourceType)) {
                val programPathModel = ProgramPathModel().apply {
                    unZipPath = containerFilePath
                    md5 = item.digest
                    sourceType = item.sourceType
                }
                programPathList.add(programPathModel)
            }
        }

        // 拼装资源包路径，是AI还是传上层
        if (ContainerSwitchUtils.useNativeContainer()) {
            if (LiveCommonHelper.isQaOrDebug2()) {
                ToastUtils.showShortToast("AI走底层容器")
            }
            ContainerSwitchUtils.setProgramPathStrFromDown(lessonId, GsonHolder.getGson().toJson(programPathList))
        } else {
            if (LiveCommonHelper.isQaOrDebug2()) {
                ToastUtils.showShortToast("AI走上层容器")
            }
        }

        LiveLogDownloadTask.logger.d("convertToLiveDownloadInfo taskList.size:${taskList.size}, isCdnSupport=$isCdnSupport, downloadSize=$downloadSize")
        return LiveDownloadInfo(courseId, lessonId, taskList, isCdnSupport, downloadSize)
    }

    /**
     * Returns null only for a null list. Null entries are skipped, and each remaining url is
     * copied as is, blank ones included.
     */
    private fun convertCdnUrlList(cdnUrlList: List<SourceListItem.CdnUrl?>?): List<String>? {
        if (cdnUrlList == null) return null
        val urlList = mutableListOf<String>()
        cdnUrlList.forEach {
            if (it != null) {
                urlList.add(it.url)
            }
        }
        return urlList
    }

    /**
     * 获取分包数据
     */
    @JvmStatic
    fun getSplitResourcePackageData(
        courseId: Long,
        lessonId: Long,
        isInRoom: Boolean
    ): ArrayList<SourceListItem> {
        val aiRoomInfo = LiveAiRoomCache.getAiRoomInfo(courseId, lessonId)
        val allResourcePackageList = aiRoomInfo.sourceList.resourcePackageList
        val lastSendTid = aiRoomInfo.sourceList.lastSendTid
        val downloadVolume = aiRoomInfo.sourceList.downloadVolume

        val allSize = allResourcePackageList.size
        // downloadVolume 为百分比
        val outRoomNum = allSize.times(downloadVolume) / 100
        LiveLogDownloadTask.logger.d("获取分包数据 allSize:$allSize downloadVolume:$downloadVolume")

        // If lastSendTid matches no package, the window starts at index 0.
        var lastSendTidIndex = 0
        var behindLastSendTidIndexNum = 0
        for ((index, item) in allResourcePackageList.withIndex()) {
            if (item.tid == lastSendTid) {
                lastSendTidIndex = index
                break
            }
        }
        behindLastSendTidIndexNum = allSize - lastSendTidIndex

        // 组装下载数据
        val downloadList = if (behindLastSendTidIndexNum >= outRoomNum) {
            LiveLogDownloadTask.log("后边数据足够 behindLastSendTidIndexNum:$behindLastSendTidIndexNum lastSendTidIndex:$lastSendTidIndex outRoomNum:$outRoomNum")
            allResourcePackageList.subList(lastSendTidIndex, lastSendTidIndex + outRoomNum)
        } else {
            // When too few items follow, the window slides back by gap so that it ends at the list
            // end and still holds outRoomNum items. For example, 10 items, outRoomNum 3 and index
            // 8 give gap 1 and subList(7, 10). The start equals allSize minus outRoomNum, so it
            // stays non-negative while outRoomNum does not exceed allSize.
            var gap = outRoomNum - behindLastSendTidIndexNum
            LiveLogDownloadTask.log("后边数据不够 behindLastSendTidIndexNum:$behindLastSendTidIndexNum lastSendTidIndex:$lastSendTidIndex outRoomNum:$outRoomNum gap:$gap")
            // 补齐数据 取 lastSend前面对应gap数量的数据
            allResourcePackageList.subList(lastSendTidIndex - gap, allSize)
        }
        // 不在教室，直接返回数据
        if (!isInRoom) {
            LiveLogDownloadTask.logger.d("教室外数据 size:${downloadList.size}")
            // subList is a view of the source list, so it is copied into a new ArrayList before
            // returning.
            return ArrayList(downloadList)
        }

        // 在教室内的数据就是全量剔除出教室外的
        val inRoomList = allResourcePackageList.toMutableList()
        // removeAll drops every element equal to one in the out-of-room slice. It works on a copy,
        // so allResourcePackageList itself is not modified.
        inRoomList.removeAll(downloadList)

        LiveLogDownloadTask.logger.d("教室内数据 size:${inRoomList.size}")
        return ArrayList(inRoomList)
    }

    /**
     * 预处理 清理解压路径相关的SP
     */
    private fun pretreatmentClearUnzipPathSP(courseId: Long, lessonId: Long) {
        // Four per-lesson path keys (in-class, in-class currency, pre and pre currency) are
        // overwritten with empty strings.
        LiveKvUtils.putString(ChangeSkinUtil.getInClassPathKey(courseId, lessonId), "")
        LiveKvUtils.putString(
            ChangeSkinUtil.getInClassCurrencyPathKey(
                courseId,
                lessonId
            ), ""
        )
        LiveKvUtils.putString(ChangeSkinUtil.getPrePathKey(courseId, lessonId), "")
        LiveKvUtils.putString(
            ChangeSkinUtil.getPreCurrencyPathKey(
                courseId,
                lessonId
            ), ""
        )
        // Stored container values are also cleared for two fixed source types.
        DownPathConfig.clearContainerSP(84)
        DownPathConfig.clearContainerSP(87)
    }

    /**
     * 预处理 保存父路径
     */
    private fun pretreatmentSavePath(courseId: Long, lessonId: Long) {
        // This iterates over both the software and the resource packages of the room.
        LiveAiDownloadDataUtil.getAllOriginalDataList(
            courseId,
            lessonId
        ).forEach {
            // mix类型的资源包需要保存该包资源的父路径
            if (ResourcesType.isMixResourceRange(it.sourceType)) {
                DownPathConfig.saveSplitParentPath(
                    it.sourceType,
                    "empty_file",
                    lessonId,
                    courseId
                )
            }
        }
    }

    /**
     * 预处理
     */
    fun pretreatment(courseId: Long, lessonId: Long) {
        // Clearing runs before the parent paths are saved.
        pretreatmentClearUnzipPathSP(courseId, lessonId)
        pretreatmentSavePath(courseId, lessonId)
    }

}
