/*
 * Keeps a per-question cache of user image pids in LivePreferenceUtils as one HashMap stored under
 * CameraCachePreference.KEY_CORRECT_PHOTO_CACHE. Each entry maps an interact id to the JSON string
 * of a PidCacheData. Every method reads the whole map, changes it in memory and writes the whole
 * map back. Reads return parsed JSONObjects and also prune the store once it holds more than 100
 * entries. Exceptions in every method are logged and swallowed instead of thrown.
 */
package com.dradenor.yk.camera.wrapper.cache

import com.baidu.homework.livecommon.util.LivePreferenceUtils
import com.dradenor.yk.camera.wrapper.utils.ArcLogUtil
import com.dradenor.yk.utils.ArcLog
import org.json.JSONObject

class CameraWrapperCacheManager {
    companion object {
        /**
         * Single shared instance, created on first access under a lock.
         */
        val instance: CameraWrapperCacheManager by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED){ CameraWrapperCacheManager() }
    }

    /**
     * 按题目ID缓存用户图片pid
     */
    fun savePidByInteractId(interactId: String, userImgPid: String) {
        // A second save for the same interact id overwrites the earlier entry, because the id is
        // the map key.
        try {
            //读取缓存map
            val photoCacheMap = LivePreferenceUtils.getObject(CameraCachePreference.KEY_CORRECT_PHOTO_CACHE, HashMap<String, String>().javaClass)
                    ?: HashMap<String, String>()

            //初始化数据
            val photoCache = PidCacheData(interactId, userImgPid).toJson().toString()

            //缓存数据
            photoCacheMap[interactId] = photoCache

            //存储缓存
            LivePreferenceUtils.putObject(CameraCachePreference.KEY_CORRECT_PHOTO_CACHE, photoCacheMap)
            ArcLog.i("--YkCorrectCameraTag---", "savePidByInteractId interactId:$interactId, userImgPid:$userImgPid")
        } catch (e: Exception) {
            ArcLog.e("--YkCorrectCameraTag---", "savePidByInteractId $e")
        }
    }

    /**
     * 根据题目ID读取缓存的pid
     */
    fun getPidByInteractId(interactIds: List<String>): Map<String, JSONObject> {
        val correctPidMap = HashMap<String, JSONObject>()
        try {
            //读取缓存map
            var correctPhotoMap: HashMap<String, String>? = LivePreferenceUtils.getObject(CameraCachePreference.KEY_CORRECT_PHOTO_CACHE, HashMap<String, String>().javaClass)

            if (correctPhotoMap == null) correctPhotoMap = HashMap()

            for (interactId in interactIds) {
                // A missing id falls back to an empty JSON object, so the result gets an entry for
                // every requested id, not only for the cached ones.
                val jsonObject2: String = correctPhotoMap[interactId] ?: JSONObject().toString()
                val jsonObject = JSONObject(jsonObject2)
                ArcLog.i("--YkCorrectCameraTag---", "getPidByInteractId interactId:$interactId, jsonObject2:$jsonObject2")
                correctPidMap[interactId] = jsonObject
            }
            //简单的清理操作
            if (correctPhotoMap.size > 100) {
                ArcLogUtil.w("--YkCorrectCameraTag---", "getPidByInteractId 缓存超过100条（当前${correctPhotoMap.size}），执行清理操作")
                correctPhotoMap.clear()
                LivePreferenceUtils.putObject(CameraCachePreference.KEY_CORRECT_PHOTO_CACHE, correctPhotoMap)
            }
            ArcLog.i("--YkCorrectCameraTag---", "getPidByInteractId 请求数量:${interactIds.size}, 匹配数量:${correctPidMap.size}")
        } catch (e: Exception) {
            ArcLog.e("--YkCorrectCameraTag---", "getPidByInteractId $e")
        }
        // If parsing fails partway, the entries collected before the exception are still returned.
        return correctPidMap
    }

    /**
     * 按题目ID删除缓存的pid
     */
    fun cleanPidByInteractId(interactIds: ArrayList<String>): Boolean {
        // Stays false for an empty list and becomes true once any id has gone through the remove
        // and write-back.
        var result = false
        try {
            ArcLogUtil.i("CameraWrapperCacheManager", "cleanPidByInteractId interactIds：${interactIds.size}")

            for (interactId in interactIds) {
                //读取缓存map
                val photoCacheMap = LivePreferenceUtils.getObject(CameraCachePreference.KEY_CORRECT_PHOTO_CACHE, HashMap::class.java)
                        as? HashMap<String, String>
                photoCacheMap!!.remove(interactId)
                ArcLog.i("--YkCorrectCameraTag---", "cleanPidByInteractId remove interactId:$interactId")
                //存储缓存
                LivePreferenceUtils.putObject(CameraCachePreference.KEY_CORRECT_PHOTO_CACHE, photoCacheMap)
                result = true
            }
            return result
        } catch (e: Exception) {
            ArcLog.e("--YkCorrectCameraTag---", "cleanPidByInteractId $e")
            return result
        }
    }
}
