package com.baidu.media;

import com.baidu.homework.livecommon.baseroom.model.Signalrestore;

/**
 * The default bodies of ChatRoomCallback's chat status members, for a host that keeps them: a change of the mute
 * status needs nothing of the host, and the host holds no restored mute status (the chat room then keeps its own).
 */
public final class ChatStatusHelper {
    private ChatStatusHelper() {
    }

    public static void notifyShutStatusChange(ChatRoomCallback callback, long shutUpStatusTime, int shutUpStatus) {
    }

    public static Signalrestore.FeatureStatus.Chat getShutUpChat(ChatRoomCallback callback) {
        return null;
    }
}
