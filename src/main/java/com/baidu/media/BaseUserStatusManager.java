package com.baidu.media;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Base of the live room's roster managers: holds the lesson status and the registered user status
 * listeners, which the subclass notifies when users, streams or the lesson change.
 *
 * @param <T> the roster's user item type
 */
public abstract class BaseUserStatusManager<T extends UserItem2> {

    /**
     * Current lesson status of the room (1 = in class, 2 = class over; other values as the server
     * sends them).
     */
    public int liveStatus;

    /**
     * Registered listeners, notified in registration order. A copy-on-write list, so a listener may
     * unregister itself while being notified.
     */
    protected final List<UserStatusListener<? super T>> userStatusListeners = new CopyOnWriteArrayList<>();

    /**
     * Null and already registered listeners are ignored.
     */
    public void addChangeListener(UserStatusListener<? super T> listener) {
        if (listener != null && !userStatusListeners.contains(listener)) {
            userStatusListeners.add(listener);
        }
    }

    public void removeChangeListener(UserStatusListener<? super T> listener) {
        if (listener != null) {
            userStatusListeners.remove(listener);
        }
    }

    /**
     * The stream id of the roster user with this uid, or null when there is none.
     */
    public abstract String queryStreamIdByUid(long uid);

    /**
     * The user currently on the mic, or null.
     */
    public abstract T getMicingUser();

    /**
     * Callbacks for roster, stream and lesson status changes.
     */
    public static abstract class UserStatusListener<T extends UserItem2> {

        public abstract void onTeacherCamerStatChange(boolean isCameraOn);

        public abstract void onUserJoin();

        public abstract void onUserStatusUpdate(T item);

        public abstract void onLessonStatusUpdate();

        /** The own user's chat-forbid status changed. */
        public void onOwnForbidStatusUpdate(T item) {
        }

        /** The roster was replaced as a whole. */
        public void onUserListChanged() {
        }

        /** A user's audio was muted or unmuted by a signal. */
        public void onMuteAudioByLcs(T item) {
        }

        /** A user's video was turned off or on by a signal. */
        public void onMuteVideoByLcs(T item) {
        }

        /** A user's audio was unmuted. */
        public void onUnMuteAudio(T item) {
        }
    }
}
