/*
 * Carries the data the bottom control bar needs: start and total time, course name and preloaded
 * playback data.
 */
package com.dradenor.yike.mvp.playback.plugin.bar.input;

import com.baidu.homework.common.net.model.v1.PreLoadPlaybackData;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.dradenor.yike.mvp.plugin.plugin.base.BaseInfo;

/**
 * 底部进度条数据传输
 */
public class LiveControlBarInfo extends BaseInfo {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The constructor passes start and total time only to the base class. These two fields stay 0
     * until setStartTime and setTotalTime are called.
     */
    public long mStartTime = 0;
    public long mTotalTime = 0;
    public String mCourseName;
    /**
     * The constructor replaces this default instance with whatever it receives, null included.
     */
    public PreLoadPlaybackData preLoadPlaybackData = new PreLoadPlaybackData();

    //预加载学习主页数据
    public LiveControlBarInfo(LiveBaseActivity context, long startTime, long totalTime, String courseName , PreLoadPlaybackData mPreLoadPlaybackData) {
        super(context , startTime , totalTime);
        this.mCourseName = courseName;
        this.preLoadPlaybackData = mPreLoadPlaybackData;
    }




    public void setStartTime(long startTime) {
        this.mStartTime = startTime;
    }

    public void setTotalTime(long totalTime) {
        this.mTotalTime = totalTime;
    }
}
