package com.baidu.media;

import java.util.HashSet;
import java.util.Set;

/**
 * Which chat rooms (by lesson) are under a teacher's shut-up: marked when a shut-up signal arrives,
 * cleared when the teacher lifts it for this user. Nothing in the tree asks for it yet.
 */
public final class ShutUpHelper {

    private static final Set<Long> SHUT_UP_LESSONS = new HashSet<>();

    private ShutUpHelper() {
    }

    public static synchronized void markShutUp(ChatRoomInfo info) {
        if (info != null) {
            SHUT_UP_LESSONS.add(info.mLessonId);
        }
    }

    public static synchronized void clearShutUp(ChatRoomInfo info) {
        if (info != null) {
            SHUT_UP_LESSONS.remove(info.mLessonId);
        }
    }
}
