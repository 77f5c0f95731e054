/*
 * Implements DataSaver on MMKV with three scopes. The default_file store serves put, remove,
 * getInt, getLong and the OrDefault getters. A per-child store chosen by selectChildCache serves
 * getBoolean, getString, putObject and removeKey, and named file stores serve the InFile methods.
 * Handles are opened through openCache once per id and kept in cacheMap. Child-scoped calls look
 * up the logged-in account on every call; with no usable child id they return the given default or
 * skip the write. MMKV.initialize in the companion has to run before any instance is built,
 * because the constructor opens default_file at once.
 */
package com.baidu.media

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.tencent.mmkv.MMKV
import com.syronix.iot.pad.account.AccountInfo
import com.syronix.iot.tools.AppUtils
import com.syronix.iot.union.mod.logclient.LogFacade
import java.util.concurrent.ConcurrentHashMap

/**
 * MMKV 实现的键值存储:
 * - 通过缓存 Map 复用 MMKV 句柄,避免重复打开相同 ID 的缓存文件
 */
class MmkvKeyValueStore(
    private val appContext: Context,
    private val multiProcess: Boolean
) : DataSaver {

    /**
     * Opened eagerly with the same process-mode rule as openCache, but kept outside cacheMap.
     */
    private val defaultCache: MMKV = MMKV.mmkvWithID(DEFAULT_FILE_ID, if (multiProcess) MMKV.MULTI_PROCESS_MODE else MMKV.SINGLE_PROCESS_MODE)
    /**
     * Filled lazily by openCache and keyed by MMKV id, such as child ids and file ids.
     */
    private val cacheMap: MutableMap<String, MMKV> = ConcurrentHashMap()
    /**
     * Set by each successful selectChildCache. After a failed selection it keeps its earlier
     * value, so callers read it only after a true return.
     */
    private var childCache: MMKV? = null

    /**
     * Toasts are posted here so they show on the main looper whatever thread calls the store.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    private val pendingValues = ConcurrentHashMap<String, Any>()

    private fun encodeValue(cache: MMKV, key: String, value: Any) {
        // Every method here starts with this Robust check. When a patch handles the call,
        // isSupported is true and the patch's result replaces the body.
        if (PatchProxy.proxy(arrayOf<Any?>(cache, key, value), this, changeQuickRedirect, false, 32212, arrayOf<Class<*>>(MMKV::class.java, String::class.java, Any::class.java), Void.TYPE).isSupported) {
            return
        }
        // Natively supported types are encoded as they are. Anything else, such as a Double 1.5,
        // is stored as the text "1.5" and must be read back with a string getter.
        when (value) {
            is String -> cache.encode(key, value)
            is Int -> cache.encode(key, value)
            is Boolean -> cache.encode(key, value)
            is Float -> cache.encode(key, value)
            is Long -> cache.encode(key, value)
            else -> cache.encode(key, value.toString())
        }
    }

    /**
     * 根据当前登录用户状态选择具体作用的 childCache.
     * 登录态异常时 debug 包会 toast 提示,便于排查.
     */
    private fun selectChildCache(): Boolean {
        // Returns true only when an account exists and its childId is non-null and non-zero. A
        // childId of 42, for example, opens or reuses the store with id "42".
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 32184, arrayOf<Class<*>>(), java.lang.Boolean.TYPE)
        if (result.isSupported) {
            return result.result as Boolean
        } else {
            var account : AccountInfo? = AccountHelper.getAccountInfo(appContext)
            if (account == null) {
                LogFacade.logErrorTagged("xcache", "获取登录用户对象为空,存储/获取失败")
                // The error is always logged; the toast appears only when AppUtils.isDebugApp() is
                // true.
                if (AppUtils.isDebugApp()) {
                    mainHandler.post {
                        showNoUserToast(this@MmkvKeyValueStore)
                    }
                }
                return false
            }
            var childId = account.childId
            // A childId of 0 is handled exactly like a missing one.
            return childId?.takeIf { it != 0L }?.let {
                childCache = openCache(it.toString())
                true
            } ?: let {
                LogFacade.logErrorTagged("xcache", "获取登录用户对象childid为空,存储/获取失败")
                if (AppUtils.isDebugApp()) {
                    mainHandler.post {
                        showNoChildIdToast(this@MmkvKeyValueStore)
                    }
                }
                false
            }
        }
    }

    /**
     * 按 id 复用已缓存的 [MMKV],同 id 只 open 一次
     */
    private fun openCache(id: String): MMKV {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(id), this, changeQuickRedirect, false, 32213, arrayOf<Class<*>>(String::class.java), MMKV::class.java)
        if (result.isSupported) {
            return result.result as MMKV
        } else {
            // Only the first call per id creates a handle; later calls return the cached one, so
            // all reads and writes for an id share it.
            return cacheMap.getOrPut(id) {
                MMKV.mmkvWithID(id, if (multiProcess) MMKV.MULTI_PROCESS_MODE else MMKV.SINGLE_PROCESS_MODE)
            }
        }
    }

    companion object {
        /**
         * Robust sets this when a patch is loaded; while it is null, each method runs its own
         * body.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        private const val DEFAULT_FILE_ID = "default_file"

        /**
         * 初始化 MMKV,存储目录为 filesDir 下的 mmkv
         */
        fun initialize(appContext: Context) {
            if (PatchProxy.proxy(arrayOf<Any?>(appContext), this, changeQuickRedirect, false, 32219, arrayOf<Class<*>>(Context::class.java), Void.TYPE).isSupported) {
                return
            } else {
                MMKV.initialize(appContext, appContext.filesDir.absolutePath + "/mmkv")
            }
        }
        @JvmStatic
        private fun showNoChildIdToast(store: MmkvKeyValueStore) {
            if (PatchProxy.proxy(arrayOf<Any?>(store), null, changeQuickRedirect, true, 32217, arrayOf<Class<*>>(MmkvKeyValueStore::class.java), Void.TYPE).isSupported) {
                return
            } else {
                // Uses the store's application context, so no Activity is required.
                Toast.makeText(store.appContext, "Debug模式：Xcache获取登录用户对象childid为空,存储/获取信息失败", Toast.LENGTH_SHORT).show()
            }
        }

        @JvmStatic
        private fun showNoUserToast(store: MmkvKeyValueStore){
            if (PatchProxy.proxy(arrayOf<Any?>(store), null, changeQuickRedirect, true, 32216, arrayOf<Class<*>>(MmkvKeyValueStore::class.java), Void.TYPE).isSupported) {
                return
            } else {
                Toast.makeText(
                    store.appContext,
                    "Debug模式：Xcache获取登录用户对象为空,存储/获取信息失败",
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    override fun remove(key: String) {
        if (PatchProxy.proxy(arrayOf<Any?>(key), this, changeQuickRedirect, false, 32200, arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
            return
        } else {
            // Removes only from default_file; a child-scoped value must be removed with removeKey.
            defaultCache.removeValueForKey(key)
        }
    }
    override fun getBoolean(key: String, defValue: Boolean): Boolean {
        // The Boolean default goes to the patch boxed as a byte, 1 or 0.
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(key, (if (defValue) 1 else 0).toByte()), this, changeQuickRedirect, false, 32190, arrayOf<Class<*>>(String::class.java, java.lang.Boolean.TYPE), java.lang.Boolean.TYPE)
        if (result.isSupported) {
            return result.result as Boolean
        } else {
            return if (selectChildCache()) {
                // The !! holds because a true return means childCache was just assigned.
                childCache!!.decodeBool(key, defValue)
            } else {
                defValue
            }
        }
    }
    override fun getString(key: String, defValue: String): String {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(key, defValue), this, changeQuickRedirect, false, 32189, arrayOf<Class<*>>(String::class.java, String::class.java), String::class.java)
        if (result.isSupported) {
            return result.result as String
        } else {
            return if (selectChildCache()) {
                // A null from decodeString is mapped back to defValue.
                childCache!!.decodeString(key, defValue) ?: defValue
            } else {
                defValue
            }
        }
    }
    override fun putInFile(fileId: String, key: String, value: Any) {
        if (PatchProxy.proxy(arrayOf<Any?>(fileId, key, value), this, changeQuickRedirect, false, 32203, arrayOf<Class<*>>(String::class.java, String::class.java, Any::class.java), Void.TYPE).isSupported) {
            return
        } else {
            // Counterpart of getLongInFile and getStringInFile; the file store is opened or reused
            // by id.
            encodeValue(openCache(fileId), key, value)
        }
    }
    override fun removeKey(key: String) {
        if (PatchProxy.proxy(arrayOf<Any?>(key), this, changeQuickRedirect, false, 32191, arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
            return
        } else {
            // When no child store can be selected, the removal is silently skipped, like the other
            // child-scoped writes.
            if (selectChildCache()) childCache?.removeValueForKey(key)
        }
    }
    override fun putObject(key: String, value: Any) {
        if (PatchProxy.proxy(arrayOf<Any?>(key, value), this, changeQuickRedirect, false, 32185, arrayOf<Class<*>>(String::class.java, Any::class.java), Void.TYPE).isSupported) {
            return
        } else {
            // Objects go through encodeValue too, so a non-primitive value is saved in the child
            // store as its toString text.
            if (selectChildCache()) encodeValue(childCache!!, key, value)
        }
    }
    override fun put(key: String, value: Any) {
        if (PatchProxy.proxy(arrayOf<Any?>(key, value), this, changeQuickRedirect, false, 32194, arrayOf<Class<*>>(String::class.java, Any::class.java), Void.TYPE).isSupported) {
            return
        } else {
            // Values written here are read by getInt, getLong and the OrDefault getters.
            // getBoolean and getString do not see them, because they read the child store.
            encodeValue(defaultCache, key, value)
        }
    }
    override fun getBooleanOrDefault(key: String, default: Boolean): Boolean {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(key, (if (default) 1 else 0).toByte()), this, changeQuickRedirect, false, 32199, arrayOf<Class<*>>(String::class.java, java.lang.Boolean.TYPE), java.lang.Boolean.TYPE)
        if (result.isSupported) {
            return result.result as Boolean
        } else {
            // Reads default_file only, unlike getBoolean, and needs no logged-in account.
            return defaultCache.decodeBool(key, default)
        }
    }
    override fun getLong(key: String, default: Long): Long {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(key, default), this, changeQuickRedirect, false, 32197, arrayOf<Class<*>>(String::class.java, java.lang.Long.TYPE), java.lang.Long.TYPE)
        if (result.isSupported) {
            return result.result as Long
        } else {
            return defaultCache.decodeLong(key, default)
        }
    }
    override fun getLongInFile(file: String, key: String, default: Long): Long {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(file, key, default), this, changeQuickRedirect, false, 32206, arrayOf<Class<*>>(String::class.java, String::class.java, java.lang.Long.TYPE), java.lang.Long.TYPE)
        if (result.isSupported) {
            return result.result as Long
        } else {
            // Reading an id not seen before still opens a handle and caches it in cacheMap.
            return openCache(file).decodeLong(key, default)
        }
    }

    override fun getInt(key: String, default: Int): Int {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(key, default), this, changeQuickRedirect, false, 32195, arrayOf<Class<*>>(String::class.java, java.lang.Integer.TYPE), java.lang.Integer.TYPE)
        if (result.isSupported) {
            return result.result as Int
        } else {
            // An Int stored through putObject lives in the child store and is not found here.
            return defaultCache.decodeInt(key, default)
        }
    }
    override fun getStringOrDefault(key: String, default: String): String {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(key, default), this, changeQuickRedirect, false, 32198, arrayOf<Class<*>>(String::class.java, String::class.java), String::class.java)
        if (result.isSupported) {
            return result.result as String
        } else {
            // Falls back to default when decodeString returns null.
            return defaultCache.decodeString(key, default) ?: default
        }
    }
    override fun getStringInFile(file: String, key: String, default: String): String {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(file, key, default), this, changeQuickRedirect, false, 32207, arrayOf<Class<*>>(String::class.java, String::class.java, String::class.java), String::class.java)
        if (result.isSupported) {
            return result.result as String
        } else {
            // Uses the same null fallback as getStringOrDefault, applied to the named file store.
            return openCache(file).decodeString(key, default) ?: default
        }
    }
}
