package com.baidu.homework.activity.message;

import android.os.Handler;
import android.os.Looper;

import com.baidu.homework.base.BaseAppManager;
import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.model.v1.LiveUserInfo;
import com.baidu.homework.common.net.model.v1.NewsUnread;
import com.syronix.spi.provider.ServiceProvider;
import com.syronix.spi.service.user.UserService;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Unread message count of the signed-in user (system messages plus tasks, from the news unread
 * request), kept per message type and reported to the listeners of that type, on the main thread,
 * each time it is fetched. refresh fetches again; fetchUnreadCount is the same request made by the
 * home page once it has started.
 */
public final class MessageUnreadManager {

    /** Kinds of unread counters; USER_MODAL is the dot on the "me" tab. */
    public enum MessageType {
        USER_MODAL
    }

    public interface UnreadListener {
        /** unread: the new count; type: the MessageType ordinal. */
        void onUnreadChanged(int unread, int type);
    }

    private static final Map<MessageType, List<UnreadListener>> LISTENERS =
            new EnumMap<MessageType, List<UnreadListener>>(MessageType.class);
    private static final Map<MessageType, Integer> COUNTS = new EnumMap<MessageType, Integer>(MessageType.class);
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /** System-message part of the last fetched count. */
    private static volatile int unreadSystem;

    private MessageUnreadManager() {
    }

    /** Adds the listener and tells it the count already known, if any. */
    public static synchronized void addListener(MessageType type, UnreadListener listener) {
        if (type == null || listener == null) {
            return;
        }
        List<UnreadListener> list = LISTENERS.get(type);
        if (list == null) {
            list = new ArrayList<UnreadListener>();
            LISTENERS.put(type, list);
        }
        if (!list.contains(listener)) {
            list.add(listener);
        }
        Integer count = COUNTS.get(type);
        if (count != null) {
            listener.onUnreadChanged(count, type.ordinal());
        }
    }

    public static synchronized void removeListener(MessageType type, UnreadListener listener) {
        List<UnreadListener> list = type == null ? null : LISTENERS.get(type);
        if (list != null) {
            list.remove(listener);
        }
    }

    public static void refresh() {
        fetchUnreadCount();
    }

    /** Requests the unread count; a failed request leaves the known count as it is. */
    public static void fetchUnreadCount() {
        int grade = 0;
        try {
            UserService userService = ServiceProvider.get(UserService.class);
            LiveUserInfo user = userService == null ? null : userService.getUser();
            if (user != null) {
                grade = user.gradeId;
            }
        } catch (Exception e) {
            // No user service yet: the request goes without a grade.
        }
        Net.post(BaseAppManager.getApplication(), NewsUnread.Input.buildInput(grade),
                new Net.SuccessListener<NewsUnread>() {
                    @Override
                    public void onResponse(NewsUnread response) {
                        if (response != null && response.unread != null) {
                            unreadSystem = response.unread.system;
                            update(MessageType.USER_MODAL, response.unread.system + response.unread.task);
                        }
                    }
                }, null);
    }

    public static int getUnreadSystem() {
        return unreadSystem;
    }

    /** Tells the listeners of the type the count already known again (nothing if none is known). */
    public static void notifyListeners(MessageType type) {
        Integer count;
        synchronized (MessageUnreadManager.class) {
            count = COUNTS.get(type);
        }
        if (count != null) {
            update(type, count);
        }
    }

    private static void update(final MessageType type, final int count) {
        final List<UnreadListener> targets;
        synchronized (MessageUnreadManager.class) {
            COUNTS.put(type, count);
            List<UnreadListener> list = LISTENERS.get(type);
            targets = list == null ? new ArrayList<UnreadListener>() : new ArrayList<UnreadListener>(list);
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                for (UnreadListener listener : targets) {
                    listener.onUnreadChanged(count, type.ordinal());
                }
            }
        });
    }
}
