/*
 * Requests the chat messages of a lesson's playback and reads them back. Input.buildInput takes a
 * lesson id and a playback position, and getParams sends both. The reply fills time and msgList,
 * with one MsgListBean per message. Each method returns the PatchProxy.proxy result when
 * isSupported is true and runs its own code otherwise. The Input constructor is private, so
 * instances come from buildInput.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.media.ApiHost;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 直播推流
 */
public class VoiceVideoMessage implements Serializable {
    /**
     * msgList has no initializer, so it stays null when the reply carries no list; check it before
     * iterating.
     */
    public List<MsgListBean> msgList;//消息体
    public int time;//长整型，回放播放到当前时长 单位:分钟

    //<editor-fold desc="静态内部类：InputBean-输入注入类">
    /**
     * 输入注入类
     */
    public static class Input extends InputBase {

        private Input(long lessonId, int playTime) {
            __aClass = VoiceVideoMessage.class;
            __url = URL;
            __method = 1;
            this.lessonId = lessonId;
            this.playTime = playTime;
        }

        public long lessonId;//课次id
        /**
         * As an int of milliseconds, playTime tops out at 2,147,483,647, about 24.8 days of
         * playback. The long playTime in VideomessageV2 has no such bound in practice.
         */
        public int playTime;//回放播放当前时长(毫秒数)

        public static final String URL = "/zbchat/ajax/videomessage";
        public static ChangeQuickRedirect changeQuickRedirect;

        public static Input buildInput(long lessonId, int playTime) {
            // new Integer for playTime and int.class in the type array must stay paired with the
            // int parameter. Changing playTime to long means changing both.
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Long(lessonId), new Integer(playTime)}, null, changeQuickRedirect, true, 7974, new Class[]{long.class, int.class}, Input.class);
            if (proxyResult.isSupported) {
                return (Input) proxyResult.result;
            } else {
                return new Input(lessonId, playTime);
            }
        }

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7972, new Class[0], Map.class);
            if (proxyResult.isSupported) {
                return (Map) proxyResult.result;
            }
            // A new map is built on each call, with lessonId boxed as a Long and playTime as an
            // Integer.
            Map<String, Object> params = new HashMap<>();
            params.put("lessonId", lessonId);
            params.put("playTime", playTime);
            return params;
        }

        @Override
        public String toString() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7973, new Class[0], String.class);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            } else {
                // Both values are numeric, so they are appended without encoding after the host
                // from ApiHost.getHost5().
                StringBuilder buffer = new StringBuilder();
                buffer.append(ApiHost.getHost5());
                buffer.append(URL).append("?");
                buffer.append("&lessonId=").append(lessonId);
                buffer.append("&playTime=").append(playTime);
                return buffer.toString();
            }
        }
    }
    //</editor-fold>

    //<editor-fold desc="静态内部类：MsgListBeanBean-消息体">

    /**
     * 当前课次下所有直播消息
     */
    public static class MsgListBean {
        /**
         * None of these fields has an initializer, so strings missing from a reply are null and
         * numbers are 0; toString prints the null strings as 'null'.
         */
        public String id;//string，直播间消息ID
        public int barrageId;//整型，动态点赞ID
        public int msgId;//整型，本条消息提交保存ID 作用：弹幕去重
        public String uname;//字符串，用户昵称
        public int uid;//当前用户ID
        public int touid;//被回复用户ID
        /**
         * createTime is noted in minutes but videoTime in milliseconds, so convert before
         * comparing them: 2 minutes equals 120000 ms.
         */
        public int createTime;//创建时间 单位:分钟
        public int totype;//整型，被回复用户身份 1 老师 2 学生
        public int utype;//0--老师  1----家长   2----学生  3----助教 4---班主任(管理员)
        public String content;//字符串，推送文本内容
        public String avatar;//字符串，用户头像
        public int videoTime;//留言点回放时间位置：毫秒

        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public String toString() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 7975, new Class[]{}, String.class);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            } else {
                return "MsgListBean{" +
                        "id='" + id + '\'' +
                        ", barrageId=" + barrageId +
                        ", msgId=" + msgId +
                        ", uname='" + uname + '\'' +
                        ", uid=" + uid +
                        ", touid=" + touid +
                        ", createTime=" + createTime +
                        ", totype=" + totype +
                        ", utype=" + utype +
                        ", content='" + content + '\'' +
                        ", avatar='" + avatar + '\'' +
                        ", videoTime=" + videoTime +
                        '}';
            }
        }
    }
    //</editor-fold>
}
