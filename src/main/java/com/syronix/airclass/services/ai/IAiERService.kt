package com.syronix.airclass.services.ai

import android.app.Activity
import android.content.Context
import com.syronix.airclass.services.abs.AbsServiceProvider

/**
 * Routed service of the AI room's resource download page, opened when the room's resources must be
 * downloaded before entering.
 */
interface IAiERService : AbsServiceProvider {

    /** Nothing to set up by default. */
    override fun init(context: Context?) {
    }

    /** Opens the download page for the lesson. */
    fun enterDownloadPage(activity: Activity, courseId: Long, lessonId: Long)
}
