/*
 * Passes a ChatRoomInfo and a ChatRoomCallback to its superclass and declares hooks for message
 * lists, single messages, refresh, signals, commands, room events, index changes and chat feature
 * status. All of these hooks have empty bodies, and getContainerView returns null. Subclasses
 * override what they need, with T as the message type for setItems and addItem.
 */
package com.baidu.media;

import android.view.ViewGroup;

import com.baidu.homework.livecommon.baseroom.model.Signalrestore;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

import org.json.JSONObject;

public class RoomPresenter<T> extends LiveTestRoundBase<ChatRoomInfo, ChatRoomCallback> {
    public static ChangeQuickRedirect changeQuickRedirect;
    public RoomPresenter(ChatRoomInfo config, ChatRoomCallback view) {
        super(config, view);
    }
    public ViewGroup getContainerView() { return null; }
    public void setItems(List<T> messageList) {
    }
    public void addItem(T message) {
    }
    public void onRefresh() {
    }

    public void onSignalReceived(JSONObject imMsg) {
    }
    public void onCommandReceived(JSONObject jsCmd) {
    }
    public void onRoomEvent(JSONObject jsEvent) {
    }
    public void onIndexChanged(int messageCount) {
    }
    public void onFeatureStatus(Signalrestore.FeatureStatus.Chat chatProtoBean){
    }
}
