/*
 * Mutable request holding a lesson id, a live room id, a priority type and the list of
 * GuardDownLoadInfo resources to fetch, with plain accessors and no checks. taskId is public
 * without accessors and is set directly. sourceList stores the caller's reference, so later
 * changes to that list show through.
 */
package com.syronix.guarddownloader;

import com.baidu.homework.common.utils.INoProguard;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class GuardDownLoadParamConfig implements INoProguard {
    public static ChangeQuickRedirect changeQuickRedirect;
    private long lessonID;
    private long liveRoomID;
    private int priorityType;
    private List<GuardDownLoadInfo> sourceList;
    public String taskId;

    public long getLessonID() {
        return this.lessonID;
    }

    public long getLiveRoomID() {
        return this.liveRoomID;
    }

    public int getPriorityType() {
        return this.priorityType;
    }

    public List<GuardDownLoadInfo> getSourceList() {
        return this.sourceList;
    }

    public void setLessonID(long lessonID) {
        this.lessonID = lessonID;
    }

    public void setLiveRoomID(long liveRoomID) {
        this.liveRoomID = liveRoomID;
    }

    public void setPriorityType(int priorityType) {
        this.priorityType = priorityType;
    }

    public void setSourceList(List<GuardDownLoadInfo> sourceList) {
        this.sourceList = sourceList;
    }
}
