/*
 * Records an ordered trace of named steps and a map of global values, and accepts only String
 * constants declared on the given class as keys. At construction it reads that class's static
 * annotated fields through reflection, and it throws if either key group repeats a value. step and
 * putGlobalInfo check keys against those lists, and toString joins both parts. exportConfig
 * reports each key with its annotation description.
 */
package com.dradenor.infra.step

import android.text.TextUtils
import android.util.Log

class DebugStep<T>(private val clazz: Class<T>) {
    var enableLog = false

    // 获取所有 @StepKey 标注的字段
    private val validKeys =
        clazz.declaredFields
            .filter { it.isAnnotationPresent(StepKey::class.java) }
            .map { it.get(null) as String }
            .also { checkUniqueKeys(it) }

    // 获取所有 @StepGlobalInfoKey 标注的字段
    private val validGlobalInfoKey =
        clazz.declaredFields
            .filter { it.isAnnotationPresent(StepGlobalInfoKey::class.java) }
            .map { it.get(null) as String }
            .also { checkUniqueKeys(it) }

    /**
     * Holds the comma-joined trace, so step("a") then step("b", "1") leaves "a,b:1".
     */
    private val mStringBuffer = StringBuffer()
    /**
     * mutableMapOf keeps insertion order, so globalInfo lists keys in the order they were first
     * put, and putting the same key again replaces its value in place.
     */
    private val globalData = mutableMapOf<String, String>()

    /**
     * 检查触发步骤key的有效性
     */
    fun step(key: String, value: String = "") {
        if (!validKeys.contains(key)) {
            throw IllegalArgumentException("key必须在 ${clazz.simpleName} 中定义，且是String 类型, 并且用@StepKey 注解修饰")
        }

        // An empty value records only the key, so step(key) and step(key, "") add the same entry.
        val content = if (TextUtils.isEmpty(value)) key else "$key:$value"
        // A comma goes before every entry except the first, so the trace never starts or ends with
        // one.
        if (mStringBuffer.isNotEmpty()) mStringBuffer.append(',')
        mStringBuffer.append(content)

        if (enableLog) Log.d(clazz.simpleName, "step: $key, ${getDescription(key)}:$value")
    }

    fun step(key: String) {
        step(key, "")
    }

    fun putGlobalInfo(key: String, value: String) {
        if (!validGlobalInfoKey.contains(key)) {
            throw IllegalArgumentException("key必须在 ${clazz.simpleName} 中定义，且是String 类型, 并且用@StepGlobalInfoKey 注解修饰")
        }
        globalData[key] = value
    }

    /**
     * Uses the first declared field whose static value equals key, and returns the fixed text when
     * no such field or StepKey annotation exists.
     */
    private fun getDescription(key: String): String {
        return clazz.declaredFields
            .firstOrNull { it.get(null) == key }
            ?.getAnnotation(StepKey::class.java)
            ?.description ?: "description is not found"
    }

    private fun globalInfo(): String {
        return globalData.entries.joinToString(", ") { "${it.key}=${it.value}" }
    }

    override fun toString(): String {
        // With globalData {user=42} and the trace "a,b:1", this returns "user=42_|_a,b:1".
        return globalInfo() + "_|_" + mStringBuffer.toString()
    }

    fun clear() {
        // Only the step trace is reset, and global info stays until it is overwritten.
        mStringBuffer.setLength(0)
    }

    // 检查key的唯一性
    private fun checkUniqueKeys(keys: List<String>) {
        val duplicateKeys = findDuplicates(keys)
        if (duplicateKeys.isNotEmpty()) {
            throw RuntimeException("Keys must be unique! $duplicateKeys")
        }
    }

    // 查找重复的元素
    private fun findDuplicates(list: List<String>): List<String> {
        val elements = mutableSetOf<String>()
        val duplicates = mutableSetOf<String>()

        for (element in list) {
            // add returns false for a value already seen, and duplicates is a set, so a key
            // repeated three times is reported once.
            if (!elements.add(element)) {
                duplicates.add(element)
            }
        }
        return duplicates.toList()
    }

    /**
     * 导出配置数据为Map，包含：
     * - globalInfo: key到描述的映射
     * - stepKeys: key到描述的映射
     */
    fun exportConfig(): Map<String, Any> {
        // The fields are read again here, and the constructor's uniqueness check means no entry in
        // either map is overwritten.
        val result = mutableMapOf<String, Any>()

        // globalInfo: key -> description
        val globalInfo = mutableMapOf<String, String>()
        clazz.declaredFields
            .filter { it.isAnnotationPresent(StepGlobalInfoKey::class.java) }
            .forEach { field ->
                val key = field.get(null) as String
                val description = field.getAnnotation(StepGlobalInfoKey::class.java)?.description ?: ""
                globalInfo[key] = description
            }
        result["globalInfo"] = globalInfo

        // stepKeys: key -> description
        val stepKeys = mutableMapOf<String, String>()
        clazz.declaredFields
            .filter { it.isAnnotationPresent(StepKey::class.java) }
            .forEach { field ->
                val key = field.get(null) as String
                val description = field.getAnnotation(StepKey::class.java)?.description ?: ""
                stepKeys[key] = description
            }
        result["stepKeys"] = stepKeys

        return result
    }
}
