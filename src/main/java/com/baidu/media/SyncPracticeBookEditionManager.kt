/*
 * Looks up the edition stored for a subject within a grade, reading a key-value store off the
 * caller's thread and falling back to "0".
 */
package com.baidu.media

import com.syronix.iot.tools.AppContext
import com.syronix.iot.zphybrid.utils.jsonToStringMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object SyncPracticeBookEditionManager {

    private val tag = "SyncPracticeBookEditionManager"
    
    private fun getEditionKey(gradeId: String) = "sync_practice_${gradeId}_edition"

    /**
     * Runs on Dispatchers.Default; the grade alone picks the stored key, whose value maps subjects
     * to editions, so gradeId "3" reads key sync_practice_3_edition.
     */
    suspend fun getEdition(subject: String, gradeId: String): String = withContext(Dispatchers.Default) {
        if (subject.isEmpty() || gradeId.isEmpty()) return@withContext "0"
        val editionJsonString = SuperviseProviderHelper.queryKeyValue(AppContext.getApp(), getEditionKey(gradeId))
        DebugLog.debug(tag, "getEdition->gradeId:$gradeId,subject:$subject,editionJsonString:$editionJsonString")
        // An empty stored value, like an empty subject or grade, yields "0" without parsing, and a
        // subject missing from the parsed map also yields "0".
        if (editionJsonString.isEmpty()) return@withContext "0"
        return@withContext jsonToStringMap(editionJsonString).getOrDefault(subject, "0").apply {
            DebugLog.debug(tag, "getEdition->gradeId:$gradeId,subject:$subject,edition:$this,editionJsonString:$editionJsonString")
        }
    }

}
