/*
 * Carries the data for one H5 plugin show request: the hosting activity, lesson and room ids,
 * message ids, a time window, a title and a url.
 */
package com.baidu.media;

import android.text.TextUtils;

import com.baidu.homework.livecommon.base.LiveBaseActivity;

public class H5PluginRequest {
    public long startTime;
    public long lessonId;
    public long endTime;
    public String url;
    public LiveBaseActivity activity;
    public String title;
    public int status;
    public long msgId;
    public long liveRoomId;
    public long signo;
    public long pid;

    public H5PluginRequest(LiveBaseActivity activity,long startTime, long endTime,long lessonId, int left, int top, int modalopacity, String title, String url, long msgId, long liveRoomId, long signo,long pid) {

        this.activity = activity;
        this.startTime = startTime;
        this.endTime = endTime;
        this.lessonId = lessonId;
        if (LiveCommonHelper.isQaOrDebug() && !TextUtils.isEmpty(url)) {
            url = url.replace("https", "http");
        }
        this.url = url;
        this.title = title;
        this.status = top;
        this.msgId = msgId;
        this.liveRoomId = liveRoomId;
        this.signo = signo;
        this.pid = pid;
    }
}
