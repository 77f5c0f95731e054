/*
 * Buffers incoming chat signals and hands parsed chat items to a RoomPresenter from one background
 * thread. addMessage appends a SignalModel to a queue capped at 100 entries and starts the loop if
 * it is not running. The loop runs once on a single-thread scheduler after a 2-second delay and
 * repeatedly calls pollData, which removes the oldest signal and parses it as either one item or a
 * list. Parsing follows one of two JSON layouts, chosen per call by whether the ChatRoomInfo
 * passed to init reports chat enabled. init must come before addMessage, because messages are
 * dropped while no listener is set.
 */
package com.baidu.media;

import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.homework.common.net.model.v1.Pullmessage;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.common.logger.LogcatHelper;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatRoomStrategy {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * FIFO of signals awaiting parsing, guarded by this object's monitor through the synchronized
     * addMessage and pollData. release sets it to null and addMessage recreates it.
     */
    private LinkedList<SignalModel> pendingMessages = new LinkedList<>();
    private ScheduledExecutorService scheduler;
    private RoomPresenter chatListener;
    private ChatRoomInfo chatConverter;
    /**
     * Read by the loop thread and written by callers, so it is volatile. Clearing it ends the loop
     * after its current iteration.
     */
    private volatile boolean running = false;

    public ChatRoomStrategy() {
        // One worker thread, so scheduled loop bodies run one after another, never side by side.
        scheduler = Executors.newSingleThreadScheduledExecutor();
    }

    /**
     * Used for list signals when the new layout is active. It keeps only entries whose from_uid
     * differs from LiveCommonHelper's getUid3, whose sendContent is non-empty and whose chatId is
     * at least 0, and converts each with ChatRoomInfo.fromSubmitMessageV2. Example: of three
     * entries, one from that uid and one with chatId -1, the result holds one item.
     */
    private Object parseNewMessageList(JSONObject data) {
        // When PatchProxy reports a replacement as supported, its result is returned and the body
        // below is skipped; every method here opens with the same guard.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 19847, new Class[]{JSONObject.class}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        Gson gson = new Gson();
        List<SubmitMessageWrapper> messages = gson.fromJson(data.toString(), new TypeToken<List<SubmitMessageWrapper>>() {
        }.getType());
        long uid = LiveCommonHelper.getInstance().getUid3();
        List list = new ArrayList();
        for (SubmitMessageWrapper message : messages) {
            if (message.from_uid != uid) {
                if (!TextUtils.isEmpty(message.data.sendContent) && message.data.chatId >= 0) {
                    list.add(ChatRoomInfo.fromSubmitMessageV2(message.data));
                }
            }
        }
        messages.clear();
        ChatRoomInfo.logger.e("chat_info", "新聊天数据 [ " + data + " ]");
        return list;
    }

    /**
     * Builds one ListItem from a single-message signal. With the new layout enabled it delegates
     * entirely to parseNewMessageItem. Otherwise it reads the old flat layout, where get* fields
     * are required and opt* fields default. A missing required field throws JSONException, which
     * is printed, and the item comes back holding only the fields assigned before it.
     */
    private Pullmessage.ListItem parseMessageItem(JSONObject data) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 19844, new Class[]{JSONObject.class}, Pullmessage.ListItem.class);
        if (result.isSupported) {
            return (Pullmessage.ListItem) result.result;
        }
        Pullmessage.ListItem listItem = new Pullmessage.ListItem();
        try {
            if (chatConverter != null && chatConverter.isChatEnabled()) {
                return parseNewMessageItem(data);
            }
            listItem.id = data.optLong("id");
            listItem.createTime = data.getLong("createTime");
            listItem.content = data.getString("content");
            listItem.type = data.getInt("type");
            listItem.uname = data.getString("uname");
            listItem.uid = data.getLong("uid");
            listItem.utype = data.getInt("utype");
            listItem.colorText = data.optString("colorText");
            listItem.privilegeType = data.getInt("privilegeType");
            listItem.privilegeSubtype = data.getInt("privilegeSubtype");
            listItem.hasChatColorPrivilege = data.getInt("hasChatColorPrivilege");
            listItem.nickPendantUrl = data.optString("nickPendantUrl");
            listItem.isVip = data.optInt("isVip");
            // extData is optional; without it multiCorrectUrl keeps the ListItem default.
            JSONObject extDataObject = data.optJSONObject("extData");
            if (extDataObject != null) {
                listItem.multiCorrectUrl = extDataObject.optString("multiCorrectUrl", "");
            }
            listItem.className = data.optString("className");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return listItem;
    }

    /**
     * Handles list signals. The new layout delegates to parseNewMessageList. The old layout reads
     * ChatRecordV1 records with Gson and keeps each embedded ListItem whose sender is not the
     * getUid3 user, whose content is non-empty and whose id is at least 0.
     */
    private Object parseMessageList(JSONObject data) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 19846, new Class[]{JSONObject.class}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        if (chatConverter != null && chatConverter.isChatEnabled()) {
            return parseNewMessageList(data);
        }
        Gson gson = new Gson();
        List<ChatRecordV1> messages = gson.fromJson(data.toString(), new TypeToken<List<ChatRecordV1>>() {
        }.getType());
        long uid = LiveCommonHelper.getInstance().getUid3();
        List<Pullmessage.ListItem> list = new ArrayList();
        for (ChatRecordV1 message : messages) {
            if (message.from_uid != uid) {
                if (!TextUtils.isEmpty(message.data.content) && message.data.id >= 0) {
                    list.add(message.data);
                }
            }
        }
        messages.clear();
        return list;
    }

    /**
     * Maps the nested layout onto ListItem: chatId, sendContent and communicationType from the top
     * level; sender fields from sender; display extras from extData; reply details from
     * replyContent, replyChatId and replyer. All reads use opt*, so absent fields fall back to 0
     * or an empty string. Any exception is swallowed and the partly filled item is returned.
     */
    private Pullmessage.ListItem parseNewMessageItem(JSONObject messageData) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{messageData}, this, changeQuickRedirect, false, 19845, new Class[]{JSONObject.class}, Pullmessage.ListItem.class);
        if (result.isSupported) {
            return (Pullmessage.ListItem) result.result;
        }
        Pullmessage.ListItem listItem = new Pullmessage.ListItem();
        try {
            JSONObject from = messageData.optJSONObject("sender");
            JSONObject to = messageData.optJSONObject("replyer");
            JSONObject extData = messageData.optJSONObject("extData");
            listItem.id = messageData.optLong("chatId");
            listItem.createTime = messageData.optLong("createTime");
            listItem.content = messageData.optString("sendContent");
            listItem.type = messageData.optInt("communicationType");
            if (from != null) {
                listItem.uname = from.optString("uname");
                listItem.uid = from.optLong("uid");
                // role is shifted by one, so role 0 becomes utype 1 and role 2 becomes utype 3.
                listItem.utype = from.optInt("role") + 1;
            }
            if (extData != null) {
                listItem.colorText = extData.optString("rtfContent");
                listItem.privilegeType = extData.optInt("privilegeType");
                listItem.privilegeSubtype = extData.optInt("privilegeSubtype");
                listItem.hasChatColorPrivilege = extData.optInt("hasChatColorPrivilege");
                listItem.className = extData.optString("className");
                listItem.nickPendantUrl = extData.optString("nickPendantUrl");
                listItem.multiCorrectUrl = extData.optString("multiCorrectUrl", "");
                listItem.isVip = extData.optInt("isVip");
            }
            listItem.replyContent = messageData.optString("replyContent");
            listItem.replyChatId = messageData.optInt("replyChatId");
            if (to != null) {
                listItem.replyuname = to.optString("uname");
            }
            // For communicationType 5 the item takes the replyer's name and carries no reply text.
            // This must follow the replyer read above, since it copies replyuname.
            if (listItem.type == 5) {
                listItem.uname = listItem.replyuname;
                listItem.replyContent = "";
            }
            ChatRoomInfo.logger.e("chat_info", "新聊天数据 [ " + messageData + " ]");
        } catch (Exception e) {
        }
        return listItem;
    }

    /**
     * Removes and parses the oldest pending signal: sigNo 33001 yields one ListItem and 33999
     * yields a list. Returns null when the queue is empty or null, for any other sigNo, or when
     * the signal's data is not valid JSON. Only JSONException is caught, so other runtime
     * exceptions from parsing reach the caller.
     */
    public synchronized Object pollData() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19843, new Class[0], Object.class);
        if (result.isSupported) {
            return result.result;
        }
        if (pendingMessages != null && !pendingMessages.isEmpty()) {
            AppLogger.logError("ChatRoom Strategy getData size [ " + pendingMessages.size() + " ]");
            SignalModel edu = pendingMessages.remove(0);
            try {
                if (edu.sigNo == 33001) {
                    return parseMessageItem(new JSONObject(edu.data));
                } else if (edu.sigNo == 33999) {
                    return parseMessageList(new JSONObject(edu.data));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Must precede addMessage, because with no listener set addMessage drops every message. A null
     * chatConverter makes every parse use the old layout.
     */
    public void init(RoomPresenter listener, ChatRoomInfo chatConverter) {
        this.chatListener = listener;
        this.chatConverter = chatConverter;
    }

    /**
     * Returns at once if a loop is already running. Otherwise it sets the flag before scheduling,
     * so a second call during the 2-second delay schedules nothing more.
     */
    public void startLoop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19841, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (running) {
            AppLogger.logError("ChatRoom Strategy 线程已经启动,return");
            return;
        }
        running = true;
        scheduler.schedule(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19850, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                AppLogger.logError("ChatRoom Strategy 线程启动了");
                try {
                    while (running) {
                        Object object = pollData();
                        // An empty poll goes straight to the next iteration, without the 100 ms
                        // pause below.
                        if (object == null) {
                            continue;
                        }
                        if (chatListener != null) {
                            // pollData returns a List for 33999 signals and a single ListItem
                            // otherwise; lists go to setItems and single items to addItem.
                            if (object instanceof List) {
                                chatListener.setItems((List) object);
                            } else {
                                chatListener.addItem(object);
                            }
                        }
                        // The pause follows each non-null poll, so delivery runs at roughly ten
                        // items per second at most.
                        SystemClock.sleep(100);
                    }
                } catch (Throwable t) {
                    t.printStackTrace();
                    // Reset after a Throwable so the next addMessage starts a new loop.
                    running = false;
                }
                AppLogger.logError("ChatRoom Strategy 线程关闭了");
            }
        }, 2, TimeUnit.SECONDS);
    }

    /**
     * Appends a signal and starts the loop if it is not running, under the same lock as pollData.
     * Past 100 queued signals the head is dropped: adding the 101st removes the oldest and keeps
     * the newest 100.
     */
    public synchronized void addMessage(SignalModel message) {
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 19848, new Class[]{SignalModel.class}, Void.TYPE).isSupported) {
            return;
        }
        if (chatListener == null) {
            return;
        }
        if (pendingMessages == null) {
            pendingMessages = new LinkedList<>();
        }
        if (!running) {
            startLoop();
        }
        AppLogger.logError("ChatRoom Strategy addData");
        pendingMessages.add(message);
        if (pendingMessages.size() > 100) {
            pendingMessages.remove();
        }
    }

    /**
     * Stops the loop, drops queued signals and shuts the scheduler down. Because chatListener
     * becomes null, later addMessage calls return before reaching startLoop. Not synchronized;
     * pollData checks for the null queue and addMessage recreates it.
     */
    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19849, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        AppLogger.logError("ChatRoom Strategy release");
        try {
            running = false;
            if (pendingMessages != null) {
                pendingMessages.clear();
                pendingMessages = null;
            }
            if (scheduler != null) {
                scheduler.shutdown();
            }
            chatListener = null;
        } catch (Exception e) {
            LogcatHelper.e("ChatRoom Strategy release error e [ " + Log.getStackTraceString(e) + " ]");
        }
    }

    /**
     * Only clears the flag; the queue and scheduler remain. A later addMessage therefore restarts
     * the loop after a new 2-second delay.
     */
    public void stopLoop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19842, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        running = false;
        AppLogger.logError("ChatRoom Strategy 关闭线程");
    }
}
