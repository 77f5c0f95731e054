/*
 * Carries a serializable encouragement record for a room, lesson and group, plus a list of
 * per-user entries. A single shared score sits on the outer object, and convertData pushes it down
 * into every entry. Callers that read entry scores after setting the outer score need to run
 * convertData first. Only convertData has a Robust hook.
 */
package com.baidu.homework.common.net.model.v1;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;
import java.util.List;

public class HxStuCommonEncourage implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private int bizType;
    private long groupId;
    private long interactId;
    private long lessonId;
    private long liveRoomId;
    private int roomType;
    /**
     * Public, unlike the other fields; convertData treats 0 as no shared score and leaves the
     * entries alone.
     */
    public int score;
    private List<UidListBean> uidList;

    /**
     * One user's row; its score is overwritten by convertData whenever the outer score is
     * non-zero, while comment, hasScore and totalScore keep whatever was set.
     */
    public static class UidListBean {
        public String comment;
        public boolean hasScore;
        public int score;
        public int totalScore;
        public long uid;
    }

    /** Copies the common score onto every entry of the uid list. */
    public void convertData() {
        // Robust hot-fix hook: an installed patch may replace this method
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7260, new Class[0], void.class).isSupported) {
            // A patch that handles the call replaces the whole copy step.
            return;
        }

        // Skips on score 0, a null list or an empty list. With score 5 and two entries holding 2
        // and 8, both end at 5. The entries are changed in place, so every holder of the same
        // entry objects sees the new score.
        if (this.score != 0 && getUidList() != null && getUidList().size() > 0) {
            for (UidListBean uidListBean : getUidList()) {
                uidListBean.score = this.score;
            }
        }
    }

    public int getBizType() {
        return this.bizType;
    }

    public long getGroupId() {
        return this.groupId;
    }

    public long getInteractId() {
        return this.interactId;
    }

    public long getLessonId() {
        return this.lessonId;
    }

    public long getLiveRoomId() {
        return this.liveRoomId;
    }

    public int getRoomType() {
        return this.roomType;
    }

    public List<UidListBean> getUidList() {
        return this.uidList;
    }

    public void setBizType(int bizType) {
        this.bizType = bizType;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public void setInteractId(long interactId) {
        this.interactId = interactId;
    }

    public void setLessonId(long lessonId) {
        this.lessonId = lessonId;
    }

    public void setLiveRoomId(long liveRoomId) {
        this.liveRoomId = liveRoomId;
    }

    public void setRoomType(int roomType) {
        this.roomType = roomType;
    }

    public void setUidList(List<UidListBean> uidList) {
        this.uidList = uidList;
    }
}
