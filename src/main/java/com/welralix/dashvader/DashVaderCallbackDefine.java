/*
 * Callback passed to downloadTask and groupDownloadTask, through which native code can report
 * progress, request download actions and report completion.
 */
package com.welralix.dashvader;

public interface DashVaderCallbackDefine {
    void progress(String id, float progress, int state,String nativeTask);

    void nativedownload(String id, int type, String video_info_json, String config); //type:0开始下载、1暂停下载、2恢复下载、3取消下载  ，video_info_json:文件json信息，config:下载队列的配置（种类、最大并发数）

    void complete(String id, int result, String video_info_json);
}
