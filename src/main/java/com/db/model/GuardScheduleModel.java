/*
 * Holds one playback lesson row as a flat record and converts it into a PlaybackScheduleModel. The
 * two classes have the same fields, except that the video part list is kept here as a Base64
 * string of a Java-serialized ArrayList. toOrangeModel copies every other field directly. It then
 * rebuilds the list by decoding and deserializing that string, so the string must come from
 * serializing an ArrayList of strings.
 */
package com.db.model;

import android.os.Build;

import com.baidu.homework.common.utils.INoProguard;

import java.io.ByteArrayInputStream;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.Base64;

public class GuardScheduleModel implements INoProguard {

    public long userid;
    public String videoId;
    public String videoName;
    public long expDate;
    public long downloadVideoByte;
    public int expDateState;
    public long courseId;
    public String courseName;
    public int lessonIndex;
    public String courseTag;
    /**
     * A null value leaves the converted model's list null, while text that cannot be decoded
     * produces an empty list instead.
     */
    public String videoPartList; //回放课视频List的序列化(Base64)
    public String jmpUrlForPlayback;
    public String jmpUrlForCourseIndex;
    public String subTitle;
    public String teacherName1;
    public String teacherAvatar1;
    public String teacherName2;
    public String teacherAvatar2;
    public String teacherName3;
    public String teacherAvatar3;
    public String courseDateTitle;
    public int courseType;
    public int isRhLesson;// 0 -> 普通回放课； 1-> 老人课； 2->新人课
    public String preJson;
    public String enterJson;
    public String teacherInfo;

    /**
     * Each call builds a new PlaybackScheduleModel and shares no state with this object, apart
     * from the copied string references.
     */
    public PlaybackScheduleModel toOrangeModel() {
        PlaybackScheduleModel playbackScheduleModel = new PlaybackScheduleModel();
        playbackScheduleModel.userid = this.userid;
        playbackScheduleModel.videoId = this.videoId;
        playbackScheduleModel.videoName = this.videoName;
        playbackScheduleModel.expDate = this.expDate;
        playbackScheduleModel.downloadVideoByte = this.downloadVideoByte;
        playbackScheduleModel.expDateState = this.expDateState;
        playbackScheduleModel.courseId = this.courseId;
        playbackScheduleModel.courseName = this.courseName;
        playbackScheduleModel.lessonIndex = this.lessonIndex;
        playbackScheduleModel.courseTag = this.courseTag;
        playbackScheduleModel.jmpUrlForPlayback = this.jmpUrlForPlayback;
        playbackScheduleModel.jmpUrlForCourseIndex = this.jmpUrlForCourseIndex;
        playbackScheduleModel.subTitle = this.subTitle;
        playbackScheduleModel.teacherName1 = this.teacherName1;
        playbackScheduleModel.teacherAvatar1 = this.teacherAvatar1;
        playbackScheduleModel.teacherName2 = this.teacherName2;
        playbackScheduleModel.teacherAvatar2 = this.teacherAvatar2;
        playbackScheduleModel.teacherName3 = this.teacherName3;
        playbackScheduleModel.teacherAvatar3 = this.teacherAvatar3;
        playbackScheduleModel.courseDateTitle = this.courseDateTitle;
        playbackScheduleModel.courseType = this.courseType;
        playbackScheduleModel.isRhLesson = this.isRhLesson;
        playbackScheduleModel.preJson = this.preJson;
        playbackScheduleModel.enterJson = this.enterJson;
        playbackScheduleModel.teacherInfo = this.teacherInfo;
        // The null check keeps "no list stored" separate from "list stored but unreadable": only
        // the second case reaches the catch and yields an empty list.
        if (this.videoPartList != null) {
            ArrayList<String> videoPartList = new ArrayList<>();
            try {
                byte[] decode;
                // java.util.Base64 exists only from API level 26 (O), so older devices use
                // android.util.Base64 with flag 0 (DEFAULT) to decode the same text.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    decode = Base64.getDecoder().decode(this.videoPartList);
                } else {
                    decode = android.util.Base64.decode(this.videoPartList, 0);
                }
                // The cast checks only the ArrayList type at runtime, not the element type; a
                // stream holding another class throws ClassCastException, which the catch below
                // handles.
                videoPartList = (ArrayList<String>) new ObjectInputStream(new ByteArrayInputStream(decode)).readObject();
            } catch (Exception e) {
                // Any failure here, such as malformed Base64, a corrupt stream or an unknown
                // class, is logged and replaced with an empty list, so the caller never sees an
                // exception from this method.
                e.printStackTrace();
                videoPartList = new ArrayList<>();
            }

            playbackScheduleModel.videoPartList = videoPartList;
        }
        return playbackScheduleModel;
    }
}
