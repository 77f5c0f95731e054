/*
 * Reports playback time for a lesson in a live room as stat events. startRecord stores the ids,
 * speed and start time in this singleton's fields, then schedules periodicTask on a Handler. While
 * recording, each run of periodicTask reports the interval since the last report and reschedules
 * itself. stopRecord cancels pending runs and reports the final interval. A startRecord call while
 * already recording is ignored.
 */
package com.baidu.media

import android.os.Handler
import android.os.Looper
import com.baidu.homework.common.utils.DateUtils

object RegularRecordUtils{
    private val logger = TaggedLogger("playback" ,true)
    private var liveRoomId: Long = 0L
    private var lessonId:Long = 0L
    private var startTime : Long  = 0L
    private var lastUpdateTime : Long = 0L
    private var isRecording : Boolean = false
    private var handler: Handler? = null
    private var speed: Float = 1f

    /**
     * 开始记录
     */
    fun startRecord(lessonId:Long,liveRoomId:Long,startTime: Long, speed: Float) {
        // The ids, speed and start time from the first session stay unchanged.
        if (isRecording) {
            return
        }
        isRecording = true
        this.lessonId = lessonId
        this.liveRoomId = liveRoomId
        this.speed = speed
        // A non-positive startTime falls back to the approximate server time.
        this.startTime = if (startTime > 0) {
            startTime
        } else {
            DateUtils.getApproximateServerTimeMillis()
        }
        lastUpdateTime = DateUtils.getApproximateServerTimeMillis()
        logger.d(TAG, "startRecord effective=[$isRecording] start=[$startTime] lessonId = $lessonId , liveRoomId = $liveRoomId , speed = $speed")
        //定时3分钟上报一次
        handler = Handler(Looper.myLooper() ?: Looper.getMainLooper())
        // The first report fires refreshTime (180000 ms) after the start, on the current thread's
        // looper, or on the main looper if the thread has none.
        handler?.postDelayed(periodicTask, refreshTime)
    }

    /**
     * 停止记录
     */
    fun stopRecord(endTime: Long) {
        logger.d(TAG, "stopRecord effective=[$isRecording]")
        // When not recording, stopRecord only logs and reports nothing.
        if (isRecording){
            isRecording = false
            // Removing all pending callbacks stops periodicTask from reporting after the stop.
            handler?.removeCallbacksAndMessages(null)
            handler = null
            // The final interval runs from the last periodic report, or from the start if there
            // was none, up to endTime.
            lastUpdateTime = if (endTime > 0) {
                endTime
            } else {
                DateUtils.getApproximateServerTimeMillis()
            }
            logUpdate(startTime, lastUpdateTime, "stop")
            logger.d(TAG, "stopRecord end=[$endTime] start=[$startTime] effective=[$isRecording]")
        }
    }

    private fun logUpdate(start: Long , end: Long , from: String) {
        logger.d(TAG, "updateLog pid = $PID , event = $EVENT , lessonId = $lessonId from = $from , bt = $start , et = $end , speed = $speed , liveRoomId = $liveRoomId ")
        LiveStatLogger.logEvent(
            PID, EVENT,
            "lessonId", lessonId.toString(),
            "from", from,
            "bt", start.toString(),
            "et", end.toString(),
            "speed", speed.toString(),
            "liveRoomId", liveRoomId.toString()
        )
    }


    private val periodicTask = object : Runnable {
        override fun run() {
            if (isRecording) {
                lastUpdateTime = DateUtils.getApproximateServerTimeMillis()
                logUpdate(startTime,lastUpdateTime,"runnable")
                // Moving startTime forward makes each report cover one interval only, e.g. bt=T,
                // et=T+180000, then bt=T+180000 on the next run.
                startTime = lastUpdateTime
                // The task reschedules itself only while isRecording is true.
                handler?.postDelayed(this,refreshTime);
            }
        }
    }


    const val PID = "playback"
    const val EVENT = "inclass"
    const val TAG = "LogRegularRecordUtils"
    //  每次为180秒
    const val refreshTime = 3 * 60 * 1000L
}
