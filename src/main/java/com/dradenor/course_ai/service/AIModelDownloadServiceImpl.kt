/*
 * Builds a group download of AI model packages from the stored download config and records whether
 * it finished. downloadIfNeeded checks the SDK config, the download config and, for pre-class
 * calls, Wi-Fi, then turns each usable package into a task whose save and unzip paths are stored
 * by sourceType. download cancels any running group before starting the new one, and its
 * completion callback sets hasDownloaded, which isModelDownloaded reports. The two model path
 * getters read back the unzip paths stored for sourceType 1001 and 1003.
 */
package com.dradenor.course_ai.service

import android.content.Context

import com.alibaba.android.arouter.facade.annotation.Route
import com.baidu.media.DownloadCallback
import com.baidu.media.GsonHolder
import com.baidu.media.GuardDownloadManager
import com.baidu.media.TaggedLogger
import com.baidu.homework.common.utils.NetUtils
import com.syronix.airclass.services.`in`.ai.IAIModelDownloadService
import com.syronix.guarddownloader.GuardDownLoadInfo
import com.syronix.guarddownloader.GuardDownLoadParamConfig
import com.syronix.guarddownloader.GuardDownloadCallBackInfo
import com.dradenor.yike.mvp.people.CdnUrlItem
import com.dradenor.yike.mvp.people.DownloadConfig
import com.dradenor.yike.mvp.people.PathType
import com.dradenor.yike.mvp.people.TxPeopleConstant

/** AI模型下载 */
@Route(path = "/courseAi/service/ai/modelDownload")
class AIModelDownloadServiceImpl : IAIModelDownloadService {
    val log by lazy { TaggedLogger("aiSpeechDown", true) }
    /**
     * One manager is reused, so cancelDownload and download both act on the same running group.
     */
    private val downloader by lazy { GuardDownloadManager() }
    /**
     * Set only by the completion callback and held in memory by this instance; a later completion
     * with a different code sets it back to false.
     */
    var hasDownloaded = false

    override fun init(context: Context?) {
    }

    /**
     * 下载配置生成的任务列表
     */
    private fun generateDownloadTaskList(downloadConfig: DownloadConfig?): List<GuardDownLoadInfo> {
        // A null config falls through to the empty list below, and a config whose packageList is
        // null gets an empty list from the elvis.
        if (null != downloadConfig) {
            // Keeps only entries with at least one non-empty CDN url and a non-empty digest;
            // other entries are dropped without a log.
            return downloadConfig.packageList?.let { list ->
                list.filter { it.cdnUrlList.any { cdn -> !cdn.url.isNullOrEmpty() } && !it.digest.isNullOrEmpty() }.map { resource ->
                    GuardDownLoadInfo().apply {
                        digest = resource.digest
                        downType = 1
                        resourceSize = resource.resourceSize
                        sourceType = resource.sourceType
                        url = resource.url
                        // Every CDN item becomes a one-key map, including items whose url is
                        // empty, because the filter above only requires one non-empty url.
                        val cdnList = resource.cdnUrlList.map<CdnUrlItem, Map<String, Any?>> {
                            hashMapOf("url" to it.url)
                        }.toMutableList()
                        // When the package has no direct url, the first CDN entry's url is used,
                        // e.g. url null and CDN urls "a","b" gives url "a".
                        if (url.isNullOrEmpty()) {
                            url = cdnList.getOrNull(0)?.get("url") as String?
                        }
                        cdnUrlList = cdnList
                        val downloadPath = TxPeopleConstant.getModelDownPath(resource)
                        // Paths are stored per sourceType while the tasks are built, before any
                        // download starts, so the path getters return them whatever the download
                        // outcome.
                        TxPeopleConstant.savePathToLocal(PathType.SAVE_PATH, sourceType, downloadPath)
                        val unzipPath = TxPeopleConstant.getModelUnZipPath(resource)
                        TxPeopleConstant.savePathToLocal(PathType.UNZIP_PATH, sourceType, unzipPath)
                        setDownPath(downloadPath)
                        setZipPath(unzipPath)
                    }
                }
            } ?: emptyList()
        }
        return emptyList()
    }

    /**
     * An empty task list still cancels the running group and starts a group with no sources.
     */
    private fun download(downloadTaskList: List<GuardDownLoadInfo>) {
        log.info("download", "start download: $downloadTaskList")
        downloader.cancelDownload()
        val config = GuardDownLoadParamConfig().apply {
            setSourceList(downloadTaskList)
        }
        downloader.startGroupDownload(config, object : DownloadCallback {
            override fun progress(task_id: String?, progress: Float, download_rate: Long, info: GuardDownloadCallBackInfo?) {
            }

            override fun complete(task_id: String?, code: Int, info: GuardDownloadCallBackInfo?) {
                log.error("download", "download complete: code: $code, task_id: $task_id, info: ${GsonHolder.getGson().toJson(info)}")
                // Only code 42 marks the models as downloaded, and any other code clears the flag.
                hasDownloaded = (code == 42)
            }
        })
    }

    /**
     * Checks run in order and the first failure logs and returns without starting a download; with
     * preClass false no Wi-Fi check is made, so mobile data is allowed.
     */
    override fun downloadIfNeeded(preClass: Boolean) {
        val downloadConfig = TxPeopleConstant.getDownloadConfig()
        val sdkConfig = TxPeopleConstant.getSDKConfig()
        if (null == sdkConfig) {
            log.error("checkConfig", "no sdk config")
            return
        }
        if (!TxPeopleConstant.checkCanDownload(downloadConfig)) {
            log.error("checkConfig", "checkConfig fail")
            return
        }
        if (preClass && !NetUtils.isWifiConnected()) {
            log.error("checkConfig", "not in wifi")
            return
        }
        download(generateDownloadTaskList(downloadConfig))
    }

    override fun cancelDownload() {
        log.info("cancelDownload", "cancel download ifNeed")
        downloader.cancelDownload()
    }

    /**
     * Returns whatever unzip path was stored under sourceType 1001.
     */
    override val commonModelPath: String?
        get() = TxPeopleConstant.getPathFromLocal(PathType.UNZIP_PATH, 1001)

    override val humanModelPath: String?
        get() = TxPeopleConstant.getPathFromLocal(PathType.UNZIP_PATH, 1003)

    override fun isModelDownloaded(): Boolean {
        return hasDownloaded
    }
}
