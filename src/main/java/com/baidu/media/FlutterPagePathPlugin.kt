package com.baidu.media

import android.app.Activity
import android.content.Intent
import com.syronix.iot.aiteacher.question.fundamental.ui.CircleQuestionActivity

/**
 * Opens the pad's native pages that the pages of the app name by path.
 */
object FlutterPagePathPlugin {

    /**
     * Opens the circle-question page on a picture: a file ([filePath]) or, taking precedence, a Base64 image
     * ([base64Image], handed over through [PendingBase64]).
     */
    @JvmStatic
    fun startCircleQuestionActivity(
        activity: Activity,
        source: Int,
        custom: String?,
        grade: Int,
        subject: Int,
        filePath: String?,
        base64Image: String?
    ) {
        PendingBase64.base64 = base64Image?.takeIf { it.isNotEmpty() }
        val intent = Intent(activity, CircleQuestionActivity::class.java)
            .putExtra("imageFilePath", filePath)
            .putExtra("custom", custom)
            .putExtra("source", source)
            .putExtra("grade", grade)
            .putExtra("subject", subject)
        activity.startActivity(intent)
    }
}
