/*
 * Gives the web audio actions one process-wide object that both records and plays voice. It
 * forwards every IRecord and IPlay call to an Audio2RecordImpl and an Audio2PlayImpl, both built
 * over one shared RecordConfig. Each method first offers the call to Robust's PatchProxy under its
 * own number, and goes to the current implementation only when the proxy does not report it as
 * supported. After release() drops both implementations, forwarding calls do nothing or return a
 * fallback value until getInstance() builds new ones on the same RecordConfig. Callers should
 * therefore go through getInstance() rather than SingletonHolder, so that this rebuilding happens.
 */
package com.baidu.homework.activity.web.actions.audio2.impl

import android.app.Activity
import com.baidu.homework.activity.web.actions.audio2.impl.play.Audio2PlayImpl
import com.baidu.homework.activity.web.actions.audio2.impl.play.IPlay
import com.baidu.homework.activity.web.actions.audio2.impl.play.IPlayCallback
import com.baidu.homework.activity.web.actions.audio2.impl.record.Audio2RecordImpl
import com.baidu.homework.activity.web.actions.audio2.impl.record.IRecord
import com.baidu.homework.activity.web.actions.audio2.impl.record.IRecordCallback
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import java.io.File

/**
 * The constructor is private, so the only instance is the one SingletonHolder creates; it can call
 * the constructor because it is nested in this class.
 */
internal class Audio2PlayHelper private constructor() : IRecord, IPlay {

    /**
     * Passed to both implementations and never reassigned, so its settings, such as basePath and
     * recordTimeOut, survive release() and the rebuild in getInstance().
     */
    val recordConfig = RecordConfig()

    /**
     * Nullable only because release() clears it; getInstance() creates a new one when it is null.
     */
    private var iRecord: IRecord? = Audio2RecordImpl(recordConfig)
    private var iPlay: IPlay? = Audio2PlayImpl(recordConfig)

    override fun addPlayCallback(playCallback: IPlayCallback) {
        // Robust PatchProxy check: when the call is reported as supported, a redirect has handled
        // it and the body is skipped. Every method below starts with the same check under a
        // distinct number.
        if (PatchProxy.proxy(arrayOf<Any?>(playCallback), this, changeQuickRedirect, false, 4940,
                arrayOf<Class<*>>(IPlayCallback::class.java), Void.TYPE).isSupported
        ) {
            return
        }
        iPlay?.addPlayCallback(playCallback)
    }

    override fun addRecordCallback(recordCallback: IRecordCallback) {
        if (PatchProxy.proxy(arrayOf<Any?>(recordCallback), this, changeQuickRedirect, false, 4943,
                arrayOf<Class<*>>(IRecordCallback::class.java), Void.TYPE).isSupported
        ) {
            return
        }
        iRecord?.addRecordCallback(recordCallback)
    }

    override fun getMediaPath(localRecordId: String): String? {
        // For methods that return a value, a handled call delivers its value in result.result,
        // which is cast to the declared return type.
        val result = PatchProxy.proxy(arrayOf<Any?>(localRecordId), this, changeQuickRedirect, false, 4939,
            arrayOf<Class<*>>(String::class.java), String::class.java)
        if (result.isSupported) {
            return result.result as String?
        }
        // Returns null after release().
        return iRecord?.getMediaPath(localRecordId)
    }

    override fun getVoiceDuration(path: String): Int {
        val result = PatchProxy.proxy(arrayOf<Any?>(path), this, changeQuickRedirect, false, 4934,
            arrayOf<Class<*>>(String::class.java), Integer.TYPE)
        if (result.isSupported) {
            return result.result as Int
        }
        // Falls back to 0 when the player has been released.
        return iPlay?.getVoiceDuration(path) ?: 0
    }

    override fun isRecording(): Boolean {
        val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 4947,
            arrayOf<Class<*>>(), java.lang.Boolean.TYPE)
        if (result.isSupported) {
            return result.result as Boolean
        }
        // Reports false after release(), whatever the state of the recorder that was dropped.
        return iRecord?.isRecording() ?: false
    }

    override fun pauseRecord() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 4936,
                arrayOf<Class<*>>(), Void.TYPE).isSupported
        ) {
            return
        }
        iRecord?.pauseRecord()
    }

    override fun playRawVoice(rawId: Int) {
        if (PatchProxy.proxy(arrayOf<Any?>(rawId), this, changeQuickRedirect, false, 4933,
                arrayOf<Class<*>>(Integer.TYPE), Void.TYPE).isSupported
        ) {
            return
        }
        iPlay?.playRawVoice(rawId)
    }

    override fun playVoice(localRecordId: String) {
        if (PatchProxy.proxy(arrayOf<Any?>(localRecordId), this, changeQuickRedirect, false, 4929,
                arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported
        ) {
            return
        }
        iPlay?.playVoice(localRecordId)
    }

    override fun release() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 4946,
                arrayOf<Class<*>>(), Void.TYPE).isSupported
        ) {
            return
        }
        // The recorder is released before the player. Both fields are then nulled, so later
        // forwarding calls become no-ops and getInstance() knows to rebuild them.
        iRecord?.release()
        iRecord = null
        iPlay?.release()
        iPlay = null
    }

    override fun removePlayCallback(playCallback: IPlayCallback) {
        if (PatchProxy.proxy(arrayOf<Any?>(playCallback), this, changeQuickRedirect, false, 4942,
                arrayOf<Class<*>>(IPlayCallback::class.java), Void.TYPE).isSupported
        ) {
            return
        }
        iPlay?.removePlayCallback(playCallback)
    }

    override fun removeRecordCallback(recordCallback: IRecordCallback) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(recordCallback),
                this,
                changeQuickRedirect,
                false,
                4945,
                arrayOf<Class<*>>(IRecordCallback::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        iRecord?.removeRecordCallback(recordCallback)
    }

    override fun resumeRecord() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 4937,
                arrayOf<Class<*>>(), Void.TYPE).isSupported
        ) {
            return
        }
        iRecord?.resumeRecord()
    }

    override fun setPlayCallback(playCallback: IPlayCallback) {
        if (PatchProxy.proxy(arrayOf<Any?>(playCallback), this, changeQuickRedirect, false, 4941,
                arrayOf<Class<*>>(IPlayCallback::class.java), Void.TYPE).isSupported
        ) {
            return
        }
        iPlay?.setPlayCallback(playCallback)
    }

    override fun setRecordCallback(recordCallback: IRecordCallback?) {
        if (PatchProxy.proxy(arrayOf<Any?>(recordCallback), this, changeQuickRedirect, false, 4944,
                arrayOf<Class<*>>(IRecordCallback::class.java), Void.TYPE).isSupported
        ) {
            return
        }
        iRecord?.setRecordCallback(recordCallback)
    }

    override fun startRecord(activity: Activity?) {
        if (PatchProxy.proxy(arrayOf<Any?>(activity), this, changeQuickRedirect, false, 4935,
                arrayOf<Class<*>>(Activity::class.java), Void.TYPE).isSupported
        ) {
            return
        }
        // 先停止可能仍在进行的录音
        stopRecord(false)
        // The stop above is dispatched through this class's own stopRecord, so it goes through the
        // same proxy check. After release(), both that call and this one do nothing.
        iRecord?.startRecord(activity)
    }

    override fun stopRecord(callBack: Boolean, isActive: Boolean) {
        // The Boolean arguments are handed to the proxy as bytes, 1 for true and 0 for false,
        // while the declared parameter types stay Boolean.TYPE.
        if (PatchProxy.proxy(
                arrayOf<Any?>((if (callBack) 1 else 0).toByte(), (if (isActive) 1 else 0).toByte()),
                this,
                changeQuickRedirect,
                false,
                4938,
                arrayOf<Class<*>>(java.lang.Boolean.TYPE, java.lang.Boolean.TYPE),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        iRecord?.stopRecord(callBack, isActive)
    }

    override fun stopVoice() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 4931,
                arrayOf<Class<*>>(), Void.TYPE).isSupported
        ) {
            return
        }
        iPlay?.stopVoice()
    }

    override fun playVoice(localRecordIdFile: File) {
        if (PatchProxy.proxy(arrayOf<Any?>(localRecordIdFile), this, changeQuickRedirect, false, 4930,
                arrayOf<Class<*>>(File::class.java), Void.TYPE).isSupported
        ) {
            return
        }
        iPlay?.playVoice(localRecordIdFile)
    }

    /**
     *
     * @param isAssets 是否从assets路径取音频
     * @param url assets文件名或网络路径
     */
    override fun playVoice(isAssets: Boolean, url: String) {
        if (PatchProxy.proxy(
                arrayOf<Any?>((if (isAssets) 1 else 0).toByte(), url),
                this,
                changeQuickRedirect,
                false,
                4932,
                arrayOf<Class<*>>(java.lang.Boolean.TYPE, String::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        iPlay?.playVoice(isAssets, url)
    }

    companion object {
        const val TAG = "RecordPlayHelper"

        /**
         * Static hook that PatchProxy consults for every method of this class; while it is null,
         * no call is redirected.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        fun getInstance(): Audio2PlayHelper {
            // The companion object itself is passed as the receiver, since there is no instance at
            // this point.
            val result = PatchProxy.proxy(
                arrayOf<Any?>(),
                this,
                changeQuickRedirect,
                false,
                4948,
                arrayOf<Class<*>>(),
                Audio2PlayHelper::class.java
            )
            if (result.isSupported) {
                return result.result as Audio2PlayHelper
            }
            // The first access to SingletonHolder creates the single instance, and JVM class
            // initialization runs that creation once.
            val playHelper = SingletonHolder.playHelper
            // release() 之后重新创建播放与录音实现
            return playHelper.apply {
                // Each field is checked on its own. For example, after release() both are null, so
                // the next call builds a fresh player and recorder that reuse the same
                // recordConfig.
                if (null == iPlay) {
                    iPlay = Audio2PlayImpl(playHelper.recordConfig)
                }
                if (null == iRecord) {
                    iRecord = Audio2RecordImpl(playHelper.recordConfig)
                }
            }

        }
    }

    object SingletonHolder {
        /**
         * Reading playHelper directly skips the null checks and rebuild that getInstance()
         * performs.
         */
        val playHelper = Audio2PlayHelper()
    }
}
