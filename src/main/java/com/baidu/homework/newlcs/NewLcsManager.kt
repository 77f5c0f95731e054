/*
 * Connects the app to the native LCS engine behind LcsNativeAPI and turns the engine's callbacks
 * into calls on two app listeners. startConnect merges the room JSON, the server config model and
 * room-specific objects into one JSON config, hands it to native code and launches the engine,
 * with this object registered as the LcsListener. The native callbacks then report status,
 * signals, dot records, archive calls and config updates, and this object routes them to
 * mSignalCallback (LCS_OLD signals) or lcsNotifyListenerV2 (everything else). isLcsConnected and
 * maxSignalId are shared singleton state; call setOrderedMessagePackId before startConnect so the
 * id reaches the config, and release stops the engine and resets that state. Most methods first
 * ask PatchProxy whether it handles the call and return early when isSupported is true.
 */
package com.baidu.homework.newlcs

import android.os.Handler
import android.os.Looper
import android.util.Log
import com.baidu.media.ImStatsReporter
import com.baidu.media.Listener
import com.baidu.media.MessageListener
import com.baidu.media.ProcessLogger
import com.baidu.media.ServiceLocator3
import com.baidu.media.XiaoxinSignalHelper
import com.baidu.homework.base.BaseAppManager
import com.baidu.homework.common.utils.DirectoryManager
import com.baidu.homework.imsdk.LcsCfgResetService
import com.baidu.homework.imsdk.common.net.model.LcsConfigModel
import com.baidu.homework.imsdk.common.net.model.rust.AIConfig
import com.baidu.homework.imsdk.common.net.model.rust.HdConfig
import com.baidu.homework.imsdk.common.net.model.rust.LbpConfig
import com.baidu.homework.imsdk.common.net.model.rust.RoomType
import com.baidu.homework.imsdk.common.net.model.rust.RustConfig
import com.baidu.homework.imsdk.common.net.model.rust.RustSignalType
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.syronix.airclass.api.LcsListener
import com.syronix.airclass.api.LcsNativeAPI
import com.dradenor.gson.GsonUtils
import java.io.File
import kotlin.jvm.internal.Ref
import org.json.JSONArray
import org.json.JSONObject

/**
 * A single process-wide instance, so the listeners, connection flag and signal id are shared by
 * every caller and stay set until release clears them.
 */
object NewLcsManager : LcsListener {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    /**
     * Written by setLcsConnected and by onStatusCallback, so the value is whichever of the two ran
     * last.
     */
    private var isLcsConnected = false

    fun isLcsConnected(): Boolean {
        return isLcsConnected
    }

    private var mSignalCallback: MessageListener? = null
    private var lcsNotifyListenerV2: Listener? = null

    /**
     * Last id passed to setOrderedMessagePackId; startConnect copies it into config.max_signal_id,
     * and release resets it to 0.
     */
    private var maxSignalId: Long = 0

    /**
     * Computed again on every read rather than cached, so each startConnect gets its own model
     * object and the field writes there do not carry over.
     */
    private val lcsConfig: LcsConfigModel?
        get() {
            val result: PatchProxyResult = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 15858, arrayOfNulls<Class<*>>(0), LcsConfigModel::class.java)
            if (result.isSupported) {
                return result.result as LcsConfigModel?
            }
            return try {
                val lcsConfigModel = ImStatsReporter.getConfigModel()
                // only configs for IM user type 1 are used
                if (lcsConfigModel == null || lcsConfigModel.imUserType != 1) {
                    ProcessLogger.logRust("NewLcsManager.getLcsConfig invalid config")
                    null
                } else {
                    lcsConfigModel
                }
            } catch (e: Exception) {
                ProcessLogger.logRust("""
                LcsManager.getLcsConfig exception:
                ${e.message}
            """.trimIndent())
                e.printStackTrace()
                null
            }
        }

    fun setLcsConnected(bool: Boolean) {
        isLcsConnected = bool
    }

    fun setOrderedMessagePackId(id: Long) {
        if (PatchProxy.proxy(arrayOf<Any?>(id), this, changeQuickRedirect, false, 15848, arrayOf<Class<*>?>(Long::class.javaPrimitiveType), Void.TYPE).isSupported) {
            return
        }
        // The id is kept for the next startConnect and also pushed to native code right away, so a
        // running engine sees it without relaunching.
        maxSignalId = id
        LcsNativeAPI.setSignalId(id)
    }

    fun startConnect(roomInfoJson: String?, isFullRustService: Boolean, customParams: JSONObject, roomType: RoomType, lbpConfig: LbpConfig, aiConfig: AIConfig, hdConfig: HdConfig, isApm: Boolean, signalCallback: MessageListener) {
        val array = arrayOf<Any?>(roomInfoJson, (if (isFullRustService) 1 else 0).toByte(), customParams, roomType, lbpConfig, aiConfig, hdConfig, (if (isApm) 1 else 0).toByte(), signalCallback)
        val classes = arrayOf<Class<*>?>(String::class.java, Boolean::class.javaPrimitiveType, JSONObject::class.java, RoomType::class.java, LbpConfig::class.java, AIConfig::class.java, HdConfig::class.java, Boolean::class.javaPrimitiveType, MessageListener::class.java)
        // Nothing happens for a null or empty roomInfoJson, so no listener is registered and
        // nothing is launched.
        if (!PatchProxy.proxy(array, this, changeQuickRedirect, false, 15849, classes, Void.TYPE).isSupported && roomInfoJson != null && roomInfoJson.isNotEmpty()) {
            try {
                // Registration and the callback swap happen before the JSON is parsed, so they
                // stay in effect even if parsing below throws.
                LcsNativeAPI.setLcsListener(this)
                mSignalCallback = signalCallback
                val info = JSONObject(roomInfoJson)
                // Missing keys fall back to 0 or false; for example {"lessonid":12} gives lessonId
                // 12 with liveRoomId and courseId 0.
                val lessonId = info.optLong("lessonid", 0)
                val liveRoomId = info.optLong("liveRoomId", 0)
                val courseId = info.optLong("courseid", 0)
                val hasFastChannel = info.optBoolean("hasFastChannel", false)
                val config = lcsConfig
                // When the config getter returned null, the method ends here without any further
                // log.
                if (config != null) {
                    config.uId = ImStatsReporter.getUid()
                    config.liveRoomId = liveRoomId
                    config.lessonId = lessonId
                    config.courseId = courseId
                    config.max_signal_id = maxSignalId
                    config.hasFastChannel = hasFastChannel
                    config.deviceId = XiaoxinSignalHelper.getOaid()
                    config.isXiaoXinShip = XiaoxinSignalHelper.isShip()
                    config.hasXiaoXin = XiaoxinSignalHelper.isOpen()
                    config.appVersion = BaseAppManager.getVersionName()
                    val toJson = GsonUtils.toJson(config)
                    val lcsCfgJson = JSONObject(toJson)
                    // Extra sections are added only when isFullRustService is true. MIX_ROOM gets
                    // rustConfig alone, LBP_ROOM adds lbpConfig and hdConfig, AI_ROOM adds
                    // aiConfig and hdConfig, and any other roomType adds nothing. customParams
                    // always goes inside rustConfig.
                    if (isFullRustService) {
                        ProcessLogger.logRust("startConnect 新开关开启，传递额外参数")
                        if (roomType == RoomType.MIX_ROOM) {
                            lcsCfgJson.put("rustConfig", JSONObject(RustConfig.mixConfig(isApm)).put("customParams", customParams))
                        } else if (roomType == RoomType.LBP_ROOM) {
                            lcsCfgJson.put("rustConfig", JSONObject(RustConfig.lbpConfig(isApm)).put("customParams", customParams))
                            lcsCfgJson.put("lbpConfig", JSONObject(GsonUtils.toJson(lbpConfig)))
                            lcsCfgJson.put("hdConfig", JSONObject(GsonUtils.toJson(hdConfig)))
                        } else if (roomType == RoomType.AI_ROOM) {
                            lcsCfgJson.put("rustConfig", JSONObject(RustConfig.AIConfig(isApm)).put("customParams", customParams))
                            lcsCfgJson.put("aiConfig", JSONObject(GsonUtils.toJson(aiConfig)))
                            lcsCfgJson.put("hdConfig", JSONObject(GsonUtils.toJson(hdConfig)))
                            Log.d("bandu", "[hd_ai] hdConfig:" + GsonUtils.toJson(hdConfig))
                        }
                    }
                    // Native code stores its data in an "lcs_data" entry under the app's data
                    // directory.
                    val dataPath = DirectoryManager.getDirectory(DirectoryManager.DIR.DATA)
                    val file = File(dataPath, "lcs_data")
                    LcsNativeAPI.setStorePath(file.absolutePath)
                    LcsNativeAPI.setLcsCfg(lcsCfgJson.toString())
                    // The store path and config are set before launch so the engine starts with
                    // both.
                    LcsNativeAPI.launch()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                ProcessLogger.logRust("startConnect  err = " + e.message)
            }
        }
    }

    fun setOrderedMessagedCallback(lcsNotifyListenerV2: Listener?) {
        // Also receives status, dot and archive callbacks, not only ordered messages.
        this.lcsNotifyListenerV2 = lcsNotifyListenerV2
    }

    fun release() {
        if (!PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 15857, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) {
            // Native code is stopped first, then the Kotlin-side state is reset, so later
            // callbacks find both listeners null and are dropped by the ?. calls.
            LcsNativeAPI.lcsStop()
            maxSignalId = 0
            isLcsConnected = false
            mSignalCallback = null
            lcsNotifyListenerV2 = null
        }
    }

    override fun onLogCallback(level: Int, logMsg: String) {
        if (!PatchProxy.proxy(arrayOf<Any?>(level, logMsg), this, changeQuickRedirect, false, 15856, arrayOf<Class<*>?>(Int::class.javaPrimitiveType, String::class.java), Void.TYPE).isSupported) {
            ProcessLogger.logRust("Rust-so $logMsg")
        }
    }

    override fun onStatusCallback(status: Int, statusMsg: String) {
        if (!PatchProxy.proxy(arrayOf<Any?>(status, statusMsg), this, changeQuickRedirect, false, 15850, arrayOf<Class<*>?>(Int::class.javaPrimitiveType, String::class.java), Void.TYPE).isSupported) {
            ProcessLogger.logRust("Rust-so onStatusCallback source = $status statusMsg = $statusMsg")
            // 0 reports that a connection is starting, 1 that it is open and 2 that it is closed.
            // The flag is true only after 1. Other values are just logged.
            when (status) {
                0 -> {
                    lcsNotifyListenerV2?.onStartConnectAction()
                    isLcsConnected = false
                }
                1 -> {
                    lcsNotifyListenerV2?.onConnectOpen()
                    isLcsConnected = true
                }
                2 -> {
                    lcsNotifyListenerV2?.onConnectClose()
                    isLcsConnected = false
                }
            }
        }
    }

    override fun onSignalDataCallback(source: Int, signalJSONArray: String) {
        if (!PatchProxy.proxy(arrayOf<Any?>(source, signalJSONArray), this, changeQuickRedirect, false, 15851, arrayOf<Class<*>?>(Int::class.javaPrimitiveType, String::class.java), Void.TYPE).isSupported) {
            ProcessLogger.logRust("Rust-so onSignalDataCallback source = $source signalJSONArray = $signalJSONArray")
            // The list is held in an ObjectRef so the posted Runnable reads the value assigned in
            // either branch.
            val signalList = Ref.ObjectRef<List<String>>()
            // For example, ["a","b"] yields two signals, while abc is not an array and arrives as
            // the one-element list [abc].
            try {
                signalList.element = toList(JSONArray(signalJSONArray))
            } catch (e: Exception) {
                // not a JSON array: deliver the raw payload as a single signal
                signalList.element = listOf(signalJSONArray)
            }
            val type: RustSignalType = RustSignalType.getRustSignalType(source)
            // Delivery is posted to the main thread, so listeners run there no matter which thread
            // native code called from. The listener is read when the Runnable runs, not when the
            // signal arrives.
            Handler(Looper.getMainLooper()).post(Runnable {
                if (!PatchProxy.proxy(arrayOf<Any?>(type, signalList), null, changeQuickRedirect, true, 15860, arrayOf<Class<*>?>(RustSignalType::class.java, Ref.ObjectRef::class.java), Void.TYPE).isSupported) {
                    if (type == RustSignalType.LCS_OLD) {
                        mSignalCallback?.onMessage(type, signalList.element)
                    } else {
                        // V2 listeners get each signal as its UTF-8 bytes instead of a String.
                        lcsNotifyListenerV2?.onMessage(type, signalList.element.map { it.toByteArray(Charsets.UTF_8) })
                    }
                }
            })
        }
    }

    override fun onDotCallback(source: Int, dotData: String) {
        if (!PatchProxy.proxy(arrayOf<Any?>(source, dotData), this, changeQuickRedirect, false, 15855, arrayOf<Class<*>?>(Int::class.javaPrimitiveType, String::class.java), Void.TYPE).isSupported) {
            ProcessLogger.logRust("Rust-so onDotCallback source = $source dotData = $dotData")
            // Unlike signals, dot records are handled on the calling thread. A non-blank payload
            // that is not a JSON array makes the JSONArray constructor throw out of this method.
            if (!dotData.isBlank()) {
                val jsonArray = JSONArray(dotData)
                val indices = 0 until jsonArray.length()
                val destination = ArrayList<JSONObject>()
                val iterator = indices.iterator()
                while (iterator.hasNext()) {
                    // Array entries that are not JSON objects are skipped.
                    val jsonObject = jsonArray.optJSONObject(iterator.nextInt())
                    if (jsonObject != null) {
                        destination.add(jsonObject)
                    }
                }
                for (item in destination) {
                    // The listener is read again for each item, so items are dropped once it is
                    // null.
                    val listener = lcsNotifyListenerV2
                    if (listener != null) {
                        // optLong gives 0 when a key is missing. Sources 0 and 1 report signal_id,
                        // 2 and 3 report msg_id, and -1 reports a lost signal_id. Any other source
                        // is ignored.
                        val optLong = item.optLong("signal_id")
                        when (source) {
                            0 -> listener.onEveryMessageReceived(optLong, true)
                            1 -> listener.onEveryMessageReceived(optLong, false)
                            2 -> listener.on5xMessageReceived(item.optLong("msg_id"), true)
                            3 -> listener.on5xMessageReceived(item.optLong("msg_id"), false)
                            -1 -> listener.onMessageLost(optLong, false)
                        }
                    }
                }
            }
        }
    }

    override fun onSignalRecoverCall(status: Int, message: String?) {
        if (!PatchProxy.proxy(arrayOf<Any?>(status, message), this, changeQuickRedirect, false, 15854, arrayOf<Class<*>?>(Int::class.javaPrimitiveType, String::class.java), Void.TYPE).isSupported) {
            // Recovery results are only logged and reach no listener.
            ProcessLogger.logRust("Rust-so onSignalRecoverCall status = $status message = $message")
        }
    }

    override fun onLcsArcCall(type: Int, message: String?) {
        if (!PatchProxy.proxy(arrayOf<Any?>(type, message), this, changeQuickRedirect, false, 15853, arrayOf<Class<*>?>(Int::class.javaPrimitiveType, String::class.java), Void.TYPE).isSupported) {
            ProcessLogger.logRust("Rust-so onLcsArcCall type = $type message = $message")
            // Posted like signals, so onLcsArcCall reaches the V2 listener on the main thread.
            Handler(Looper.getMainLooper()).post(Runnable {
                if (!PatchProxy.proxy(arrayOf<Any?>(type, message), null, changeQuickRedirect, true, 15861, arrayOf<Class<*>?>(Int::class.javaPrimitiveType, String::class.java), Void.TYPE).isSupported) {
                    lcsNotifyListenerV2?.onLcsArcCall(type, message)
                }
            })
        }
    }

    override fun onLcsCfgUpdate(status: Int, cfgJson: String) {
        if (!PatchProxy.proxy(arrayOf<Any?>(status, cfgJson), this, changeQuickRedirect, false, 15852, arrayOf<Class<*>?>(Int::class.javaPrimitiveType, String::class.java), Void.TYPE).isSupported) {
            // status is not read. A payload that fails to parse gives null and is ignored, and
            // nothing happens when no LcsCfgResetService is registered.
            val model = GsonUtils.fromJsonSafe(cfgJson, LcsConfigModel::class.java)
            model?.let {
                val service = ServiceLocator3.getInstance().getService(LcsCfgResetService::class.java)
                if (service != null) {
                    service.resetConfig(it)
                }
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun toList(jsonArray: JSONArray): List<String> {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(jsonArray), this, changeQuickRedirect, false, 15859, arrayOf<Class<*>?>(JSONArray::class.java), List::class.java)
        if (result.isSupported) {
            return result.result as List<String>
        }
        val length = jsonArray.length()
        val list = ArrayList<String>(length)
        for (i in 0 until length) {
            list.add(jsonArray.getString(i))
        }
        return list
    }
}
