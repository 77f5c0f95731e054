/*
 * Holds one chat message record (SubmitmessageV2, with nested Sender, Replyer and ExtData) and the
 * Input request that targets the submitmessage path. Callers build an Input through one of three
 * buildInput overloads. The two shorter overloads fill in defaults and forward to the
 * eighteen-argument one, which calls the private constructor. getParams then supplies the request
 * fields as a map, and Input.toString renders the same data as a URL with an encoded query. Every
 * method except the constructor first asks PatchProxy.proxy whether a patch replaces it, and uses
 * the patched result when isSupported is true.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.media.ApiHost;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.TextUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class SubmitmessageV2 implements Serializable {
    /**
     * Hook that PatchProxy.proxy reads. While it is null, no patch applies and each method below
     * runs its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Numbers start at zero and strings at the empty string, so a record that is never filled
     * still prints no null text at this level.
     */
    public long chatId = 0;
    public int status = 0;
    public int riskLevel = 0; //风险等级
    public String riskMsg = ""; //风险信息
    /**
     * Created eagerly, so a fresh record prints a full Sender{...} block rather than null.
     */
    public Sender sender = new Sender();
    public String sendContent = "";
    public long replyChatId = 0;
    public Replyer replyer = new Replyer();
    public String replyContent = "";
    public long createTime = 0;
    public int communicationType = 0;
    public ExtData extData = new ExtData();

    @Override
    public String toString() {
        // When a patch is installed, isSupported is true and the patched string is returned
        // instead of the text built below. The empty arrays say this method takes no arguments.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7813,
                new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // 80 is only the starting capacity, and StringBuilder grows as needed for long content.
        StringBuilder sb = new StringBuilder(80);
        // Prints chatId, sender, sendContent, replyChatId, replyer, replyContent, createTime,
        // communicationType and extData in that order. status, riskLevel and riskMsg are not part
        // of the text.
        sb.append("SubmitmessageV2");
        sb.append("{chatId=");
        sb.append(this.chatId);
        sb.append(", sender=");
        // Appends Sender.toString, so the sender shows as a nested block with its own braces.
        sb.append(this.sender);
        // String fields are wrapped in single quotes while numbers are printed bare. For example,
        // chatId 7 and sendContent hi give {chatId=7, ..., sendContent='hi'.
        sb.append(", sendContent='");
        sb.append(this.sendContent);
        sb.append('\'');
        sb.append(", replyChatId=");
        sb.append(this.replyChatId);
        sb.append(", replyer=");
        // Replyer has no toString of its own, so this prints Object's default class name and hash
        // code rather than its fields.
        sb.append(this.replyer);
        sb.append(", replyContent='");
        sb.append(this.replyContent);
        sb.append('\'');
        sb.append(", createTime=");
        sb.append(this.createTime);
        sb.append(", communicationType=");
        sb.append(this.communicationType);
        sb.append(", extData=");
        // ExtData prints its own nested block, where any unset String field appears as null.
        sb.append(this.extData);
        sb.append('}');
        return sb.toString();
    }

    /**
     * Author fields of the message: uid, uname, realName, avatar and an int role.
     */
    public static class Sender implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        public long uid = 0;
        public String uname = "";
        public String realName = "";
        public String avatar = "";
        public int role = 0;

        @Override
        public String toString() {
            // Same patch check as the outer toString. When no patch applies, the fields are
            // printed in declaration order.
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7820,
                    new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            StringBuilder sb = new StringBuilder(80);
            sb.append("Sender");
            sb.append("{uid=");
            sb.append(this.uid);
            sb.append(", uname='");
            sb.append(this.uname);
            sb.append('\'');
            sb.append(", realName='");
            sb.append(this.realName);
            sb.append('\'');
            sb.append(", avatar='");
            sb.append(this.avatar);
            sb.append('\'');
            sb.append(", role=");
            sb.append(this.role);
            sb.append('}');
            return sb.toString();
        }
    }

    /**
     * Same shape as Sender without avatar, and with role held as a long rather than an int. It has
     * no patch hook or toString.
     */
    public static class Replyer implements Serializable {
        public long uid = 0;
        public String uname = "";
        public String realName = "";
        public long role = 0;
    }

    /**
     * Unlike the outer class, its String fields have no initial value and stay null until set,
     * while the numeric fields start at zero.
     */
    public static class ExtData implements Serializable {
        public String isNewStudent;
        public String isFocusStudent;

        public String newUserType; // 新生标识
        public String isL2R; // 新老生转化标识
        public String multiCorrectUrl;
        public int hasChatColorPrivilege;
        public String rtfContent;
        public String ornament;
        public String goodsName;
        public String nickPendantUrl; // 挂件URL

        public String className;        // 班级信息

        /**
         * Patch hook for ExtData.toString, separate from the outer class's hook.
         */
        public static ChangeQuickRedirect changeQuickRedirect;

        public long privilegeType = 0;          // 权益类型
        public long privilegeSubtype = 0;       // 权益子类型
        public long labelId = 0;                // 班级标签
        public int isVip = 0;

        @Override
        public String toString() {
            // A patched result wins as elsewhere. Otherwise every field except isVip is printed.
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7814,
                    new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            StringBuilder sb = new StringBuilder(80);
            sb.append("ExtData");
            // StringBuilder.append writes a null String as the four letters null, so an unset
            // isNewStudent prints as isNewStudent='null'.
            sb.append("{isNewStudent='");
            sb.append(this.isNewStudent);
            sb.append('\'');
            sb.append(", isFocusStudent='");
            sb.append(this.isFocusStudent);
            sb.append('\'');
            sb.append(", newUserType='");
            sb.append(this.newUserType);
            sb.append('\'');
            sb.append(", isL2R='");
            sb.append(this.isL2R);
            sb.append('\'');
            sb.append(", multiCorrectUrl='");
            sb.append(this.multiCorrectUrl);
            sb.append('\'');
            sb.append(", hasChatColorPrivilege=");
            sb.append(this.hasChatColorPrivilege);
            sb.append(", rtfContent='");
            sb.append(this.rtfContent);
            sb.append('\'');
            sb.append(", ornament='");
            sb.append(this.ornament);
            sb.append('\'');
            sb.append(", goodsName='");
            sb.append(this.goodsName);
            sb.append('\'');
            sb.append(", nickPendantUrl='");
            sb.append(this.nickPendantUrl);
            sb.append('\'');
            sb.append(", className='");
            sb.append(this.className);
            sb.append('\'');
            sb.append(", privilegeType=");
            sb.append(this.privilegeType);
            sb.append(", privilegeSubtype=");
            sb.append(this.privilegeSubtype);
            sb.append(", labelId=");
            sb.append(this.labelId);
            sb.append('}');
            return sb.toString();
        }
    }

    /**
     * Stores request arguments exactly as the caller passes them; nothing here parses or checks
     * the JSON strings. Instances come only from the buildInput overloads, since the constructor
     * is private.
     */
    public static class Input extends InputBase {
        /**
         * Path only. toString prefixes it with the host from ApiHost.getHost(__pid).
         */
        public static final String URL = "/interactproxy/livechat/submitmessage";
        public long courseId;
        public long lessonId;
        public long liveRoomId;
        public String sender;//json sender信息
        public String sendContent;
        /**
         * Passed through unchanged next to sendContent. Like the other strings it may be null,
         * which getParams stores as a null map value.
         */
        public String sendContentAttri;
        public long replyChatId;
        public String replyContent;//json回复信息
        public String replyer; //json replyer 信息
        public String extData;  //扩展信息
        public String liveRoomInfo;//json liveRoomInfo
        public String nodeIds; //json

        public long assistantId;
        public String stuExtInfo;                 //学生扩展信息

        public static ChangeQuickRedirect changeQuickRedirect;
        public int chatMode;
        public int scene;    // 场景值
        public String emoticon;
        public int isQuickReply;

        /**
         * Sets the InputBase fields first: an empty __pid, __aClass as SubmitmessageV2.class, the
         * path and method code 1. It then copies each argument into the field of the same name.
         */
        private Input(long courseId, long lessonId, long liveRoomId, String sender, String sendContent,
                      String sendContentAttri, long replyChatId, String replyContent, String replyer,
                      String extData, String liveRoomInfo, String nodeIds, long assistantId, String stuExtInfo,
                      int chatMode, int scene, String emoticon, int isQuickReply) {
            // toString hands this __pid to ApiHost.getHost to choose the host.
            this.__pid = "";
            this.__aClass = SubmitmessageV2.class;
            this.__url = URL;
            this.__method = 1;
            this.courseId = courseId;
            this.lessonId = lessonId;
            this.liveRoomId = liveRoomId;
            this.sender = sender;
            this.sendContent = sendContent;
            this.sendContentAttri = sendContentAttri;
            this.replyChatId = replyChatId;
            this.replyContent = replyContent;
            this.replyer = replyer;
            this.extData = extData;
            this.liveRoomInfo = liveRoomInfo;
            this.nodeIds = nodeIds;
            this.assistantId = assistantId;
            this.stuExtInfo = stuExtInfo;
            this.chatMode = chatMode;
            this.scene = scene;
            this.emoticon = emoticon;
            this.isQuickReply = isQuickReply;
        }

        /**
         * Full overload where the other two end up. A new field must be added to this signature,
         * the constructor, and both the PatchProxy value array and type array, at the same
         * position in each.
         */
        public static Input buildInput(long courseId, long lessonId, long liveRoomId, String sender, String sendContent,
                                       String sendContentAttri, long replyChatId, String replyContent,
                                       String replyer, String extData, String liveRoomInfo, String nodeIds,
                                       long assistantId, String stuExtInfo, int chatMode, int scene, String emoticon,
                                       int isQuickReply) {
            // Static method, so null is passed as the instance and true marks it static. The Class
            // array must list each parameter type in order, with long as Long.TYPE and int as
            // Integer.TYPE, matching the boxed values.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{courseId, lessonId, liveRoomId, sender,
                            sendContent, sendContentAttri, replyChatId, replyContent, replyer, extData, liveRoomInfo,
                            nodeIds, assistantId, stuExtInfo, chatMode, scene, emoticon, isQuickReply}, null,
                    changeQuickRedirect, true, 7817, new Class[]{Long.TYPE, Long.TYPE, Long.TYPE, String.class,
                            String.class, String.class, Long.TYPE, String.class, String.class, String.class,
                            String.class, String.class, Long.TYPE, String.class, Integer.TYPE, Integer.TYPE,
                            String.class, Integer.TYPE}, Input.class);
            if (result.isSupported) {
                return (Input) result.result;
            }
            return new Input(courseId, lessonId, liveRoomId, sender, sendContent, sendContentAttri, replyChatId, replyContent, replyer, extData, liveRoomInfo, nodeIds, assistantId, stuExtInfo, chatMode, scene, emoticon, isQuickReply);
        }

        /**
         * Overload without scene. It forwards to the full overload, so if this overload has no
         * patch, that overload's patch check still runs.
         */
        public static Input buildInput(long courseId, long lessonId, long liveRoomId, String sender, String sendContent,
                                       String sendContentAttri, long replyChatId, String replyContent,
                                       String replyer, String extData, String liveRoomInfo, String nodeIds,
                                       long assistantId, String stuExtInfo, int chatMode, String emoticon,
                                       int isQuickReply) {
            // Patch check for this overload alone. If it falls through, the full overload runs its
            // own check before building.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{courseId, lessonId, liveRoomId, sender,
                            sendContent, sendContentAttri, replyChatId, replyContent, replyer, extData, liveRoomInfo,
                            nodeIds, assistantId, stuExtInfo, chatMode, emoticon, isQuickReply}, null,
                    changeQuickRedirect, true, 7819, new Class[]{Long.TYPE, Long.TYPE, Long.TYPE, String.class,
                            String.class, String.class, Long.TYPE, String.class, String.class, String.class,
                            String.class, String.class, Long.TYPE, String.class, Integer.TYPE, String.class,
                            Integer.TYPE}, Input.class);
            if (result.isSupported) {
                return (Input) result.result;
            }
            // 此重载固定 scene 为 1
            return buildInput(courseId, lessonId, liveRoomId, sender, sendContent, sendContentAttri, replyChatId, replyContent, replyer, extData, liveRoomInfo, nodeIds, assistantId, stuExtInfo, chatMode, 1, emoticon, isQuickReply);
        }

        /**
         * Builds a fresh HashMap on each call, with strings left unencoded. A HashMap keeps no
         * insertion order, so callers must not rely on the order of entries.
         */
        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7815,
                    new Class[0], Map.class);
            if (result.isSupported) {
                return (Map) result.result;
            }
            Map<String, Object> params = new HashMap<>();
            params.put("courseId", this.courseId);
            params.put("lessonId", this.lessonId);
            params.put("liveRoomId", this.liveRoomId);
            params.put("sender", this.sender);
            params.put("sendContent", this.sendContent);
            params.put("sendContentAttri", this.sendContentAttri);
            params.put("replyChatId", this.replyChatId);
            params.put("replyContent", this.replyContent);
            params.put("replyer", this.replyer);
            params.put("extData", this.extData);
            params.put("liveRoomInfo", this.liveRoomInfo);
            params.put("nodeIds", this.nodeIds);
            params.put("assistantId", this.assistantId);
            params.put("stuExtInfo", this.stuExtInfo);
            // chatMode and isQuickReply are boxed to Integer, while courseId, lessonId,
            // liveRoomId, replyChatId and assistantId are boxed to Long.
            params.put("chatMode", this.chatMode);
            params.put("emoticon", this.emoticon);
            params.put("isQuickReply", this.isQuickReply);

            return params;
        }

        /**
         * Renders the request as one URL string. The text fields from sender through stuExtInfo go
         * through TextUtil.encode, while numbers are appended directly.
         */
        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7816,
                    new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            StringBuilder sb = new StringBuilder(80);
            // The host depends on __pid, which the private constructor always sets to an empty
            // string.
            sb.append(ApiHost.getHost(this.__pid));
            sb.append(URL);
            sb.append("?");
            // Every pair is preceded by &, the first one included, so the query starts with ?&.
            // For courseId 5 and lessonId 9 the text reads
            // ...submitmessage?&courseId=5&lessonId=9&...
            sb.append("&");
            sb.append("courseId");
            sb.append("=");
            sb.append(this.courseId);
            sb.append("&");
            sb.append("lessonId");
            sb.append("=");
            sb.append(this.lessonId);
            sb.append("&");
            sb.append("liveRoomId");
            sb.append("=");
            sb.append(this.liveRoomId);
            sb.append("&");
            sb.append("sender");
            sb.append("=");
            sb.append(TextUtil.encode(this.sender));
            sb.append("&");
            sb.append("sendContent");
            sb.append("=");
            sb.append(TextUtil.encode(this.sendContent));
            sb.append("&");
            sb.append("sendContentAttri");
            sb.append("=");
            sb.append(TextUtil.encode(this.sendContentAttri));
            sb.append("&");
            sb.append("replyChatId");
            sb.append("=");
            sb.append(this.replyChatId);
            sb.append("&");
            sb.append("replyContent");
            sb.append("=");
            sb.append(TextUtil.encode(this.replyContent));
            sb.append("&");
            sb.append("replyer");
            sb.append("=");
            sb.append(TextUtil.encode(this.replyer));
            sb.append("&");
            sb.append("extData");
            sb.append("=");
            sb.append(TextUtil.encode(this.extData));
            sb.append("&");
            sb.append("liveRoomInfo");
            sb.append("=");
            sb.append(TextUtil.encode(this.liveRoomInfo));
            sb.append("&");
            sb.append("nodeIds");
            sb.append("=");
            sb.append(TextUtil.encode(this.nodeIds));
            sb.append("&");
            sb.append("assistantId");
            sb.append("=");
            sb.append(this.assistantId);
            sb.append("&");
            sb.append("stuExtInfo");
            sb.append("=");
            sb.append(TextUtil.encode(this.stuExtInfo));
            sb.append("&");
            sb.append("chatMode");
            sb.append("=");
            sb.append(this.chatMode);
            sb.append("&");
            sb.append("scene");
            sb.append("=");
            // scene appears as a bare number, for example scene=1 for an Input built by the
            // overload without scene.
            sb.append(this.scene);
            sb.append("&");
            sb.append("emoticon");
            sb.append("=");
            sb.append(this.emoticon);
            sb.append("&");
            sb.append("isQuickReply");
            sb.append("=");
            sb.append(this.isQuickReply);
            // No trailing separator: the text ends right after the isQuickReply value, for example
            // ...&isQuickReply=0 from the overload that defaults it.
            return sb.toString();
        }

        /**
         * Overload with scene but without emoticon and isQuickReply. It forwards an empty emoticon
         * and isQuickReply 0 to the full overload.
         */
        public static Input buildInput(long courseId, long lessonId, long liveRoomId, String sender, String sendContent,
                                       String sendContentAttri, long replyChatId, String replyContent,
                                       String replyer, String extData, String liveRoomInfo, String nodeIds,
                                       long assistantId, String stuExtInfo, int chatMode, int scene) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{courseId, lessonId, liveRoomId, sender,
                            sendContent, sendContentAttri, replyChatId, replyContent, replyer, extData, liveRoomInfo,
                            nodeIds, assistantId, stuExtInfo, chatMode, scene}, null,
                    changeQuickRedirect, true, 7818, new Class[]{Long.TYPE, Long.TYPE, Long.TYPE, String.class,
                            String.class, String.class, Long.TYPE, String.class, String.class, String.class,
                            String.class, String.class, Long.TYPE, String.class, Integer.TYPE, Integer.TYPE},
                    Input.class);
            if (result.isSupported) {
                return (Input) result.result;
            }
            return buildInput(courseId, lessonId, liveRoomId, sender, sendContent, sendContentAttri, replyChatId, replyContent, replyer, extData, liveRoomInfo, nodeIds, assistantId, stuExtInfo, chatMode, scene, "", 0);
        }
    }
}
