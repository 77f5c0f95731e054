/*
 * Drives one audio recording through a singleton recording SDK and relays its life cycle to
 * registered callbacks. A main-looper handler ticks once a second to count elapsed seconds and
 * stops recording once the configured timeout is reached. A stop that wants a callback stores a
 * snapshot, stops the SDK and waits for the SDK's onStop to report the finished file. If that
 * onStop does not arrive within 2.5 seconds, a stop error is reported instead. Page monitoring
 * starts with a recording that has an activity and ends when the stop is delivered or times out,
 * and the activity going to the background stops the recording.
 */
package com.baidu.homework.activity.web.actions.audio2.impl.record

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import com.baidu.homework.activity.web.actions.audio2.FileSizeUtil
import com.baidu.homework.activity.web.actions.audio2.LifeCycleListener
import com.baidu.homework.activity.web.actions.audio2.PageMonitor
import com.baidu.homework.activity.web.actions.audio2.impl.RecordConfig
import com.baidu.homework.activity.web.actions.audio2.impl.event.Event
import com.baidu.homework.activity.web.actions.audio2.impl.voicenew.Audio2RecordManager
import com.baidu.homework.activity.web.actions.audio2.impl.voicenew.VoiceRecordCallback
import com.baidu.homework.activity.web.actions.audio2.l

class Audio2RecordImpl(private var recordConfig: RecordConfig?) : IRecord, LifeCycleListener {

    /**
     * Captured at stop time because stop() zeroes recordTime, and release() can null the config
     * before the SDK reports that encoding is done.
     */
    data class PendingStop(
        val localRecordId: String?,
        val path: String?,
        val duration: Int,
        val isActive: Boolean,
        val event: String
    )

    private var callbackSubject: RecordCallbackSubject? = RecordCallbackSubject()
    /**
     * Ticks arrive only while recording; removeCallbacksAndMessages(null) on this handler also
     * drops a pending stop timeout.
     */
    var handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                UPDATE_TIME_MSG -> {
                    recordTimeCheck()
                }
            }
        }
    }

    @Volatile
    private var recordTime = 0
    private var recordStatus: RecordStatus? = null

    @Volatile
    private var pendingStop: PendingStop? = null
    /**
     * A single Runnable instance is kept so that removeCallbacks can match the one posted in
     * stopRecord; clearing pendingStop makes a late onSdkStop return without reporting.
     */
    private val stopCompletionTimeout = lazy {
        Runnable {
            val stop = pendingStop ?: return@Runnable
            pendingStop = null
            l.e(
                TAG,
                "等待录音 SDK 编码停止回调超时 path=${stop.path}"
            )
            callbackSubject?.notifyOnRecordError(RecordError.STOP_RECORD_ERROR)
            PageMonitor.stopMonitor()
        }
    }
    private val stopCompletionTimeoutRunnable
        get() = stopCompletionTimeout.value

    /**
     * Copied by name into the stop snapshot: reset to LIMIT on each start and set to INACTIVE when
     * the activity stops.
     */
    @Volatile
    var event: Event = Event.LIMIT

    override fun addRecordCallback(callback: IRecordCallback) {
        callbackSubject?.attach(callback)
    }

    override fun getMediaPath(localRecordId: String): String? {
        val recordPath = recordConfig?.getRecordBuildPath(localRecordId)
        l.d(TAG, " getMediaPath path [ ${recordPath} ]")
        return recordPath
    }

    override fun isRecording(): Boolean {
        return RecordStatus.RECORDING == recordStatus
    }

    override fun onActivityStop() {
        // Set before stopRecord so that the snapshot it builds carries INACTIVE.
        event = Event.INACTIVE
        stopRecord(isCallback = true, isActive = false)
    }

    override fun pauseRecord() {
        if (RecordStatus.RECORDING != recordStatus) {
            l.d(TAG, " pauseRecord 当前没在录音,不处理")
            return
        }
        // Stops the SDK and the tick timer but keeps recordTime, so resumeRecord goes on counting
        // from the same value into the same recordPath, because no new id is built.
        relayRecordStop(RecordStatus.PAUSE)
        callbackSubject?.notifyOnRecordPause(recordConfig?.localRecordId, recordConfig?.recordPath)
        l.d(TAG, " 暂停录音 path [ ${recordConfig?.recordPath} ]")
    }

    override fun release() {
        l.d(TAG, " 录音释放资源 ")
        // After this, calls made through the nulled config and subject do nothing.
        this.recordConfig = null
        callbackSubject?.release()
        callbackSubject = null
        recordTime = 0
        recordStatus = null
        handler.removeCallbacksAndMessages(null)
        pendingStop = null
    }

    override fun removeRecordCallback(callback: IRecordCallback) {
        callbackSubject?.detach(callback)
    }

    override fun resumeRecord() {
        if (RecordStatus.PAUSE != recordStatus) {
            l.d(TAG, " resumeRecord 当前不是暂停状态,不处理")
            return
        }
        relayStartRecord()
        callbackSubject?.notifyOnRecordResume(recordConfig?.localRecordId, recordConfig?.recordPath)
    }

    override fun setRecordCallback(callback: IRecordCallback?) {
        callbackSubject?.setCallback(callback)
    }

    override fun startRecord(activity: Activity?) {
        // Starting from PAUSE is allowed and builds a new record id, so that recording goes to a
        // new path.
        if (TextUtils.isEmpty(recordConfig?.basePath)) {
            callbackSubject?.notifyOnRecordError(RecordError.START_RECORD_FILE_CREATE_ERROR)
            return
        }
        if (RecordStatus.RECORDING == recordStatus) {
            l.w(TAG, "startRecord 正在录音中")
            callbackSubject?.notifyOnRecordError(RecordError.START_RECORD_HAS_STARTED)
            return
        }
        event = Event.LIMIT
        recordConfig?.buildRecordId()
        relayStartRecord()
        if (activity != null) {
            PageMonitor.startMonitor(activity, this)
            l.d(TAG, " 开始录音,默认路径 path [ ${recordConfig?.recordPath} ]")
        }
    }

    override fun stopRecord(isCallback: Boolean, isActive: Boolean) {
        // The stop error is reported only when the caller asked for a callback.
        if (RecordStatus.STOP == recordStatus) {
            l.w(TAG, " stopRecord 录音已经停止了")
            if (isCallback) {
                callbackSubject?.notifyOnRecordError(RecordError.STOP_RECORD_ERROR_NOT_START)
            }
            return
        }
        val config = recordConfig
        // For example, a stop after the tick that moved recordTime to 12 reports a duration of 12,
        // even if the config holds an older value.
        val stopInfo = if (isCallback && config != null) {
            PendingStop(
                localRecordId = config.localRecordId,
                path = config.recordPath,
                duration = snapshotRecordTimeForStop(recordTime, config.recordTime),
                isActive = isActive,
                event = event.eName
            )
        } else {
            null
        }

        // Set before stop() so that an onStop the SDK might deliver during stopRecord still finds
        // the snapshot.
        pendingStop = stopInfo
        stop()
        if (stopInfo != null) {
            // Must be posted after stop(), since stop() clears every message and callback on the
            // handler.
            handler.postDelayed(stopCompletionTimeoutRunnable, SDK_STOP_CALLBACK_TIMEOUT_MS)
        }
        l.d(TAG, " 停止录音 path [ ${recordConfig?.recordPath} ]")
    }

    /**
     * Each tick reports the value and then increments it. The first tick at about 1 s reports 0,
     * so with a timeout of 60 the stop happens at the tick about 61 s after onStart. Without a
     * config, ticking ends silently.
     */
    private fun recordTimeCheck() {
        if (RecordStatus.RECORDING != recordStatus) {
            l.d(TAG, " 录音结束, 移除handler")
            handler.removeCallbacksAndMessages(null)
            return
        }
        callbackSubject?.notifyOnRecordTime(recordTime)
        l.d(TAG, " 录音时间 recordTime [ $recordTime ]")
        if (recordConfig != null) {
            if (recordTime >= recordConfig!!.recordTimeOut) {
                l.w(TAG, " 录音时间过长，自动停止录音 recordTime [ $recordTime ]")
                stopRecord(true)
            } else {
                handler.sendEmptyMessageDelayed(UPDATE_TIME_MSG, 1000)
                recordTime++
            }
        }
    }

    private fun relayRecord(filePath: String?) {
        // Held in an array so the callback object can update the last volume time.
        val startTime = longArrayOf(System.currentTimeMillis())
        Audio2RecordManager.getInstance().startRecord(filePath, object : VoiceRecordCallback {
            override fun onError(errCode: Int, errMsg: String) {
                l.e("onError", "errCode: $errCode, errMsg: $errMsg")
                // A code of 0 is ignored. onSdkError has already set STOP, so the following
                // stopRecord(false) ends at its STOP check without notifying.
                if (0 != errCode) {
                    val code = convertErrCode(errCode)
                    onSdkError(code, errMsg)
                    if (4 != code) { // 开始录音报的错误, 不需要调用stop
                        stopRecord(false)
                    }
                }
            }

            override fun onStart() {
                // The first tick is scheduled from the SDK's start callback, not from startRecord.
                handler.sendEmptyMessageDelayed(UPDATE_TIME_MSG, 1000)
                callbackSubject?.notifyOnRecordInnerStart(recordConfig?.localRecordId, recordConfig?.recordPath)
            }

            override fun onCancel() {

            }

            override fun onStop() {
                onSdkStop()
            }

            override fun onVolume(volume: Int) {
                onSdkVolume(volume, startTime)
            }
        })
        l.d(TAG, "================ 开始录音 ================")
        // Set as soon as the SDK call returns, without waiting for onStart.
        recordStatus = RecordStatus.RECORDING
    }

    private fun relayStartRecord() {
        val config = recordConfig ?: return
        val filepath = config.recordPath
        callbackSubject?.notifyOnRecordStart(config.localRecordId, config.recordPath)
        relayRecord(filepath)
    }

    private fun onSdkStop() {
        // With no snapshot (pause, a stop without callback, after a timeout or an error), the SDK
        // stop is ignored, so each stop is reported at most once.
        val stopInfo = pendingStop ?: return
        pendingStop = null
        handler.removeCallbacks(stopCompletionTimeoutRunnable)
        callbackSubject?.notifyOnRecordStop(
            stopInfo.localRecordId,
            stopInfo.path,
            stopInfo.duration,
            stopInfo.path?.let { FileSizeUtil.getFileSize(it) } ?: 0L,
            stopInfo.isActive,
            stopInfo.event
        )
        PageMonitor.stopMonitor()
        l.d(TAG, "录音 SDK 已完成编码并交付文件 path=${stopInfo.path}")
    }

    private fun onSdkError(errCode: Int, errMsg: String) {
        l.e(TAG, " 录音失败, error [ $errMsg ]")
        stop()
        // Codes 4 and 5 come from convertErrCode; any other code is reported as a null error.
        val errCall = when (errCode) {
            4 -> {
                RecordError.START_RECORD_ERROR
            }
            5 -> {
                RecordError.STOP_RECORD_ERROR
            }
            else -> {
                null
            }
        }
        // Clearing both means neither a stop delivery nor a timeout follows the error.
        pendingStop = null
        handler.removeCallbacks(stopCompletionTimeoutRunnable)
        callbackSubject?.notifyOnRecordError(errCall)
    }

    private fun relayRecordStop(status: RecordStatus) {
        handler.removeCallbacksAndMessages(null)
        // Only a repeated STOP is skipped; PAUSE followed by STOP still stops the SDK again.
        if (recordStatus == RecordStatus.STOP && status == RecordStatus.STOP) {
            l.w("relayRecordStop", "已经停止了，不要再重复调用了")
            return
        }
        recordStatus = status
        Audio2RecordManager.getInstance().stopRecord()
    }

    private fun stop() {
        relayRecordStop(status = RecordStatus.STOP)
        // The elapsed seconds are kept in the config before the counter is reset for the next
        // recording.
        recordConfig?.recordTime = recordTime
        recordTime = 0
        l.d(TAG, "================ 停止录音啦 ================")
    }

    private fun onSdkVolume(volume: Int, startTime: LongArray) {
        // Drops volumes within 500 ms of the previous delivery or of the recording start, so at
        // most about two per second are passed on.
        if (System.currentTimeMillis() - startTime[0] < VOLUME_INTERVAL) return

        callbackSubject?.notifyOnRecordVolume(volume)
        startTime[0] = System.currentTimeMillis()
    }

    // 将录音 SDK 的错误码转换为 onSdkError 使用的错误码
    private fun convertErrCode(errCode: Int): Int {
        // Examples: 19 gives 4; 7 stays 7; 150 gives 1, since 150 / 100 is 1; 42 and 250 give 5.
        return when (errCode) {
            19 -> 4
            in 1..9 -> errCode
            else -> {
                if (errCode / 100 == 1) {
                    1
                } else {
                    5
                }
            }
        }
    }

    companion object {
        /**
         * How long a stop waits for the SDK's onStop before reporting STOP_RECORD_ERROR.
         */
        private const val SDK_STOP_CALLBACK_TIMEOUT_MS = 2500L
        const val TAG = "oral_record"
        private const val VOLUME_INTERVAL = 500
        private const val UPDATE_TIME_MSG = 101 //更新时间
    }
}

// 停止录音时以当前录音时长作为快照，不使用已持久化的时长
fun snapshotRecordTimeForStop(currentRecordTime: Int, persistedRecordTime: Int): Int {
    // For example, (12, 30) returns 12, so the persisted argument has no effect.
    return currentRecordTime
}
