/*
 * Builds the chat input views and shows chat bubbles for an interactive class. The constructor
 * stores a request-data source and a control-view source, and init then builds either an emoji
 * picker or a hot-word picker, plus a send view. Incoming messages, and messages the user has
 * submitted, become MessageModel objects that the shared ChatBubbleManger singleton shows as
 * teacher or student bubbles. A mute notice hides every pop window. The handler callback toggles
 * the edit and hot-word buttons without null checks, so both buttons must exist before it fires.
 */
package com.dradenor.yike.mvp.plugin.plugin.interactchat;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.model.v1.Pullmessage;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.baseroom.model.AssistantInfo;
import com.baidu.media.AppContext2;
import com.baidu.media.ConfigKeys;
import com.baidu.media.SwitchConfigs;
import com.baidu.media.TaggedLogger;
import com.dradenor.yike.mvp.plugin.plugin.interactchat.bubble.ChatBubbleManger;
import com.dradenor.yike.mvp.plugin.plugin.interactchat.view.InteractButtonView;
import com.dradenor.yike.mvp.plugin.plugin.interactchat.view.InteractEmojiChatView;
import com.dradenor.yike.mvp.plugin.plugin.interactchat.view.InteractHotChatView;
import com.dradenor.yike.mvp.plugin.plugin.interactchat.view.InteractSendChatView;
import com.dradenor.yike.mvp.plugin.plugin.interactchat.view.model.IChatControlView;
import com.dradenor.yike.mvp.plugin.plugin.interactchat.view.model.IChatRequestData;
import com.dradenor.yike.mvp.plugin.plugin.interactchat.view.model.MessageModel;
import com.dradenor.yike.mvp.plugin.plugin.interactchat.view.model.Xssubmitmessage;

import java.util.Map;

import org.json.JSONObject;

/**
 * 互动策略中，控制聊天发送和聊天气泡显示
 */
public class InteractChatPlugin extends AbsInteractChatPlugin {
    /**
     * Static, so one logger serves every instance; onReceiveChatMessage uses it to trace each
     * incoming message.
     */
    public static TaggedLogger L = new TaggedLogger("RoomBaseChat", true);
    private static final String TAG = "InteractChatPlugin";

    protected IChatRequestData iChatRequestData;
    protected IChatControlView iChatControlView;

    /**
     * 气泡管理，schoolKey, 气泡层
     */
    @Deprecated
    protected Map<String, ViewGroup> bubbleContainerMap;

    /**
     * Set only in init, so any bubble shown before init runs never shows a personal title.
     */
    private boolean showPersonalTitle = false;

    public static final String BUBBLETEACHERKEY = "2";   //老师 key
    public static final String BUBBLECLASSTEACHERKEY = "3";   //班主任 key
    public static final String BUBBLEOWNKEY = "7";       //自己 key

    public InteractChatPlugin(LiveBaseActivity activity, @NonNull IChatRequestData iChatRequestData, @NonNull IChatControlView iChatControlView) {
        super(activity);
        this.iChatRequestData = iChatRequestData;
        // iChatRequestData is assigned first because its getters supply the course, lesson and
        // interval values passed here.
        mustCallConstructor(activity, iChatRequestData.getCourseId(), iChatRequestData.getLessonId(), iChatRequestData.getChatInterCval());
        this.iChatControlView = iChatControlView;
        // Taken from the control view at construction; flushBubbleMap can replace it later.
        this.bubbleContainerMap = this.iChatControlView.getHashMap();
    }


    /**
     * 接收到消息后展示对应气泡
     */
    private void showMessage(Pullmessage.ListItem data) {
        if (iChatControlView == null) {
            return;
        }
        boolean hideChat = iChatControlView.getDisablesendMsg();
        boolean resolve = iChatControlView.isOnlyShowTeacherChat();
        // Drops the message while sending is disabled, and drops utype 1 senders while only
        // teacher chat is shown.
        if (hideChat || (resolve && data.utype == 1)) {
            return;
        }
        // A sender with the teacher's uid is relabelled as type 2 unless it is type 1, so a type 3
        // item from the teacher becomes 2. This changes the passed item itself.
        if (data.utype != 1 && data.uid == iChatRequestData.getTeacherUid()) {
            data.utype = 2;
        }
        MessageModel messageModel = new MessageModel(data.uid, data.utype, data.content, data.colorText, data.emojiUrls, data.iconId, data.packId, data.personalTitleInfo, data.personalTitleUrl);
        updateBubbleMessage(messageModel);
    }

    @Override
    public void addInteractEditButton(ViewGroup container, View chatLayout) {
        // A resource id of 0 means no custom resource, so the base button is used; otherwise the
        // built view is kept in editButtonView so the handler callback can toggle it.
        if (iChatRequestData.configEditButtonRes() == 0) {
            super.addInteractEditButton(container, chatLayout);
        } else {
            editButtonView = new InteractButtonView(mActivity, InteractButtonView.ButtonType.editButton, iChatRequestData.configEditButtonRes());
            editButtonView.addInteractButton(container, chatLayout);
        }
    }

    @Override
    public void addInteractHotWordButton(ViewGroup container, View chatLayout) {
        // Same rule as the edit button: 0 falls back to the base button, any other id builds a
        // view held in hotWordButtonView.
        if (iChatRequestData.configHotWordButtonRes() == 0) {
            super.addInteractHotWordButton(container, chatLayout);
        } else {
            hotWordButtonView = new InteractButtonView(mActivity, InteractButtonView.ButtonType.hotWordButton, iChatRequestData.configHotWordButtonRes());
            hotWordButtonView.addInteractButton(container, chatLayout);
        }
    }

    @Deprecated
    public void flushBubbleMap(Map<String, ViewGroup> bubbleContainerMap) {
        // A null or empty map is ignored and the current map is kept.
        if (bubbleContainerMap == null || bubbleContainerMap.isEmpty()) {
            return;
        }
        this.bubbleContainerMap = bubbleContainerMap;
    }

    @Override
    public AssistantInfo getAssistantInfo() {
        // Returns null when no request data is set.
        if (iChatRequestData != null) {
            return iChatRequestData.getAssistantInfo();
        }
        return null;
    }

    @Override
    public int getOwnLabelId() {
        // Returns 0 when no request data is set.
        if (iChatRequestData != null) {
            return iChatRequestData.getOwnerLabelId();
        }
        return 0;
    }

    @Override
    public ChatHandler generateChatHandler() {
        return new ChatHandler(activity, iChatRequestData.getCourseId(), iChatRequestData.getLessonId(), new ChatHandler.OnUpdateCallback() {
            @Override
            public void onUpdateStatus() {
                // Reads the chatHandler field at call time, not the object being built here, so it
                // needs that field to have been assigned.
                boolean status = chatHandler.isCurrentEnable();
                editButtonView.setClickStatus(status);
                hotWordButtonView.setClickStatus(status);
            }

            @Override
            public boolean requestIsFullScreen() {
                return iChatControlView.isFullScreen();
            }

            @Override
            public int requestCanTalk() {
                return iChatRequestData.getCantalk();
            }
        });
    }

    /**
     * 隐藏 HotChatView
     */
    @Override
    public void hideHotChatView() {
        // In emoji mode the emoji view is preferred. The hot view is the fallback because init
        // builds the hot view instead when the emoji model is empty.
        if (isEmojiChat()) {
            if (emojiChatView != null) {
                emojiChatView.hidePopWindow();
            } else if (hotChatView != null) {
                hotChatView.hidePopWindow();
            }
        } else {
            if (hotChatView != null) {
                hotChatView.hidePopWindow();
            }
        }
    }

    @Override
    public void init() {
        // The emoji view is built only when emoji mode is on and emoji data exists; otherwise the
        // hot view is built, so this branch creates exactly one of the two.
        if (isEmojiChat() && !iChatRequestData.getEmojiChatModel().isEmpty()) {
            emojiChatView = new InteractEmojiChatView(mActivity, iChatRequestData.configEmojiViewAbout());
            emojiChatView.setEmojiChatData(iChatRequestData.getEmojiChatModel());
            emojiChatView.setISendHotChatMessageListener(this);
        } else {
            this.hotChatView = new InteractHotChatView(mActivity, iChatRequestData.configHotViewAbout());
            hotChatView.setHotChatData(iChatRequestData.getHotChatModel());
            hotChatView.setISendHotChatMessageListener(this);
        }

        sendChatView = new InteractSendChatView(mActivity, this);
        sendChatView.setLimitNum(iChatRequestData.getChatWordCount());

        // Only a switch value of exactly 1 turns personal titles on; any other value leaves them
        // off.
        showPersonalTitle = 1 == SwitchConfigs.getSwitchStatus(iChatRequestData.getCourseId(), iChatRequestData.getLessonId(), ConfigKeys.SHOW_PERSONAL_TITLE);
        Log.d("personal_title2", "是否显示头衔气泡:" + showPersonalTitle);
    }

    @Override
    public void showHandsUp() {

    }

    /**
     * 收到消息, 需要另外显示个消息
     *
     * @param json 消息对象
     */
    @Override
    public void onReceiveChatMessage(JSONObject json) {
        // The handler sees the raw message first, and its new-chat flag then decides how the JSON
        // is parsed.
        chatHandler.onReceiveChatMessage(json);

        Pullmessage.ListItem data = ChatHandler.getReceiveMsg(json, chatHandler.isNewChat());
        L.d(TAG, "onReceiveChatMessage:" + data.content);
        // The user's own messages are skipped, as are all messages while full screen.
        if (data.uid != AppContext2.getInstance().getUid() && !iChatControlView.isFullScreen()) {
            showMessage(data);
        }
    }

    /**
     * 禁言通知， 所有气泡停止显示
     */
    @Override
    public void onShutUpOn(JSONObject data) {
        super.onShutUpOn(data);
        hideAllPopWindow();
    }

    @Override
    public void onSubmitFailure(MessageModel messageModel, NetError error) {
        super.onSubmitFailure(messageModel, error);
        // A status 596 failure still shows the message as a bubble; any other error gets only the
        // base handling.
        if (isStatusError(error, 596)) {
            updateBubbleMessage(messageModel);
        }
    }

    @Override
    public void onSubmitSuccess(Xssubmitmessage xssubmitmessage, MessageModel messageModel) {
        super.onSubmitSuccess(xssubmitmessage, messageModel);
        // A sent message is shown right away, since incoming copies of the user's own messages are
        // skipped on receipt.
        updateBubbleMessage(messageModel);
    }

    public void updateBubbleMessage(MessageModel messageModel) {
        int uType = messageModel.uType;
        // Teacher and lecture types go to the teacher bubble in mToastView; every other type gets
        // a student bubble that uses the emoji mode and the personal-title flag.
        if (uType == MessageModel.uType_TEACHER || uType == MessageModel.uType_LECTURE) {
            //展示讲师气泡
            ChatBubbleManger.INSTANCE.showTeacherBubble(messageModel, mToastView, iChatRequestData.getCourseId(), iChatRequestData.getLessonId());
        } else {
            //普通气泡
            ChatBubbleManger.INSTANCE.showStudentBubble(mActivity, messageModel, isEmojiChat(), iChatRequestData.getCourseId(), iChatRequestData.getLessonId(), showPersonalTitle);
        }
    }
}
