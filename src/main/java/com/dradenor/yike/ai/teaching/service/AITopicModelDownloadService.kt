/*
 * Turns an AI model download config into guarded download tasks, saves where each package will be
 * stored and unzipped, and runs the tasks as one group download. downloadModel first checks the
 * stored SDK and download configs, then builds the tasks, then starts the group after cancelling
 * any running one. The completion callback sets hasDownloaded, which isModelDownloaded returns.
 * The path getters read the unzip paths that were saved while the tasks were built.
 */
package com.dradenor.yike.ai.teaching.service

import androidx.lifecycle.LifecycleOwner
import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService
import com.baidu.media.ComponentHost
import com.baidu.media.ComponentName
import com.baidu.media.DownloadCallback
import com.baidu.media.GsonHolder
import com.baidu.media.GuardDownloadManager
import com.baidu.media.TaggedLogger
import com.syronix.guarddownloader.GuardDownLoadInfo
import com.syronix.guarddownloader.GuardDownLoadParamConfig
import com.syronix.guarddownloader.GuardDownloadCallBackInfo
import com.dradenor.yike.mvp.people.AITopicDownloadConfig
import com.dradenor.yike.mvp.people.PathType
import com.dradenor.yike.mvp.people.TxPeopleConstant

@ComponentName(name = "AI模型下载")
class AITopicModelDownloadService(provider: ComponentHost) : AbsComponentService(provider) {
    /**
     * Only the group download's complete callback writes this, so it keeps its old value while a
     * new download runs.
     */
    var hasDownloaded = false
    /**
     * The logger and the downloader are created on first use.
     */
    private val logLazy = lazy { TaggedLogger("aiTopic-Down", true) }
    private val downloaderLazy = lazy { GuardDownloadManager() }
    val log: TaggedLogger
        get() = logLazy.value
    private val downloader: GuardDownloadManager
        get() = downloaderLazy.value


    // 筛选出地址和摘要齐全的资源，转换为下载任务
    private fun generateDownloadTaskList(config: AITopicDownloadConfig?): List<GuardDownLoadInfo> {
        // Keeps a package only if it has at least one non-empty cdn url and a digest. A null
        // config yields an empty list.
        return config?.packageList?.filter {
            (it.cdnUrlList.any { cdn -> !cdn.url.isNullOrEmpty() }) && !it.digest.isNullOrEmpty()
        }?.map {
            GuardDownLoadInfo().apply {
                digest = it.digest
                downType = 1
                resourceSize = it.resourceSize
                sourceType = it.sourceType
                url = it.url
                // Each cdn entry becomes a map that holds only its url, under the key "url".
                val cdnUrlList = ArrayList<Map<String, Any?>>()
                for (cdn in it.cdnUrlList) {
                    val cdnUrl = HashMap<String, Any?>()
                    cdnUrl["url"] = cdn.url
                    cdnUrlList.add(cdnUrl)
                }
                // url为空时降级使用第一个cdn地址
                if (url.isNullOrEmpty()) {
                    // For example, an empty url with cdn urls [a, b] becomes a.
                    url = cdnUrlList.getOrNull(0)?.get("url") as String?
                }
                this.cdnUrlList = cdnUrlList
                // Both paths are saved by path type and sourceType while the task is built, before
                // any download starts. getCommonModelPath and getHumanModelPath look them up by
                // the same keys.
                val downPath = TxPeopleConstant.getModelDownPath(it)
                TxPeopleConstant.savePathToLocal(PathType.SAVE_PATH, sourceType, downPath)
                val unzipPath = TxPeopleConstant.getModelUnZipPath(it)
                // 解压目标地址
                TxPeopleConstant.savePathToLocal(PathType.UNZIP_PATH, sourceType, unzipPath)
                this.downPath = downPath
                // zipPath is given the unzip path computed above.
                zipPath = unzipPath
            }
        }.orEmpty()
    }

    private fun download(downloadTaskList: List<GuardDownLoadInfo>) {
        log.info("download", "start download: $downloadTaskList")
        // Stops whatever the downloader is running, so only the newest task group goes ahead.
        downloader.cancelDownload()
        var downloadConfig = GuardDownLoadParamConfig()
        downloadConfig.sourceList = downloadTaskList
        downloader.startGroupDownload(downloadConfig, object : DownloadCallback {
            override fun progress(
                task_id: String?,
                progress: Float,
                download_rate: Long,
                info: GuardDownloadCallBackInfo?
            ) {

            }

            override fun complete(task_id: String?, code: Int, info: GuardDownloadCallBackInfo?) {
                log.error(
                    "download",
                    "download complete: code: $code, task_id: $task_id, info: ${
                        GsonHolder.GSON.toJson(info)
                    }"
                )
                // Any other code sets the flag back to false.
                hasDownloaded = code == 42
            }

        })
    }

    fun isModelDownloaded(): Boolean {
        return hasDownloaded
    }

    /**
     * Reads the unzip path saved for sourceType 1001. getHumanModelPath reads the one for 1004 the
     * same way.
     */
    fun getCommonModelPath() = TxPeopleConstant.getPathFromLocal(PathType.UNZIP_PATH, 1001)

    fun getHumanModelPath() = TxPeopleConstant.getPathFromLocal(PathType.UNZIP_PATH, 1004)

    /**
     * Reads both configs from TxPeopleConstant, not the config passed to downloadModel. A missing
     * SDK config fails before the download config is checked.
     */
    fun checkCanDownload(): Boolean {
        val downloadConfig = TxPeopleConstant.getDownloadConfig()
        val sdkConfig = TxPeopleConstant.getSDKConfig()
        if (sdkConfig == null) {
            log.error("checkConfig", "no sdk config")
            return false
        }
        if (!TxPeopleConstant.checkCanDownload(downloadConfig)) {
            log.error("checkConfig", "checkConfig fail")
            return false
        }
        return true
    }

    /**
     * If the check fails, nothing is cancelled or started and hasDownloaded stays as it was.
     */
    fun downloadModel(downloadConfig: AITopicDownloadConfig) {
        log.info("downloadModel", "downloadModel: $downloadConfig")
        if (checkCanDownload()) {
            val downloadTaskList = generateDownloadTaskList(downloadConfig)
            download(downloadTaskList)
        }
    }


    fun cancelDownload() {
        log.info("cancelDownload", "cancel download ifNeed")
        downloader.cancelDownload()
    }

    /**
     * Stops any active group download when the lifecycle owner is destroyed.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        cancelDownload()
    }
}
