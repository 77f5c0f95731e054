/*
 * Serializes a session's uploaded images into the result JSON array. There is one object per image
 * group, holding the group type and a list of pid, width and height entries. The paper group is
 * always written, and the answer card group is added only when the session reports two groups.
 */
package com.dradenor.yk.camera.wrapper.utils

import com.dradenor.yk.camera.wrapper.model.AiPaperAnalysisImageItem
import com.dradenor.yk.camera.wrapper.model.AiPaperAnalysisSession
import com.dradenor.yk.camera.wrapper.utils.AiPaperAnalysisConstants.GROUP_ANSWER_CARD
import com.dradenor.yk.camera.wrapper.utils.AiPaperAnalysisConstants.GROUP_PAPER
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

object AiPaperAnalysisResultJsonUtils {

    fun buildResultJson(session: AiPaperAnalysisSession): JSONArray {
        val jsonArray = JSONArray()
        jsonArray.put(buildGroupJson(GROUP_PAPER, session.paperItems))
        // For example, 3 paper images and 2 card images give [{"type":1,"items":[3
        // entries]},{"type":2,"items":[2 entries]}].
        if (session.isTypeTwo) {
            jsonArray.put(buildGroupJson(GROUP_ANSWER_CARD, session.answerCardItems))
        }
        return jsonArray
    }

    private fun buildGroupJson(type: Int, items: List<AiPaperAnalysisImageItem>): JSONObject {
        return JSONObject().apply {
            put("type", type)
            put("items", buildItemsJson(items))
        }
    }

    @Throws(JSONException::class)
    private fun buildItemsJson(items: List<AiPaperAnalysisImageItem>): JSONArray {
        return JSONArray().apply {
            // An empty list still produces an "items" key holding an empty array. The local file
            // path is not written.
            items.forEach { item ->
                put(
                    JSONObject().apply {
                        put("pid", item.pid)
                        put("width", item.width)
                        put("height", item.height)
                    }
                )
            }
        }
    }
}
