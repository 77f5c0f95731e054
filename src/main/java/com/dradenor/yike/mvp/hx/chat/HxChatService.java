/*
 * Connects a chat input holder, a request object and a diff configuration to the base interactive
 * chat plugin, and shows chat messages through an HxChatListManager. Incoming messages go from
 * onReceiveChatMessage to the chat handler, are converted to ChatMsgInfo and, unless they are the
 * user's own or the room is full screen, are shown by the manager. The user's own messages are
 * shown locally from onSubmitSuccess instead. Shut-up events close or reopen the list. When the
 * operation config reports hands-up mode, no hot-word panel is built and loading states move onto
 * the buttons.
 */
package com.dradenor.yike.mvp.hx.chat;

import android.view.View;
import android.view.ViewGroup;

import com.baidu.media.AppContext2;
import com.baidu.media.ChatOpResources;
import com.baidu.media.ControllerProvider;
import com.baidu.media.TaggedLogger;
import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.model.v1.ChatMsgInfo;
import com.baidu.homework.common.net.model.v1.Pullmessage;
import com.baidu.homework.livecommon.baseroom.model.AssistantInfo;
import com.baidu.homework.livecommon.baseroom.model.TeachingInitroom;
import com.dradenor.nlog.core.Constants;
import com.dradenor.nlog.statistics.Statistics;
import com.dradenor.yike.mvp.chat.config.ChatOpDiffConfigure;
import com.dradenor.yike.mvp.hx.imc.handsup.IMCHandsUp;
import com.dradenor.yike.mvp.hx.imc.handsup.IMCHandsUpServiceI;
import com.dradenor.yike.mvp.hx.service.HxChatComponentDiffConfigure;
import com.dradenor.yike.mvp.plugin.plugin.interactchat.AbsInteractChatPlugin;
import com.dradenor.yike.mvp.plugin.plugin.interactchat.ChatHandler;
import com.dradenor.yike.mvp.plugin.plugin.interactchat.view.InteractButtonView;
import com.dradenor.yike.mvp.plugin.plugin.interactchat.view.InteractHotChatView;
import com.dradenor.yike.mvp.plugin.plugin.interactchat.view.InteractSendChatView;
import com.dradenor.yike.mvp.plugin.plugin.interactchat.view.model.HotChatModel;
import com.dradenor.yike.mvp.plugin.plugin.interactchat.view.model.MessageModel;
import com.dradenor.yike.mvp.plugin.plugin.interactchat.view.model.Xssubmitmessage;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class HxChatService extends AbsInteractChatPlugin {
    /**
     * Shared by every instance and assigned once in the static block near the end of the class.
     */
    public static TaggedLogger log;
    /**
     * Built last in the constructor. Some callers check it for null, but getChatAvatar,
     * localEnableChat and showChatMsg use it directly.
     */
    private HxChatListManager manager;
    private HxChatInputer inputer;
    private HxChatRequest request;

    private HxChatComponentDiffConfigure diffConfigure;


    /**
     * Gives null while no request is set; otherwise the assistant comes from the request.
     */
    @Override
    public AssistantInfo getAssistantInfo() {
        if (request != null) {
            return request.getAssistantInfo();
        }
        return null;
    }

    /**
     * Falls back to 0 when no request is set.
     */
    @Override
    public int getOwnLabelId() {
        if (request != null) {
            return request.getOwnerLabelId();
        }
        return 0;
    }

    public View getChatAvatar() {
        return manager.getChatAreaView();
    }


    /**
     * Order matters here: the fields and config are set first, then mustCallConstructor receives
     * the ids and the request's chat interval, and the list manager is created last from the
     * message-module config.
     */
    public HxChatService(final HxChatInputer input, HxChatRequest request, HxChatComponentDiffConfigure hxChatComponentDiffConfigure) {
        super(input.mActivity);
        this.request = request;
        this.inputer = input;
        this.diffConfigure = hxChatComponentDiffConfigure;
        ChatOpDiffConfigure chatOpDiffConfigure = this.diffConfigure.configChatOpModuleAbout();
        // Instance field initializers run right after super(), so the default config below is
        // already assigned here; a null from configChatOpModuleAbout keeps that default.
        if (chatOpDiffConfigure != null) this.mChatOpDiffConfigure = chatOpDiffConfigure;
        this.mustCallConstructor(input.mActivity, input.mCourseId, input.mLessonId, request.getChatInterCval());
        this.manager = new HxChatListManager(mActivity,hxChatComponentDiffConfigure.configChatMessageModuleAbout());
    }

    @Override
    public ChatHandler generateChatHandler() {
        // The callback reads the current state on each call: the talk permission is
        // inputer.canTalk narrowed to int, and full-screen state comes from the request.
        return new ChatHandler(activity, inputer.mCourseId, inputer.mLessonId, new ChatHandler.OnUpdateCallback() {

            @Override
            public int requestCanTalk() {
                return (int) inputer.canTalk;
            }

            @Override
            public boolean requestIsFullScreen() {
                return request.isFullScreen();
            }

            @Override
            public void onUpdateStatus() {
                // In hands-up mode only the edit button follows the enable state. The list is
                // reopened whether or not chat is enabled.
                boolean enable = chatHandler.isCurrentEnable();
                editButtonView.setClickStatus(enable);
                if (!mChatOpDiffConfigure.isIMCHandsUp()){
                    hotWordButtonView.setClickStatus(enable);
                }
                manager.openChat();
            }
        });
    }



    /**
     * Default operation config that hands itself to ChatOpResources for the layout, flag and
     * button resources.
     */
    private ChatOpDiffConfigure mChatOpDiffConfigure = new ChatOpDiffConfigure() {
        @Override
        public int configChatOpComponentLayoutId() {
            return ChatOpResources.getLayoutRes(this);
        }

        @Override
        public boolean isIMCHandsUp() {
            return ChatOpResources.isDiffEnabled(this);
        }

        @Override
        public int configInputButtonResId() {
            return ChatOpResources.getIconRes(this);
        }

        @Override
        public int configHotWordsButtonResId() {
            return ChatOpResources.getBackgroundRes(this);
        }
    };

    @Override
    public void init() {
        // In hands-up mode no hot-word view is built or fed the room's hot words.
        if (!mChatOpDiffConfigure.isIMCHandsUp()){
            hotChatView = new InteractHotChatView(mActivity,diffConfigure.configHotWordsModuleAbout());
            hotChatView.setHotChatData(getHotWordModel(inputer.hotWords));
            hotChatView.setISendHotChatMessageListener(this);
        }
        sendChatView = new InteractSendChatView(mActivity, this);
        // The input length limit comes from the request.
        sendChatView.setLimitNum(request.getChatWordCount());
    }


    @Override
    public void onSubmitSuccess(Xssubmitmessage xsbackSubmit, final MessageModel mMessage) {
        super.onSubmitSuccess(xsbackSubmit, mMessage);
        // Only status 0 echoes the text locally; onReceiveChatMessage drops messages with the
        // user's own uid, so this is the only path that shows them.
        if (xsbackSubmit.data.status == 0) {
            showSelfMsg(mMessage.message);
        }
    }

    /**
     * Returns null, not an empty list, when there are no hot words; the order is kept and each
     * item's text, color and inner color are copied.
     */
    private ArrayList<HotChatModel> getHotWordModel(List<TeachingInitroom.RoomInfoItem.HotWordItem> hotWords) {
        if (hotWords == null) return null;
        ArrayList<HotChatModel> list = new ArrayList<>();
        for (TeachingInitroom.RoomInfoItem.HotWordItem hotWord : hotWords) {
            HotChatModel model = new HotChatModel();
            model.setHotText(hotWord.word);
            model.setHotColor(hotWord.color);
            model.setHotInnerColor(hotWord.inner);
            list.add(model);
        }
        return list;
    }


    /**
     * Builds a self-marked message with a fixed display name, the current uid, attrType 0 and the
     * owner's label and its URL.
     */
    private void showSelfMsg(String msg) {
        ChatMsgInfo info = new ChatMsgInfo();
        info.setContent(msg);
        info.setAttrType(0);
        info.setPhone("");
        info.setName("我");
        info.setUid(AppContext2.getInstance().getUid());
        info.setUname("");
        info.setSelf(true);
        // The chained assignment stores the label id on the message and keeps it for the URL
        // lookup.
        long ownerLabelId = info.labelId = request.getOwnerLabelId();
        info.labelUrl = request.queryLabelUrl(ownerLabelId);
        showChatMsg(info);
    }

    @Override
    public void onReceiveChatMessage(JSONObject data) {
        // The handler receives the raw JSON before it is parsed here for display.
        chatHandler.onReceiveChatMessage(data);
        Pullmessage.ListItem item = ChatHandler.getReceiveMsg(data, true);
        item.labelUrl = request.queryLabelUrl(item.labelId);
        // Skips the user's own messages, which are already shown from onSubmitSuccess, and skips
        // all display while in full screen.
        if (item.uid != AppContext2.getInstance().getUid() && !request.isFullScreen()){
            ChatMsgInfo msgInfo = transfer(item);
            showChatMsg(msgInfo);
        }
    }

    private static ChatMsgInfo transfer(Pullmessage.ListItem listItem) {
        ChatMsgInfo info = new ChatMsgInfo();
        // If a copy throws, the partly filled info is still returned.
        try{
            info.setUid(listItem.uid);
            info.setName(listItem.realName);
            info.setUname(listItem.uname);
            info.setAvatar(listItem.avatar);
            // utype is shifted down by one, so a utype of 1 gives attrType 0, the same value used
            // for self messages.
            info.setAttrType(listItem.utype - 1);
            info.setContent(listItem.content);
            info.labelId = listItem.labelId;
            info.labelUrl = listItem.labelUrl;
        }catch (Exception ignored){
        }
        return info;
    }

    @Override
    public void onShutUpOn(JSONObject data) {
        // The base handling runs first, then the list is closed if the manager exists.
        super.onShutUpOn(data);
        if (manager != null) {
            manager.closeChat();
        }
    }

    @Override
    public void onShutUpOff(JSONObject data) {
        // Mirrors onShutUpOn and reopens the list.
        super.onShutUpOff(data);
        if (manager != null) {
            manager.openChat();
        }
    }

    /**
     * The flag is passed through unchanged to the manager's local chat state.
     */
    public void localEnableChat(boolean disable) {
        manager.enableLocalChatState(disable);
    }

    public void showChatMsg(ChatMsgInfo info){
        manager.showChatMsg(info);
    }

    public void switch2AllMsg() {
        if (manager != null) {
            manager.switch2AllMsg();
        }
    }

    public void switch2TeacherMsg() {
        if (manager != null) {
            manager.switch2TeacherMsg();
        }
    }

    static {
        log = new TaggedLogger("HxChatPlugin", true);
    }

    @Override
    public void addInteractEditButton(ViewGroup editLayout, View sendView) {
        // The icon comes from the operation config, which differs in hands-up mode.
        editButtonView = new InteractButtonView(mActivity, InteractButtonView.ButtonType.editButton, mChatOpDiffConfigure.configInputButtonResId());
        editButtonView.addInteractButton(editLayout, sendView);
    }

    @Override
    public void addInteractHotWordButton(ViewGroup hotWordLayout, View sendView) {
        // This button also shows the hands-up loading state in handsUpLoading.
        hotWordButtonView = new InteractButtonView(mActivity, InteractButtonView.ButtonType.hotWordButton, mChatOpDiffConfigure.configHotWordsButtonResId());
        hotWordButtonView.addInteractButton(hotWordLayout, sendView);
    }

    @Override
    public void showHandsUp() {
        // The response of the hands-up request is ignored
        Net.post(inputer.mActivity, IMCHandsUp.Input.buildInput(inputer.mLessonId,inputer.mLiveRoomId, inputer.mCourseId, inputer.pathInfo, AppContext2.getInstance().getUid()), new Net.SuccessListener<Object>() {
            @Override
            public void onResponse(Object response) {
            }
        }, null);
        // This local shadows the list manager field and refers to the hands-up service, which may
        // be absent.
        IMCHandsUpServiceI manager = ControllerProvider.getInstance().getManager(IMCHandsUpServiceI.class);
        if (manager != null) {
            manager.showHandsUpNativeLottie(AppContext2.getInstance().getUid());
        }
        // Shows loading on the hot-word button for 3000, passed as cval.
        handsUpLoading(3000);
        // Logs a click event with the current time and the course, lesson and live room ids.
        Statistics.INSTANCE.onNlogClkEvent(
                "CQG_008", Constants.HitType.EVENT,
                new String[]{"t", Long.toString(System.currentTimeMillis()),
                        "courseID", Long.toString(inputer.mCourseId),
                        "lessonID", Long.toString(inputer.mLessonId),
                        "liveRoomId", Long.toString(inputer.mLiveRoomId)});
    }

    @Override
    public void showLoadingView(int visibility) {
        // Outside hands-up mode the base loading view is used. In hands-up mode the edit button
        // shows loading for the request's chat interval, or hides it for any visibility other than
        // VISIBLE.
        if (!mChatOpDiffConfigure.isIMCHandsUp()){
            super.showLoadingView(visibility);
            return;
        }
        if (visibility == View.VISIBLE) {
            editButtonView.setShowLoading(View.VISIBLE, request.getChatInterCval());
        } else {
            editButtonView.hideLoading();
        }
    }

    /**
     * Assumes addInteractHotWordButton has already created the hot-word button.
     */
    private void handsUpLoading(long cval) {
        hotWordButtonView.setShowLoading(View.VISIBLE, cval);
    }

}
