package com.baidu.media;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.baidu.homework.livecommon.baseroom.model.RoomDownInfoList;
import com.syronix.airclass.services.in.screen.ILiveService;

import java.util.HashMap;

/**
 * Opens the air class's live lesson in its two steps: with the room's download list, the courseware
 * download page (DownLoadActivity, which reads the intent through LessonRoomArgs.fromIntent); once
 * the courseware is there, the live room, through the app's live service (ILiveService), in place
 * of the download page. The download page is reached by name: it comes into the build with the air
 * class's pages.
 */
public class LiveRoomLauncher {

    private static final String TAG = "LiveRoomLauncher";
    private static final String DOWNLOAD_PAGE = "com.syronix.airclass.resourcedown.DownLoadActivity";
    private static final LiveRoomLauncher INSTANCE = new LiveRoomLauncher();

    public static LiveRoomLauncher getInstance() {
        return INSTANCE;
    }

    /**
     * The download page of the lesson, preloaded with its room download list. The lesson id comes
     * first, as the live step service (ILiveStepService.enterLiveStep) hands it on.
     */
    public void openPreloadedLesson(Activity activity, long lessonId, long courseId, RoomDownInfoList roomDownInfoList) {
        if (activity == null || roomDownInfoList == null) {
            return;
        }
        Class<?> page;
        try {
            page = Class.forName(DOWNLOAD_PAGE);
        } catch (ClassNotFoundException e) {
            Log.w(TAG, "The courseware download page is not in the build");
            return;
        }
        Intent intent = LessonRoomArgs.buildIntent(activity, page, lessonId, courseId,
                roomDownInfoList, "", roomDownInfoList.getLectureSwitch());
        activity.startActivity(intent);
    }

    /**
     * The live room of the lesson that the download page prepared; the download page closes. A page
     * that has already handed its lesson on (it is finishing) opens no second room: its download
     * reports every failed attempt.
     */
    public void launchLesson(Activity activity, PlaybackLauncher lesson) {
        if (activity == null || activity.isFinishing() || lesson == null) {
            return;
        }
        ILiveService liveService = ServiceLocator2.getInstance().getService(ILiveService.class);
        if (liveService == null) {
            Log.w(TAG, "No live service to open the room");
            return;
        }
        liveService.openLiveRoom(activity, lesson.courseId, lesson.lessonId, new HashMap<String, Object>());
        activity.finish();
    }
}
