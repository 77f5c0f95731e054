/*
 * Holds the payload of a student going on mic in a video interaction. It covers room and
 * interaction ids, the student's identity and score, stream and session identifiers, audio and
 * video switches, and the on-screen rectangle in RectBean. The class carries data only; its sole
 * behaviour is a toString that lists every field and nests RectBean's own toString. Both toString
 * methods first defer to the PatchProxy hook and return a patch's string when one is supported.
 */
package com.baidu.homework.common.net.model.v1;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;

public class VideoMicUpLcs implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 直播间id
     */
    public long roomId;

    /**
     * 需要解散的直播间的id，0表示不解散
     */
    public long toDissRoomId;

    /**
     * 互动id
     */
    public long interacId;

    /**
     * 业务的参数,1:大班课音视频
     */
    public int bizType;

    /**
     * 上麦的学生的uid
     */
    public long studentUid;

    /**
     * 音视频互动的小组的id
     */
    public long groupId;

    /**
     * 发布流的名字
     */
    public String streamId;

    /**
     * 学生上麦，上麦内容的昵称，字符串类型
     */
    public String nickName;

    /**
     * 学生的分数
     */
    public int score;

    /**
     * 上麦发流的红点的值，和正常的sessionId保持一致
     */
    public String sessionId;

    /**
     * 摄像头是否开音频：0-关闭，1-开
     */
    public int audiostatus;

    /**
     * 摄像头是否开视频：0-关闭，1-开
     */
    public int videostatus;

    /**
     * 学生音视频上麦时rect的描述，长款和宽高
     */
    public RectBean rect;


    /**
     * rect has no default, so an instance without one prints rect=null. streamId and nickName are
     * printed in quotes, but sessionId is not.
     */
    @Override
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7949, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return "VideoMicUpLcs{" +
                "roomId=" + roomId +
                ", toDissRoomId=" + toDissRoomId +
                ", interacId=" + interacId +
                ", bizType=" + bizType +
                ", studentUid=" + studentUid +
                ", groupId=" + groupId +
                ", streamId='" + streamId + '\'' +
                ", nickName='" + nickName + '\'' +
                ", score=" + score +
                ", sessionId=" + sessionId +
                ", audiostatus=" + audiostatus +
                ", videostatus=" + videostatus +
                ", rect=" + rect +
                '}';
    }

    /**
     * Rectangle of the student's video as four ints x, y, w and h. Nothing here checks that w or h
     * are positive.
     */
    public static class RectBean implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * x
         */
        public int x;

        /**
         * y
         */
        public int y;

        /**
         * w
         */
        public int w;

        /**
         * h
         */
        public int h;

        @Override
        public String toString() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7950, new Class[0], String.class);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
            // For x=0, y=10, w=320, h=240 this yields RectBean{x=0, y=10, w=320, h=240}.
            return "RectBean{" +
                    "x=" + x +
                    ", y=" + y +
                    ", w=" + w +
                    ", h=" + h +
                    '}';
        }
    }
}
