/*
 * Holds a list of prepared resource packages and converts it to and from JSON arrays. toJson and
 * fromJson use the same six keys, so a list written by one can be read back by the other.
 * toProgramPathJson writes a smaller array with renamed keys for a different consumer.
 */
package com.dradenor.yike.mvp.aioral.model

import org.json.JSONArray
import org.json.JSONObject

data class AiOralPreparedResources(
    val packages: List<AiOralPreparedResourcePackage>,
) {
    val isNotEmpty: Boolean
        get() = packages.isNotEmpty()

    /**
     * Returns the first package whose name matches, so later duplicates are never returned; null
     * when nothing matches.
     */
    fun firstPackageByName(pkgName: String): AiOralPreparedResourcePackage? {
        return packages.firstOrNull { it.pkgName == pkgName }
    }

    /**
     * A null h5AppVersion is written as an empty string, which fromJson reads back as null.
     */
    fun toJson(): String {
        return JSONArray().apply {
            packages.forEach { item ->
                put(
                    JSONObject()
                        .put("sourceType", item.sourceType)
                        .put("pkgName", item.pkgName)
                        .put("digest", item.digest)
                        .put("archivePath", item.archivePath)
                        .put("unzipDir", item.unzipDir)
                        .put("h5AppVersion", item.h5AppVersion.orEmpty())
                )
            }
        }.toString()
    }

    /**
     * Keeps package order but writes only three fields, with digest under "md5" and unzipDir under
     * "unZipPath".
     */
    fun toProgramPathJson(): String {
        return JSONArray().apply {
            packages.forEach { item ->
                put(
                    JSONObject()
                        .put("sourceType", item.sourceType)
                        .put("md5", item.digest)
                        .put("unZipPath", item.unzipDir)
                )
            }
        }.toString()
    }

    companion object {
        fun fromJson(json: String?): AiOralPreparedResources? {
            // Null or blank input gives null, not an empty instance.
            if (json.isNullOrBlank()) return null
            // Malformed JSON, a non-object element, a missing required key or a non-integer
            // sourceType makes the whole result null rather than a partial list.
            return runCatching {
                val array = JSONArray(json)
                val packages = buildList {
                    for (index in 0 until array.length()) {
                        val obj = array.getJSONObject(index)
                        add(
                            AiOralPreparedResourcePackage(
                                sourceType = obj.getInt("sourceType"),
                                pkgName = obj.getString("pkgName"),
                                digest = obj.getString("digest"),
                                archivePath = obj.getString("archivePath"),
                                unzipDir = obj.getString("unzipDir"),
                                h5AppVersion = obj.optString("h5AppVersion").takeUnless(String::isBlank),
                            )
                        )
                    }
                }
                // An input of "[]" reaches here and yields an instance whose isNotEmpty is false.
                AiOralPreparedResources(packages)
            }.getOrNull()
        }
    }
}
