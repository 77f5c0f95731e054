package com.baidu.homework.router.service;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.baidu.homework.common.net.model.v1.Videomap;
import com.baidu.homework.livecommon.model.PlayInfo;

import java.util.ArrayList;

/**
 * teaching-ui 提供的能力封装
 */

public interface TeachingUIService extends IProvider {

    /**
     * 播放器，辅导界面接口。
     * @param context
     * @param classId
     * @param startTm
     * @param endTm
     * @param isDoubleClose
     * @param isHistory
     * @param list
     * @param teacherName
     * @param totalTm
     * @param teachPhase
     * @param lessonId
     * @param subjectName
     * @param type
     * @param from
     * @param viewType
     */
    void startPlaybackActivity(
            Context context,
            int classId,
            long startTm,
            long endTm,
            boolean isDoubleClose,
            boolean isHistory,
            ArrayList<Videomap> list,
            String teacherName,
            int totalTm,
            int teachPhase,
            long lessonId,
            String subjectName,
            int type,
            int from,
            int viewType);

    /**
     * 添加上传数据接口
     */

    void uploadPlayTimeInfo();

    /**
     * 直接播放URL
     */

    void startPlaybackUrlActivity(Context context,
                                  PlayInfo playInfo,
                                  boolean isPortrait,
                                  boolean isReview,
                                  ArrayList<Videomap> videomaps,
                                  String chapter,
                                  int unitok,
                                  long startTime);

    /**
     * 当前界面是否是直播主界面
     * @param activity
     * @return 是，返回true
     */
    boolean isLiveMainActivity(Activity activity);

    /**
     * Paired with isLiveMainActivity. The answer is about the activity passed in, so a caller can
     * ask about any activity it holds, not only the one in front.
     */
    boolean isPlaybackBaseActivity(Activity activity);



}
