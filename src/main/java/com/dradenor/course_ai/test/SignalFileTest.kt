/*
 * Loads a signal script from app assets into a time-ordered map of MediaMessage lists. Each line
 * goes through LineGetter. Lines it accepts are converted by the array or single-object helper,
 * chosen by signal type, using fixed test lesson and course ids.
 */
package com.dradenor.course_ai.test

import android.content.Context
import com.baidu.media.LiveCommonHelper
import com.baidu.media.TaggedLogger
import com.dradenor.course_ai.signal.file.LineGetter
import com.dradenor.course_ai.signal.file.Parser
import com.dradenor.course_ai.signal.util.json2MediaMessage
import com.dradenor.course_ai.signal.util.jsonArray2MediaMessage
import com.dradenor.yike.mvp.video.message.MediaMessage
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.util.TreeMap

internal class SignalFileTest {

    private val lessonId: Long = 123
    private val courseId: Long = 456
    private val log = TaggedLogger("SignalFileTest", true)

    fun readAssetFile(context: Context, fileName: String): Map<Long, List<MediaMessage>> {
        val parser: Parser = LineGetter()
        // TreeMap keeps the keys ascending, so callers see signals in time order whatever the
        // order of lines in the file.
        val map: MutableMap<Long, List<MediaMessage>> = TreeMap()
        try {
            val inputStream = context.assets.open(fileName)
            val reader = BufferedReader(InputStreamReader(inputStream))
            var line: String?
            while (reader.readLine().also { line = it } != null) {
                log.info("readAssetFile", "line = $line")
                // isOk, data, time and signalType reflect the latest parseLine call, so they must
                // be read after it and before the next line.
                parser.parseLine(line!!)
                if (parser.isOk) {
                    val data = parser.data
                    var signalList: List<MediaMessage>? = null
                    val time = parser.time
                    try {
                        // Type 1 lines carry a JSON array, and any other type is read as a single
                        // object. The two branches pass different liveRoom ids, 11 and 22.
                        signalList = if (parser.signalType == 1) {
                            jsonArray2MediaMessage(lessonId, courseId,11,data)
                        } else {
                            json2MediaMessage(lessonId, courseId, 22,data)
                        }
                    } catch (e: Exception) {
                        // A line that fails to convert leaves signalList null and is skipped.
                        e.printStackTrace()
                    }
                    if (signalList != null) {
                        // A repeated time replaces the earlier entry. For example, two lines at
                        // time 5000 leave only the second line's messages, and QA or debug builds
                        // log the repeat.
                        val duplicated = map.containsKey(time)
                        map[time] = signalList.toMutableList()
                        if (LiveCommonHelper.isQaOrDebug2() && duplicated) {
                            log.debug("readAssetFile", "信令文件执行时间有重复, time= $time")
                        }
                    }
                }
            }
            reader.close()
            inputStream.close()
        } catch (e: IOException) {
            // An IOException ends reading, and the map keeps the entries collected before it.
            e.printStackTrace()
        }
        return map
    }
}
