/*
 * Holds the server-side room state for a live lesson and builds the Intent that opens the live
 * room screen. builderLiveIntent picks the activity class, falling back to MvpEntryStrategy, and
 * packs the Init, the lesson and course ids and a landscape flag through IntentBuilder.
 * convertFromIntent turns an Init into an MvpData by copying its fields, building user status from
 * it, and filling preload courseware links from RoomDownCache for the current live room. Fields
 * start at defaults, so anything convertFromIntent does not set keeps them.
 */
package com.dradenor.yike.mvp.data;

import android.content.Context;
import android.content.Intent;

import com.baidu.homework.common.net.model.v1.Init;
import com.baidu.homework.common.net.model.v1.PreLoadData;
import com.baidu.homework.livecommon.baseroom.flow.cache.RoomDownCache;
import com.baidu.homework.livecommon.baseroom.model.AssistantInfo;
import com.baidu.homework.livecommon.baseroom.model.RoomDownInfoList;
import com.baidu.homework.livecommon.baseroom.model.TeachingInit;
import com.baidu.homework.livecommon.baseroom.model.TeachingInitroom;
import com.dradenor.yike.mvp.AbsLiveRoomActivity;
import com.dradenor.yike.mvp.process.MvpEntryStrategy;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 此类都是服务端数据
 */
public class MvpData implements Serializable {

    /**
     * Set only when Init.useX5Kit equals 1; any other value gives false.
     */
    public boolean useX5Kit;

    public int liveType = 0;
    public TeachingInit.Policy policy = new TeachingInit.Policy();
    public int liveStage = 0;

    public PreLoadData preLoadData = new PreLoadData();

    public long classId = 0;
    public long lessonId;
    public long courseId;
    public long liveRoomId = 0;
    public String liveRoomExtraInfo = "";
    public String streamRoomId = "";
    public String appId = "";
    public String token = "";
    public int streamType;
    public long yearseason = 0;
    public long poorNetCount = 0;


    public long roomId;
    public String roomName = "";
    public long startTime = 0;
    public long totalTime = 0;
    public String icon = "";
    public long groupId;
    public String groupName = "";
    public String voiceAppraisalAddress;
    public int voiceTeacherVolume;
    public TeacherInfo teacherInfo = new TeacherInfo();
    public long milliSecond = 0;
    public int score;
    public long useHardware = 0;
    public int popupStatus;

    public String studentName;
    @Deprecated
    public String showName;
    public long cantalk = 0;
    public String cantalkNote = "";
    public long displayChatTime = 0;
    public List<Init.HotWordsItem> hotWords = new ArrayList<>();
    public String stuExtData = "";
    public long chatInterval = 0;
    /**
     * Stays 30 only if convertFromIntent gets a null Init; otherwise the server value replaces it.
     */
    public int chatWordCount = 30;

    public int roomMode = 0;
    public String pathInfo;
    public String stuExtStr;

    /**
     * Filled from the Init by convertFromIntent through initStatus; LabelIdSaver reads its user
     * list when saving labelIds.
     */
    public UserStatusManager mUserStatusManager = new UserStatusManager();

    public long uploadTimeInterval = 0;
    public int censorshipSwitch = 0; // 服务器截屏制度开关
    public String uploadFileToken; // 截屏上传时使用的token
    public int intelligentAttentionSwitch = 0; // 专注力开关0默认1开
    public String intelligentAttention = "";

    public int AIAccompany;// ai互动开关
    public int AIDistinguishSwitch;// ai和真人区分开关
    public int isNewInteractResult;// 是否开启互动名次语音0否1是
    public int isNewLabelResult;
    public TeachingInitroom.AppConfig.AIMachineConfig AIMachineConig = new TeachingInitroom.AppConfig.AIMachineConfig();
    public List<Object> AiImgUploadCate = new ArrayList<>();

    public AssistantInfo assistantInfo = new AssistantInfo();

    /**
     * Own copy of the teacher fields, filled one by one by convertFromIntent from
     * Init.TeacherInfo.
     */
    public static class TeacherInfo implements Serializable {
        public String streamId = "";
        public String avatar = "";
        public long uid = 0;
        public String name = "";
    }


    /**
     * Returns null when no class is given and MvpEntryStrategy supplies none; the built Intent
     * always asks for landscape.
     */
    public static Intent builderLiveIntent(Context ctx, long lessonId, long courseId, Class<? extends AbsLiveRoomActivity> cls, Init init, String startFrom) {
        if (cls == null) {
            cls = MvpEntryStrategy.getMvpClass();
        }

        if (cls == null) return null;

        IntentBuilder builder = new IntentBuilder(
                ctx, cls, startFrom
        );

        // The Init and ids go in as extras under the keys init, lessonId and courseId.
        return builder
                .setInitData(init)
                .setLessonId(lessonId)
                .setCourseId(courseId)
                .setIsLandScape(true)
                .build();
    }

    /**
     * Setters return the builder for chaining and write extras into the one Intent made in the
     * constructor.
     */
    public static class IntentBuilder {

        public Intent intent;


        public IntentBuilder(Context ctx, Class aClass, String startFrom) {
            intent = new Intent(ctx, aClass);
            // Default landscape extra; setIsLandScape later writes the same key and replaces it.
            intent.putExtra("INPUT_NEED_LANDSCAPE", true);
            intent.putExtra("from", startFrom);
        }

        public IntentBuilder setInitData(Init init) {
            // intent is a public field and may be set to null from outside, in which case each
            // setter does nothing.
            if (intent != null) {
                intent.putExtra("init", init);
            }
            return this;
        }

        public IntentBuilder setIsLandScape(boolean is) {
            if (intent != null) {
                intent.putExtra("INPUT_NEED_LANDSCAPE", is);
            }
            return this;
        }

        public IntentBuilder setLessonId(long lessonId) {
            if (intent != null) {
                intent.putExtra("lessonId", lessonId);
            }
            return this;
        }

        public IntentBuilder setCourseId(long courseId) {
            if (intent != null) {
                intent.putExtra("courseId", courseId);
            }
            return this;
        }

        /**
         * Returns the same Intent, not a copy, so setters called afterwards still change it.
         */
        public Intent build() {
            return intent;
        }

    }

    /**
     * A null Init yields an MvpData holding only field defaults and an empty UserStatusManager.
     */
    public static MvpData convertFromIntent(Init data) {

        MvpData newData = new MvpData();
        // Replaces the instance made by the field initializer with a new one before it is filled.
        newData.mUserStatusManager = new UserStatusManager();

        if (data != null) {
            newData.classId = data.classId;
            newData.lessonId = data.lessonId;
            newData.courseId = data.courseId;
            newData.appId = data.appId;
            newData.voiceAppraisalAddress = data.voiceAppraisalAddress;
            newData.voiceTeacherVolume = data.voiceTeacherVolume;
            newData.token = data.token;
            newData.streamType = data.streamType;
            newData.yearseason = data.yearseason;
            newData.poorNetCount = data.poorNetCount;

            Init.Room room = data.room;
            newData.roomId = room.roomId;
            newData.roomName = room.roomName;
            newData.startTime = room.startTime;
            newData.totalTime = room.totalTime;

            Init.Group group = data.group;
            newData.groupId = group.groupId;
            newData.icon = group.icon;
            newData.groupName = group.groupName;

            // Copied field by field into this object's own TeacherInfo rather than sharing the
            // Init's object.
            Init.TeacherInfo teacher = data.teacherInfo;
            newData.teacherInfo.avatar = teacher.avatar;
            newData.teacherInfo.streamId = teacher.streamId;
            newData.teacherInfo.uid = teacher.uid;
            newData.teacherInfo.name = teacher.name;
            newData.milliSecond = data.milliSecond;
            newData.score = data.score;
            newData.useHardware = data.useHardware;
            newData.popupStatus = data.popupStatus;

            newData.studentName = data.studentName;
            newData.showName = data.showName;
            newData.cantalk = data.cantalk;
            newData.cantalkNote = data.cantalkNote;
            newData.displayChatTime = data.displayChatTime;
            // The list reference is shared with the Init, so changes through one show in the
            // other.
            newData.hotWords = data.hotWords;
            newData.stuExtData = data.stuExtData;
            newData.chatInterval = data.chatInterval;
            newData.chatWordCount = data.chatWordCount;

            // User list and statuses are built from the whole Init by UserStatusManager.
            newData.mUserStatusManager.initStatus(data);

            // Converts the server's int flag to a boolean: 1 is true, 0 or any other value false.
            newData.useX5Kit = (data.useX5Kit == 1);

            Init.Room dataRoom = data.room;
            newData.liveRoomId = dataRoom.liveRoomId;
            newData.liveRoomExtraInfo = dataRoom.liveRoomExtraInfo;
            newData.liveType = data.liveType;
            newData.policy = data.policy;
            newData.liveStage = data.liveStage;
            newData.roomMode = data.roomMode;
            newData.pathInfo = data.pathInfo;
            newData.stuExtStr = data.stuExtStr;
            newData.streamRoomId = dataRoom.streamRoomId;

            newData.uploadTimeInterval = data.uploadTimeInterval;
            newData.censorshipSwitch = data.censorshipSwitch;
            newData.uploadFileToken = data.uploadFileToken;

            newData.intelligentAttentionSwitch = data.intelligentAttentionSwitch;
            newData.intelligentAttention = data.intelligentAttention;

            newData.isNewInteractResult = data.isNewInteractResult;
            newData.isNewLabelResult = data.isNewLabelResult;
            newData.AIAccompany = data.AIAccompany;
            newData.AIDistinguishSwitch = data.AIDistinguishSwitch;
            newData.AIMachineConig = data.AIMachineConig;
            newData.AiImgUploadCate = data.AiImgUploadCate;
            newData.assistantInfo = data.assistantInfo;

            // The cache is keyed by course and lesson, and the entry is then picked by liveRoomId,
            // which must already be copied above, so this step has to stay after it.
            RoomDownInfoList downInfoList = RoomDownCache.getInstance().getValue(data.courseId, data.lessonId);
            if (downInfoList != null) {
                RoomDownInfoList.RoomDownInfo currentInfo = downInfoList.getCurrentInfo(newData.liveRoomId);
                // Without a cached entry for this room, preLoadData keeps the empty defaults from
                // its initializer.
                if (currentInfo != null) {
                    newData.preLoadData.coursewareUrl = currentInfo.coursewareUrl;
                    newData.preLoadData.coursewareDisasterUserSwitch = currentInfo.coursewareDisasterUserSwitch;
                    newData.preLoadData.coursewareDisasterFlag = currentInfo.coursewareDisasterFlag;
                    newData.preLoadData.coursewareOnlineUrl = currentInfo.coursewareOnlineUrl;
                    newData.preLoadData.onlineHdResourcePath = currentInfo.onlineHdResourcePath;
                }
            }

        }

        return newData;
    }
}
