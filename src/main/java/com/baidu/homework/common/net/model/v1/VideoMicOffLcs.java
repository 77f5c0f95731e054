/*
 * Holds the fields of a video mic-off message: the room, room to dissolve, interaction, group and
 * stream ids. Its only method is a toString that lists them all after deferring to the PatchProxy
 * hook. Longs print as digits and streamId in single quotes, so a null streamId shows as 'null'.
 */
package com.baidu.homework.common.net.model.v1;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;

public class VideoMicOffLcs implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public long roomId;

    public long toDissRoomId;

    public long interacId;

    public long groupId;

    public String streamId;

    @Override
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7948, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return "VideoMicOffLcs{" +
                "roomId=" + roomId +
                ", toDissRoomId=" + toDissRoomId +
                ", interacId=" + interacId +
                ", groupId=" + groupId +
                ", streamId='" + streamId + '\'' +
                '}';
    }
}
