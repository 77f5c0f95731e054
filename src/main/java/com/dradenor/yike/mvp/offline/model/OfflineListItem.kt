/*
 * One course's entry in the offline list, holding its videos and a byte size whose setter also
 * refreshes the display text in spaceCount.
 */
package com.dradenor.yike.mvp.offline.model

import com.baidu.homework.livecommon.util.playback.VideoInfo
import com.dradenor.yike.mvp.offline.util.FormatFileSizeHelper
import java.io.Serializable

class OfflineListItem(
    val courseId: Long,
) : Serializable {

    var courseTag = ""

    var courseName = ""

    var courseDateTitle = ""

    var videoInfos: ArrayList<VideoInfo> = arrayListOf()

    var spaceLong: Long = 0L
        set(value) {
            field = value
            // Keeps spaceCount in step with the size; for example, 1536 becomes "1.5K".
            spaceCount = FormatFileSizeHelper.format(field)
        }

    var spaceCount = ""

    // Number of videos whose state is 4
    fun getCount(): Int {
        return videoInfos.filter { it.state == 4 }.size
    }
}
