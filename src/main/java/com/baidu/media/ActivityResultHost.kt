package com.baidu.media

import android.content.Intent

/**
 * A host (activity) that starts another page for a result and hands the result code and data back
 * to the given callback, as the web pages' "take picture and crop" action needs.
 */
interface ActivityResultHost {
    fun launchForResult(intent: Intent, forResultData: (Int, Intent?) -> Unit)
}
