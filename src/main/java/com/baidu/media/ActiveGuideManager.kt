/*
 * Runs the activation guide flow. handleAction asks the server for the guide config, and
 * GuideSuccessListener compares the returned updateTime with the config stored in
 * GuideDataManager. When they differ, downloadGuideResource fetches the guide video to one fixed
 * cache path. GuideDownloadListener saves the new config only after the download succeeds, so
 * GuideDataManager always holds the config of the last downloaded file.
 */
package com.baidu.media

import android.app.Activity
import com.baidu.homework.api.OCRService
import com.baidu.homework.bean.OCRGuideInfo
import com.baidu.homework.common.net.Net
import com.baidu.homework.common.net.NetError
import com.syronix.spi.provider.ServiceProvider

import java.io.File

/**
 * 激活引导资源管理类
 */
object ActiveGuideManager {
    private val TAG: String = "ActiveGuideManager"

    /**
     * 检查是否有资源需要更新
     */
    fun requestGuide(activity: Activity) {
        var guideConfigRequest = OCRGuideInfo.GuideConfigRequest.create()
        Net.post(activity, guideConfigRequest, GuideSuccessListener(), GuideErrorListener())
    }

    /**
     * 返回文件在本地的存储路径
     */
    fun getGuideFilePath(): String? {
        // Any exception, including a failed ServiceProvider lookup, gives null. Otherwise every
        // download targets <cacheDir>/zybbook/active/guide.mp4.
        try {
            val appContext = ServiceProvider.get(OCRService::class.java).getAppContext()
            var path: StringBuffer = StringBuffer()
            path.append(appContext.cacheDir.absolutePath)
            path.append(File.separator)

            path.append("zybbook")
            path.append(File.separator)
            path.append("active")
            path.append(File.separator)
            path.append("guide.mp4")
            return path.toString()
        } catch (e: Exception) {
            return null
        }
    }

    /**
     * 下载资源,更新sp
     */
    fun downloadGuideResource(configBean: OCRGuideInfo.ActivateGuideConfig?) {
        // A null config or a null URL ends here silently, with nothing logged.
        var guideUrl = configBean?.guideResourceUrl ?: return

        var filePath = getGuideFilePath()
        if (filePath == null) {
            HallLog.error(TAG, "存储路径获取失败！！")
            return
        }

        OCRDownloadManager.initClient()
        // The !! cannot throw here, because guideUrl was read from a non-null configBean.
        OCRDownloadManager.download(guideUrl, filePath, GuideDownloadListener(configBean!!))
    }

    /**
     * 处理激活引导动作
     */
    fun handleAction(activity: Activity) {
        // With no cached guide info there is no daily limit, so every call sends a request.
        if (GuideDataManager.hasGuideInfo) {
            // The time is saved before the request goes out, so a request that fails still uses up
            // today's only attempt.
            var lastRequestTime = GuideDataManager.getRequestTime()
            // 判断上次请求时间是否是今天
            if (!FileDayCheck.isInToday(lastRequestTime)) {
                // 更新调用时间
                GuideDataManager.saveRequestTime(System.currentTimeMillis())
                // 调用接口
                requestGuide(activity)
            } else {
                HallLog.debug(TAG, "handleAction:一天只能调用一次")
            }
        } else {
            HallLog.debug(TAG, "handleAction:没有缓存，首次调用")
            requestGuide(activity)
        }
    }

    /**
     * 请求资源回调
     */
    class GuideSuccessListener : Net.SuccessListener<OCRGuideInfo>() {
        fun handleGuideInfo(response: OCRGuideInfo?) {
            HallLog.debug(TAG, "requestActiveInfo:" + response?.activateGuideConfig)
            var localGuideInfo: OCRGuideInfo.ActivateGuideConfig? = GuideDataManager.getGuideInfo()
            // With nothing stored, whatever came back is downloaded. A null config just returns
            // early inside downloadGuideResource.
            if (localGuideInfo == null) {
                // 本地没有缓存信息，直接更新
                downloadGuideResource(response?.activateGuideConfig)
                return
            }
            // The download is skipped only when both updateTimes match. For example, local 100 and
            // server 100 skips, while server 200 downloads. A null server config also falls
            // through to the download call, which then does nothing.
            if (response?.activateGuideConfig != null && localGuideInfo.updateTime == response.activateGuideConfig!!.updateTime) {
                // 不需要更新
                HallLog.info(TAG, "资源不需要更新~")
                return
            }
            // 需要更新
            HallLog.info(TAG, "更新资源,资源信息:" + response?.activateGuideConfig)
            downloadGuideResource(response?.activateGuideConfig)
        }

        override fun onResponse(response: OCRGuideInfo?) {
            handleGuideInfo(response)
        }
    }

    /**
     * 请求资源异常回调
     */
    class GuideErrorListener : Net.ErrorListener() {
        /**
         * The error is only logged. There is no retry, and today's request time has already been
         * saved.
         */
        override fun onErrorResponse(e: NetError) {
            HallLog.error(TAG, "更新资源异常，异常原因:" + e)
        }
    }

    /**
     * 下载文件回调
     */
    class GuideDownloadListener(private val configBean: OCRGuideInfo.ActivateGuideConfig) :
        ResultCallback2 {
        /**
         * A failed download never reaches this, so the old updateTime stays and the next response
         * triggers the download again.
         */
        override fun onSuccess() {
            // 更新sp
            GuideDataManager.updateGuideInfo(configBean)
        }

        override fun onError(response: String) {
            HallLog.error(TAG, "onError：下载失败，失败原因:" + response)
        }
    }
}
