package com.baidu.media;

import android.app.Activity;

import com.baidu.homework.activity.live.teacher.EvaluateTeacherActivity;

import java.lang.ref.WeakReference;

/**
 * The class evaluation of the live room (课堂评价页面): when the lesson ends the room opens the lesson's evaluation page
 * (EvaluateTeacherActivity) for its course, lesson and course type. The course is the one the room was opened for (the
 * room's intent extra INPUT_COURSE_ID, as LiveRoomActivity.createIntent puts it).
 */
public class LiveEvaluationHelper {
    /** The extra of the room's intent that holds its course id (LiveRoomActivity.INPUT_COURSE_ID). */
    private static final String EXTRA_COURSE_ID = "INPUT_COURSE_ID";
    private WeakReference<Activity> roomRef;

    public LiveEvaluationHelper(Activity room) {
        this.roomRef = new WeakReference<>(room);
    }

    /** Opens the evaluation page of the lesson; nothing opens while the room is gone or finishing. */
    public void showEvaluation(Activity activity, long lessonId, int courseType) {
        Activity room = activity != null ? activity : roomRef.get();
        if (room == null || room.isFinishing()) {
            return;
        }
        long courseId = room.getIntent() != null ? room.getIntent().getLongExtra(EXTRA_COURSE_ID, 0L) : 0L;
        room.startActivity(EvaluateTeacherActivity.createIntent(room, courseId, lessonId, courseType));
    }

    public void release() {
        roomRef.clear();
    }
}
