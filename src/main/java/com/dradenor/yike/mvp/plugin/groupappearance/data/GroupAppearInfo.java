/*
 * Holds the inputs of one group appearance session, mostly fixed at construction: class, room and
 * group ids, group name, device support flag, the current user's item and the AI switch value.
 * interactid and aiType are filled in later through setters. GroupAppearModel reads these fields,
 * together with the inherited course and lesson ids and activity, to build its requests.
 */
package com.dradenor.yike.mvp.plugin.groupappearance.data;

import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.plugin.plugin.base.BaseInfo;

public class GroupAppearInfo extends BaseInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Not set by the constructor, so it stays 0 until setInteractid is called; GroupAppearModel
     * sends it as interAtiveId.
     */
    public long interactid;
    public long classId;
    public long roomId;
    public long groupId;
    public String groupName;
    private boolean isSupportDevice;
    private String aiType;
    private UserStatusManager.UserItem oweItem;
    private int AIDistinguishSwitch;//AI识别开关

    public GroupAppearInfo(LiveBaseActivity baseActivity, long courseId, long lessonId, long classId, long roomId,
                           long groupId, String groupName, boolean isSupportDevice,UserStatusManager.UserItem oweItem,int AIDistinguishSwitch) {
        super(baseActivity, courseId, lessonId);
        this.classId = classId;
        this.roomId = roomId;
        this.groupId = groupId;
        this.groupName = groupName;
        this.isSupportDevice = isSupportDevice;
        this.oweItem = oweItem;
        this.AIDistinguishSwitch = AIDistinguishSwitch;
    }

    public long getInteractid() {
        return interactid;
    }

    public void setInteractid(long interactid) {
        this.interactid = interactid;
    }

    public boolean isSupportDevice() {
        return isSupportDevice;
    }

    public UserStatusManager.UserItem getOweItem() {
        return oweItem;
    }

    /**
     * Clears the activity, user item and AI type. GroupAppearModel passes mActivity to its network
     * calls, so requests it sends afterwards get a null activity.
     */
    public void release() {
        mActivity = null;
        oweItem = null;
        aiType = null;
    }

    public String getAiType() {
        return aiType;
    }

    public void setAiType(String aiType) {
        this.aiType = aiType;
    }

    public String getGroupName() {
        return groupName;
    }

    public int getAIDistinguishSwitch() {
        return AIDistinguishSwitch;
    }
}
