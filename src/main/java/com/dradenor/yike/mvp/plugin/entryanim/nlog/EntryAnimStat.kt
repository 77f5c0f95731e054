/*
 * Holds the named statistic value recorded when the entry animation appears.
 */
package com.dradenor.yike.mvp.plugin.entryanim.nlog

import com.baidu.media.NamedValue

object EntryAnimStat {

    //入场动效出现
    var J97_009 = NamedValue("入场动效出现" , "J97_009")

}
