/*
 * Stores AI paper analysis sessions as JSON strings in one preference-backed map keyed by
 * interactId. saveSession turns a session into JSON with toCacheJson and itemsToJson, then writes
 * the whole map back. getSessionByInteractId and getResultByInteractId read the stored text and
 * rebuild the session with parseSession and parseItems; the result method then hands it to the
 * result builder. Each public method catches and logs its own exceptions, so callers get null or
 * nothing instead of a throw.
 */
package com.dradenor.yk.camera.wrapper.cache

import com.baidu.homework.livecommon.util.LivePreferenceUtils
import com.dradenor.yk.camera.wrapper.event.AiPaperAnalysisLog
import com.dradenor.yk.camera.wrapper.model.AiPaperAnalysisImageItem
import com.dradenor.yk.camera.wrapper.model.AiPaperAnalysisSession
import com.dradenor.yk.camera.wrapper.model.AiPaperAnalysisStage
import com.dradenor.yk.camera.wrapper.utils.AiPaperAnalysisResultJsonUtils
import org.json.JSONArray
import org.json.JSONObject

class AiPaperAnalysisCacheManager {
    /**
     * No backing field: each read loads a new map from preferences, or an empty one if nothing is
     * stored. An edit only persists once that same map is written back with putObject.
     */
    private val cacheMap: HashMap<String, String>
        get() = LivePreferenceUtils.getObject(
            CameraCachePreference.KEY_AI_PAPER_ANALYSIS_CACHE,
            HashMap<String, String>().javaClass
        ) ?: hashMapOf()

    /**
     * Writes pid, width, height and localPath per item, the same four keys parseItems reads back.
     */
    private fun itemsToJson(items: List<AiPaperAnalysisImageItem>): JSONArray {
        val array = JSONArray()
        items.forEach {
            array.put(
                JSONObject().apply {
                    put(KEY_PID, it.pid)
                    put(KEY_WIDTH, it.width)
                    put(KEY_HEIGHT, it.height)
                    put(KEY_LOCAL_PATH, it.localPath)
                }
            )
        }
        return array
    }

    /**
     * A null array gives an empty list, and entries that are not objects are skipped. A missing
     * pid reads as "" and missing sizes as 0. An absent or empty localPath comes back as null.
     */
    private fun parseItems(jsonArray: JSONArray?): List<AiPaperAnalysisImageItem> {
        val result = mutableListOf<AiPaperAnalysisImageItem>()
        if (jsonArray == null) return result
        for (index in 0 until jsonArray.length()) {
            val item = jsonArray.optJSONObject(index) ?: continue
            result.add(
                AiPaperAnalysisImageItem(
                    pid = item.optString(KEY_PID),
                    width = item.optInt(KEY_WIDTH),
                    height = item.optInt(KEY_HEIGHT),
                    localPath = item.optString(KEY_LOCAL_PATH).takeIf { it.isNotEmpty() }
                )
            )
        }
        return result
    }

    /**
     * A missing or empty interactId rejects the whole record. Missing fields default to
     * maxImageCount 10 and bizType 1.
     */
    private fun parseSession(jsonObject: JSONObject): AiPaperAnalysisSession? {
        val interactId = jsonObject.optString(KEY_INTERACT_ID)
        if (interactId.isEmpty()) return null
        return AiPaperAnalysisSession(
            interactId = interactId,
            maxImageCount = jsonObject.optInt(KEY_MAX_IMAGE_COUNT, 10),
            bizType = jsonObject.optInt(KEY_BIZ_TYPE, 1),
            stage = runCatching {
                // An unknown stored name such as "FOO" makes valueOf throw, so the stage falls
                // back to PAPER.
                AiPaperAnalysisStage.valueOf(jsonObject.optString(KEY_STAGE, AiPaperAnalysisStage.PAPER.name))
            }.getOrElse { AiPaperAnalysisStage.PAPER },
            paperItems = parseItems(jsonObject.optJSONArray(KEY_PAPER_ITEMS)).toMutableList(),
            answerCardItems = parseItems(jsonObject.optJSONArray(KEY_ANSWER_CARD_ITEMS)).toMutableList()
        )
    }

    private fun toCacheJson(session: AiPaperAnalysisSession): JSONObject {
        return JSONObject().apply {
            put(KEY_INTERACT_ID, session.interactId)
            put(KEY_MAX_IMAGE_COUNT, session.maxImageCount)
            put(KEY_BIZ_TYPE, session.bizType)
            put(KEY_STAGE, session.stage.name)
            put(KEY_PAPER_ITEMS, itemsToJson(session.paperItems))
            put(KEY_ANSWER_CARD_ITEMS, itemsToJson(session.answerCardItems))
            // Written on every save, but parseSession never reads it.
            put(KEY_UPDATED_AT, System.currentTimeMillis())
        }
    }

    fun saveSession(session: AiPaperAnalysisSession) {
        runCatching {
            // Kept in a local so the same instance is edited and written back; a second property
            // read would load a fresh map and drop the edit.
            val cacheMap = this.cacheMap
            // Saving again with the same interactId replaces the earlier entry.
            cacheMap[session.interactId] = toCacheJson(session).toString()
            LivePreferenceUtils.putObject(CameraCachePreference.KEY_AI_PAPER_ANALYSIS_CACHE, cacheMap)
            AiPaperAnalysisLog.logic(
                "cache save interactId=${session.interactId} count=${session.totalCount()}"
            )
        }.onFailure {
            AiPaperAnalysisLog.error("cache save failed interactId=${session.interactId}", it)
        }
    }

    fun getResultByInteractId(interactId: String): JSONArray? {
        // runCatching is inline, so the returns inside it leave this method directly.
        runCatching {
            val cacheText = this.cacheMap[interactId].orEmpty()
            if (cacheText.isEmpty()) {
                AiPaperAnalysisLog.logic("cache miss interactId=$interactId")
                return null
            }

            // Text that is not valid JSON throws here; onFailure logs it and returns null.
            val session = parseSession(JSONObject(cacheText))
            // If parseSession rejects the record, the result is null and is logged as hit=false.
            val result = session?.let { AiPaperAnalysisResultJsonUtils.buildResultJson(it) }
            AiPaperAnalysisLog.logic("cache hit interactId=$interactId hit=${result != null}")
            return result
        }.onFailure {
            AiPaperAnalysisLog.error("cache get failed interactId=$interactId", it)
            return null
        }
        return null
    }

    fun getSessionByInteractId(interactId: String): AiPaperAnalysisSession? {
        runCatching {
            val cacheText = this.cacheMap[interactId].orEmpty()
            if (cacheText.isEmpty()) return null
            return parseSession(JSONObject(cacheText))
        }.onFailure {
            AiPaperAnalysisLog.error("cache session get failed interactId=$interactId", it)
            return null
        }
        return null
    }

    fun clearSession(interactId: String) {
        runCatching {
            val cacheMap = this.cacheMap
            // Removing an id that is absent still rewrites the map.
            cacheMap.remove(interactId)
            LivePreferenceUtils.putObject(CameraCachePreference.KEY_AI_PAPER_ANALYSIS_CACHE, cacheMap)
            AiPaperAnalysisLog.logic("cache clear interactId=$interactId")
        }.onFailure {
            AiPaperAnalysisLog.error("cache clear failed interactId=$interactId", it)
        }
    }

    fun clearAll() {
        runCatching {
            // Stores an empty map rather than deleting the preference key.
            LivePreferenceUtils.putObject(CameraCachePreference.KEY_AI_PAPER_ANALYSIS_CACHE, HashMap<String, String>())
            AiPaperAnalysisLog.logic("cache clear all")
        }.onFailure {
            AiPaperAnalysisLog.error("cache clear all failed", it)
        }
    }

    companion object {
        private const val KEY_INTERACT_ID = "interactId"
        private const val KEY_MAX_IMAGE_COUNT = "maxImageCount"
        private const val KEY_BIZ_TYPE = "bizType"
        private const val KEY_STAGE = "stage"
        private const val KEY_PAPER_ITEMS = "paperItems"
        private const val KEY_ANSWER_CARD_ITEMS = "answerCardItems"
        private const val KEY_UPDATED_AT = "updatedAt"
        private const val KEY_PID = "pid"
        private const val KEY_WIDTH = "width"
        private const val KEY_HEIGHT = "height"
        private const val KEY_LOCAL_PATH = "localPath"

        /**
         * Built on the first getInstance call; the synchronized mode gives concurrent first
         * callers one shared instance.
         */
        private val instance: Lazy<AiPaperAnalysisCacheManager> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            AiPaperAnalysisCacheManager()
        }

        fun getInstance(): AiPaperAnalysisCacheManager = instance.value
    }
}
