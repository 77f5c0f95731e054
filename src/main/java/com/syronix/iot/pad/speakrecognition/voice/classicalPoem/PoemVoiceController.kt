/*
 * Singleton that records a recitation in segments for an evaluator and ties the session to one
 * FragmentActivity's lifecycle. bind attaches the activity and a destroy listener and initialises
 * the recorder. setEvaluateCallback supplies the callback that receives results and is also
 * required by startSpeech and stop. Each startSpeech records one segment to its own file, and
 * finishRecording merges the segments and reports total time and path through onEnd. On pause the
 * recorder pauses, and a finishing activity either tears the controller down or hands control back
 * to the previously bound one.
 */
package com.syronix.iot.pad.speakrecognition.voice.classicalPoem

import android.util.Log
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.baidu.media.AudioMerger
import com.baidu.media.DigestUtils
import com.baidu.media.RecitePoemEvaluator
import kotlinx.coroutines.Job
import kotlin.text.Charsets
import com.baidu.media.VoiceEvaluateCallback2
import com.baidu.homework.common.utils.DirectoryManager
import com.baidu.homework.common.utils.FileUtils
import com.baidu.homework.common.utils.NetUtils
import com.syronix.iot.tools.AppContext
import com.syronix.iot.tools.AppUtils
import com.syronix.iot.zphybrid.ZpWebActivity
import com.syronix.widget.CacheHybridWebView
import com.dradenor.voice.v1.evaluate.utils.StatistUtils
import org.json.JSONException
import org.json.JSONObject
import java.io.File

class PoemVoiceController private constructor() : DefaultLifecycleObserver {

    companion object {

        @JvmStatic
        val instance = PoemVoiceController()
    }

    // 上次传入的activity
    private var lastActivity: FragmentActivity? = null

    // 当前正在维护的Activity
    private var activity: FragmentActivity? = null

    // 当前的标题
    private var lastTitle: String? = null

    /**
     * Created once and reused across bindings; bind re-initialises it with the application context
     * every time.
     */
    private val recorder: RecitePoemEvaluator

    /**
     * Absolute paths of the segments recorded since the last finish or clear. They accumulate over
     * startSpeech calls.
     */
    private val recordFiles = mutableListOf<String>()

    //评测状态回调
    private var evaluateCallback: VoiceEvaluateCallback2? = null

    //Activity 生命周期
    private var autoDestroyListener: AutoDestroyListener? = null

    private val audioSuffix = ".mp3"

    private var job: Job? = null

    init {
        recorder = RecitePoemEvaluator()
    }

    interface AutoDestroyListener {
        fun onAutoDestroy()
    }

    /**
     * True only when an activity is held, it is not finishing and a callback is set. In debug
     * builds the failing reason is thrown and caught only to print a stack trace; the result is
     * false either way.
     */
    private fun isActivityAlive(): Boolean {
        return if (activity == null
            || activity!!.isFinishing
            || evaluateCallback == null
        ) {
            if (AppUtils.isDebugApp()) {
                try {
                    if (activity == null) {
                        throw (Exception("mActivity == null"))
                    }
                    if (activity!!.isFinishing()) {
                        throw (Exception("mActivity.isFinishing()"))
                    }
                    if (evaluateCallback == null) {
                        throw (Exception("mevaluateCallBack == null"))
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            false
        } else {
            try {
                true
            } catch (e: Exception) {
                e.printStackTrace()
                false
            }
        }
    }

    /**
     * An empty content array records nothing and adds no path. Each file name joins the MD5 of the
     * title with the current milliseconds, so takes of the same title get different files.
     */
    private fun startSegment(content: Array<out String>, title: String, isGaoZhong: Boolean) {
        if (!isActivityAlive()) {
            return
        }
        if (!content.isNullOrEmpty()) {
            val fileName =
                DigestUtils.md5(
                    title.toByteArray(Charsets.UTF_8),
                    false
                ) + "_" + System.currentTimeMillis().toString() + audioSuffix
            val file = File(DirectoryManager.getDirectory(DirectoryManager.DIR.VOICE), fileName)
            recordFiles.add(file.absolutePath)
            recorder.startEvaluate(
                data = arrayOf(*content),
                tmpFile = file,
                useV2 = isGaoZhong
            )
            recorder.start()
        }
    }

    /**
     * Uses the key action_type, not the actionType used by SpeakRecognitionAction.
     */
    private fun sendCallback(webview: CacheHybridWebView, type: String, json: JSONObject) {
        val jsonObject = JSONObject()
        jsonObject.put("action_type", type)
        jsonObject.put("data", json)
        Log.d("ClassicalPoemAction", jsonObject.toString())
        webview.callNativeCallback(jsonObject.toString())
    }

    /**
     * Releases the recorder, drops every reference and stops observing owner, so bind and
     * setEvaluateCallback must run again before the next recording.
     */
    private fun destroy(owner: LifecycleOwner) {
        Log.d("VoiceController", "destory()")
        recorder.release()
        job?.cancel()
        activity = null
        lastActivity = null
        lastTitle = null
        evaluateCallback = null
        autoDestroyListener = null
        //移除owner的观察引用
        owner.lifecycle.removeObserver(this)
    }

    @Throws(JSONException::class)
    private fun notifyEnd(totalTime:Long,path:String) {
        val jsonObject = JSONObject()

        jsonObject.put("totalTime", totalTime)
        jsonObject.put("path", path)
        evaluateCallback?.onEnd(jsonObject)
    }

    /**
     * With no earlier activity, or one that is finishing or destroyed, everything is torn down.
     * Otherwise the earlier activity becomes current again and its page receives
     * iot_onEvaluateAutoDestroy.
     */
    private fun onActivityFinishing2(owner: LifecycleOwner) {
        Log.d("VoiceController", "onActivityFinishing()")
        if (lastActivity == null) {
            destroy(owner)
            return
        }
        val mLastActivity = lastActivity
        val isActivityDestroy =
            mLastActivity == null || mLastActivity.isFinishing || mLastActivity.isDestroyed()
        if (isActivityDestroy) {
            destroy(owner)
        } else {
            //Activity 还没有真正onDestroy ,activity.isFinishing() 当前的代码在onPause生命周期
            Log.d("VoiceController", "onPause() isFinishing cacheActivity is activited")
            this.activity = mLastActivity
            if (mLastActivity != null) {
                // The earlier activity must be a ZpWebActivity for this cast to succeed.
                val webview = (mLastActivity as ZpWebActivity).webView
                val msg = JSONObject()
                sendCallback(webview, "iot_onEvaluateAutoDestroy", msg)
            }
        }
    }

    /**
     * Segment files are deleted even when stop is skipped because the activity is not alive.
     */
    fun clearRecordings() {
        stop()
        if (recordFiles.isNotEmpty()) {
            for (path in recordFiles) {
                FileUtils.delFile(File(path))
            }
            recordFiles.clear()
        }
    }

    @Throws(JSONException::class)
    fun finishRecording() {
        stop()
        if (recordFiles.isNotEmpty()) {
            // Several segments are merged into one file and the originals are deleted. A single
            // segment is reported as it is and stays listed.
            if (recordFiles.size > 1) {
                val fileName = System.currentTimeMillis().toString() + audioSuffix
                val toFile =
                    File(DirectoryManager.getDirectory(DirectoryManager.DIR.VOICE), fileName)
                if (recordFiles.isNotEmpty()) {
                    AudioMerger.mergeAudioFiles(recordFiles, toFile.absolutePath, true)
                    for (path in recordFiles) {
                        FileUtils.delFile(File(path))
                    }
                    recordFiles.clear()
                }
                // Integer division truncates, so 2500 becomes 2.
                val duration = StatistUtils.getAudioFileDuration(File(toFile.absolutePath)) / 1000
                notifyEnd(duration,toFile.absolutePath)
            } else {
                val duration = StatistUtils.getAudioFileDuration(File(recordFiles[0])) / 1000
                notifyEnd(duration,recordFiles[0])
            }
        } else {
            // With no segments, onEnd is still called, with zero total time.
            notifyEnd(0,"")
        }
    }

    @Throws(JSONException::class)
    fun startSpeech(
        content: Array<String>,
        title: String,
        isV2: Boolean
    ) {
        // With no live activity or no callback, this returns silently. Without a network
        // connection the callback receives error 4002 instead.
        if (!isActivityAlive()) {
            return
        }
        if (NetUtils.isNetworkConnected()) {
            startSegment(content, title, isV2)
        } else {
            evaluateCallback?.onError("4002", "ErrorCode.ERROR_CODE_NO_NET_CONNECT")
        }
    }

    fun stop() {
        if (!isActivityAlive()) {
            return
        }
        recorder.stop()
    }

    /**
     * The recorder gets the same callback, so passing null also makes startSpeech and stop do
     * nothing.
     */
    fun setEvaluateCallback(evaluateCallBack: VoiceEvaluateCallback2?): PoemVoiceController {
        this.evaluateCallback = evaluateCallBack
        this.recorder.setVoiceCallback(evaluateCallBack)
        return this
    }

    fun bind(
        ownerActivity: FragmentActivity?,
        destroyListener: AutoDestroyListener
    ): PoemVoiceController {

        // Before a different activity replaces the one held, the old listener is notified, and the
        // replaced activity is kept as lastActivity.
        if (activity != ownerActivity && activity != null && autoDestroyListener != null) {
            Log.d("VoiceController", "this.activity != activity && this.activity != null && autoDestroyListener != null")
            autoDestroyListener!!.onAutoDestroy()
        }
        lastActivity = activity
        activity = ownerActivity
        autoDestroyListener = destroyListener
        if (ownerActivity != null) {
            // Removing the observer first keeps it from being registered twice when the same
            // activity binds again.
            val lifecycle = ownerActivity.lifecycle
            lifecycle?.removeObserver(this)
        }
        if (activity != null) {
            val lifecycle = activity?.lifecycle

            lifecycle?.addObserver(this)
        }

        val context = AppContext.getApp().applicationContext

        recorder.init(context)

        return this
    }

    /**
     * Teardown is driven from onPause while the activity is finishing, not from here.
     */
    override fun onDestroy(owner: LifecycleOwner) {
    }

    override fun onPause(owner: LifecycleOwner) {
        recorder.pause()
        if (activity != null && activity!!.isFinishing()) {
            Log.d("VoiceController", "onPause() isFinishing")
            onActivityFinishing2(owner)
        }
    }
}
