/*
 * Describes the video message response and the request that fetches it for a lesson, play time,
 * course and source. The response groups messages into DataListItem buckets, each with a time and
 * its MsgListItem entries. Each entry carries sender, recipient, content, reply target, role and
 * display extras such as icons and emoji URLs. Lists and nested objects start non-null and empty,
 * so an empty response reads as having no buckets. Input builds its parameter map and encoded
 * query from the four values, and each method first defers to the PatchProxy hook.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.media.LiveCommonHelper;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.TextUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 视频云图notice
 */

public class Videomessage implements Serializable {

    public long assistantUid = 0;

    public List<DataListItem> dataList = new ArrayList<DataListItem>();

    /**
     * One bucket of messages keyed by time. msgList is never null on a new instance.
     */
    public static class DataListItem implements Serializable {
        public int time = 0;

        public List<MsgListItem> msgList = new ArrayList<MsgListItem>();

        /**
         * String fields other than className default to empty and numbers default to 0, so a
         * message missing fields shows blanks rather than nulls.
         */
        public static class MsgListItem implements Serializable {
            public static ChangeQuickRedirect changeQuickRedirect;
            public long msgId = 0;

            public long uid = 0;

            public long touid = 0;

            public String uname = "";

            public String content = "";

            public long createTime = 0;

            public int type = 0;

            public String avatar = "";

            // 视频时间 chatType=2,3,4 消息的时候下发，表示从什么时间位置进入教室, 以播放的位置作为显示
            public int videoTime = 0;

            // 回复内容的chatId 0为非回复
            public long replyToChatId = 0;

            public String replyContent = "";

            public String replyuname = "";

            /**
             * 老师 2，助教老师 1， 普通学生 0，专项课学生 10
             */
            public long role;

            /**
             * True only for role 1 or 2. So role 2 returns true, while the student roles 0 and 10
             * return false.
             */
            public boolean isTeacher() {
                return role == 1 || role == 2;
            }

            /**
             * packId字段
             */
            public int packId;

            /**
             * iconId
             */
            public int iconId;

            /**
             * className
             */
            public String className;

            /**
             * 是否是加v老师, 0-否 1-是
             */
            public int isVip;

            /**
             * 数导批改图url
             */
            public String multiCorrectUrl = "";

            /**
             * Starts as a new EmojiUrls, so it can be read on a new instance without a null check.
             */
            public EmojiUrls emojiUrls = new EmojiUrls();
        }
    }

    public static class Input extends InputBase {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * url = /chat/ajax/videomessage
         */
        public final static String URL = "/chat/ajax/videomessage";

        /**
         * Stores the four values as given; playTime is the only int among them.
         */
        private Input(long lessonId, int playTime, long courseId, String from) {
            this.__aClass = Videomessage.class;
            this.__url = "/chat/ajax/videomessage";
            this.__method = 1;
            this.lessonId = lessonId;
            this.playTime = playTime;
            this.courseId = courseId;
            this.from = from;
        }

        public static Input buildInput(long lessonId, int playTime, long courseId, String from) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(lessonId), new Integer(playTime), new Long(courseId), from}, null, changeQuickRedirect, true, 7959, new Class[]{long.class, int.class, long.class, String.class}, Input.class);
            if (proxy.isSupported) {
                return (Input) proxy.result;
            }
            return new Input(lessonId, playTime, courseId, from);
        }

        public long lessonId;

        public int playTime;

        public long courseId;

        public String from;

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7957, new Class[0], Map.class);
            if (proxy.isSupported) {
                return (Map) proxy.result;
            }
            // Values go into the map raw, with the ids and playTime boxed. A null from stays null.
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("lessonId", lessonId);
            params.put("playTime", playTime);
            params.put("courseId", courseId);
            params.put("from", from);
            return params;
        }

        @Override
        public String toString() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7958, new Class[0], String.class);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
            // For lessonId 5, playTime 120, courseId 7 and from f this gives getHost5() +
            // /chat/ajax/videomessage?&lessonId=5&playTime=120&courseId=7&from= + encode(f). Only
            // from is encoded.
            return LiveCommonHelper.getHost5() + "/chat/ajax/videomessage?&lessonId=" + lessonId + "&playTime=" + playTime + "&courseId=" + courseId + "&from=" + TextUtil.encode(from);
        }
    }

}
