/*
 * Builds in-memory animation lookup tables once, when the object is constructed. It parses a JSON
 * list of AnimationConfig from the app assets into maps keyed by (group, item) and by trimmed id.
 * It then fills a separate (group, item) to ResourceId map by reflecting over the ResourceId
 * fields of ResourceConstants.Animation. The lookup methods trim their arguments before matching,
 * and isValidResourceId checks a ResourceId's fields and requires type "anim". Load failures are
 * logged rather than thrown, which can leave the maps partly or fully empty.
 */
package com.syronix.iot.pad.red.client.core

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.syronix.iot.pad.red.client.common.constants.ResourceConstants
import com.syronix.iot.pad.red.client.model.entity.AnimationConfig
import com.syronix.iot.pad.red.client.model.entity.ResourceId
import com.syronix.iot.union.mod.logclient.LogFacade
import java.io.BufferedReader
import java.io.InputStreamReader
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

/**
 * 动画管理器
 *
 * 功能要求：
 * 1. 从assets目录读取动画配置文件
 * 2. 为动画提供缓存
 * 3. 按sceneId提供动画配置
 * 4. 管理动画资源ID映射
 */
class AnimationConfigManager(private val appContext: Context) {

    // 动画配置缓存
    private val animationConfigMap = mutableMapOf<Pair<String, String>, AnimationConfig>()
    /**
     * Filled only from reflected constants, never from the JSON file; getResourceId reads it.
     */
    private val resourceIdMap = mutableMapOf<Pair<String, String>, ResourceId>()
    /**
     * Keyed by the trimmed config.id. A later config with the same trimmed id replaces the earlier
     * one, and a repeated (group, item) does the same in animationConfigMap.
     */
    private val sceneIdMap = mutableMapOf<String, AnimationConfig>() // sceneId -> AnimationConfig映射

    // ========== 状态变量 ==========
    private val lock = ReentrantLock()
    private val gson = Gson()

    /**
     * The two loads fill separate maps, so neither depends on the other having run.
     */
    init {
        // 初始化时加载动画配置
        loadAnimationConfigFromAssets()
        // 加载内置动画资源ID映射
        loadBuiltInAnimations()
    }

    private fun loadBuiltInAnimations() {
        lock.withLock {
            try {
                // Once any entry exists, a second call does nothing.
                if (resourceIdMap.isNotEmpty()) return@withLock

                // 通过反射获取Animation对象的所有ResourceId常量并加载
                ResourceConstants.Animation::class.java.declaredFields.forEach { field ->
                    field.isAccessible = true
                    // get(null) reads the field with no receiver, as a static field needs. An
                    // exception here goes to the outer catch and ends the whole loop.
                    when (val fieldValue = field.get(null)) {
                        is ResourceId -> {
                            val resourceId = fieldValue
                            val key = Pair(resourceId.group, resourceId.item)
                            // When two constants share a group and item, only the last one seen is
                            // kept. Java fixes no order for declaredFields.
                            resourceIdMap[key] = resourceId
                            LogFacade.logDebugTagged(TAG, "Load built-in animation: $key -> $resourceId")
                        }

                        else -> {
                            // Fields of any other type are skipped, and return@forEach moves on to
                            // the next field.
                            return@forEach
                        }
                    }
                }

                LogFacade.logDebugTagged(TAG, "Built-in animation mapping loaded successfully, total ${resourceIdMap.size} entries")

            } catch (e: Exception) {
                LogFacade.logErrorWithThrowable(TAG, "Failed to load built-in animation mapping", e)
            }
        }
    }

    /**
     * 加载动画配置文件
     */
    private fun loadAnimationConfigFromAssets() {
        // A missing asset or bad JSON is caught and logged, so construction does not fail here.
        // Configs indexed before an error stay in the maps.
        try {
            appContext.assets.open("animation_config.json").use { inputStream ->
                BufferedReader(InputStreamReader(inputStream)).use { reader ->
                    val configContent = reader.readText()
                    // 使用Gson解析JSON - 需要使用TypeToken来处理泛型
                    val type = object : TypeToken<List<AnimationConfig>>() {}.type
                    // Gson sets fields by reflection, so a missing JSON key can leave a non-null
                    // String property null, and config.id.trim() below would then throw and end
                    // the load.
                    val animationConfigs: List<AnimationConfig> = gson.fromJson(configContent, type)

                    // 构建索引 - 适配新配置结构
                    animationConfigs.forEach { config ->
                        val key = Pair(config.group, config.item)
                        animationConfigMap[key] = config
                        sceneIdMap[config.id.trim()] = config
                        LogFacade.logDebugTagged(TAG, "Load animation config: sceneId=${config.id}, group+item=$key -> $config")
                    }
                }
            }

            LogFacade.logDebugTagged(
                TAG,
                "Animation config loaded successfully: total=${animationConfigMap.size} (group+item), " +
                        "sceneIdMapSize=${sceneIdMap.size}"
            )
        } catch (e: Exception) {
            LogFacade.logErrorWithThrowable(TAG, "Failed to load animation config", e)
        }
    }

    /**
     * 验证资源ID是否有效
     *
     * @param resourceId 资源ID
     * @return 是否有效
     */
    fun isValidResourceId(resourceId: ResourceId?): Boolean {
        // Each failed check logs its reason and returns false. The checks run in order (null,
        // blank fields, then type), so an empty type is reported as blank rather than as the wrong
        // type.
        if (resourceId == null) {
            LogFacade.logErrorTagged(TAG, "ResourceId is null")
            return false
        }

        // 验证必填字段
        if (resourceId.type.isBlank() || resourceId.group.isBlank() || resourceId.item.isBlank()) {
            LogFacade.logErrorTagged(TAG, "ResourceId required fields are empty: $resourceId")
            return false
        }

        // 验证type，只支持animation类型
        if (resourceId.type != "anim") {
            LogFacade.logErrorTagged(TAG, "ResourceId type error (only animation is supported): ${resourceId.type}")
            return false
        }

        return true
    }

    /**
     * Both sides are trimmed, so a stored id " walk " matches a lookup of "walk". An unknown id
     * returns null.
     */
    fun getAnimationConfigBySceneId(sceneId: String): AnimationConfig? {
        return sceneIdMap[sceneId.trim()]
    }

    /**
     * Returns null when the pair is not among the built-in constants or when the reflection load
     * failed.
     */
    fun getResourceId(group: String, item: String): ResourceId? {
        return resourceIdMap[Pair(group.trim(), item.trim())]
    }

    companion object {
        private const val TAG = "AnimationConfigManager"
    }
}
