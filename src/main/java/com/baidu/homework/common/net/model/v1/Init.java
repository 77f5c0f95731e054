/*
 * Data model paired with the /icourse/classroom/init request, plus the Input that builds that
 * request. The outer class and its nested Serializable types form one object tree: a group with
 * its user list, a room, a teacher, label entries, and an Lcsconfig that holds an Idc with its
 * list of endpoints. Input takes six string values, exposes them as a map through getParams, and
 * renders them as a query URL in toString. Each toString, getParams and buildInput first asks
 * PatchProxy for a result registered in changeQuickRedirect, and returns that result when it is
 * supported.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.media.ApiHost;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.TextUtil;
import com.baidu.homework.livecommon.baseroom.model.AssistantInfo;
import com.baidu.homework.livecommon.baseroom.model.TeachingInit;
import com.baidu.homework.livecommon.baseroom.model.TeachingInitroom;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Init  implements Serializable {

    /**
     * Three strings that start as empty strings rather than null. This is the element type of the
     * hotWords list below.
     */
    public static class HotWordsItem implements Serializable {
        public String word = "";
        public String color = "";
        public String inner = "";
    }

    public static class Group implements Serializable {
        /**
         * One entry of a group's userList. onlineStatus, cameraStatus, micStatus, cameraPermission
         * and micPermission start at 0, which is outside their documented codes. For streamStatus
         * and forbidStatus, 0 is itself one of the documented codes.
         */
        public static class UserListItem implements Serializable {
            public String avatar = "";
            public long uid = 0;
            public String nickName = "";
            public long labelId = 0;
            public int score = 0;
            public int onlineStatus = 0;// 1:online,2:leave,3:offline
            public int streamStatus = 0;//0:无流1:音频流2:视频流
            public String streamId = "";
            public long interactId = 0;
            public int answerStatus = 0;
            public int isVip = 0;
            public String rtpId = "";
            public int position = 0;// 座位号
            public int cameraStatus = 0;// 摄像头开关状态 1：开，2：关
            public int micStatus = 0;// 麦克风开关状态 1：开，2：关
            public int cameraPermission = 0;// 摄像头开关授权状态 1：开，2：关
            public int micPermission = 0;// 麦克风开关授权状态 1：开，2：关
            /**
             * Unlike the neighbouring fields, audioStatus and videoStatus have no initializer, but
             * as ints they still start at 0.
             */
            public int audioStatus;// 麦克风开关状态 1：开，2：关
            public int videoStatus;// 摄像头开关状态 1：开，2：关
            public int forbidStatus = 0;//是否禁言 0：无禁言，1：禁言
        }

        public long membersCnt = 0;
        public long groupId = 0;
        public String icon = "";
        public String groupName = "";
        /**
         * Starts as an empty list, so a new Group reports no members rather than holding a null
         * list.
         */
        public ArrayList<UserListItem> userList = new ArrayList<UserListItem>();
    }

    public static class Room implements Serializable {
        public String roomName = "";
        public long roomId = 0;
        public String streamRoomId = "";
        public long startTime = 0;
        public int status = 0;
        public long totalTime = 0;
        public long liveRoomId = 0;
        public String liveRoomExtraInfo = "";
    }

    public static class LabelItem implements Serializable {
        public int labelId = 0;
        public String labelUrl = "";
    }

    public static class TeacherInfo implements Serializable {
        public String streamId = "";
        public String avatar = "";
        public long uid = 0;
        public String name = "";
    }

    public static class Lcsconfig implements Serializable {
        /**
         * Static, so one value is shared by every Lcsconfig instance and Java serialization never
         * writes it. The same holds for the changeQuickRedirect fields of the nested types.
         */
        public static ChangeQuickRedirect changeQuickRedirect;

        public static class Idc implements Serializable {
            public static ChangeQuickRedirect changeQuickRedirect;

            public static class IdcListItem implements Serializable {
                public static ChangeQuickRedirect changeQuickRedirect;
                public String wsHost = "";
                public long wsPort = 0;
                public String wssHost = "";
                public long wssPort = 0;
                public String scsUrl = "";
                public String idcTag = "";
                public String noteUrl = "";

                /**
                 * websocket 方式连接接口
                 * tcp 方式连接接口
                 */
                public String getsignalsUrl = "";

                /**
                 * lcs 请求全量连接可用信令的url
                 */
                public String getlastsignalUrl;

                /**
                 * lcs 请求增量连接可用信令的url
                 */
                public String fetchsignalsUrl;

                /**
                 * ats 发送 消息转发请求url
                 */
                public String messageUrl = "";

                /**
                 * ats 地址
                 */
                public String atsAddr = "";

                /**
                 * ats 方式请求 最小间隔（单位毫秒）
                 */
                public long atsMinInterval = 10000;

                /**
                 * ats 假如明确从不（没有）断开连接，可以使用ats方式定时主动发送请求，防止其他原因断开
                 */
                public long atsTimerInterval = 0;

                @Override
                public String toString() {
                    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7310, new Class[0], String.class);
                    // The cast relies on the supplied replacement being a String, which matches
                    // the String.class return type passed to PatchProxy.
                    if (result.isSupported) {
                        return (String) result.result;
                    }
                    // getlastsignalUrl and fetchsignalsUrl have no initializer. Unlike the other
                    // strings here they start as null, so this text shows them as null instead of
                    // an empty value.
                    return "IdcListItem{" + "wsHost='" + wsHost + '\'' + ", wsPort=" + wsPort + ", wssHost='" + wssHost + '\'' + ", wssPort=" + wssPort + ", scsUrl='" + scsUrl + '\'' + ", idcTag='" + idcTag + '\'' + ", noteUrl='" + noteUrl + '\'' +
                            ", getsignalsUrl='" + getsignalsUrl + '\'' +
                            ", getlastsignalUrl='" + getlastsignalUrl + '\'' +
                            ", fetchsignalsUrl='" + fetchsignalsUrl + '\'' +
                            ", messageUrl='" + messageUrl + '\'' +
                            ", atsAddr='" + atsAddr + '\'' +
                            ", atsMinInterval=" + atsMinInterval +
                            ", atsTimerInterval=" + atsTimerInterval +
                            '}';
                }
            }

            /**
             * enabled, idcIdx and failTimes are longs that start at 0.
             */
            public long enabled = 0;
            public long idcIdx = 0;
            public long failTimes = 0;
            /**
             * Starts empty rather than null.
             */
            public ArrayList<IdcListItem> idcList = new ArrayList<IdcListItem>();
            //旧版直传 idc index
            public long oldIdcIdx = 0;

            @Override
            public String toString() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7309, new Class[0], String.class);
                if (result.isSupported) {
                    return (String) result.result;
                }
                // idcList is printed through ArrayList's own formatting, which calls
                // IdcListItem.toString on each element. So one Idc string contains every endpoint
                // in brackets, separated by commas.
                return "Idc{" +
                        "enabled=" + enabled +
                        ", idcIdx=" + idcIdx +
                        ", failTimes=" + failTimes +
                        ", idcList=" + idcList +
                        ", oldIdcIdx=" + oldIdcIdx +
                        '}';
            }
        }

        public String product = "";
        public long imUserType = 0;
        public String connSign = "";
        /**
         * Created eagerly, so lcsconfig.idc is non-null on a freshly constructed Lcsconfig.
         */
        public Init.Lcsconfig.Idc idc = new Idc();
        public long pingInterval = 0;
        public long checkInterval = 0;
        public long ackSyncInterval = 0;
        public long signAvailableTime = 0;
        public String scsUrl = "";
        public long scsInterval = 0;
        public long lcsversion = 0;
        public String lcsChannelId = "";
        /**
         * These four timing fields are the only ones in Lcsconfig with non-zero initializers:
         * 22000, 10000, 1000 and 1500. pingInterval, checkInterval, ackSyncInterval, scsInterval,
         * notePingInterval and notePongTimeout stay 0 unless something sets them.
         */
        public long checkNoteInterval = 22000;
        public long ackNoteSyncInterval = 10000;
        public long scsNoteInterval = 1000;
        public long waitNotetime = 1500;
        public long notePingInterval = 0;
        public long notePongTimeout = 0;

        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7308, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            // idc goes through Idc.toString, which nests every IdcListItem, so this single string
            // covers the whole connection configuration.
            return "Lcsconfig{" + "product='" + product + '\'' +
                    ", imUserType=" + imUserType +
                    ", connSign='" + connSign + '\'' +
                    ", idc=" + idc +
                    ", pingInterval=" + pingInterval +
                    ", checkInterval=" + checkInterval +
                    ", ackSyncInterval=" + ackSyncInterval +
                    ", signAvailableTime=" + signAvailableTime +
                    ", scsUrl='" + scsUrl + '\'' +
                    ", scsInterval=" + scsInterval +
                    ", lcsversion=" + lcsversion +
                    ", lcsChannelId='" + lcsChannelId + '\'' +
                    ", checkNoteInterval=" + checkNoteInterval +
                    ", ackNoteSyncInterval=" + ackNoteSyncInterval +
                    ", scsNoteInterval=" + scsNoteInterval +
                    ", waitNotetime=" + waitNotetime +
                    ", notePingInterval=" + notePingInterval +
                    ", notePongTimeout=" + notePongTimeout +
                    '}';
        }
    }

    /**
     * At this level every numeric field starts at 0 except chatWordCount. Most strings start
     * empty, but studentName, showName, uploadFileToken and voiceAppraisalAddress have no
     * initializer and start as null.
     */
    public long courseId = 0;
    public long classId = 0;
    public long lessonId = 0;
    public String appId = "";
    public String token = "";
    public int streamType = 0;
    public long useHardware = 0;
    public int useX5Kit = 0;
    public long milliSecond = 0;
    public int score = 0;
    public long cantalk = 0;
    public String cantalkNote = "";
    public long displayChatTime = 0;
    public List<HotWordsItem> hotWords = new ArrayList<HotWordsItem>();
    public int popupStatus;

    public String studentName;

    @Deprecated
    public String showName;
    public String uploadFileToken;
    public String stuExtData = "";
    public long chatInterval = 0;
    public int chatWordCount = 30;
    public long yearseason = 0;
    public long poorNetCount = 0;
    public long poorNetDuration = 0;
    public String voiceAppraisalAddress;
    public int voiceTeacherVolume; //课程音量大小：0静音，100为原声
    public int censorshipSwitch; //本节课是否开启审查 0未开启 1开启
    /**
     * Note the polarity: here 1 disables chat, whereas isNewInteractResult, isNewLabelResult,
     * AIAccompany and AIDistinguishSwitch below use 1 to enable.
     */
    public int chatSwitch; // 1  本课程 不能聊天  0 可以聊天

    /**
     * The nested objects and lists from here down are all created eagerly, so each is non-null on
     * a new Init. Java-serializing an Init walks every one of them, so any type stored in these
     * fields must itself be Serializable.
     */
    public TeachingInit.Policy policy = new TeachingInit.Policy();
    public String pathInfo = "";
    public String stuExtStr = "";
    public int liveType = 0;
    public int liveStage = 0;
    public int roomMode = 0;
    public Init.Group group = new Init.Group();
    public Init.Room room = new Init.Room();
    public Init.TeacherInfo teacherInfo = new TeacherInfo();
    public Init.Lcsconfig lcsconfig = new Init.Lcsconfig();
    public ArrayList<Init.LabelItem> label = new ArrayList<Init.LabelItem>();
    public long uploadTimeInterval = 0;
    public int intelligentAttentionSwitch = 0;

    /**
     * 是否启用新的答题消息控制逻辑，0不启用，1启用
     */
    public int isNewInteractResult = 0;

    /**
     * 是否启用新的标签奖励通知逻辑，0不启用，1启用
     */
    public int isNewLabelResult = 0;
    public int AIAccompany = 0;//AI 伴学灰度 0或者空 不启用 1启用
    public String intelligentAttention = "";
    public TeachingInitroom.AppConfig.AIMachineConfig AIMachineConig = new TeachingInitroom.AppConfig.AIMachineConfig();
    /**
     * Elements are typed Object, so nothing here restricts what they hold. Serializing an Init
     * still requires each element to be Serializable.
     */
    public List<Object> AiImgUploadCate = new ArrayList<>();
    public AssistantInfo assistantInfo = new AssistantInfo();//辅导老师的信息
    public int AIDistinguishSwitch = 0;//是否展示AI 辨答 1启用  0不启用

    /**
     * The constructor is private, so instances come only from buildInput. It fills the InputBase
     * fields __aClass, __url and __method before copying the six values.
     */
    public static class Input extends InputBase {
        public static final String URL = "/icourse/classroom/init";
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Unlike the other inputs in these files, courseId and lessonId arrive as strings. All six
         * values are passed on unchecked, so a null argument stays null in both getParams and
         * toString.
         */
        public static Init.Input buildInput(String courseId, String lessonId, String protoVersion, String product, String extra, String lcsversion) {
            // The Object array and the Class array must stay aligned position by position with the
            // method's parameters, so change both together whenever the signature changes.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{courseId, lessonId, protoVersion, product, extra, lcsversion}, null, changeQuickRedirect, true, 7307, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class}, Input.class);
            if (result.isSupported) {
                return (Init.Input) result.result;
            }
            return new Input(courseId, lessonId, protoVersion, product, extra, lcsversion);
        }

        public String courseId;
        public String lessonId;
        public String protoVersion;
        public String product;
        public String extra;
        public String lcsversion;


        private Input(String courseId, String lessonId, String protoVersion, String product, String extra, String lcsversion) {
            this.__aClass = Init.class;
            this.__url = URL;
            // __method is 0 here, while every other request in these files sets 1.
            this.__method = 0;

            this.courseId = courseId;
            this.lessonId = lessonId;
            this.protoVersion = protoVersion;
            this.product = product;
            this.extra = extra;
            this.lcsversion = lcsversion;
        }

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7305, new Class[0], Map.class);
            if (result.isSupported) {
                return (Map<String, Object>) result.result;
            } else {
                Map<String, Object> _postParams = new HashMap<String, Object>();
                _postParams.put("courseId", this.courseId);
                _postParams.put("lessonId", this.lessonId);
                _postParams.put("protoVersion", this.protoVersion);
                _postParams.put("product", this.product);
                _postParams.put("extra", this.extra);
                _postParams.put("lcsversion", this.lcsversion);

                return _postParams;
            }
        }

        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7306, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            } else {
                // Host comes from ApiHost.getHost5(), followed by "?&" and every value passed
                // through TextUtil.encode. The parameter order matches getParams, so keep both in
                // step when adding a parameter.
                return ApiHost.getHost5() + URL + "?" + "&courseId=" + TextUtil.encode(this.courseId) + "&lessonId=" + TextUtil.encode(this.lessonId) + "&protoVersion=" + TextUtil.encode(this.protoVersion) + "&product=" + TextUtil.encode(this.product) + "&extra=" + TextUtil.encode(this.extra) + "&lcsversion=" + TextUtil.encode(this.lcsversion);
            }
        }
    }
}
