package com.baidu.media;

import com.baidu.homework.imsdk.common.net.model.rust.AIConfig;
import com.baidu.homework.imsdk.common.net.model.rust.HdConfig;
import com.baidu.homework.imsdk.common.net.model.rust.LbpConfig;
import com.baidu.homework.imsdk.common.net.model.rust.RoomType;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * What a room's long connection is opened with: the room's ids, how to connect (channel, mode,
 * version, ordered channel), the room type with its LBP / AI / HD settings, and extra values the
 * room adds. The signal dispatcher starts with it and the connectors send it as the room info.
 */
public class ConnectInfo {
    public long courseId;
    public long lessonId;
    public long classId;
    public long groupId;
    public long roomId;
    public long liveRoomId;
    /** Playback rooms: the node id when the lesson runs in nodes, else the class id. */
    public long nodeOrClassId;
    public long assistantUid;

    public int appType;
    public int channelType;
    public int connectMode;
    public int connectVersion;
    public int connectType;
    public int sourceType;
    public int status;
    public int flag;
    /** Whether the room's signals come over the ordered (6xxx) channel. */
    public boolean orderedChannel;
    public boolean isAutoReconnected;

    public RoomType roomType = RoomType.DEFAULT;
    /** The connection reads all three (each for its room type): a room that sets none connects with the empty ones. */
    public LbpConfig lbpConfig = new LbpConfig();
    public AIConfig aiConfig = new AIConfig();
    public HdConfig hdConfig = new HdConfig();

    private final Map<String, Object> extras = new HashMap<>();

    public ConnectInfo addExtras(Map<String, Object> values) {
        if (values != null) {
            extras.putAll(values);
        }
        return this;
    }

    public Map<String, Object> getExtras() {
        return extras;
    }

    /** The second id the connection is opened under: the live room. */
    public String getSecondId() {
        return String.valueOf(liveRoomId);
    }

    /** The key that names this room's signals in logs. */
    public String getSignalKey() {
        return courseId + "_" + lessonId + "_" + liveRoomId;
    }

    /** The room info sent when the connection starts. */
    public String getRoomInfoJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("courseId", courseId);
            json.put("lessonId", lessonId);
            json.put("classId", classId);
            json.put("groupId", groupId);
            json.put("roomId", roomId);
            json.put("liveRoomId", liveRoomId);
            json.put("nodeOrClassId", nodeOrClassId);
            json.put("assistantUid", assistantUid);
            json.put("appType", appType);
            json.put("channelType", channelType);
            json.put("connectMode", connectMode);
            json.put("connectVersion", connectVersion);
            json.put("connectType", connectType);
            json.put("sourceType", sourceType);
            json.put("status", status);
            json.put("flag", flag);
            json.put("orderedChannel", orderedChannel);
            json.put("roomType", roomType == null ? RoomType.DEFAULT.getValue() : roomType.getValue());
            for (Map.Entry<String, Object> entry : extras.entrySet()) {
                json.put(entry.getKey(), entry.getValue());
            }
        } catch (JSONException ignored) {
            // keys are never null here
        }
        return json.toString();
    }

    @Override
    public String toString() {
        return "ConnectInfo" + getRoomInfoJson();
    }
}
