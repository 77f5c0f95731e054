/*
 * Bundles the values a chat input component is built with: the activity, hot-word list, canTalk
 * value, live room, path, policy id and live stage, while course and class ids go to the BaseInfo
 * constructor. The fields are public and mutable and are set by the constructors.
 */
package com.dradenor.yike.mvp.hx.chat;

import android.app.Activity;

import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.baseroom.model.TeachingInitroom;
import com.dradenor.yike.mvp.plugin.plugin.base.BaseInfo;

import java.util.List;

public class HxChatInputer extends BaseInfo {
    public Activity mActivity;
    public List<TeachingInitroom.RoomInfoItem.HotWordItem> hotWords;
    public long canTalk;
    public long mLiveRoomId;
    public String path;
    public long policyId;
    public int liveStage;
    public String pathInfo;

    public HxChatInputer(LiveBaseActivity activity, long courseId, long classId, long liveRoomId, String path, List<TeachingInitroom.RoomInfoItem.HotWordItem> hotWords, long canTalk, long policyId, int liveStage) {
        super(activity, courseId, classId);
        // Keeps the same activity object that was passed to super, typed here as a plain Activity.
        this.mActivity = activity;
        this.hotWords = hotWords;
        this.canTalk = canTalk;
        this.mLiveRoomId = liveRoomId;
        this.path = path;
        this.policyId = policyId;
        this.liveStage = liveStage;
    }

    public HxChatInputer(LiveBaseActivity activity, long courseId, long classId, long liveRoomId, String path, List<TeachingInitroom.RoomInfoItem.HotWordItem> hotWords, long canTalk, long policyId, int liveStage, String pathInfo) {
        this(activity, courseId, classId, liveRoomId, path, hotWords, canTalk, policyId, liveStage);
        // Runs after the delegated constructor, so only this overload sets pathInfo; the other
        // leaves it null.
        this.pathInfo = pathInfo;
    }
}
