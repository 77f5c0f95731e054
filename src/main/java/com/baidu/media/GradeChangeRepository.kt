/*
 * Reads the stored grade-change timestamp under the key "<childId>_grade_change_time" through the
 * injected GradeChangeReader, logs it, and returns it as the resolved value.
 */
package com.baidu.media

import android.content.Context

class GradeChangeRepository(  private val storageModel: GradeChangeReader) :
ChildIdResolver {

     override fun resolveChildId(context: Context, childId: Long): Long {
        val changeTimeStamp =
            storageModel.readLong(context,"${childId}_grade_change_time")
        LogHelper2.log("Provider-GradeChange",
            "repository#queryGradeChangeTimeStamp()-->"
                    + "id:" + childId + ", changeTimeStamp:" + changeTimeStamp)
        return changeTimeStamp
    }
}
