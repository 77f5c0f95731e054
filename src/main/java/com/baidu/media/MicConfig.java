package com.baidu.media;

import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.dradenor.streamplayer.StreamPlayer;

/**
 * Session parameters of the mic-link (hands-up) feature of a live room: the room's activity, lesson, course,
 * class and user ids, the stream player that carries the mic stream, and the teacher's id and avatar.
 * Built by the live room presenter and read by the mic plugin, its presenters and views; the lesson
 * params (activity, lesson, course, product kind: math rooms get their own views) are those of
 * LiveLessonParams, so the lesson reports take it.
 */
public class MicConfig extends LiveLessonParams {

    /** Course type of the lesson (2 = the type reported as "0" by the hands-up log). */
    public final int lessonType;
    public final long uid;
    /** Same as uid: the signed-in student. */
    public final long userId;
    public final long studentId;
    public final long classId;
    public final StreamPlayer streamPlayer;
    public final String teacherUid;
    public final String teacherId;
    /** Whether the hands-up view shows in split-screen mode. */
    public final boolean handsUpEnabled;
    public final long roomId;
    public final String teacherAvatar;
    /** Sub-lesson id, 0 when the lesson has none. */
    public long subLessonId;
    /** Mic session id and token, set once a mic session is granted. */
    public String micSessionId;
    public String sessionToken;

    public MicConfig(LiveBaseActivity activity, long lessonId, long courseId, int courseType, LessonType type,
                     long uid, long classId, StreamPlayer player, String teacherUid, boolean handsUpEnabled,
                     long roomId, String teacherAvatar) {
        super(activity, lessonId, courseId, type);
        this.lessonType = courseType;
        this.uid = uid;
        this.userId = uid;
        this.studentId = uid;
        this.classId = classId;
        this.streamPlayer = player;
        this.teacherUid = teacherUid;
        this.teacherId = teacherUid;
        this.handsUpEnabled = handsUpEnabled;
        this.roomId = roomId;
        this.teacherAvatar = teacherAvatar;
    }
}
