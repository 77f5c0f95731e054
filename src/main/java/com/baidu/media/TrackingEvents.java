/*
 * Defines shared StatEvent constants, each pairing a label with a code: classroom and course list
 * events as static fields, and download events inside DownloadEvents.
 */
package com.baidu.media;

public class TrackingEvents {

    public static StatEvent CLASSROOM_START = new StatEvent("进教室开始", "FMD_008");
    public static StatEvent COURSE_LIST_REQUEST = new StatEvent("进入选课列表页请求", "FMD_014");
    public static StatEvent COURSE_LIST_PAGE_VIEW = new StatEvent("进入选课列表页面", "FMD_007");
    public static StatEvent CLASSROOM_CACHE_PRE = new StatEvent("进教室获取缓存pre数据", "FMD_009");
    public static StatEvent CLASSROOM_CACHE_ENTER = new StatEvent("进教室获取缓存enter数据", "FMD_010");
    public static StatEvent CLASSROOM_SUCCESS = new StatEvent("进教室成功", "FMD_011");

    /**
     * Interface fields are implicitly public static final, unlike the top-level fields above,
     * which can be reassigned.
     */
    public interface DownloadEvents {
        StatEvent DOWNLOAD_START = new StatEvent("开始下载", "FMD_001");
        StatEvent DOWNLOAD_CANCEL = new StatEvent("取消下载", "FMD_002");
        StatEvent DOWNLOAD_PAUSE = new StatEvent("暂停下载", "FMD_003");
        StatEvent DOWNLOAD_FINISH = new StatEvent("下载完成", "FMD_004");
        StatEvent DOWNLOAD_FAIL = new StatEvent("下载失败", "FMD_005");
    }
}
