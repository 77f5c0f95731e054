/*
 * Turns chat signal payloads into list items and tracks whether the current user may chat.
 * initShutting builds the mute-state tracker, seeds it from the cached restore data for the course
 * and lesson, then sets its state from the host's requestCanTalk. Later mute and unmute signals
 * (onShutUpOn, onShutUpOff) change that tracker in one of two ways. With old chat they set a
 * single state code, and with new chat, chosen by a per-lesson switch, they add and remove
 * mode/scene entries. Every path that changes the state ends by calling the host's onUpdateStatus,
 * and toasts are skipped while the host reports full screen.
 */
package com.dradenor.yike.mvp.plugin.plugin.interactchat;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.media.ToastUtils2;
import com.baidu.media.TrackStateManager;
import com.baidu.media.OnlyTeacherMessageHandler;
import com.baidu.media.Position;
import com.baidu.media.SwitchConfigs;
import com.baidu.media.ConfigKeys;
import com.baidu.media.AppContext2;
import com.baidu.media.LivingRoomLogger;
import com.baidu.homework.common.net.model.v1.Pullmessage;
import com.baidu.homework.livecommon.baseroom.flow.cache.SignalCache;
import com.baidu.homework.livecommon.baseroom.model.Signalrestore;
import com.dradenor.yike.mvp.plugin.plugin.interactchat.delegate.ChatSignalHandleDelegate;
import com.dradenor.yike.mvp.util.ChatUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 聊天信令处理类
 */
public class ChatHandler implements ChatSignalHandleDelegate {
    private static final String TAG = "ChatHandler";
    private Context context;
    private long courseId;
    private OnUpdateCallback onUpdateCallback;
    /**
     * Holds the mute state that the rest of the class reads: state 0 means chat is enabled
     * (isCurrentEnable), and state 2 means the user is muted personally (isCurrentSingleShutup).
     * initShutting replaces this starting instance.
     */
    private TrackStateManager chatShuttingUp = new TrackStateManager(false);
    private ViewGroup chatOpView;
    private long lessonId;

    public ChatHandler(Context context, long courseId, long lessonId, OnUpdateCallback onUpdateCallback) {
        this.context = context;
        this.courseId = courseId;
        this.lessonId = lessonId;
        this.onUpdateCallback = onUpdateCallback;
    }


    /**
     * Parses the nested new-format chat item. Every field is read with an opt call, so a missing
     * key gives 0 or an empty string instead of an error. Each nested object may be null and is
     * checked before use. Any exception is swallowed, so a failure part-way returns a partly
     * filled item.
     */
    private static Pullmessage.ListItem getNewSingleData(JSONObject json) {
        Pullmessage.ListItem num = new Pullmessage.ListItem();
        try {
            JSONObject sender = json.optJSONObject("sender");
            JSONObject replyer = json.optJSONObject("replyer");
            JSONObject extData = json.optJSONObject("extData");
            JSONObject sendContentAttri = json.optJSONObject("sendContentAttri");
            JSONObject emojiJson = json.optJSONObject("emoticon");
            if (sendContentAttri != null) {
                num.colorText = sendContentAttri.optString("contentColor");
            }
            num.id = json.optLong("chatId");
            num.createTime = json.optLong("createTime");
            num.content = json.optString("sendContent");
            // Entities are decoded only here, so an emoji name that later replaces the content is
            // used as it stands.
            num.content = ChatUtil.INSTANCE.replaceHtmlEntities(num.content);
            num.showSeconds = json.optInt("showSeconds");
            num.type = json.optInt("communicationType");
            if (sender != null) {
                num.uname = sender.optString("uname");
                num.uid = sender.optLong("uid");
                // The role is shifted up by one to form utype: role 0 gives utype 1. The old flat
                // format reads utype directly.
                num.utype = sender.optInt("role") + 1;
                num.realName = sender.optString("realName");
            }
            if (extData != null) {
                num.privilegeType = extData.optInt("privilegeType");
                num.privilegeSubtype = extData.optInt("privilegeSubtype");
                num.hasChatColorPrivilege = extData.optInt("hasChatColorPrivilege");
                num.className = extData.optString("className");
                num.nickPendantUrl = extData.optString("nickPendantUrl");
                num.multiCorrectUrl = extData.optString("multiCorrectUrl", "");
                num.labelId = extData.optInt("labelId");
                num.personalTitleUrl = extData.optString("personalTitleUrl");
                num.isVip = extData.optInt("isVip");
                JSONObject titleInfo = extData.optJSONObject("personalTitleInfo");
                if (titleInfo != null) {
                    num.personalTitleInfo.imgUrl = titleInfo.optString("imgUrl");
                    num.personalTitleInfo.width = titleInfo.optInt("width");
                    num.personalTitleInfo.height = titleInfo.optInt("height");
                } else if (!TextUtils.isEmpty(num.personalTitleUrl)) {
                    num.personalTitleInfo.imgUrl = num.personalTitleUrl;
                    num.personalTitleInfo.width = 140f;
                    num.personalTitleInfo.height = 52f;
                }
            }
            num.replyContent = json.optString("replyContent");
            num.replyChatId = json.optInt("replyChatId");
            if (replyer != null) {
                num.replyuname = replyer.optString("uname");
                num.replyuid = replyer.optLong("uid");
            }
            //type 5：以被回复者作为发送者展示
            if (num.type == 5) {
                num.uname = num.replyuname;
                num.replyContent = "";
            }

            if (emojiJson != null) {
                // The emoji name replaces the text content only when it is non-empty.
                if (!TextUtils.isEmpty(emojiJson.optString("name"))) {
                    num.content = emojiJson.optString("name");
                }
                JSONObject json2 = emojiJson.optJSONObject("content");
                // iconId and packId sit on the emoticon object but are read only when its content
                // object is present.
                if (json2 != null) {
                    num.iconId = emojiJson.optInt("iconId");
                    num.packId = emojiJson.optInt("packId");
                    num.emojiUrls.animation = json2.optInt("animation");
                    JSONObject urls = json2.optJSONObject("urls");
                    if (urls != null) {
                        num.emojiUrls.urls.png = urls.optString("png");
                        num.emojiUrls.urls.json = urls.optString("json");
                    }
                }
            }

        } catch (Exception e) {
        }
        return num;
    }

    /**
     * The switch value decides the format. New chat uses the nested parser, and the item built
     * above is then discarded. Old chat reads flat keys, where hasChatColorPrivilege and labelId
     * are read as long rather than int.
     */
    public static Pullmessage.ListItem getReceiveMsg(JSONObject data, boolean isNewChat) {
        Pullmessage.ListItem item = new Pullmessage.ListItem();
        if (isNewChat) {
            return getNewSingleData(data);
        }
        item.id = data.optLong("id");
        item.createTime = data.optLong("createTime");
        item.content = data.optString("content");
        item.realName = data.optString("realName");
        item.uname = data.optString("uname");
        item.colorText = data.optString("contentColor");
        item.uid = data.optLong("uid");
        item.type = data.optInt("type");
        item.utype = data.optInt("utype");
        item.privilegeType = data.optInt("privilegeType");
        item.privilegeSubtype = data.optInt("privilegeSubtype");
        item.hasChatColorPrivilege = data.optLong("hasChatColorPrivilege");
        item.nickPendantUrl = data.optString("nickPendantUrl");
        item.labelId = data.optLong("labelId");
        item.isVip = data.optInt("isVip");
        item.content = ChatUtil.INSTANCE.replaceHtmlEntities(item.content);
        return item;
    }


    /**
     * State 2 marks a personal mute. The click tip uses it to pick between the personal message
     * and the class-closed message.
     */
    private boolean isCurrentSingleShutup() {
        return chatShuttingUp != null && chatShuttingUp.getState() == 2;
    }

    /**
     * Applies a mute signal without a toast. With new chat, it records the (mode, scene) entry.
     * For mode 2 with a non-zero newType, it then also removes one other entry, taking the
     * tertiary one first and otherwise the primary one. With old chat, newType becomes the state
     * directly, so a missing newType gives -1, which counts as neither enabled nor personal mute.
     * An exception is printed and skips the host update.
     */
    private void shuttingUpOnNoToast(JSONObject data) {
        try {
            if (isNewChat()) {
                int mode = data.optInt("mode", -1);
                int scene = data.optInt("scene", -1);
                int newType = data.optInt("newType", -1);
                chatShuttingUp.putEntry(mode, scene);
                if (mode == 2 && newType != 0) {
                    if (!chatShuttingUp.isTertiaryEmpty()) {
                        Position position = chatShuttingUp.getTertiaryEntry();
                        if (position != null) {
                            chatShuttingUp.removeEntry(position.row, position.column);
                        }
                    } else if (!chatShuttingUp.isPrimaryEmpty()) {
                        Position position = chatShuttingUp.getPrimaryEntry();
                        if (position != null) {
                            chatShuttingUp.removeEntry(position.row, position.column);
                        }
                    }
                }
            } else {
                int newType = data.optInt("newType", -1);
                chatShuttingUp.setState(newType);
            }
            updateShuttingUpStatus();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Every path that changes the state goes through here to tell the host.
     */
    private void updateShuttingUpStatus() {
        isCurrentEnable();
        onUpdateCallback.onUpdateStatus();
    }

    /**
     * Replaces the tracker, so any entries recorded before this call are lost. For each restore
     * section whose status is 1, an entry is added with its scene cast from long to int. The state
     * from requestCanTalk is set last, after the entries.
     */
    public void initShutting(ViewGroup chatOpView) {
        this.chatOpView = chatOpView;
        this.chatShuttingUp = new TrackStateManager(isNewChat());
        // With no cached restore data, no entries are added and only requestCanTalk decides the
        // state.
        Signalrestore json = SignalCache.getInstance().getValue(courseId, lessonId);
        if (json != null) {
            Signalrestore.FeatureStatus.Chat chatStatus = json.featureStatus.chatStatus;
            LivingRoomLogger.debug(TAG, "禁言状态 [ " + chatStatus + " ]");
            if (chatStatus != null) {
                Signalrestore.FeatureStatus.Chat.LiveRoom liveRoom = chatStatus.liveRoom;
                if (liveRoom != null && liveRoom.status == 1) {
                    // mode 1：liveRoom 禁言
                    chatShuttingUp.putEntry(1, (int) liveRoom.scene);
                }
                Signalrestore.FeatureStatus.Chat.SingleClass singleClass = chatStatus.singleClass;
                if (singleClass != null && singleClass.status == 1) {
                    // mode 3：singleClass 禁言
                    chatShuttingUp.putEntry(3, (int) singleClass.scene);
                }
                Signalrestore.FeatureStatus.Chat.Individual individual = chatStatus.individual;
                if (individual != null && individual.status == 1) {
                    // mode 2：individual 禁言
                    chatShuttingUp.putEntry(2, (int) individual.scene);
                }
            }

        }
        chatShuttingUp.setState(onUpdateCallback.requestCanTalk());
        updateShuttingUpStatus();
    }

    /**
     * Any state other than 0, including -1 from a mute signal missing newType, counts as disabled.
     */
    public boolean isCurrentEnable() {
        return chatShuttingUp != null && chatShuttingUp.getState() == 0;
    }

    public boolean isNewChat() {
        // The switch is looked up on every call, and any value other than 1 means the old format.
        return SwitchConfigs.getSwitchStatus(courseId, lessonId, ConfigKeys.CHATSWITCH) == 1;
    }


    @Override
    public void onReceiveOnlyTeacherMessage(JSONObject data) {
        // Passes this handler along so the static helper can act on it.
        OnlyTeacherMessageHandler.handleOnlyTeacher(this, data);
    }

    @Override
    public void onReceiveChatMessage(JSONObject decData) {

    }


    /**
     * 评论置顶
     */
    @Override
    public void onReceiveCommentTopMessage(JSONObject decData) {
    }


    /**
     * 学生解禁
     */
    @Override
    public void onShutUpOff(JSONObject data) {
        // Handles an unmute signal. In old chat, freeType 1 enables chat unless the user's uid is
        // in forbiddenUids, in which case the state is set to 2. Otherwise classTalkStatus 0
        // enables chat with a toast, and any other value is applied as a state. In new chat, the
        // matching entry is removed along with one related entry.
        int freeType = data.optInt("freeType");
        JSONArray uidsArray = data.optJSONArray("forbiddenUids");
        List<Long> forbiddenUids = new ArrayList<>();
        // uid 为 long，统一按 long 读取
        for (int i = 0; uidsArray != null && i < uidsArray.length(); i++) {
            forbiddenUids.add(uidsArray.optLong(i));
        }
        int newType = data.optInt("classTalkStatus");
        // The long uid is boxed for contains, so Long.equals compares the values.
        long uid = AppContext2.getInstance().getUid();
        int mode = data.optInt("mode");
        int scene = data.optInt("scene");
        if (!isNewChat()) {
            //旧解禁消息
            if (freeType == 1) {
                if (!forbiddenUids.contains(uid)) {
                    //允许发言
                    chatShuttingUp.setState(0);
                    updateShuttingUpStatus();
                    return;
                }
                // A listed uid ends up personally muted with no toast.
                chatShuttingUp.setState(2);
                updateShuttingUpStatus();
                return;
            } else {
                if (newType == 0) {
                    //允许发言
                    chatShuttingUp.setState(0);
                    updateShuttingUpStatus();
                    toastInteractChat("老师给你开启聊天了，快去互动吧！");
                    return;
                } else {
                    // Sends only newType to the mute path. For example, classTalkStatus 2 reaches
                    // the old branch there and sets state 2.
                    JSONObject json = new JSONObject();
                    try {
                        json.put("newType", newType);
                        shuttingUpOnNoToast(json);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            // A listed uid triggers markSecondaryDone in modes 1 and 3 only.
            boolean isMatchUid = forbiddenUids.contains(uid);
            if (mode == 1) {//liveRoom
                // For liveRoom, besides its own entry, one more entry is removed: the tertiary one
                // if present, otherwise the secondary one.
                chatShuttingUp.removeEntry(mode, scene);
                if (!chatShuttingUp.isTertiaryEmpty()) {
                    Position position = chatShuttingUp.getTertiaryEntry();
                    if (position != null) {
                        chatShuttingUp.removeEntry(position.row, position.column);
                    }
                } else if (!chatShuttingUp.isSecondaryEmpty()) {
                    Position position = chatShuttingUp.getSecondaryEntry();
                    if (position != null) {
                        chatShuttingUp.removeEntry(position.row, position.column);
                    }
                }
                if (isMatchUid) {
                    chatShuttingUp.markSecondaryDone();
                }
            } else if (mode == 3) {//singleClass
                // For singleClass, the extra entry removed is the primary one, otherwise the
                // secondary one.
                chatShuttingUp.removeEntry(mode, scene);
                if (!chatShuttingUp.isPrimaryEmpty()) {
                    Position position = chatShuttingUp.getPrimaryEntry();
                    if (position != null) {
                        chatShuttingUp.removeEntry(position.row, position.column);
                    }
                } else if (!chatShuttingUp.isSecondaryEmpty()) {
                    Position position = chatShuttingUp.getSecondaryEntry();
                    if (position != null) {
                        chatShuttingUp.removeEntry(position.row, position.column);
                    }
                }
                if (isMatchUid) {
                    chatShuttingUp.markSecondaryDone();
                }
            } else if (mode == 2) {//individual
                // For individual, the removal order matches the mode 2 branch of
                // shuttingUpOnNoToast: tertiary first, then primary.
                chatShuttingUp.removeEntry(mode, scene);
                if (!chatShuttingUp.isTertiaryEmpty()) {
                    Position position = chatShuttingUp.getTertiaryEntry();
                    if (position != null) {
                        chatShuttingUp.removeEntry(position.row, position.column);
                    }
                } else if (!chatShuttingUp.isPrimaryEmpty()) {
                    Position position = chatShuttingUp.getPrimaryEntry();
                    if (position != null) {
                        chatShuttingUp.removeEntry(position.row, position.column);
                    }
                }
                if (newType == 0) {
                    toastInteractChat("老师给你开启聊天了，快去互动吧！");
                } else {
                    // A non-zero classTalkStatus is applied again as a mode 3 mute with the same
                    // scene. For example, mode 2, scene 5 and status 1 removes (2, 5) and then
                    // adds (3, 5). onShutUpOn shows no toast because its mode is not 2.
                    JSONObject json = new JSONObject();
                    try {
                        json.put("newType", newType);
                        json.put("mode", 3);
                        json.put("scene", scene);
                        onShutUpOn(json);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            // Runs for every mode, including unknown modes that change nothing, so the host may be
            // notified twice after the re-mute above.
            updateShuttingUpStatus();
        }
    }

    /**
     * 学生禁言
     */
    @Override
    public void onShutUpOn(JSONObject data) {
        // State changes and the host update happen first. Only a personal mute (mode 2) shows a
        // toast.
        shuttingUpOnNoToast(data);
        int mode = data.optInt("mode");
        if (mode == 2) {
            toastInteractChat("你已被老师禁言，请专心听讲哦～");
        }
    }


    /**
     * 点击的时候控制逻辑
     */
    public void shuttingClickUpOnToastTip() {
        if (isCurrentSingleShutup()) {
            toastInteractChat("你已被老师禁言，请专心听讲哦～");
        } else {
            toastInteractChat("老师关闭聊天啦，专心上课吧");
        }
    }

    /**
     * 弹窗提示
     */
    public void toastInteractChat(String s) {
        //全屏时不提示
        if (onUpdateCallback.requestIsFullScreen()) {
            return;
        }
        // A fresh view is inflated with no parent on each call, and the message goes into
        // tv_content.
        View inflate = LayoutInflater.from(this.context).inflate(
                R.layout.interact_chat_notify_toast_layout, null);
        ((TextView) inflate.findViewById(R.id.tv_content))
                .setText(s);
        ToastUtils2.showViewToast(inflate);
    }

    /**
     * The host supplies the starting state code, the full-screen check that blocks toasts, and the
     * hook called after each state change.
     */
    public interface OnUpdateCallback {

        void onUpdateStatus();

        boolean requestIsFullScreen();

        int requestCanTalk();
    }
}
