package com.baidu.media;

import com.baidu.homework.common.net.model.v1.Courselessoncontent;
import com.baidu.homework.livecommon.baseroom.model.Signalrestore;

import java.util.ArrayList;

/**
 * What the chat room (fragment, presenter, message list) asks of the page that hosts it: hot
 * words, shut-up (mute) state, switches of the focus/consult entries, sending danmu, and the
 * player controller it may toggle.
 */
public interface ChatRoomCallback extends SerializableContract {

    ArrayList<String> getHotWords();

    /** Current shut-up state of the room. */
    int getShutupStatus();

    /** The shut-up state of room interactiveId changed to banMsg. */
    void onShutStatusChange(long interactiveId, int banMsg);

    /** Per-mode chat feature state to restore. */
    Signalrestore.FeatureStatus.Chat getShutUp();

    /** Shows a sent message as danmu over the video. */
    void sendDanmu(TraceEvent traceEvent);

    /** Score privilege styles for coloured names; may be null. */
    Courselessoncontent.ScorePrivilegeInfo getScorePrivilegeInfo();

    /** 1 when the "focus teacher" entry is on. */
    int getFocusSwitch();

    /** Teacher shown by the focus entry. */
    PingResult getFocusTeacherInfo();

    /** 1 when the course consult entry is on. */
    int getConsultSwitch();

    /** Opens the course consult page. */
    void gotoCourseConsult();

    /** Toggles the player controller (on a tap in the chat area). */
    void showAndHide();

    /** Whether a tap in the chat area may toggle the player controller; see ChatRoomCallbackDefaults. */
    default boolean mediaViewIsEnabled() {
        return ChatRoomCallbackDefaults.mediaViewIsEnabled(this);
    }

    /** Hides the player controller; see ChatRoomCallbackDefaults. */
    default void hideController() {
        ChatRoomCallbackDefaults.hideController(this);
    }
}
