/*
 * Gathers room data passed through to the live room into one serializable object. The
 * three-argument constructor copies fields from an initroom reply, a room info item and an init
 * reply. It finds the current user's entry by uid for the interaction id and picks the lcs config
 * entry that matches the live room id.
 */
package com.baidu.homework.livecommon.baseroom.model;

import com.baidu.media.AppContext2;

import java.io.Serializable;
import java.util.List;

/**
 * 直播间透传数据
 */
public class ForeignData implements Serializable {
    public int roomType = 0;
    public String teacherName;//主讲老师名字
    public int liveStage = 0;//直播阶段
    public String stuExtStr;            //透传
    public String pathInfo;             //透传
    public int courseScore = 0;         //成绩
    public long studentUid = 0;//uid
    public String studentName = "";//学生名字
    public long interactId = 0;
    public long liveRoomId = 0;
    public long roomId = 0;
    public long classId = 0;

    /**
     * Starts as an empty Policy; the three-argument constructor replaces it with the init reply's
     * policy.
     */
    public TeachingInit.Policy policy = new TeachingInit.Policy();
    public TeachingInitroom.LcsConfigItem lcsConfigItem;
    public long startLiveTime = 0;//课程开始时间
    public String lessonName = "";//课程名称
    /**
     * Stop time minus start time of the lesson, in whatever unit courseInfo uses, cast to int.
     */
    public int liveTimeLength;//课程开始与结束时间间隔

    public ForeignData() {
    }


    //透传
    public ForeignData(TeachingInitroom init, TeachingInitroom.RoomInfoItem roomdata, TeachingInit initjson) {
        long uid = AppContext2.getInstance().getUid();
        List<TeachingInitroom.StudentInfo.GroupInfos.UserListItem> userlist = init.studentInfo.groupInfos.userList;
        // An empty item as the fallback, so interactId keeps that item's default when the uid is
        // not in the list.
        TeachingInitroom.StudentInfo.GroupInfos.UserListItem targetUserItem = new TeachingInitroom.StudentInfo.GroupInfos.UserListItem();
        // The loop does not break, so if the uid appears twice, the last entry wins.
        for (TeachingInitroom.StudentInfo.GroupInfos.UserListItem userListItem : userlist) {
            if (userListItem.studentUid == uid) {
                targetUserItem = userListItem;
            }
        }
        interactId = targetUserItem.interactId;
        teacherName = roomdata.teacherName;
        liveStage = roomdata.liveStage;
        stuExtStr = init.studentInfo.stuExtStr;
        pathInfo = init.studentInfo.pathInfo;
        courseScore = init.studentInfo.courseScore;
        studentUid = init.studentInfo.studentUid;
        studentName = init.studentInfo.studentName;
        startLiveTime = init.courseInfo.lessonStartTime;
        lessonName = init.courseInfo.lessonName;
        // Must be set before getLcsConfig runs, because the match compares against this field.
        liveRoomId = initjson.roomInfo.liveRoomId;
        roomType = initjson.roomInfo.roomType;
        policy = initjson.policy;
        classId = init.studentInfo.classId;
        lcsConfigItem = getLcsConfig(init.lcsConfig);
        liveTimeLength = (int) (init.courseInfo.lessonStopTime - init.courseInfo.lessonStartTime);
    }

    /**
     * Returns the first entry whose liveRoomId equals this object's, or null when the list is null
     * or nothing matches.
     */
    private TeachingInitroom.LcsConfigItem getLcsConfig(List<TeachingInitroom.LcsConfigItem> lcsConfig)
    {
        if (lcsConfig != null) {
            for (TeachingInitroom.LcsConfigItem item : lcsConfig)
            {
                if (item.liveRoomId == liveRoomId) {
                    return item;
                }
            }
        }
        return null;
    }
    public TeachingInitroom.LcsConfigItem getLcsConfigItem() {
        return lcsConfigItem;
    }
}
