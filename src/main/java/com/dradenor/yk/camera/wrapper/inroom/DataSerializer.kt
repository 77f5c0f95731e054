/*
 * Saves and loads an Int-to-String map as a JSON file in the cache directory, using Gson. Saving
 * an empty map deletes the file, and loading a missing file returns an empty map, so both methods
 * treat empty and absent as the same state.
 */
package com.dradenor.yk.camera.wrapper.inroom

import com.baidu.homework.common.utils.DirectoryManager
import com.baidu.media.FileUtils2
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.File
import java.lang.reflect.Type

object DataSerializer {
    private val baseDir: File = DirectoryManager.getDirectory(DirectoryManager.DIR.CACHE)

    fun serializeDataToFile(dataMap: Map<Int, String>, fileName: String) {
        if (dataMap.isEmpty()) {
            //清空map数据则删除文件
            val file = File(baseDir, fileName)
            if (file.exists()) {
                file.delete()
            }
            return
        }
        val file = File(baseDir, fileName)
        val jsonString = Gson().toJson(dataMap)
        FileUtils2.writeText(file, jsonString)
    }

    fun deserializeDataFromFile(fileName: String): Map<Int, String> {
        val file = File(baseDir, fileName)
        return if (file.exists()) {
            val jsonStringFromFile = FileUtils2.readText(file)
            // The TypeToken lets Gson turn the JSON keys, which are stored as strings, back into
            // Int keys.
            val type: Type = object : TypeToken<Map<Int, String>>() {}.type
            Gson().fromJson(jsonStringFromFile, type)
        } else {
            emptyMap()
        }
    }
}
