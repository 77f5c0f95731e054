package com.baidu.media

/**
 * Key-value store behind [PrefStore] (implemented by [MmkvKeyValueStore]).
 *
 * Three scopes: the shared default file, the logged-in child's own file (writes and reads are
 * dropped / fall back to the default value when no child can be resolved), and named files.
 */
interface DataSaver {
    /** Writes [value] into the current child's file. */
    fun putObject(key: String, value: Any)

    /** Writes [value] into the shared default file. */
    fun put(key: String, value: Any)

    /** Writes [value] into the named file [fileId]. */
    fun putInFile(fileId: String, key: String, value: Any)

    /** Reads a string from the current child's file. */
    fun getString(key: String, default: String): String

    /** Reads a string from the shared default file. */
    fun getStringOrDefault(key: String, default: String): String

    /** Reads a string from the named file [fileId]. */
    fun getStringInFile(fileId: String, key: String, default: String): String

    /** Reads an int from the shared default file. */
    fun getInt(key: String, defaultValue: Int): Int

    /** Reads a long from the named file [fileId]. */
    fun getLongInFile(fileId: String, key: String, defaultValue: Long): Long

    /** Reads a long from the shared default file. */
    fun getLong(key: String, defaultValue: Long): Long

    /** Reads a boolean from the current child's file. */
    fun getBoolean(key: String, defaultValue: Boolean): Boolean

    /** Reads a boolean from the shared default file. */
    fun getBooleanOrDefault(key: String, defaultValue: Boolean): Boolean

    /** Removes [key] from the current child's file. */
    fun removeKey(key: String)

    /** Removes [key] from the shared default file. */
    fun remove(key: String)
}
