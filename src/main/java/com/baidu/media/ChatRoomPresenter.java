/*
 * Presents a live-room chat list and the user's shut-up state. Incoming messages from room events,
 * pulled batches and local sends all pass through onMessage or handleNewMessages into addMessage
 * or addMessages. Those two keep two capped lists: every accepted message, and the subset shown
 * when only assistant messages are viewed; the view reads whichever applies through getMessages.
 * Shut-up signals, commands and restored feature status update a TrackStateManager and then call
 * refreshShutUpState to redraw the view. Sends go through a ChatSendController, and onDestroy
 * releases the view, the list and the controller, after which the null-checked methods do nothing.
 */
package com.baidu.media;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.homework.common.net.model.v1.Pullmessage;
import com.baidu.homework.common.net.model.v1.Submitmessage;
import com.baidu.homework.common.net.model.v1.SubmitmessageV2;
import com.baidu.homework.livecommon.baseroom.model.Signalrestore;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.live.plugin.chatroom.chat.ChatRoomView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatRoomPresenter extends RoomPresenter {
    /**
     * Holds the single state written by setState and the (mode, scene) entries written by putEntry
     * and removeEntry; getShutUpMode reports its getState() value.
     */
    private final TrackStateManager shutUpManager;
    /**
     * Redirect hook read by the PatchProxy.proxy call at the top of most methods: when that call
     * reports isSupported, the method returns at once, with the redirect's result where a value is
     * returned.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    // 当前所有的消息
    private ArrayList<Pullmessage.ListItem> allMessages = new ArrayList<>();
    // 只看助教模式下显示的消息列表
    private ArrayList<Pullmessage.ListItem> assistantMessages = new ArrayList<>();

    /**
     * Submits text, loads messages and fetches user info; onDestroy releases it and sets it to
     * null.
     */
    private ChatSendController featureController;
    /**
     * Created in the constructor and nulled by onDestroy; addMessage, addMessages, load and
     * onRefresh use it directly, so they must only run while it is set.
     */
    private ChatRoomView chatView;

    public ChatRoomPresenter(ChatRoomInfo chatRoomInfo, ChatRoomCallback chatRoomCallback) {

        super(chatRoomInfo, chatRoomCallback);
        // The manager is told at construction whether chat is enabled in this room.
        this.shutUpManager = new TrackStateManager(chatRoomInfo.isChatEnabled());

        // Controller and view are created before the initial status calls below, so
        // refreshShutUpState inside those calls has a view to update.
        featureController = new ChatSendController(this);
        chatView = new ChatRoomView(this);

        // 禁言状态
        this.onIndexChanged(chatRoomCallback.getShutupStatus());
        // The per-mode entries are applied after the single state value has been set by the line
        // above.
        this.onFeatureStatus(chatRoomCallback.getShutUp());

    }

    /**
     * Runs on the view's thread, posted from setItems. A non-empty batch is added, then the list
     * scrolls to the bottom if it is at the bottom or showing its last item; otherwise the
     * new-message indicator is shown instead of jumping. Exceptions are logged and not rethrown.
     */
    private void handleNewMessages(List<Pullmessage.ListItem> messages) {

        if (PatchProxy.proxy(new Object[]{messages}, this, changeQuickRedirect, false, 19719, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }

        if (messages == null) {
            return;
        }

        try {
            if (messages.size() > 0 && chatView != null) {

                addMessages(messages);

                if (chatView.isBottom()) {
                    chatView.moveToListBottom();
                } else if (chatView.isLastVisiblePosition()) {
                    chatView.moveToListBottom();
                } else {
                    chatView.setLiveChatNewMsgVisible(View.VISIBLE);
                }
            }
        } catch (Exception e) {

            e.printStackTrace();
            Logger11.error(e.getMessage(), e);

        }
    }

    /**
     * Asks the view to redraw its shut-up text and status from the current state; does nothing
     * once the view is released.
     */
    private void refreshShutUpState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19717, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (this.chatView != null) {
            this.chatView.upDateShutUpTv();
            this.chatView.updateShutUpStatus();
        }

    }

    /**
     * A message is accepted only if its id is positive, its type is 1 to 5 and its content is
     * non-empty, except that type 5 needs no content. Example: type 3, id 7 with empty content is
     * dropped; type 5, id 7 with empty content is added. Exceptions, such as from a null msg, are
     * caught and logged.
     */
    private void onMessage(Pullmessage.ListItem msg, boolean isFromFudaoTeacher) {

        if (PatchProxy.proxy(new Object[]{msg, isFromFudaoTeacher ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 19718, new Class[]{Pullmessage.ListItem.class, boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        Logger11.info("ChatRoom.onMessage , msg = [" + msg + "], isFromFudaoTeacher = " + isFromFudaoTeacher);

        try {
            boolean contentGot = !TextUtils.isEmpty(msg.content);
            if (msg.type == 5) {
                contentGot = true;
            }

            if (msg.id > 0 && contentGot &&
                    (msg.type == 1 || msg.type == 2 || msg.type == 4 || msg.type == 5 || msg.type == 3)) {
                addMessage(msg);
                chatView.shouldShowNewMsgBtn(msg);
            }

        } catch (Exception e) {
            e.printStackTrace();
            Logger11.error(e.getMessage(), e);
        }
    }

    /**
     * Appends one message to the lists the current view mode uses. In normal mode
     * assistantMessages is not updated, so filterAssistantMessages rebuilds it from allMessages.
     * Each list loses only its oldest entry once it exceeds 200, so one call removes at most one:
     * a list of 1000 filled by addMessages stays at 1000 after one more add.
     */
    private void addMessage(Pullmessage.ListItem listItem) {

        if (PatchProxy.proxy(new Object[]{listItem}, this, changeQuickRedirect, false, 19721, new Class[]{Pullmessage.ListItem.class}, Void.TYPE).isSupported) {
            return;
        }

        //只看助教时只添加 utype 为 2、3 的消息和自己发的消息，其他消息直接忽略
        if (chatView.isOnlyShowAssistantMsg()) {
            if (listItem.utype == 2 || listItem.utype == 3 || (listItem.uid == LiveCommonHelper.getInstance().getUid())) {
                allMessages.add(listItem);
                assistantMessages.add(listItem);
            }
        } else {
            //不是助教模式默认将所有消息添加到列表
            allMessages.add(listItem);
        }

        if (allMessages.size() > 200) {
            allMessages.remove(0);//allMessages个数大于200，移除
        }
        if (assistantMessages != null && assistantMessages.size() > 200) {
            assistantMessages.remove(0);
        }

        chatView.notifyDataSetChange();
    }

    /**
     * Does nothing after onDestroy has released the controller.
     */
    public void refreshPanel() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19728, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (null != featureController) {
            featureController.fetchUserInfo();
        }
    }

    /**
     * Only logs the failure text; nothing is shown in the view.
     */
    public void onSubmitFailed(String e) {
        if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 19716, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        Logger11.info("提交失败 e: " + e);
    }

    /**
     * Copies the sender's uid, name and avatar and the sent text into a TraceEvent and hands it to
     * the room callback held as model; msg.sender must be non-null.
     */
    public void sendDanmakuMessage(SubmitmessageV2 msg) {

        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 19715, new Class[]{SubmitmessageV2.class}, Void.TYPE).isSupported) {
            return;
        }

        TraceEvent traceEvent = new TraceEvent(msg.sender.uid, msg.sendContent, msg.sender.uname, msg.sender.avatar);
        ((ChatRoomCallback) model).sendDanmu(traceEvent);
    }

    /**
     * Converts the submission through the room info, filters it like an incoming message, then
     * scrolls to the bottom whether or not it was accepted.
     */
    public void onSubmitMessage(Submitmessage submitmessage) {

        if (PatchProxy.proxy(new Object[]{submitmessage}, this, changeQuickRedirect, false, 19713, new Class[]{Submitmessage.class}, Void.TYPE).isSupported) {
            return;
        }

        Pullmessage.ListItem listItem = ((ChatRoomInfo) this.host).fromSubmitMessage(submitmessage);
        onMessage(listItem, false);

        if (this.chatView != null) {
            chatView.moveToListBottom();
        }
    }

    /**
     * Handles a shut-up signal. Missing keys read as -1. When onCommandReceived calls this, it
     * sets newType, plus mode and scene in rooms with chat enabled. Rooms with chat enabled keep per mode and scene
     * entries; other rooms keep a single state.
     */
    @Override
    public void onSignalReceived(JSONObject data) {

        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 19708, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }

        ChatRoomInfo.log.e("chat_info", "禁言 [ " + data + " ] ");
        // 禁言状态
        ShutUpHelper.markShutUp((ChatRoomInfo) host);
        // The helper records the shut-up on the room info before the payload is parsed.
        try {
            data.optInt("type");
            // 是否允许发言
            int newType = data.optInt("newType", -1);
            int mode = data.optInt("mode", -1);
            int scene = data.optInt("scene", -1);

            // Example: with chat enabled, mode 2 and scene 1 show the toast and store entry (2,
            // 1); with chat disabled, newType 2 shows the toast and sets state 2, while a missing
            // newType sets state -1.
            if (((ChatRoomInfo) host).isChatEnabled()) {

                if (scene == 1) {
                    // 禁言
                    chatView.showToast("您暂时不能发言");
                }

                shutUpManager.putEntry(mode, scene);
            } else {

                if (newType == 2) {
                    // 禁言
                    chatView.showToast("您暂时不能发言");
                }

                shutUpManager.setState(newType);
            }

            // Reached only if nothing above threw; an exception is printed and the view is not
            // refreshed.
            refreshShutUpState();


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Converts a room event payload into a message and applies the same acceptance rules as any
     * other incoming message.
     */
    @Override
    public void onRoomEvent(JSONObject data) {

        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 19705, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }

        // 获得消息
        Pullmessage.ListItem listItem = ((ChatRoomInfo) this.host).fromJson(data);

        onMessage(listItem, false);

    }

    /**
     * Passes the hide flag and scene type to the controller's loadMessages; ignored after
     * onDestroy.
     */
    public void setSpeakStatus(boolean isHide, int roomSceneType) {
        if (PatchProxy.proxy(new Object[]{isHide ? (byte) 1 : (byte) 0, roomSceneType}, this, changeQuickRedirect, false, 19727, new Class[]{Boolean.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (null != featureController) {
            featureController.loadMessages(isHide, roomSceneType);
        }
    }

    public void showErrorRefresh() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19724, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (null != chatView) {
            chatView.errorRefresh();
        }
    }

    /**
     * Submits the text through the send controller and returns its result; returns false after
     * onDestroy.
     */
    public boolean get(String content) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{content}, this, changeQuickRedirect, false, 19711, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (null != featureController) {
            return featureController.submit(content);
        }
        return false;
    }

    /** The room's ChatRoomInfo, which this presenter holds as its lesson params. */
    public Object getChatRoomInfo() {
        return host;
    }

    public int getShutUpMode() {

        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19712, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return shutUpManager.getState();
    }


    /**
     * False once the view is released, so getMessages then returns allMessages.
     */
    public boolean isOnlyShowAssistantMsg() {

        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19726, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        return chatView == null ? false : chatView.isOnlyShowAssistantMsg();

    }

    /**
     * Maps each restored chat section to a mode: liveRoom to 1, individual to 2, singleClass to 3.
     * Status 1 adds the (mode, scene) entry and status 0 removes it; any other status, or a null
     * section, leaves that mode untouched. The scene is cast to int. Example: liveRoom with status
     * 1 and scene 2 stores (1, 2).
     */
    @Override
    public void onFeatureStatus(Signalrestore.FeatureStatus.Chat chat) {

        if (PatchProxy.proxy(new Object[]{chat}, this, changeQuickRedirect, false, 19707, new Class[]{Signalrestore.FeatureStatus.Chat.class}, Void.TYPE).isSupported) {
            return;
        }

        ChatRoomInfo.log.e("chat_info", "禁言状态 [ " + chat + " ]");

        if (chat != null) {
            if (chat.liveRoom != null) {
                if (chat.liveRoom.status == 1) {
                    shutUpManager.putEntry(1, (int) chat.liveRoom.scene);
                } else if (chat.liveRoom.status == 0) {
                    shutUpManager.removeEntry(1, (int) chat.liveRoom.scene);
                }
            }
            if (chat.singleClass != null) {
                if (chat.singleClass.status == 1) {
                    shutUpManager.putEntry(3, (int) chat.singleClass.scene);
                } else if (chat.singleClass.status == 0) {
                    shutUpManager.removeEntry(3, (int) chat.singleClass.scene);
                }
            }
            if (chat.individual != null) {
                if (chat.individual.status == 1) {
                    shutUpManager.putEntry(2, (int) chat.individual.scene);
                } else if (chat.individual.status == 0) {
                    shutUpManager.removeEntry(2, (int) chat.individual.scene);
                }
            }
        }

        refreshShutUpState();
    }

    /**
     * Skips a message already in allMessages, compared by equals. Otherwise onMessage is posted to
     * the view's thread, flagged when touid is positive. If the view is released, the message is
     * dropped.
     */
    public void addNewMessage(Pullmessage.ListItem message) {

        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 19702, new Class[]{Pullmessage.ListItem.class}, Void.TYPE).isSupported) {
            return;
        }

        if (allMessages.isEmpty() || !allMessages.contains(message)) {

            if (chatView != null) {
                chatView.post(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19734, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        onMessage(message, (message.touid > 0));
                    }
                });
            }
        }
    }

    /**
     * Rebuilds assistantMessages from allMessages with the same rule addMessage uses (utype 2 or
     * 3, or the current uid), then redraws and scrolls to the bottom. With no stored messages it
     * returns early and leaves assistantMessages as it was.
     */
    public void filterAssistantMessages() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19725, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (allMessages == null || allMessages.isEmpty()) {
            return;
        }

        if (assistantMessages == null) {
            assistantMessages = new ArrayList<>();
        }
        if (!assistantMessages.isEmpty()) {
            assistantMessages.clear();
        }
        for (Pullmessage.ListItem listItem : allMessages) {
            if (listItem.utype == 2 || listItem.utype == 3 || (listItem.uid == LiveCommonHelper.getInstance().getUid())) {
                assistantMessages.add(listItem);
            }
        }
        load(false);
    }

    /**
     * Redraws the list and scrolls to the bottom unless highLight is true, in which case the
     * scroll position is kept.
     */
    public void load(boolean highLight) {
        if (PatchProxy.proxy(new Object[]{highLight ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 19722, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        chatView.notifyDataSetChange();
        if (!highLight) {
            chatView.moveToListBottom();
        }
    }

    /**
     * False when no room info is held; otherwise the room's own chat-enabled flag.
     */
    public boolean isChatRoomEnabled() {

        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19730, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (this.host == null) {
            return false;
        }
        ChatRoomInfo roomInfo = (ChatRoomInfo) this.host;
        return roomInfo.isChatEnabled();
    }

    /**
     * Drops, in place, any entry of the pulled batch already in allMessages, so the caller's list
     * changes too. The rest is then posted to handleNewMessages on the view's thread; with no view
     * the batch is not applied. Entries must be Pullmessage.ListItem.
     */
    @Override
    public void setItems(List messages) {

        if (PatchProxy.proxy(new Object[]{messages}, this, changeQuickRedirect, false, 19704, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }

        if (messages == null) {
            return;
        }

        // Walks from the end so that removing an entry does not skip the next one to check.
        for (int i = messages.size() - 1; i >= 0; i--) {
            Pullmessage.ListItem m = (Pullmessage.ListItem) messages.get(i);
            if (this.allMessages.contains(m)) {
                messages.remove(m);
            }
        }

        if (chatView != null) {
            chatView.post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19735, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    handleNewMessages(messages);
                }
            });
        }
    }

    @Override
    public ViewGroup getContainerView() {
        return chatView;
    }

    /**
     * Only closes the edit popup; messages are not reloaded here.
     */
    @Override
    public void onRefresh() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19723, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        chatView.dismissEditPopupWindow();

    }

    /**
     * Sends the message as a danmaku before adding it to the chat list, then scrolls to the bottom
     * whether or not the list accepted it.
     */
    public void onSubmitSuccess(SubmitmessageV2 submitmessage) {

        if (PatchProxy.proxy(new Object[]{submitmessage}, this, changeQuickRedirect, false, 19714, new Class[]{SubmitmessageV2.class}, Void.TYPE).isSupported) {
            return;
        }

        Pullmessage.ListItem listItem = ChatRoomInfo.fromSubmitMessageV2(submitmessage);
        // 弹幕 ...
        sendDanmakuMessage(submitmessage);
        // 聊天框 ...
        onMessage(listItem, false);

        if (chatView != null) {
            chatView.moveToListBottom();
        }
    }

    /**
     * Runs when the room ends (the chat fragment's onDestroy): releases the chat view, the messages
     * and the send controller. Methods that null-check these fields become no-ops afterwards.
     */
    @Override
    public void onDestroy() {
        // The cleanup runs only when no redirect handled the call.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19710, new Class[0], Void.TYPE).isSupported) {
            super.onDestroy();

            if (chatView != null) {
                chatView.release();
                chatView = null;
            }

            //释放内存
            ArrayList<Pullmessage.ListItem> arrayList = allMessages;
            if (arrayList != null) {
                arrayList.clear();
                allMessages = null;
            }

            if (null != featureController) {
                featureController.release();
                featureController = null;
            }
        }
    }

    /**
     * Callers must pass a Pullmessage.ListItem; anything else fails the cast.
     */
    @Override
    public void addItem(Object o) {
        if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 19731, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        this.addNewMessage((Pullmessage.ListItem) o);
    }

    /**
     * Appends a batch with the same view-mode rule as addMessage, then trims each list to its
     * newest 1000. Example: 990 stored plus 13 added gives 1003, so excess is 3 and the three
     * oldest are removed. Requires a live view and a non-null batch.
     */
    public void addMessages(List<Pullmessage.ListItem> messages) {

        if (PatchProxy.proxy(new Object[]{messages}, this, changeQuickRedirect, false, 19720, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }

        if (chatView.isOnlyShowAssistantMsg()) {
            for (Pullmessage.ListItem listItem : messages) {
                if (listItem.utype == 2 || listItem.utype == 3 || (listItem.uid == LiveCommonHelper.getInstance().getUid())) {
                    allMessages.add(listItem);
                    assistantMessages.add(listItem);
                }
            }
        } else {
            allMessages.addAll(messages);
        }

        if (allMessages.size() > 1000) {
            int excess = allMessages.size() - 1000;
            for (int i = 0; i < excess; i++) {
                allMessages.remove(0);//allMessages个数大于1000，移除开头 size - 1000 个数据
            }
        }
        if (assistantMessages != null && assistantMessages.size() > 1000) {
            int excess = assistantMessages.size() - 1000;
            for (int i = 0; i < excess; i++) {
                assistantMessages.remove(0);
            }
        }

        chatView.notifyDataSetChange();
    }

    /**
     * Returns the presenter's own list, not a copy. allMessages is null after onDestroy.
     */
    public ArrayList<Pullmessage.ListItem> getMessages() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19729, new Class[0], ArrayList.class);
        if (result.isSupported) {
            return (ArrayList) result.result;
        }
        if (isOnlyShowAssistantMsg()) {
            return assistantMessages;
        } else {
            return allMessages;
        }
    }

    /**
     * Handles a lift-shut-up command; missing keys read as 0. In chat-enabled rooms, modes 1 and 3
     * remove the (mode, scene) entry and call markSecondaryDone when the current uid is listed.
     * Mode 2 removes the entry and, if classTalkStatus is non-zero, re-applies it through
     * onSignalReceived: mode 2, scene 1 and classTalkStatus 2 remove (2, 1), then put it back and
     * show the toast. Other modes change nothing.
     */
    @Override
    public void onCommandReceived(JSONObject data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 19709, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }

        ChatRoomInfo.log.e("chat_info", "解禁 [ " + data + " ]");

        int freeType = data.optInt("freeType");
        JSONArray ids = data.optJSONArray("forbiddenUids");
        int mode = data.optInt("mode");
        int scene = data.optInt("scene");
        int length = ids == null ? 0 : ids.length();

        // Uids are read with optLong and boxed, so list.contains(myUid) compares Long values; a
        // missing array gives an empty list.
        ArrayList<Long> list = new ArrayList<Long>(length);
        for (int i = 0; i < length; i++) {
            list.add(ids.optLong(i));
        }

        int classTalkStatus = data.optInt("classTalkStatus");
        long myUid = LiveCommonHelper.getInstance().getUid();

        if (((ChatRoomInfo) host).isChatEnabled()) {
            switch (mode) {
                case 1:
                    shutUpManager.removeEntry(mode, scene);
                    if (list.contains(myUid)) {
                        shutUpManager.markSecondaryDone();
                    }
                    break;
                case 2:
                    shutUpManager.removeEntry(mode, scene);
                    if (classTalkStatus == 0) {
                        chatView.showToast("老师已取消禁言");
                    } else {
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("newType", classTalkStatus);
                            jsonObject.put("mode", mode);
                            jsonObject.put("scene", scene);
                            onSignalReceived(jsonObject);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 3:
                    shutUpManager.removeEntry(mode, scene);
                    if (list.contains(myUid)) {
                        shutUpManager.markSecondaryDone();
                    }
                    break;
            }
        } else {
            // The final setState writes 0 unless freeType is 1 and the user's uid is listed, in
            // which case it writes 2, or classTalkStatus is non-zero, in which case it writes that.
            int state = 0;
            if (freeType == 1) {
                if (!list.contains(myUid)) {
                    // 这个表达式，表示不存在
                    ShutUpHelper.clearShutUp((ChatRoomInfo) host);
                    refreshShutUpState();
                } else {
                    refreshShutUpState();
                    state = 2;
                }
            } else {
                if (classTalkStatus == 0) {
                    ShutUpHelper.clearShutUp((ChatRoomInfo) host);
                    refreshShutUpState();
                    chatView.showToast("老师已取消禁言");
                } else {
                    state = classTalkStatus;
                    // onSignalReceived receives only newType here, so mode and scene read as -1
                    // there, and it sets the same state that setState writes below.
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("newType", classTalkStatus);
                        onSignalReceived(jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            shutUpManager.setState(state);
        }

        refreshShutUpState();
    }

    /**
     * Sets the single state value directly, as the constructor does with the callback's initial
     * status, then redraws.
     */
    @Override
    public void onIndexChanged(int newIndex) {

        if (PatchProxy.proxy(new Object[]{newIndex}, this, changeQuickRedirect, false, 19706, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        ChatRoomInfo.log.e("chat_info", "禁言状态 [ " + newIndex + " ]");
        // 禁言状态
        shutUpManager.setState(newIndex);
        refreshShutUpState();
    }
}
