/*
 * Caches video messages by minute of the timeline, fetching them on demand. preloadAt and
 * getMessages turn a second into a minute and call loadByMode, which chooses the Videomessage or
 * VideomessageV2 request by mode. Both request paths skip a minute that is already cached or was
 * the last one requested, and their listeners store the results in messageCache. getMessages
 * gathers the cached minutes up to the current one, trims the list and cuts it at the playback
 * second. After release, getMessages returns empty lists.
 */
package com.baidu.media;

import android.content.Context;
import android.text.TextUtils;

import androidx.collection.LruCache;

import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.model.v1.EmojiUrls;
import com.baidu.homework.common.net.model.v1.Videomessage;
import com.baidu.homework.common.net.model.v1.VideomessageV2;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class VideoMessageCache {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Written only by the Videomessage response handler; the VideomessageV2 path leaves it
     * untouched.
     */
    long assistantUid;
    /**
     * 1 selects the VideomessageV2 request and any other value selects Videomessage; it is read on
     * every load, so a change affects later loads only.
     */
    public int mode;
    /**
     * Keyed by minute (second / 60) and holding at most 30 entries. getMessages reloads only the
     * current and next minute, so earlier minutes evicted here are not refetched.
     */
    LruCache<Integer, Videomessage.DataListItem> messageCache = new LruCache<>(30);
    private Context context;
    private long courseId;
    private long lectureId;
    private long sessionId;
    private String token;
    /**
     * Minute of the latest request, or -1 before any. It is never reset on response or error, so
     * the same minute is not requested twice in a row even if that fetch failed.
     */
    private int currentMinute = -1;

    public VideoMessageCache(Context context, long courseId, long lectureId, long sessionId, int mode, String token) {
        this.context = context;
        this.courseId = courseId;
        this.lectureId = lectureId;
        this.token = token;
        this.sessionId = sessionId;
        this.mode = mode;
        messageCache.evictAll();
    }

    public void preloadAt(int second) {
        if (PatchProxy.proxy(new Object[]{new Integer(second)}, this, changeQuickRedirect, false, 19276, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        int minute = second / 60;
        loadByMode(minute);

    }

    private void loadByMode(int targetMinute) {
        if (PatchProxy.proxy(new Object[]{new Integer(targetMinute)}, this, changeQuickRedirect, false, 19277, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (mode == 1) {
            loadVideoMessagesV2(targetMinute);
        } else {
            loadVideoMessages(targetMinute);
        }
    }

    private void loadVideoMessages(final int minute) {
        if (PatchProxy.proxy(new Object[]{new Integer(minute)}, this, changeQuickRedirect, false, 19278, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The cache check and the repeat check both run before currentMinute is updated, so a
        // skipped call leaves it unchanged.
        if (messageCache.get(minute) != null) {
            return;
        }
        if (currentMinute == minute) {
            return;
        }

        // The request starts at the minute's first second, minute * 60; onCacheResponse and
        // onResponse both end in handleMessages, so either delivery fills the cache.
        InputBase input = Videomessage.Input.buildInput(lectureId, minute * 60, courseId, token);
        input.__needCache = true;
        currentMinute = minute;
        NetRequestSender.send(context, input, new Net.SuccessListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void handleCacheResponse(Videomessage response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 19282, new Class[]{Videomessage.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onCacheResponse(response);
                handleMessages(response);
            }

            public void handleMessages(Videomessage response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 19283, new Class[]{Videomessage.class}, Void.TYPE).isSupported) {
                    return;
                }
                // One response can fill several minutes: each item is filed under its own time /
                // 60, so times 30 and 95 go to minutes 0 and 1. A later item for the same minute
                // overwrites an earlier one, and only msgList is copied.
                assistantUid = response.assistantUid;
                for (Videomessage.DataListItem dataListItem : response.dataList) {
                    int minute = dataListItem.time / 60;
                    Videomessage.DataListItem item = new Videomessage.DataListItem();
                    item.msgList = dataListItem.msgList;
                    messageCache.put(minute, item);
                }
            }

            @Override
            public void onCacheResponse(Object obj) {
                if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 19284, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                handleCacheResponse((Videomessage) obj);
            }

            @Override
            public void onResponse(Object obj) {
                if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 19285, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                handleMessages((Videomessage) obj);
            }
        }, new Net.ErrorListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onErrorResponse(NetError error) {
            }

        });
    }

    private void loadVideoMessagesV2(final int minute) {
        if (PatchProxy.proxy(new Object[]{new Integer(minute)}, this, changeQuickRedirect, false, 19279, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (messageCache.get(minute) != null) {
            return;
        }
        if (currentMinute == minute) {
            return;
        }
        InputBase input = VideomessageV2.Input.buildInput(courseId, lectureId, sessionId, minute * 60);
        input.__needCache = true;
        currentMinute = minute;
        NetRequestSender.send(context, input, new Net.SuccessListener<VideomessageV2>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onCacheResponse(VideomessageV2 response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 19286, new Class[]{VideomessageV2.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onCacheResponse(response);
                onResponse(response);
            }

            public void onResponse(VideomessageV2 response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 19287, new Class[]{VideomessageV2.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Converts the V2 response into the older item shape so getMessages reads one
                // format. All records go into one item filed under playTime / 60, so playTime 185
                // lands in minute 3, which may differ from the requested minute.
                Videomessage.DataListItem item = new Videomessage.DataListItem();
                item.time = (int) response.playTime;
                item.msgList = new ArrayList();
                for (VideomessageV2.RecordsItem recordsItem : response.records) {
                    Videomessage.DataListItem.MsgListItem msgListItem = new Videomessage.DataListItem.MsgListItem();
                    msgListItem.avatar = recordsItem.sender.avatar;
                    msgListItem.className = recordsItem.className;
                    msgListItem.content = recordsItem.sendContent;
                    msgListItem.createTime = recordsItem.createTime;
                    msgListItem.msgId = recordsItem.chatId;
                    msgListItem.uname = recordsItem.sender.uname;
                    msgListItem.replyContent = recordsItem.replyContent;
                    msgListItem.replyToChatId = recordsItem.replyChatId;
                    msgListItem.replyuname = recordsItem.replyer.uname;
                    msgListItem.videoTime = (int) recordsItem.videoTime;
                    msgListItem.uid = recordsItem.sender.uid;
                    msgListItem.touid = 0;
                    msgListItem.type = 1;
                    msgListItem.multiCorrectUrl = recordsItem.multiCorrectUrl;
                    msgListItem.isVip = recordsItem.isVip;
                    msgListItem.role = recordsItem.sender.role;
                    VideomessageV2.RecordsItem.Emoticon emoticon = recordsItem.emoticon;
                    // Emoticon fields are copied only when an emoticon exists, and a non-empty
                    // emoticon name replaces the text content.
                    if (emoticon != null) {
                        msgListItem.packId = emoticon.packId;
                        msgListItem.iconId = emoticon.iconId;
                        msgListItem.emojiUrls.animation = emoticon.content.animation;
                        msgListItem.emojiUrls.urls.json = emoticon.content.urls.json;
                        msgListItem.emojiUrls.urls.png = emoticon.content.urls.png;
                        if (!TextUtils.isEmpty(emoticon.name)) {
                            msgListItem.content = recordsItem.emoticon.name;
                        }
                    }
                    item.msgList.add(msgListItem);
                }
                int minute = item.time / 60;
                messageCache.put(minute, item);
            }
        }, new Net.ErrorListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onErrorResponse(NetError error) {
            }

        });
    }

    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19281, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Requests already sent can still put results into the cache after this.
        context = null;
        messageCache.evictAll();
    }

    public List<Videomessage.DataListItem.MsgListItem> getMessages(int second) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(second)}, this, changeQuickRedirect, false, 19280, new Class[]{Integer.TYPE}, List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        List<Videomessage.DataListItem.MsgListItem> msgList = new ArrayList<>();
        if (context == null) {
            return msgList;
        }
        int minute = second / 60;
        // At the 50th second of a minute the next minute is fetched ahead: second 110 gives minute
        // 1, remainder 50, and loads minute 2. Only that exact second triggers it.
        if (second % 60 == 50) {
            loadByMode(minute + 1);
        }
        // Loading is asynchronous, so a minute fetched here is missing from this call's result.
        if (messageCache.get(minute) == null) {
            loadByMode(minute);
        }
        // Minutes are appended in order from 0, and whenever the list passes 2000 it is cut to its
        // newest 1500.
        for (int i = 0; i <= minute; i++) {
            Videomessage.DataListItem dataItem = messageCache.get(i);
            if (dataItem != null) {
                msgList.addAll(dataItem.msgList);
            }
            if (msgList.size() > 2000) {
                msgList = msgList.subList(msgList.size() - 1500, msgList.size());
            }
        }
        // Keeps only the newest 300, so 450 messages become entries 150 to 449.
        if (msgList.size() > 300) {
            msgList = msgList.subList(msgList.size() - 300, msgList.size());
        }
        // Cuts at the first message whose videoTime is later than second, dropping everything
        // after it. With second 125 and videoTimes 100, 120, 130, the first two are returned; with
        // none later, the whole list is returned.
        int length = msgList.size();
        for (int i = 0; i < msgList.size(); i++) {
            if (msgList.get(i).videoTime > second) {
                length = i;
                break;
            }
        }
        return msgList.subList(0, length);
    }

    public long getAssistantUid() {
        return this.assistantUid;
    }
}
