/*
 * Base presenter for the in-room chat input. It connects the keyboard and hot-word buttons, the
 * hot-word or emoji pop-ups and the send box to a ChatHandler, which handles mute state and
 * toasts, and it submits student messages to the server. A subclass must call mustCallConstructor
 * right after construction, because most methods here dereference chatHandler. A send goes from
 * sendMessage to sendNew, which reads the cached init and room data, builds the JSON fields and
 * fires the request. The response is routed to submitSuccess or submitFail, which then call the
 * overridable onSubmitSuccess and onSubmitFailure hooks.
 */
package com.dradenor.yike.mvp.plugin.plugin.interactchat;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

import com.baidu.media.LiveCommonHelper;
import com.baidu.media.NetRequestSender;
import com.baidu.media.NetResponse;
import com.baidu.media.ConfigKeys;
import com.baidu.media.PointParseException;
import com.baidu.media.StatLogger;
import com.baidu.media.SwitchConfigs;
import com.baidu.media.TaggedLogger;
import com.baidu.media.OnlyTeacherMessageHandler;
import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.model.v1.SubmitmessageV2;
import com.baidu.homework.livecommon.base.PluginPresenterV2;
import com.baidu.homework.livecommon.baseroom.flow.cache.InitCache;
import com.baidu.homework.livecommon.baseroom.flow.cache.InitRoomCache;
import com.baidu.homework.livecommon.baseroom.model.AssistantInfo;
import com.baidu.homework.livecommon.baseroom.model.RoomData;
import com.baidu.homework.livecommon.baseroom.model.TeachingInit;
import com.baidu.homework.livecommon.baseroom.model.TeachingInitroom;
import com.dradenor.yike.mvp.plugin.common.util.MvpStat;
import com.dradenor.yike.mvp.plugin.plugin.intelligentconcern.IntelligentConcernToastView;
import com.dradenor.yike.mvp.plugin.plugin.interactchat.bubble.ChatBubbleManger;
import com.dradenor.yike.mvp.plugin.plugin.interactchat.delegate.ChatPluginDelegate;
import com.dradenor.yike.mvp.plugin.plugin.interactchat.view.InteractButtonView;
import com.dradenor.yike.mvp.plugin.plugin.interactchat.view.InteractEmojiChatView;
import com.dradenor.yike.mvp.plugin.plugin.interactchat.view.InteractHotChatView;
import com.dradenor.yike.mvp.plugin.plugin.interactchat.view.InteractSendChatView;
import com.dradenor.yike.mvp.plugin.plugin.interactchat.view.model.MessageModel;
import com.dradenor.yike.mvp.plugin.plugin.interactchat.view.model.Xssubmitmessage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements both the send-box listener and the chat delegate, so the views and the incoming room
 * messages call back into this one object.
 */
public abstract class AbsInteractChatPlugin extends PluginPresenterV2 implements InteractSendChatView.ISendChatMessageListener, ChatPluginDelegate {
    protected static final String TAG = "InteractChatPlugin";

    public static TaggedLogger L = new TaggedLogger("RoomBaseChat", true);

    /**
     * Checked in submitFail through isStatusError; when a failure's parsed payload carries this
     * status, no toast is shown and no failure hook runs.
     */
    protected static final int FAKE_STATUS_CODE = 596;
    /**
     * Compared with the NetError's error number, not with the payload status; on a match, the
     * server-supplied error text replaces the default toast text.
     */
    protected static final int SENSITIVE_STATUS_CODE = 80109;// 敏感词状态码

    protected InteractEmojiChatView emojiChatView;//互动表情输入框
    protected InteractButtonView editButtonView;// 键盘输入
    protected InteractButtonView hotWordButtonView;// 热词
    protected InteractHotChatView hotChatView;// 热词布局
    protected InteractSendChatView sendChatView;// 输入框
    protected ChatHandler chatHandler;

    protected IntelligentConcernToastView mToastView;

    /**
     * Set only in mustCallConstructor, and used as the keys for the cache lookups, the emoji
     * switch and the submit request.
     */
    private long courseId, lessonId;
    /**
     * Passed to both button loading indicators each time a send that is not a quick reply starts.
     */
    private long chatInterval;
    protected Activity mActivity;

    public AbsInteractChatPlugin(Activity context) {
        super(context);
    }

    public abstract void init();
    public abstract int getOwnLabelId();
    public abstract ChatHandler generateChatHandler();
    public abstract AssistantInfo getAssistantInfo();

    /**
     * Must run before any other call. The fields, chatHandler and mActivity are all set before
     * init, so init and anything it triggers find them ready; the add-button methods build their
     * views with mActivity.
     */
    public void mustCallConstructor(Activity context, long courseId, long lessonId, long chatInterval) {
        this.courseId = courseId;
        this.lessonId = lessonId;
        this.chatInterval = chatInterval;
        chatHandler = generateChatHandler();
        mActivity = context;
        createParser();
        init();
    }

    public InteractChatParser createParser() {
        return new InteractChatParser(this);
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        super.onDestroy(owner);
        // The toast view is optional and comes only from setToastView, so it is released only if
        // one was supplied.
        if (mToastView != null) {
            mToastView.release();
        }
    }

    @Override
    public void onReceiveOnlyTeacherMessage(JSONObject data) {
        OnlyTeacherMessageHandler.handleOnlyTeacher(this, data);
    }

    /**
     * 直播间开启发言限制, 学生被禁言
     *
     * @param data
     */
    @Override
    public void onShutUpOn(JSONObject data) {
        // Delegated to the ChatHandler; the show methods below then ask the same handler, through
        // isCurrentEnable, before opening any input.
        chatHandler.onShutUpOn(data);
    }

    /**
     * 直播间解除发言限制, 解除禁言,继续上课
     *
     * @param data
     */
    @Override
    public void onShutUpOff(JSONObject data) {
        chatHandler.onShutUpOff(data);
    }

    @Override
    public void onReceiveCommentTopMessage(JSONObject data) {
    }

    /**
     * 外部入口
     *
     * @param viewGroup
     */
    public void initCommit(ViewGroup viewGroup) {
        // Lets the ChatHandler install its mute UI into the given container, which requires
        // mustCallConstructor to have run first.
        chatHandler.initShutting(viewGroup);
    }

    @Override
    public void addInteractEditButton(ViewGroup content, View jigsawOwner) {
        // Each call creates a new button view that replaces the field. showLoadingView calls both
        // buttons without null checks, so both must be added before any send.
        editButtonView = new InteractButtonView(mActivity, InteractButtonView.ButtonType.editButton, R.drawable.ykrb_interact_edit_btn);
        editButtonView.addInteractButton(content, jigsawOwner);
    }

    @Override
    public void addInteractHotWordButton(ViewGroup content, View jigsawOwner) {
        hotWordButtonView = new InteractButtonView(mActivity, InteractButtonView.ButtonType.hotWordButton, R.drawable.ykrb_interact_hot_word_btn);
        hotWordButtonView.addInteractButton(content, jigsawOwner);
    }

    /**
     * 热词浮层入口
     */
    @Override
    public void showHotChatView(View view) {
        // When the handler reports that input is disabled, only the mute tip is shown and no
        // pop-up opens.
        if (!chatHandler.isCurrentEnable()) {
            // 助教老师IM禁言， 本地禁止输入
            shuttingClickUpOnToastTip();
            return;
        }
        // The course switch chooses the pop-up: the emoji panel when it equals 1, otherwise the
        // hot-word panel. Either view may be absent, hence the null checks.
        if (isEmojiChat()) {
            if (emojiChatView != null) {
                emojiChatView.showPopWindow(view);
            }
        } else {
            if (hotChatView != null) {
                hotChatView.showPopWindow(view);
            }
        }
    }

    public void hideHotChatView() {
        // Uses the same switch as showHotChatView, so it closes the same kind of panel that was
        // opened.
        if (isEmojiChat()) {
            if (emojiChatView != null) {
                emojiChatView.hidePopWindow();
            }
        } else {
            if (hotChatView != null) {
                hotChatView.hidePopWindow();
            }
        }
    }

    /**
     * 隐藏 所有PopWindow
     */
    public void hideAllPopWindow() {
        // Unlike hideHotChatView, this closes every panel that is showing, whatever the switch
        // says, and also hides the shared bubble and the send box.
        ChatBubbleManger.INSTANCE.hideBubble();
        if (sendChatView != null && sendChatView.isShowing()) {
            sendChatView.dismiss();
        }
        if (hotChatView != null && hotChatView.isShowing()) {
            hotChatView.hidePopWindow();
        }
        if (emojiChatView != null && emojiChatView.isShowing()) {
            emojiChatView.hidePopWindow();
        }
    }

    /**
     * 键盘输入入口
     */
    @Override
    public void showSendView(ViewGroup rootView) {
        if (!chatHandler.isCurrentEnable()) {
            // 助教老师IM禁言， 本地禁止输入
            shuttingClickUpOnToastTip();
            return;
        }
        // sendChatView has no null check here, so a subclass must create it before this entry can
        // be reached.
        sendChatView.showSendChatView(rootView);
    }

    public void shuttingClickUpOnToastTip() {
        chatHandler.shuttingClickUpOnToastTip();
    }

    public boolean isEmojiChat() {
        // Read on each call, so the mode can change between showing a panel and sending; sendNew
        // also uses it to decide whether to attach the emoji payload.
        return SwitchConfigs.getSwitchStatus(courseId, lessonId, ConfigKeys.SHOW_EMOJI_HOT_CHAT) == 1;
    }

    public void debugSendMessage(String message) {
        // Sends the given text through the normal send path as the current user, in a fixed red
        // colour.
        sendMessage(new MessageModel(LiveCommonHelper.getInstance().getUid3(), MessageModel.uType_STUDENT, message, "#ff0000", 0));
    }

    /**
     * 发送IM消息
     *
     * @param message
     */
    @Override
    public void sendMessage(MessageModel message) {
        // Quick replies skip the loading state and leave the buttons as they are. All other sends
        // show loading for chatInterval; submitFail hides it again.
        if (message.isQuickReply != 1) {
            showLoadingView(View.VISIBLE);
        }
        sendNew(message);
    }

    public void showLoadingView(int visibility) {
        // Any value other than VISIBLE hides both loaders, as submitFail does when it passes GONE.
        if (visibility == View.VISIBLE) {
            editButtonView.setShowLoading(View.VISIBLE, chatInterval);
            hotWordButtonView.setShowLoading(View.VISIBLE, chatInterval);
        } else {
            editButtonView.hideLoading();
            hotWordButtonView.hideLoading();
        }
    }

    private void sendNew(final MessageModel message) {
        L.d(TAG, "准备提交聊天内容, " + message);
        // Both caches are keyed by course and lesson, and either may return null.
        TeachingInit init = InitCache.getInstance().getValue(courseId, lessonId);
        TeachingInitroom initRoom = InitRoomCache.getInstance().getValue(courseId, lessonId);
        // Empty text or any missing cached piece fails at once with a blank MessageModel and a
        // null error. submitFail then shows the default toast, and no request is sent.
        if (TextUtils.isEmpty(message.message) || init == null || initRoom == null || initRoom.studentInfo == null || initRoom.studentInfo.stuExtData == null) {
            submitFail(new MessageModel(), null);
            return;
        }
        JSONObject roleJson = new JSONObject();
        JSONObject policyJson = new JSONObject();
        JSONObject extJson = new JSONObject();
        try {
            roleJson.put("role", "0");

            // The policy id is forced to 0 when RoomData.isNm holds for this lesson. An exception
            // here is only printed, and the request still goes out with whatever fields were set.
            policyJson.put("policyId", RoomData.isNm(courseId, lessonId) ? 0 : init.policy.policyId);
            policyJson.put("liveStage", init.roomInfo.liveStage);
        } catch (Exception e) {
            e.printStackTrace();
        }
        JSONObject strJson = new JSONObject();
        try {
            strJson.put("contentColor", message.color);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The student's extension JSON gets this plugin's label id merged in. An empty value
        // starts from an empty object, and text that fails to parse is sent unchanged.
        String stuExtStr = initRoom.studentInfo.stuExtStr;
        if (TextUtils.isEmpty(stuExtStr)) {
            stuExtStr = "{}";
        }
        try {
            JSONObject tmpJson = new JSONObject(stuExtStr);
            tmpJson.put("labelId", getOwnLabelId());
            stuExtStr = tmpJson.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String atSth = "";
        String stickType = "";
        // extJson is never filled, so atComment is always the text of an empty JSON object.
        String atComment = extJson.toString();

        JSONObject facial = null;
        try {
            // The emoji payload is built only in emoji mode; otherwise an empty string fills its
            // slot in the request.
            if (isEmojiChat()) {
                facial = new JSONObject();
                facial.put("name", message.message);
                facial.put("iconId", message.iconId);
                facial.put("packId", message.packId);
                facial.put("url", message.emojiUrls);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // When the title info has no image but a title URL exists, the URL is copied into the
        // cached room data with a size of 140 by 52, so the change also holds for later sends.
        if (TextUtils.isEmpty(initRoom.studentInfo.stuExtData.personalTitleInfo.imgUrl) && !TextUtils.isEmpty(initRoom.studentInfo.stuExtData.personalTitleUrl)) {
            initRoom.studentInfo.stuExtData.personalTitleInfo.imgUrl = initRoom.studentInfo.stuExtData.personalTitleUrl;
            initRoom.studentInfo.stuExtData.personalTitleInfo.width = 140;
            initRoom.studentInfo.stuExtData.personalTitleInfo.height = 52;
        }
        // The message carries the title data, so the success and failure hooks receive it with the
        // message.
        message.personalTitleUrl = initRoom.studentInfo.stuExtData.personalTitleUrl;
        message.personalTitleInfo = initRoom.studentInfo.stuExtData.personalTitleInfo;
        SubmitmessageV2.Input request = SubmitmessageV2.Input.buildInput(
                courseId, lessonId, init.roomInfo.liveRoomId, roleJson.toString(), message.message, strJson.toString(), 0,
                atSth, "", stuExtStr, policyJson.toString(), stickType, -1, atComment, 0, facial == null ? "" : facial.toString(), message.isQuickReply);
        NetRequestSender.sendRequest(LiveCommonHelper.getApplication(),
                request, new Net.SuccessListener<SubmitmessageV2>() {
                    @Override
                    public void onResponse(SubmitmessageV2 response) {
                        // submitSuccess reads this object's status field to choose between the
                        // sensitive-content toast and onSubmitSuccess.
                        Xssubmitmessage data = new Xssubmitmessage();
                        try {
                            L.d(TAG, "聊天提交成功, ");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        submitSuccess(data, message);
                        // The from field selects the stat event: 1 and 2 log different codes, and
                        // 3 logs the same code as 2 plus the icon and pack ids. The overall
                        // success event is logged for every value.
                        if (message.from == 1) {
                            StatLogger.log(MvpStat.HVR_002);
                        } else if (message.from == 2) {
                            StatLogger.log(MvpStat.HVR_003);
                        } else if (message.from == 3) {
                            StatLogger.log(MvpStat.HVR_003, "icon_Id", String.valueOf(message.iconId), "pack_Id", String.valueOf(message.packId));
                        }
                        StatLogger.log(MvpStat.YK_N294_114_1);
                    }
                }, new Net.ErrorListener() {
                    @Override
                    public void onErrorResponse(NetError error) {
                        try {
                            L.d(TAG, "聊天提交失败, " + error.getCause());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Failure handling runs before the stat log; the error number and text are
                        // logged only when the error carries an error code.
                        submitFail(message, error);
                        if (error != null && error.getErrorCode() != null) {
                            StatLogger.log(MvpStat.YK_N294_115_1, "errNo", error.getErrorCode().getErrorNo() + "", "errMsg", error.getErrorCode().getErrorInfo());
                        } else {
                            StatLogger.log(MvpStat.YK_N294_115_1);
                        }
                    }
                });
    }

    /**
     * Returns true only when the error's cause is a PointParseException whose payload statusCode
     * equals errorCode; a null error, another cause or a null payload gives false. For example, a
     * payload status of 596 checked against FAKE_STATUS_CODE returns true.
     */
    public boolean isStatusError(NetError error, int errorCode) {
        NetResponse netResponse = null;
        if (error == null) return false;
        if (!(error.getCause() instanceof PointParseException)) {
            return false;
        }
        PointParseException parseException = (PointParseException) error.getCause();
        netResponse = parseException.payload;
        if (netResponse == null) {
            return false;
        }
        if (netResponse.statusCode == errorCode) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 发送消息成功
     *
     * @param data
     * @param message
     */
    public void submitSuccess(Xssubmitmessage data, final MessageModel message) {
        // Any nonzero status ends with the sensitive-content toast and skips onSubmitSuccess.
        if (data.data.status != 0) {
            chatHandler.toastInteractChat("含有敏感内容，请重新输入。");
            return;
        }
        onSubmitSuccess(data, message);
    }

    /**
     * Empty hook for subclasses, called only when the status is zero.
     */
    public void onSubmitSuccess(Xssubmitmessage response, MessageModel message) {

    }

    /**
     * Empty hook for subclasses, reached from submitFail unless the failure matched
     * FAKE_STATUS_CODE.
     */
    public void onSubmitFailure(MessageModel message, NetError response) {

    }


    public void submitFail(final MessageModel message, NetError error) {
        // Loading is cleared first, so the buttons recover even on the silent return below.
        showLoadingView(View.GONE);
        if (isStatusError(error, FAKE_STATUS_CODE)) {
            return;
        }

        String errorMsg = "发送失败，稍后重试";
        // For example, error number 80109 shows the server's error text, while any other number or
        // a null error shows the default message.
        if (error != null && error.getErrorCode() != null) {
            if (error.getErrorCode().getErrorNo() == SENSITIVE_STATUS_CODE) {
                errorMsg = error.getErrorCode().getErrorInfo() + "";
            }
        }
        chatHandler.toastInteractChat(errorMsg);
        onSubmitFailure(message, error);
    }

    public void setToastView(IntelligentConcernToastView toastView) {
        // Kept only so that onDestroy can release it.
        this.mToastView = toastView;
    }
}
