package com.baidu.media;

/**
 * Default behaviour of the optional ChatRoomCallback methods, for hosts without a player
 * controller tied to the chat area.
 */
public final class ChatRoomCallbackDefaults {

    private ChatRoomCallbackDefaults() {
    }

    /** By default a tap in the chat area does not toggle the player controller. */
    public static boolean mediaViewIsEnabled(ChatRoomCallback callback) {
        return false;
    }

    /** By default there is no controller to hide. */
    public static void hideController(ChatRoomCallback callback) {
    }
}
