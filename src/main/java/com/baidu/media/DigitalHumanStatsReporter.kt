package com.baidu.media

import android.os.Handler
import android.os.Looper
import com.baidu.digitalhuman.entry.DigitalConstants.ErrorType
import com.baidu.digitalhuman.entry.DigitalConstants.SubErrorType
import com.baidu.digitalhuman.entry.DigitalRuntime
import org.json.JSONArray
import org.json.JSONObject

/**
 * Session stats of one digital-human room (DigitalHumanLivePlayer): login, remote video, first
 * frame, stuck video, reply starts and errors are collected as JSON events with their time since
 * start(), and sent to the room's log endpoint (DigitalRoomApi.reportLog) every
 * [RtcConfig.durationReport] seconds; an error meant for the server is sent at once. clear() stops
 * the reporting and drops what was not sent.
 */
class DigitalHumanStatsReporter(private val roomInfo: RtcConfig?) {

    private val handler = Handler(Looper.getMainLooper())
    private val pending = JSONArray()
    private var startTime = 0L

    private val flushRunnable = object : Runnable {
        override fun run() {
            flush()
            schedule(this)
        }
    }

    fun start() {
        startTime = System.currentTimeMillis()
        record("start", JSONObject())
        schedule(flushRunnable)
    }

    fun reportLoginSuccess() = record("login_success", JSONObject())

    fun reportRemoteVideo() = record("remote_video", JSONObject())

    fun reportFirstFrame() = record("first_frame", JSONObject())

    fun reportVideoStuck(duration: Long) = record("video_stuck", JSONObject().put("duration", duration))

    fun reportReplyStart(time: Long, roomId: Any?, uid: Any?, sequence: Any?, bizExt: String?) =
        record(
            "reply_start",
            JSONObject().put("time", time).put("room_id", roomId?.toString() ?: "")
                .put("uid", uid?.toString() ?: "").put("sequence", sequence?.toString() ?: "")
                .put("biz_ext", bizExt ?: "")
        )

    /** Every error is recorded; one for the server is sent with what is pending right away. */
    fun reportError(
        errorType: ErrorType,
        errno: Int,
        errorMsg: String?,
        subErrorType: SubErrorType?,
        subErrno: Int,
        reportToServer: Boolean,
    ) {
        record(
            "error",
            JSONObject().put("error_type", errorType.value).put("errno", errno)
                .put("error_msg", errorMsg ?: "").put("sub_error_type", subErrorType?.value ?: 0)
                .put("sub_errno", subErrno).put("report_to_server", reportToServer)
        )
        if (reportToServer) {
            flush()
        }
    }

    fun clear() {
        handler.removeCallbacks(flushRunnable)
        synchronized(pending) {
            while (pending.length() > 0) {
                pending.remove(0)
            }
        }
    }

    private fun record(event: String, fields: JSONObject) {
        val elapsed = if (startTime > 0) System.currentTimeMillis() - startTime else 0L
        fields.put("event", event).put("elapsed", elapsed)
        synchronized(pending) {
            pending.put(fields)
        }
    }

    private fun schedule(runnable: Runnable) {
        val seconds = roomInfo?.durationReport ?: 0
        handler.removeCallbacks(runnable)
        if (seconds > 0) {
            handler.postDelayed(runnable, seconds * 1000L)
        }
    }

    /** Sends the pending events as one log line; nothing without a room. */
    private fun flush() {
        val info = roomInfo ?: return
        val roomName = info.roomName
        if (roomName.isNullOrEmpty()) {
            return
        }
        val data = synchronized(pending) {
            if (pending.length() == 0) return
            val text = pending.toString()
            while (pending.length() > 0) {
                pending.remove(0)
            }
            text
        }
        DigitalRoomApi.reportLog(info.ak, info.businessToken, roomName, info.agentId, data,
            object : DataCallback<ApiResponse3?> {
                override fun onDataLoaded(data: ApiResponse3?) {
                }

                override fun onError(error: ErrorInfo?) {
                    DigitalRuntime.log(TAG, "reportLog failed: ${error?.errno}, ${error?.errorMsg}")
                }
            })
    }

    private companion object {
        const val TAG = "DigitalHumanStatsReporter"
    }
}
