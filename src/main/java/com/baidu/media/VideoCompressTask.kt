/*
 * Runs a single-instance pipeline that transcodes a local video to a 544x960 MP4, pulls its first
 * frame into a JPEG, and uploads both files. Progress, success and error reach one
 * TaskProcessCallback. The transcoder, extractFirstFrame, onHeadImageResult and uploadHeadImage
 * pass control to each other through SDK callbacks, and all of them share state, callback,
 * transCoder and uploader. initSdk must run first so the activity reference exists for the upload.
 * probeMediaInfo should run before a compression so that reportStatistics has the source video's
 * metadata.
 */
package com.baidu.media

import android.app.Activity
import android.util.Log
import com.baidu.homework.bean.UploadResult
import com.baidu.homework.common.utils.DirectoryManager
import com.baidu.homework.common.utils.FileUtils
import com.syronix.arc.gate.Arc
import com.dradenor.nlog.statistics.Statistics
import com.dradenor.zms.ZmsSdk
import com.dradenor.zms.callback.InvokeResult
import com.dradenor.zms.constants.MediaInfo
import com.dradenor.zms.constants.TransCodeOptions
import com.dradenor.zms.transcode.ZmsTransCoder
import com.dradenor.zms.utils.ZmsUtils
import java.io.File
import java.lang.ref.WeakReference

object VideoCompressTask {

    private val TAG = "VideoCompressTask"
    /** 视频压缩写入本地地址 */
    private val mCompressVideoPath = File(DirectoryManager.getDirectory(DirectoryManager.DIR.IMAGE), "compressed.mp4")
    /** 视频首帧写入本地地址 */
    private val mVideoFirstFrame = File(DirectoryManager.getDirectory(DirectoryManager.DIR.IMAGE), "firstFrame.jpg")

    /** 未知错误 */
    private var TYPE_UNKNOWN = -1
    /** 失败类型 */
    private var TYPE_FAILED = -2
    private var TYPE_CANCELLED = -3

    /** 视频路径 */
    private lateinit var videoPath: String
    /** 任务状态 0空闲 1进行中 */
    private var state: Int = 0
    /** ZMS转码器 */
    private var transCoder: ZmsTransCoder? = null
    /** 转码完成 回调接口 */
    private var callback: TaskProcessCallback? = null
    /** activity引用**/
    private var activityRef: WeakReference<Activity>? = null
    /** 上传任务 **/
    private var uploader: FileUploadTask? = null
    /** 转码开始时间 毫秒 **/
    private var startTime = 0L
    /** 视频未压缩之前的媒体信息 */
    private var mediaInfo: MediaInfo? = null


    /**
     * 初始化ZMS sdk
     */
    fun initSdk(activity: Activity) {
        ZmsSdk.initSdk(activity)
        activityRef = WeakReference(activity)
    }

    /**
     * 进行视频压缩
     */
    fun compressVideo(videoPath: String, taskProcessCallback: TaskProcessCallback) {
        this.videoPath = videoPath
        this.callback = taskProcessCallback
        state = 1

        // When both output files are still on disk from an earlier run, the transcode and frame
        // extraction are skipped and the cached files are uploaded at once.
        if (mCompressVideoPath.exists() && mVideoFirstFrame.exists()) {
            // uploadHeadImage reports an error and resets state when the activity is gone.
            uploadHeadImage(activityRef?.get())
            return
        }

        if (null == transCoder) {
            transCoder = ZmsTransCoder()
        }
        Statistics.onNlogStatEvent(StatusCodes.f1aCode2)

        // TranscodeResultHandler reads this start time to work out trans_t. For example, a start
        // of 1000 and a finish at 4500 gives 3500 ms.
        startTime = System.currentTimeMillis()
        transCoder?.let {
            val option = TransCodeOptions().apply {
                videoWidth = 544
                videoHeight = 960
                inputPath = videoPath
                outputPath = mCompressVideoPath.absolutePath
            }

            // The result goes to TranscodeResultHandler, and each progress percent is passed
            // unchanged to the callback.
            it.start(option, TranscodeResultHandler()) { percent ->
                onProgress(percent)
            }

        }
    }

    /**
     * 释放ZMS sdk
     */
    fun releaseSdk() {
        ZmsSdk.releaseSdk()
    }

    /**
     * 取消当前正在压缩的转码任务
     */
    fun cancelTask() {
        HallLogger.debug(TAG, "cancelTask")

        // reportStatistics reads File(videoPath), so it is only called once a compression has set
        // the path. The call reports state 1, which means cancelled.
        if (::videoPath.isInitialized) {
            reportStatistics(1, 0L, emptySequence())
        }

        transCoder?.stop()
        transCoder = null
        uploader?.cancelTask()
        uploader = null
        // Clearing the callback means results that arrive after the cancel reach no listener.
        callback = null
        state = 0
    }

    /**
     * 删除缓存的文件
     */
    fun deleteCachedFiles() {
        FileUtils.delFile(mCompressVideoPath)
        FileUtils.delFile(mVideoFirstFrame)
    }

    /**
     * 是否可以进行上传操作
     * 不是转码状态。上传任务为空或已上传
     */
    fun shouldUpload(): Boolean {
        // Returns true when idle with no uploader, or idle with an uploader whose upload has
        // finished. It returns false while state is 1.
        return state == 0 && (uploader?.isUploadDone() ?: true)
    }
    /**
     * 查询媒体文件 info
     */
    fun probeMediaInfo(path: String) {
        // The info arrives asynchronously and is kept in mediaInfo for the r_ fields of
        // reportStatistics. Until then those fields report "null".
        ZmsUtils.getMediaInfo(path, "") { info, errCode, msg -> onRawMediaInfo(info, errCode, msg) }
    }

    fun getTypeCancelled() = TYPE_CANCELLED

    fun getTypeFailed() = TYPE_FAILED

    fun getTypeUnknown() = TYPE_UNKNOWN

    private fun uploadHeadImage(activity: Activity?) {
        // Without a live activity no upload starts, and the task goes idle with a failed error.
        if (null == activity) {
            state = 0
            callback?.onError(getTypeFailed())
            return
        }

        val task = FileUploadTask()
        // 上传回调
        task.uploadFileVideo(activity, mVideoFirstFrame, mCompressVideoPath) { result: UploadResult ->
            when (result.code) {
                UploadResult.UploadStatus.UPLOADING -> {
                    // Upload progress is offset by 100 after the transcode stage. For example,
                    // current 50 of total 200 gives 25, which is reported as 125.
                    val percent = result.current * 100 / result.total
                    callback?.onProgress(percent.toInt() + 100)
                    HallLogger.info(TAG, "上传回调 ， 上传进度 ： $percent%")
                }
                UploadResult.UploadStatus.FAIL -> {
                    state = 0
                    callback?.onError(getTypeFailed())
                }
                UploadResult.UploadStatus.FINISH -> {
                    state = 0
                    callback?.apply {
                        // Finishing always reports 200 before success. A missing URL is passed as
                        // an empty string.
                        onProgress(200)
                        onSuccess(task.imageUrl ?: "", task.videoUrl ?: "")
                    }
                }
                else -> {

                }
            }
        }
        // The task is stored so that shouldUpload can query it and cancelTask can stop it.
        uploader = task
    }

    /**
     * 获取视频文件的第一帧文件
     */
    private fun extractFirstFrame(activity: Activity?) {
        HallLogger.info(TAG, "getHeadImage start")
        // The second path is where the frame is written. The result goes to onHeadImageResult with
        // the activity captured here.
        ZmsUtils.getMediaInfo(mCompressVideoPath.absolutePath, mVideoFirstFrame.absolutePath) {
            info, errCode, msg -> onHeadImageResult(activity, info, errCode, msg)
        }
    }

    private fun onProgress(percent: Int) {
        callback?.onProgress(percent)
    }

    /**
     * 未压缩视频的原始信息回调
     */
    private fun onRawMediaInfo(info: MediaInfo?, errCode: Int, msg: String?) {
        // errCode and msg are only received here. A null info is stored as-is.
        mediaInfo = info
        Log.d(TAG, "未压缩视频原始信息: $info")
    }

    /**
     * 转码结果回调
     */
    class TranscodeResultHandler : InvokeResult {
        override fun onResult(code: Int, msg: String) {
            // The transcoder is dropped after every result, so the next compressVideo creates a
            // fresh one.
            transCoder?.stop()
            transCoder = null

            Arc.writeLogWithType("hall", 2, TAG, "compressVideo code : $code , msg:$msg", "", "", "")
            Log.i(TAG, "compressVideo code : $code , msg:$msg")

            var state = 2
            var time = 0L
            var extraParams = sequenceOf<String>()
            if (code == 0) {
                // 开始获取第一帧
                extractFirstFrame(activityRef?.get())

                time = System.currentTimeMillis() - startTime
                state = 0
            } else {
                // Any non-zero code is reported to the callback as the cancelled type, not the
                // failed type.
                callback?.onError(getTypeCancelled())
                callback = null
                VideoCompressTask.state = 0

                // The error fields are added as alternating key and value entries, as
                // reportStatistics expects.
                extraParams = extraParams + "err_no"
                extraParams = extraParams + code.toString()
                extraParams = extraParams + "err_msg"
                extraParams = extraParams + msg
            }

            reportStatistics(state, time, extraParams)
        }
    }


    /**
     * 首帧图回调
     */
    private fun onHeadImageResult(activity: Activity?, info: MediaInfo?, errCode: Int, msg: String) {
        Log.i(TAG, "getHeadImage info = $info , errCode = $errCode , msg = $msg")
        Arc.writeLogWithType("hall",2, TAG, "getHeadImage info = $info , errCode = $errCode , msg = $msg", "" , "", "")
        // Only a zero errCode moves on to the upload stage. Any other code ends the task with the
        // cancelled type and a state-2 report.
        if (errCode == 0) {
            uploadHeadImage(activity)
        } else {
            state = 0
            callback?.onError(getTypeCancelled())
            callback = null

            val params = emptySequence<String>() + "err_no" + errCode.toString() + "err_msg" + msg
            reportStatistics(2, 0L, params)
        }

    }

    /**
     * @param state 0成功，1取消，2失败
     */
    fun reportStatistics(state: Int, compressSuccessTime: Long, errorSequence: Sequence<String>) {
        /**
         * duration	原视频时长
         * r_extension 原视频后缀
         * r_w	原视频宽
         * r_h	原视频高
         * r_fps	原视频帧率
         * r_format	原视频格式
         * r_vbr	原视频视频码率
         * r_channels	原视频音频通道数
         * r_sample	原视频音频采样率
         * r_abr	原视频音频码率
         * r_size	压缩前视频大小
         * t_size	压缩后视频大小
         */
        var append = sequenceOf<String>() +
                "duration" + mediaInfo?.duration.toString() + "r_extension" + mediaInfo?.fileExtension.toString() +
                "r_w" + mediaInfo?.width.toString() + "r_h" + mediaInfo?.height.toString() + "r_fps" + mediaInfo?.fps.toString() +
                "r_format" + mediaInfo?.formatName.toString() + "r_vbr" + mediaInfo?.videoBitRate.toString() + "r_channels" + mediaInfo?.channels.toString() +
                "r_sample" + mediaInfo?.audioSampleRate.toString() + "r_abr" + mediaInfo?.audioBitRate.toString() + "r_size" + File(videoPath).length().toString() + "t_size" + mCompressVideoPath.length().toString()

        // The sequence alternates key and value. Success adds trans_t, failure adds the caller's
        // error pairs, and cancel (1) adds nothing more.
        when (state) {
            0 -> append = append + "trans_t" + compressSuccessTime.toString()
            2 -> append = append + errorSequence
        }
        // The key-value list is spread into the event's varargs after the state pair.
        Statistics.onNlogStatEvent(StatusCodes.f1aCode3, "state", state.toString(), *append.toList().toTypedArray())
    }

    /**
     * 视频压缩状态接口
     */
    interface TaskProcessCallback {
        /**
         * Receives transcode percent first, then upload progress from 100 up to 200.
         */
        fun onProgress(process: Int)
        fun onSuccess(imageUrl: String, mp4Url: String)
        fun onError(type: Int)
    }

}
