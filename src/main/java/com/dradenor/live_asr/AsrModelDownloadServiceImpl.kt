/*
 * Reads a JSON model config, checks free storage, device type and (for pre-class calls) Wi-Fi,
 * then turns the packages for the requested language into download tasks for one group download.
 * Each archive is saved under the model root's download folder as sourceType_digest.zip and
 * unpacked into the model root, which getModelPath also returns. The downloader instance is
 * shared, so starting or cancelling always affects the single current group. The completion
 * callback writes the volatile flag that isModelDownloaded reads.
 */
package com.dradenor.live_asr

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.baidu.media.AppContext2
import com.baidu.media.AsrModelType
import com.baidu.media.ConfigKey2
import com.baidu.media.ConfigStore2
import com.baidu.media.DeviceTypeHelper
import com.baidu.media.DownloadCallback
import com.baidu.media.GsonHolder
import com.baidu.media.GuardDownloadManager
import com.baidu.media.SpeechException
import com.baidu.media.StorageUtils
import com.baidu.media.TaggedLogger
import com.baidu.homework.common.utils.NetUtils
import com.baidu.homework.livecommon.config.DeviceRecommendType
import com.syronix.airclass.services.`in`.ai.IAsrModelDownloadService
import com.syronix.guarddownloader.GuardDownLoadInfo
import com.syronix.guarddownloader.GuardDownLoadParamConfig
import com.syronix.guarddownloader.GuardDownloadCallBackInfo
import java.io.File

@Route(path = "/liveAsr/service/model/download")
class AsrModelDownloadServiceImpl : IAsrModelDownloadService {

    /**
     * Written from the downloader's completion callback and read by isModelDownloaded, hence
     * volatile; any later non-success completion sets it back to false.
     */
    @Volatile
    private var hasDownloaded = false
    private val log by lazy { TaggedLogger("asrModelDown", true) }
    private val downloader by lazy { GuardDownloadManager() }

    /**
     * Guards run in order and each logs and returns without error; the Wi-Fi check applies only
     * when preClass is true.
     */
    override fun downloadIfNeeded(preClass: Boolean, modelType: AsrModelType) {
        val config = getDownloadConfig()
        if (config == null) {
            log.e("checkConfig", "asr model config empty")
            return
        }
        if (!checkCanDownload()) {
            log.e("checkConfig", "checkConfig fail")
            return
        }
        if (preClass && !NetUtils.isWifiConnected()) {
            log.e("checkConfig", "not in wifi")
            return
        }
        // May throw SpeechException for an unsupported type, which is not caught here.
        val taskList = generateDownloadTaskList(config, modelType)
        if (taskList.isEmpty()) {
            log.e("download", "no valid asr model task (type=$modelType, sourceType=${modelType.sourceType})")
            return
        }
        download(taskList)
    }

    /**
     * Same directory the archives are unpacked into; existence is not checked.
     */
    override fun getModelPath(): String {
        return modelRootDir().absolutePath
    }

    override fun init(context: Context) {
    }

    override fun isModelDownloaded(): Boolean = hasDownloaded

    /**
     * Example: 400 MB free fails, since the threshold is 500 * 1024 * 1024 = 524,288,000 bytes.
     */
    private fun checkCanDownload(): Boolean {
        val app = AppContext2.getApplication()
        val dirRoot = app.getExternalFilesDir(null)
        val availableSpace = StorageUtils.getAvailableSpace(dirRoot?.absolutePath)
        if (availableSpace < MIN_AVAILABLE_SPACE) {
            log.e("checkConfig", "availableSpace($availableSpace) is less than 500M")
            return false
        }

        val deviceType = DeviceTypeHelper.getRecommendType()
        // Devices rated not-recommended or not-supported are refused, even with enough space.
        if (deviceType == DeviceRecommendType.NOT_RECOMMEND.feTypeVal || deviceType == DeviceRecommendType.NOT_SUPPORT.feTypeVal) {
            log.e("checkConfig", "device not recommend/support, type=$deviceType")
            return false
        }
        return true
    }


    /**
     * Only CHINESE and ENGLISH map to a package list; a null config branch yields an empty list.
     */
    private fun generateDownloadTaskList(config: AsrModelDownloadConfig, modelType: AsrModelType): List<GuardDownLoadInfo> {
        val assetList = when (modelType) {
            AsrModelType.CHINESE -> config.asr?.zh?.packageList
            AsrModelType.ENGLISH -> config.asr?.en?.packageList
            else -> throw SpeechException()
        }.orEmpty().filter { pkg ->
            pkg.sourceType == modelType.sourceType
        }.filter { pkg ->
            // a package needs a digest and either a direct url or at least one non-empty cdn url
            var afterCheck = false
            // Example: url empty with cdn urls "" and "x" is kept, because not all cdn urls are
            // empty; digest must still be non-empty.
            if (pkg.url.isNullOrEmpty()) {
                val result = pkg.cdnUrlList.all { it.url.isNullOrEmpty() }
                if (!result) {
                    afterCheck = true
                }
            } else {
                afterCheck = true
            }
            !pkg.digest.isNullOrEmpty() && afterCheck
        }

        return assetList.map {
            GuardDownLoadInfo().apply {
                digest = it.digest
                downType = 1
                resourceSize = it.resourceSize
                sourceType = it.sourceType
                url = it.url
                // Each cdn entry becomes a map holding only its "url" key.
                cdnUrlList = it.cdnUrlList.map { cdn ->
                    hashMapOf<String, Any?>("url" to cdn.url)
                }.toMutableList()
                // With no direct url, the first cdn entry's url is promoted to the primary url.
                if (url.isNullOrEmpty()) {
                    url = cdnUrlList.getOrNull(0)?.get("url") as String?
                }
                // Every package gets its own archive path but all share one unpack directory.
                val path = buildDownPath(it)
                val unzip = buildUnzipPath()
                downPath = path
                zipPath = unzip
            }
        }
    }

    /**
     * Example: sourceType 3, digest "ab12" gives download/3_ab12.zip under the model root; the
     * folder is created as a side effect.
     */
    private fun buildDownPath(pkg: AsrModelResource): String {
        val root = File(modelRootDir(), "download")
        if (!root.exists()) {
            root.mkdirs()
        }
        return File(root, "${pkg.sourceType}_${pkg.digest}.zip").absolutePath
    }

    private fun buildUnzipPath(): String {
        val root = modelRootDir()
        if (!root.exists()) {
            root.mkdirs()
        }
        return root.absolutePath
    }

    /**
     * Recomputed on each call from the app's external files directory.
     */
    private fun modelRootDir(): File {
        val dirRoot = AppContext2.getApplication().getExternalFilesDir(null)
        return File(dirRoot, "data/AI/model")
    }


    private fun download(taskList: List<GuardDownLoadInfo>) {
        log.i("download", "start download: $taskList")
        // Stops any running group first, so repeated calls replace the download rather than run
        // two.
        downloader.cancelDownload()
        val config = GuardDownLoadParamConfig().apply {
            this.sourceList = taskList
        }
        downloader.startGroupDownload(config, object : DownloadCallback {
            override fun progress(task_id: String?, progress: Float, download_rate: Long, info: GuardDownloadCallBackInfo?) {
            }

            override fun complete(task_id: String?, code: Int, info: GuardDownloadCallBackInfo?) {
                log.e("download", "complete code=$code, task_id=$task_id")
                // Only the success code marks the model as downloaded.
                hasDownloaded = (code == DOWNLOAD_SUCCESS_CODE)
            }

        })
    }

    /**
     * Uses the same shared downloader, stopping the group started by download.
     */
    fun cancelDownload() {
        log.i("cancelDownload", "cancel download")
        downloader.cancelDownload()
    }

    /**
     * Returns null when the key is absent or parsing throws, making downloadIfNeeded return early.
     */
    private fun getDownloadConfig(): AsrModelDownloadConfig? {
        val configStr = ConfigStore2.getString(ConfigKey2.asrModelConfig)
        if (configStr == null) {
            return null
        }
        return try {
            GsonHolder.getGson().fromJson(configStr, AsrModelDownloadConfig::class.java)
        } catch (e: Exception) {
            log.e("getDownloadConfig", e)
            return null
        }

    }

    companion object {
        /**
         * The Long operand makes the product a Long byte count.
         */
        private const val MIN_AVAILABLE_SPACE = 500 * 1024 * 1024L
        private const val DOWNLOAD_SUCCESS_CODE = 42
    }
}
