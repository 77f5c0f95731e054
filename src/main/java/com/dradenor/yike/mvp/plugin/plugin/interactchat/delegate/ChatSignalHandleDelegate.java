package com.dradenor.yike.mvp.plugin.plugin.interactchat.delegate;

import org.json.JSONObject;

/**
 * Each callback receives the raw JSON payload of one incoming chat-related signal.
 */
public interface ChatSignalHandleDelegate {
        public void onReceiveCommentTopMessage(JSONObject json);
        public void onShutUpOff(JSONObject json);
        public void onShutUpOn(JSONObject json);
        public void onReceiveChatMessage(JSONObject json);
        /** The "only the teacher's messages" switch; a delegate without that view ignores it. */
        default void onReceiveOnlyTeacherMessage(JSONObject json) {
        }
    }
