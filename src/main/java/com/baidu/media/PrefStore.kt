/*
 * Routes every key-value read, write and removal through one DataSaver held in impl, so callers
 * use a single process-wide object. The store is set up either by init, which builds an
 * MmkvKeyValueStore once, or by assignImpl, which installs any implementation directly; one of
 * them must run before any delegating method is called.
 */
package com.baidu.media

import android.content.Context
import android.os.Environment

object PrefStore : DataSaver {

    /**
     * Calling any delegating method before init or assignImpl sets this throws
     * UninitializedPropertyAccessException.
     */
    lateinit var impl: DataSaver

    /**
     * Together with the synchronized init, this flag makes a repeated or concurrent init call
     * return without doing anything.
     */
    @Volatile
    private var initialized = false

    private const val defaultCommonShareId = "default_common_share_id"
    private const val defaultUserShareId = "default_user_share_id"


    private val storageDir = Environment.getExternalStorageDirectory().absolutePath + "/.ShareData/mmkv/"

    @Synchronized
    fun init(context: Context, isMultiMode: Boolean) {
        if (initialized) return
        MmkvKeyValueStore.initialize(context)
        assignImpl(MmkvKeyValueStore(context, isMultiMode))
        // The flag is set only after impl is assigned, so an exception in either earlier step
        // leaves init able to run again.
        initialized = true
    }

    /**
     * 初始化
     */
    fun initialize(context: Context) {
        // Passes false for isMultiMode.
        init(context, false)
    }

    override fun putObject(key: String, value: Any) {
        impl.putObject(key, value)
    }

    override fun put(key: String, value: Any) {
        impl.put(key, value)
    }

    override fun putInFile(fileId: String, key: String, value: Any) {
        impl.putInFile(fileId, key, value)
    }

    override fun getString(key: String, default: String): String {
        return impl.getString(key, default)
    }

    override fun getStringOrDefault(key: String, default: String): String {
        return impl.getStringOrDefault(key, default)
    }

    override fun getStringInFile(fileId: String, key: String, default: String): String {
        return impl.getStringInFile(fileId, key, default)
    }

    override fun getInt(key: String, defaultValue: Int): Int {
        return impl.getInt(key, defaultValue)
    }

    override fun getLongInFile(fileId: String, key: String, defaultValue: Long): Long {
        return impl.getLongInFile(fileId, key, defaultValue)
    }

    override fun getLong(key: String, defaultValue: Long): Long {
        return impl.getLong(key, defaultValue)
    }

    override fun getBoolean(key: String, defaultValue: Boolean): Boolean {
        return impl.getBoolean(key, defaultValue)
    }


    override fun getBooleanOrDefault(key: String, defaultValue: Boolean): Boolean {
        return impl.getBooleanOrDefault(key, defaultValue)
    }

    override fun removeKey(key: String) {
        impl.removeKey(key)
    }

    override fun remove(key: String) {
        impl.remove(key)
    }

    /**
     * Replaces impl without touching initialized, so it works before or after init; a later first
     * init call will still install its own MMKV store.
     */
    fun assignImpl(imp: DataSaver) {
        this.impl = imp
    }


}
