/*
 * Models the response of the AI classroom videoInfo request and builds that request.
 * Input.buildInput creates the request: getParams supplies the query values, and __aClass names
 * LiveAiRoomInfo as the paired type. The nested classes describe the room, the student,
 * long-connection settings with their server lists, video addresses, the chapter directory,
 * interaction status and branching play rules. Most fields start as an empty string, zero or an
 * empty collection; playVideoRules and a few plain fields start null.
 * AiStyleConfigDTO.parseStyleConfig turns the raw studentTplConf.styleConf string into
 * studentTplConf.styleConfigDTO.
 */
package com.baidu.homework.livecommon.baseroom.aienterroom.data.net;

import androidx.annotation.Keep;

import com.baidu.media.ApiHost;
import com.baidu.media.LcsConfigHelper;
import com.baidu.media.RoomInfoProvider;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.TextUtil;
import com.baidu.homework.livecommon.baseroom.aienterroom.constructor.AiStyleConfigDTO;
import com.baidu.homework.livecommon.baseroom.model.SourceListItem;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveAiRoomInfo implements Serializable, RoomInfoProvider {
    public RoomInfo roomInfo = new RoomInfo();
    public StuInfo stuInfo = new StuInfo();
    public List<LcsConfigItem> lcsConfig = new ArrayList();
    public List<Object> appUpdateInfo = new ArrayList();
    public SourceList sourceList = new SourceList();
    public VideoInfo videoInfo = new VideoInfo();
    public List<VideoDirectoryItem> videoDirectory = new ArrayList<>();
    public List<VideoDirectoryItem> videoDirectoryNew = new ArrayList<>();
    public InteractInitConf interactInitConf = new InteractInitConf();
    public DeviceConfig deviceConfig = new DeviceConfig();
    public Currency currency = new Currency();
    public List<RoomSwitchConfig> switchConfig = new ArrayList();
    /**
     * This is the only top-level field that starts null, so readers must check it before touching
     * segmentsSeq or tiInfo.
     */
    public PlayVideoRules playVideoRules = null;
    /**
     * Starts with an empty styleConfigDTO whose switch holders are all null until parseStyleConfig
     * replaces it.
     */
    public AiStudentTplConf studentTplConf = new AiStudentTplConf();

    public static class RoomInfo implements Serializable {

        public int cocosContainerSelect = 0;

        public long liveRoomId = 0;
        public long lessonId = 0;
        public long courseId = 0;
        public String lessonName = "";
        public String liveRoomExtraInfo = "";

        /**
         * 直接透传OC的业务内容
         */
        public String classCommonData = "";

        public String streamRoomId = "";

        public String appId = "";
        public String token = "";
        public long audioMixSwitch = 0;
        public AiRoomWinUrl aiRoomWinUrl = new AiRoomWinUrl();

        public static class AiRoomWinUrl implements Serializable {
            public String enter = "";
            public String room = "";
            public String commonUI = "";
        }
    }

    public static class StuInfo implements Serializable {
        public String stuExtData = "";
        public String pathInfo = "";
        public int courseScore = 0;
        public long milliSecond = 0;
    }

    public static class LcsConfigItem implements Serializable {
        public long liveRoomId = 0;

        public LongConnSign longConnSign = new LongConnSign();
        public String lcsChannelId = "";

        public static class LongConnSign implements Serializable {

            public long ackNoteSyncInterval = 0;
            public int ackSyncInterval = 0;

            public int checkInterval = 0;
            public long checkNoteInterval = 0;
            public String connSign = "";
            public Idc idc = new Idc();
            public int imUserType = 0;
            public int lcsversion = 0;
            public long notePingInterval = 0;
            public int pingInterval = 0;
            public int scsInterval = 0;
            public long scsNoteInterval = 0;
            public long noteSendTimeout = 0;
            public long notePongTimeout = 0;
            public long signAvailableTime = 0;
            public long waitNotetime = 0;
            public String product = "";

            public static class Idc implements Serializable {
                public int failTimes = 0;
                public int idcIdx = 0;
                public int oldIdcIdx = 0;
                public int getconfinterval = 0;
                public int enabled = 0;
                public List<IdcListItem> idcList = new ArrayList<>();

                public static class IdcListItem implements Serializable {
                    public String atsAddr = "";
                    public String fetchsignalsUrl = "";
                    public String getsignalsUrl = "";
                    public String getlastsignalUrl = "";
                    public String wssHost = "";

                    public int wssPort = 0;
                    public int wsPort = 0;
                    public String idcTag = "";
                    public String wsHost = "";
                    public String messageUrl = "";
                    public String noteUrl = "";
                    public String scsUrl = "";
                    public long atsMinInterval = 0;
                    public long atsTimerInterval = 0;
                    public String scsPathDomain = "";
                }
            }
        }
    }

    public static class SourceList implements Serializable {
        public ArrayList<SourceListItem> softwarePackageList = new ArrayList<>();
        public ArrayList<SourceListItem> resourcePackageList = new ArrayList<>();

        public int downloadVolume = 0;
        public long lastSendTid = 0;
    }

    public static class VideoInfo implements Serializable {

        /**
         * Each item pairs a clarity level and a videoSize string, such as 360, with its own list
         * of urls.
         */
        public List<VideoAddressItem> videoAddress = new ArrayList<>();
        public long currentVideoProgress = 0;
        /**
         * 异步课业务配置信息(视频拼接使用)（Only PushAiRoom）
         */
        public String transparentJson = "";

        public static class VideoAddressItem implements Serializable {
            public List<String> urls = new ArrayList<>();
            /**
             * 视频清晰度, 档位分别是:低, 标（标清）, 清（高清）, 蓝（1080P）
             */
            public String clarity = "";
            /**
             * e.g : 360
             */
            public String videoSize = "";
        }
    }

    public static class DeviceConfig implements Serializable {
        public long type = 0;
        public String toast = "";

        public DeviceConfig() {
        }
    }

    /**
     * 直播间切换开关列表
     */
    public static class RoomSwitchConfig implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String name;
        public int status;//0:off; 1:on
        public String configVal;

        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12857, new Class[0], String.class);
            // Builds a debug string with name, status and configVal, with the two strings in
            // single quotes. For example, name x, status 1 and a null configVal print
            // RoomSwitchConfig{name='x', status=1, configVal='null'}.
            return result.isSupported ? (String) result.result : "RoomSwitchConfig{name='" + name + "', status=" + status + ", configVal='" + configVal + "'}";
        }
    }

    public static class Currency implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Defaults to type 1 with a fixed non-empty name and an empty logo map, so a response
         * without currency data still has a name to show.
         */
        public int currencyType = 1;
        public String currencyName = "\u5b66\u5206";
        public Map<String, Object> logo = new HashMap<>();

    }

    public static class VideoDirectoryItem implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * These constants are static but not final, so any code can reassign them at runtime.
         * LIGHT_NO and LIGHT_YES follow the isLight encoding, and LOCK_TYPE and UNLOCK_TYPE follow
         * the isUnlock encoding.
         */
        public static int KEY_FRAME_TYPE = 1;
        public static int INTERACT_TYPE = 2;
        /**
         * 点亮状态：0未点亮，1点亮
         */
        public static int LIGHT_NO = 0;
        public static int LIGHT_YES = 1;
        /**
         * 显示样式：0锁，1不锁
         */
        public static int LOCK_TYPE = 0;
        public static int UNLOCK_TYPE = 1;
        public int id;
        public String coverUrl;

        /**
         * 是否点亮
         */
        public int isLight = 0;
        /**
         * 点亮状态下的背景样式：0浅色，1深色
         */
        public int backgroundType;
        /**
         * 0不高亮，1高亮
         */
        public int anchorType = 0;
        public String name = "";
        // 类型：1普通点，2关键帧，3暂停点
        public int type;
        public long interactId = 0; //互动id
        public long startTime = 0;//秒
        // 点状态 0锁，1不锁, 小圆点常锁
        public int isUnlock;
        /**
         * Child points of this entry use the same type, so the directory forms a tree whose depth
         * comes from the data. The list starts empty rather than null.
         */
        public List<VideoDirectoryItem> subDir = new ArrayList<>();
        public boolean isExecute;
        /**
         * 点的背景类型, 1-悬浮关键帧，2-知识讲解扇形图
         */
        public int dotType;

        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12858, new Class[0], String.class);
            // Prints only id, isLight, anchorType, name, interactId, startTime and isUnlock.
            // coverUrl, backgroundType, type, subDir, isExecute and dotType are left out.
            return result.isSupported ? (String) result.result : "VideoDirectoryItem{id=" + id + ", isLight=" + isLight + ", anchorType=" + anchorType + ", name='" + name + "', interactId=" + interactId + ", startTime=" + startTime + ", isUnlock=" + isUnlock + '}';
        }
    }

    @Keep
    public static class SegmentSeqItem implements Serializable {
        /**
         * Segments link through nextSegmentId into a play order. For example, a segment with id A
         * and nextSegmentId B plays before B, and a segment with an empty nextSegmentId ends the
         * chain.
         */
        public String segmentId = "";
        public long startTime = 0;
        public long endTime = 0;
        /**
         * 空表示最后一段
         */
        public String nextSegmentId = "";
    }

    @Keep
    public static class TiInfoItem implements Serializable {
        public long tid = 0;
        public long interactId = 0;
        public String segmentId = "";
        public long startTime = 0;
        public long endTime = 0;
        /**
         * Each branch point maps an answer option to the segment that follows it, so one
         * interaction can lead to different segments depending on the option chosen.
         */
        public List<BranchPointItem> branchPoints = new ArrayList<>();
    }

    @Keep
    public static class BranchPointItem implements Serializable {
        public String optionId = "";
        // nextSegmentId,空表示视频结束
        public String targetSegmentId = "";
    }

    /**
     * Groups the segment chain with the interactions placed inside segments. TiInfoItem.segmentId
     * uses the same kind of id as SegmentSeqItem.segmentId.
     */
    public static class PlayVideoRules implements Serializable {
        public List<SegmentSeqItem> segmentsSeq = new ArrayList<>();
        public List<TiInfoItem> tiInfo = new ArrayList<>();
    }

    public static class InteractInitConf implements Serializable {
        /**
         * Each item can be turned back into JSON with toJSONObject.
         */
        public List<InteractAnswerStatusItem> interactAnswerStatus = new ArrayList<>();

        public static class InteractAnswerStatusItem implements Serializable {
            public static ChangeQuickRedirect changeQuickRedirect;
            public long interactId = 0;
            public int isUnLocked = 0;
            public int status = 0;
            public int bizType;
            public int excludeInPlayback;
            public String interactType;
            public String zipUrl = "";
            public int isFirstAnswer;//0：非第一次提交答案 1：是第一次提交答案

            public JSONObject toJSONObject() {
                // If the PatchProxy hook handles the call, its result is returned and no object is
                // built here.
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12856, new Class[0], JSONObject.class);
                if (result.isSupported) {
                    return (JSONObject) result.result;
                }
                JSONObject jsonObject = new JSONObject();
                // Puts eight keys under the same names as the fields. A JSONException is only
                // printed, so the method still returns whatever keys were added before it. On
                // Android, putting a null interactType removes that key instead of storing a JSON
                // null.
                try {
                    jsonObject.put("interactId", interactId);
                    jsonObject.put("isUnLocked", isUnLocked);
                    jsonObject.put("status", status);
                    jsonObject.put("bizType", bizType);
                    jsonObject.put("excludeInPlayback", excludeInPlayback);
                    jsonObject.put("interactType", interactType);
                    jsonObject.put("zipUrl", zipUrl);
                    jsonObject.put("isFirstAnswer", isFirstAnswer);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return jsonObject;
            }
        }
    }


    public static class AiStudentTplConf implements Serializable {
        /**
         * Holds raw JSON text for the interactive controls. If it is null or empty,
         * parseStyleConfig does nothing and styleConfigDTO keeps its default.
         */
        public String styleConf;
        public AiStyleConfigDTO styleConfigDTO = new AiStyleConfigDTO();
    }


    public static class Input extends InputBase {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Private, so requests come from buildInput. Its parameter order is lessonId, liveRoomId,
         * courseId, which differs from buildInput. __aClass pairs the request with LiveAiRoomInfo,
         * and toString repeats the same path as __url.
         */
        private Input(long lessonId, long liveRoomId, long courseId, String approuter) {
            __aClass = LiveAiRoomInfo.class;
            __url = "/classme/student/aiclassroom/videoInfo";
            __pid = "liveme";
            __method = 1;
            this.lessonId = lessonId;
            this.liveRoomId = liveRoomId;
            this.courseId = courseId;
            this.approuter = approuter;
            // protoVersion, lcsversion and product are filled from LcsConfigHelper constants when
            // the request is built, not from callers. Of the three, only protoVersion is sent by
            // getParams and toString.
            this.protoVersion = LcsConfigHelper.CONFIG_FLAG;
            this.lcsversion = LcsConfigHelper.TIMEOUT_SECONDS;
            this.product = LcsConfigHelper.SUBJECT_TYPE;
        }

        public long lessonId;
        public long liveRoomId;
        public long courseId;
        public String approuter;
        public int protoVersion;
        public int lcsversion;
        public String product;


        /**
         * Takes courseId first and reorders the values for the private constructor. Swapping the
         * three long arguments at a call site still compiles but sends the wrong ids. When the
         * PatchProxy hook handles the call, its Input is returned instead.
         */
        public static Input buildInput(long courseId,
                                       long lessonId,
                                       long liveRoomId,
                                       String approuter) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(courseId), new Long(lessonId), new Long(liveRoomId), approuter}, null, changeQuickRedirect, true, 12855, new Class[]{Long.TYPE, Long.TYPE, Long.TYPE, String.class}, Input.class);
            if (result.isSupported) {
                return (Input) result.result;
            }
            return new Input(lessonId, liveRoomId, courseId, approuter);
        }

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12853, new Class[0], Map.class);
            if (result.isSupported) {
                return (Map) result.result;
            }
            // Sends five entries: the three ids, approuter and protoVersion, with the numbers
            // boxed. A null approuter is stored as a null value.
            Map<String, Object> pairs = new HashMap<>();
            pairs.put("lessonId", lessonId);
            pairs.put("liveRoomId", liveRoomId);
            pairs.put("courseId", courseId);
            pairs.put("approuter", approuter);
            pairs.put("protoVersion", protoVersion);
            return pairs;
        }

        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12854, new Class[0], String.class);
            // Builds a URL-like string from the ApiHost.encrypt result for __pid, the path, and
            // the same five values as getParams. Only approuter goes through TextUtil.encode,
            // since the other values are numbers. For protoVersion 2, lessonId 10, liveRoomId 20
            // and courseId 30, the query reads
            // ?&protoVersion=2&lessonId=10&liveRoomId=20&courseId=30&approuter= followed by the
            // encoded approuter.
            return result.isSupported ? (String) result.result : ApiHost.encrypt(__pid) + "/classme/student/aiclassroom/videoInfo" + "?" +
                    "&protoVersion=" + protoVersion +
                    "&lessonId=" + lessonId +
                    "&liveRoomId=" + liveRoomId +
                    "&courseId=" + courseId +
                    "&approuter=" + TextUtil.encode(approuter);
        }
    }
}
