/*
 * Models a playback chat request and its reply. Input.buildInput packs a course id, a lesson id, a
 * live-room id and a playback position in milliseconds, and getParams turns them into the request
 * map. The reply is read into VideomessageV2, whose records list holds one RecordsItem per
 * message. Every method here first asks PatchProxy.proxy for a result and returns it when
 * isSupported is true, so the code after that check runs only when no replacement result is
 * supplied. Input has a private constructor, so callers get instances through buildInput.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.media.ApiHost;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * records starts as an empty list, so a reply built without that field still iterates to nothing
 * instead of failing on null.
 */
public class VideomessageV2 implements Serializable {
    public long playTime = 0L;//长整型，回放播放到当前时长
    public List<RecordsItem> records = new ArrayList<>();//数组，所有消息体

    //<editor-fold desc="静态内部类：InputBean-输入注入类">
    /**
     * 输入注入类
     */
    public static class Input extends InputBase {

        /**
         * Every Input built here gets the response class VideomessageV2, the path URL and __method
         * 1 before the four values are copied, so all instances target the same endpoint.
         */
        private Input(long courseId, long lessonId, long liveRoomId, long playTime) {
            __aClass = VideomessageV2.class;
            __url = URL;
            __method = 1;
            this.courseId = courseId;
            this.lessonId = lessonId;
            this.liveRoomId = liveRoomId;
            this.playTime = playTime;
        }

        public long courseId;//课程id
        public long lessonId;//课次id
        public long liveRoomId;//直播间id
        public long playTime;//回放播放当前时长(毫秒数)

        public static final String URL = "/interactproxy/livechat/playback";
        public static ChangeQuickRedirect changeQuickRedirect;

        public static Input buildInput(long courseId, long lessonId, long liveRoomId, long playTime) {
            // The boxed values and the long.class entries must stay in the same order as the
            // parameters. The static builder passes null and true, while the instance methods
            // below pass this and false.
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Long(courseId), new Long(lessonId), new Long(liveRoomId), new Long(playTime)}, null, changeQuickRedirect, true, 7962, new Class[]{long.class, long.class, long.class, long.class}, Input.class);
            if (proxyResult.isSupported) {
                return (Input) proxyResult.result;
            } else {
                return new Input(courseId, lessonId, liveRoomId, playTime);
            }
        }

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7960, new Class[0], Map.class);
            if (proxyResult.isSupported) {
                return (Map) proxyResult.result;
            }
            // A new HashMap is built on each call, so changes a caller makes to the returned map
            // do not reach the fields. Its keys match the field names and its values are boxed
            // Longs.
            Map<String, Object> params = new HashMap<>();
            params.put("courseId", courseId);
            params.put("lessonId", lessonId);
            params.put("liveRoomId", liveRoomId);
            params.put("playTime", playTime);
            return params;
        }

        @Override
        public String toString() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7961, new Class[0], String.class);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            } else {
                // This is the URL form of the same four parameters, prefixed with the host from
                // ApiHost.getHost5(). All values are numeric, so nothing is encoded.
                StringBuilder buffer = new StringBuilder();
                buffer.append(ApiHost.getHost5());
                buffer.append(URL).append("?");
                buffer.append("&courseId=").append(courseId);
                buffer.append("&lessonId=").append(lessonId);
                buffer.append("&liveRoomId=").append(liveRoomId);
                buffer.append("&playTime=").append(playTime);
                return buffer.toString();
            }
        }
    }
    //</editor-fold>

    //<editor-fold desc="静态内部类：RecordsItemBean-无描述">

    public static class RecordsItem implements Serializable {
        /**
         * Every nested object starts non-null, so sender, replyer, personalTitleInfo and emoticon
         * can be read without a null check unless the parsed reply sets them to null.
         */
        public Sender sender = new Sender();//对象，SocketTypeSend
        public long chatId = 0L;//长整型，留言ID
        public String sendContent = "";//字符串，留言内容
        public long replyChatId = 0L;//整型，被回复的留言ID
        public String replyContent = "";//字符串，被回复的留言内容
        public Replyer replyer = new Replyer();//对象，回复人信息
        /**
         * This is in the same unit as Input.playTime, so a message left 90 seconds into playback
         * has videoTime 90000.
         */
        public long videoTime = 0L;//长整型，留言点回放时间位置：毫秒
        public long createTime = 0L;//创建时间
        public String className = "";//string 班级名称
        public String multiCorrectUrl = "";//string 替换点点批改跳转地址：无值 激活普通批改，有值 显示替换点点批改
        public long labelId = 0L; //当前用户直播间用户标签ID
        public String personalTitleUrl = ""; //班级称号url
        public PersonalTitleInfo personalTitleInfo = new PersonalTitleInfo();// 个人称号
        /**
         * Unlike the other fields, isVip has no initializer and so starts at 0.
         */
        public int isVip;
        public Emoticon emoticon = new Emoticon();

        /**
         * Sender and Replyer carry the same five fields but are separate types, so code written
         * for one cannot take the other.
         */
        public static class Sender implements Serializable {
            public long uid = 0L;//当前用户ID
            public long role = 0L;//用户身份，详见发言者身份role
            public String uname = "";//字符串，用户昵称
            public String realName = "";
            public String avatar = "";//字符串，用户头像地址
        }

        public static class Replyer implements Serializable {
            public long uid = 0L;//当前用户ID
            public long role = 0L;//用户身份，详见发言者身份role
            public String uname = "";//字符串，用户昵称
            public String realName = "";// 字符串，名称
            public String avatar = "";//字符串，用户头像地址
        }

        public static class Emoticon implements Serializable {
            /**
             * name has no initializer, so it starts null while the other strings in this item
             * start empty.
             */
            public String name;
            public int packId;
            public int iconId;
            public EmojiUrls content = new EmojiUrls();//表情内容
        }
    }
    //</editor-fold>

}
