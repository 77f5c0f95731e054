/*
 * Defines five log events for the oral-question flow: entering, preview success, upload start,
 * upload end and camera switch. Only the entry and preview events are created with
 * StatEventGroup.scope.
 */
package com.dradenor.yike.mvp.plugin.oralvideorecord;

import com.baidu.media.LogEvent;
import com.baidu.media.StatEventGroup;

public class OralStat {
    public static LogEvent YK_N325_22_1 = new LogEvent("口述题：开始进入","YK_N325_22_1", StatEventGroup.scope);
    public static LogEvent YK_N325_19_1 = new LogEvent("口述题：预览成功","YK_N325_19_1", StatEventGroup.scope);
    public static LogEvent YK_N325_23_1 = new LogEvent("口述题：开始上传","YK_N325_23_1");
    public static LogEvent YK_N325_20_1 = new LogEvent("口述题：上传结束","YK_N325_20_1");
    public static LogEvent YK_N325_38_1 = new LogEvent("口述题：切换摄像头","YK_N325_38_1");

}
