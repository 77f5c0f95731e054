/*
 * Static helpers that drive the DownloadManager4 singleton for one LiveDownloadInfo job.
 * startDownload first stops any live service, then picks a thread count from the job size and room
 * flag. It writes that count into the manager config, removes a task and queues the job's task
 * list. Listeners go straight onto the same singleton, and stopDownload releases the manager only
 * while its service reports alive.
 */
package com.baidu.media

object DownloadHelper2 {
    /**
     * 关闭下载
     */
    @JvmStatic
    fun stopDownload() {
        if (DownloadManager4.getInstance().isServiceAlive) {
            LiveLogDownloadTask.log("stopDownload 关闭下载服务}")
            DownloadManager4.getInstance().release()
        }
    }

    /**
     * 添加下载回调
     * @param callback
     */
    @JvmStatic
    fun addCallback(callback: DownloadCallback5) {
        DownloadManager4.getInstance().addListener(callback)
    }

    /**
     * 开始下载
     */
    @JvmStatic
    fun startDownload(downloadData: LiveDownloadInfo, isInRoom: Boolean) {
        // Stopping first means a new job never runs alongside a previous one.
        stopDownload()
        val processNum = getProcessNum(downloadData, isInRoom)
        configureDownload(processNum, true, true, true, downloadData.isCdnSupport)
        DownloadManager4.getInstance().removeTask(downloadData.downloadSize)
        // Entries that are not DownloadTaskInfo are silently dropped before queuing.
        DownloadManager4.getInstance().addTasks(downloadData.downLoadList.filterIsInstance<DownloadTaskInfo>())
    }

    /**
     * 获取下载线程数
     */
    private fun getProcessNum(downloadData: LiveDownloadInfo, isInRoom: Boolean): Int {
        // 获取CPU核心数
        val coreSize = Runtime.getRuntime().availableProcessors()
        var processNum = 1
        // In room: under 10240 bytes stays at 1 thread, up to 102400 bytes uses half the cores (8
        // cores gives 4), and larger jobs use cores minus 2 (8 gives 6; 2 or fewer keeps all). Out
        // of room always uses every core.
        if (isInRoom) {
            //上课前下载 10kb以内单线程
            if (downloadData.downloadSize >= 1024 * 10.toLong()) {
                //上课前下载 100kb以内  使用一半核心数
                if (downloadData.downloadSize <= 1024 * 100.toLong()) {
                    processNum = coreSize / 2
                } else {
                    //上课前下载 100kb以上  核心数-2
                    processNum = if (coreSize > 2) {
                        coreSize - 2
                    } else {
                        coreSize
                    }
                }
            }
        } else {
            //非上课前下载性能全开
            processNum = coreSize
        }
        LiveLogDownloadTask.log("下载开启线程数：$processNum")
        return processNum
    }

    /**
     * Sets 3 retries each for download and unzip errors and uses processNum for both thread count
     * and max pool size. The timeout is 86,400,000, computed as 1000*3600*24.
     */
    private fun configureDownload(
        processNum: Int,
        stopUnZipError: Boolean,
        stopDownError: Boolean, autoReleaseIfComplete: Boolean, isCdnSupport: Boolean
    ) {
        LiveLogDownloadTask.log("下载服务开启 开始下载")
        //设置下载配置
        DownloadManager4.getInstance().getDownloadConfig()
            .setDownErrorRetryTimes(3)
            .setUnZipErrorRetryTimes(3)
            .setThreadCount(processNum)
            .setMaxPoolSize(processNum)
            .setTimeout(1000 * 3600 * 24.toLong())
            .setStopAllOnUnzipError(stopUnZipError)
            .setStopAllOnError(stopDownError)
            .setAutoReleaseEnabled(autoReleaseIfComplete)
            .setCdnMultiPathEnabled(isCdnSupport)
            .build().setServiceRunning(false)
        // After configuring, queues a network check against the host HostSwitcher resolves for the
        // resource-check name.
        StatisticsLogger.PingQueue.submit(
            HostSwitcher.resolveHost("resource-check.example"), 2, null,
            "下载课件网络检测"
        )
    }
}
