/*
 * Holds the recording settings used by both the recorder and the player: the audio directory, the
 * current recording id and the time limits. The directory is obtained from FileManager when the
 * object is built. It is passed through FileManager.checkPath again before every path is built.
 * buildRecordId() has to run before recordPath names a new file, because recordPath is always
 * derived from the last generated id.
 */
package com.baidu.homework.activity.web.actions.audio2.impl

import com.baidu.homework.activity.web.actions.audio2.file.FileManager
import com.baidu.homework.activity.web.actions.audio2.file.FileType
import com.baidu.homework.activity.web.actions.audio2.l
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class RecordConfig {

    // 录音id
    var localRecordId = ""
        /**
         * Writable only inside this class, through buildRecordId().
         */
        private set
    // 录音路径根路径
    var basePath = ""
        set(value) {
            if (PatchProxy.proxy(
                    arrayOf<Any?>(value),
                    this,
                    changeQuickRedirect,
                    false,
                    4951,
                    arrayOf<Class<*>>(String::class.java),
                    Void.TYPE
                ).isSupported
            ) {
                return
            }
            field = value
        }

    // 单个录音时长
    var recordTime = 0

    /**
     * Values of zero or below are ignored and the previous value stays; for example, setting 0
     * keeps 300 while setting 60 stores 60.
     */
    var recordTimeOut = 300
        set(value) {
            // 大于0 才有意义，否则使用默认的
            if (value > 0) {
                field = value
            }
        }
    companion object {
        const val TAG = "oral_config"

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
    init {
        // This assignment goes through the custom setter and its proxy check. If
        // FileManager.initFilePath throws, basePath keeps its initial value and checkPath() still
        // runs.
        try {
            basePath = FileManager.initFilePath(FileType.AUDIO)
        } catch (e: Exception) {
            l.e(TAG,"初始化录音路径失败: ${e.message}")
        }
        checkPath()
    }

    private fun checkPath() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 4955,
                arrayOf<Class<*>>(), Void.TYPE).isSupported
        ) {
            return
        }
        FileManager.checkPath(basePath)
    }

    /**
     * 重新生成录音id
     */
    fun buildRecordId() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 4954,
                arrayOf<Class<*>>(), Void.TYPE).isSupported
        ) {
            return
        }
        localRecordId = FileManager.generateLocalId()
    }

    fun getRecordBuildPath(localRecordId: String): String {
        val result = PatchProxy.proxy(arrayOf<Any?>(localRecordId), this, changeQuickRedirect, false, 4953,
            arrayOf<Class<*>>(String::class.java), String::class.java)
        if (result.isSupported) {
            return result.result as String
        }
        // The directory check runs on every call. For example, basePath B and id X give B/X.mp3.
        checkPath()
        return "$basePath/$localRecordId.mp3".also {
            l.d(TAG," getRecordBuildPath  path [ $it ]")
        }
    }

    /**
     * 获取录音存储的路径
     */
    val recordPath: String
        get() {
        val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 4952,
            arrayOf<Class<*>>(), String::class.java)
        if (result.isSupported) {
            return result.result as String
        }
        // Recomputed on each access, so it always follows the id from the latest buildRecordId().
        return getRecordBuildPath(localRecordId)
    }

}
