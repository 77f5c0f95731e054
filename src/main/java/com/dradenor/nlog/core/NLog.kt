package com.dradenor.nlog.core

import android.content.Context
import com.dradenor.log.Logger
import com.dradenor.log.LoggerFactory
import org.json.JSONObject
import java.io.File
import java.io.FileWriter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.Executors

/**
 * Storage side of the statistics log: each event line is appended, as one JSON object per line,
 * to a per-day file under files/nlog/ on a single background thread, so callers never wait on
 * disk. `l` is the library's own debug logger.
 */
object NLog {
    @JvmField
    val l: Logger = LoggerFactory.getLogger("NLog")

    private val executor = Executors.newSingleThreadExecutor { r -> Thread(r, "nlog-writer") }
    private val dayFormat = SimpleDateFormat("yyyyMMdd", Locale.US)

    @Volatile
    private var dir: File? = null

    fun init(context: Context) {
        dir = File(context.filesDir, "nlog")
    }

    /** Appends one line for the named tracker; dropped (and logged) when init has not run. */
    fun save(trackerName: String, line: Map<String, Any?>) {
        val target = dir
        if (target == null) {
            l.w("NLog not initialised, dropped %s", line["event"])
            return
        }
        val json = JSONObject()
        for ((key, value) in line) {
            json.put(key, value ?: "")
        }
        val text = json.toString()
        executor.execute {
            try {
                if (!target.exists() && !target.mkdirs()) {
                    l.w("cannot create %s", target)
                    return@execute
                }
                val day = synchronized(dayFormat) { dayFormat.format(Date()) }
                FileWriter(File(target, "${trackerName}_$day.log"), true).use { writer ->
                    writer.write(text)
                    writer.write("\n")
                }
            } catch (e: Exception) {
                l.e(e, "save failed")
            }
        }
    }
}
