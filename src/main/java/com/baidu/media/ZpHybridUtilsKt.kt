/*
 * Helpers for hybrid web setup, logging, cache file paths and opening URLs in ZpWebActivity. If
 * the first configureHybrid call throws, a coroutine waits until the shared preferences open, then
 * calls configureHybrid again.
 */
package com.baidu.media

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import com.syronix.iot.tools.AppContext
import com.syronix.iot.zphybrid.ZpWebActivity
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

fun initHybridManagerCheck() {
    try {
        HybridInitializer.configureHybrid()
    } catch (e: Exception) {
        DebugLog.error("ZpHybridUtils", "initHybridManagerCheck", e)
        // The retry runs in GlobalScope, so it is tied to no lifecycle, and an exception from its
        // second configureHybrid call is not caught here.
        GlobalScope.launch(Dispatchers.IO) {
            withContext(Dispatchers.Default) {
                preferenceCheck(AppContext.getApp())
            }
            HybridInitializer.configureHybrid()
        }
    }
}

// Retries every 200 ms until the shared preferences can be opened.
private suspend fun preferenceCheck(context: Context) {
    // The loop has no attempt limit, so it keeps suspending for as long as the call throws.
    while (true) {
        try {
            context.getSharedPreferences("launcher_Preferences", Context.MODE_PRIVATE)
            return
        } catch (e: Throwable) {
            delay(200)
        }
    }
}

fun getCacheFile(context: Context, fileName: String): File? {
    // Returns null when cacheDir is null; the File is only a path and is not created on disk.
    return context.cacheDir?.let {
        File(it.path, fileName)
    }
}

fun logThrowable(tr: Throwable, info: String = "") {
    DebugLog.error("zphybrid", info, tr)
}

fun requireActivity(activity: Activity) {
}

fun registerActionFinders(actionFinders: List<String>?) {
    WebActionManager2.addActionFinders(actionFinders)
}

fun initHybrid(app: Application, actionFinders: List<String>?) {
    HybridInitializer.initApplication(app, actionFinders)
}

fun openUrl(context: Context, url: String?) {
    // The page reads its URL from the "url" extra (BaseWebActivity.parseIntent).
    val intent = Intent(context, ZpWebActivity::class.java).putExtra("url", url)
    // A context that is not an Activity has no task to start into, so NEW_TASK lets startActivity
    // launch the page from it.
    if (context !is Activity) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
    context.startActivity(intent)
}
