/*
 * Holds what the classroom preloading request returns: the courseware packages, the video segment
 * and branch rules, the mixed-room video state, currency display data, AI accompany resources and
 * config, and sign-in data. The nested Input class builds that request. buildInput calls the
 * private constructor, which sets the response class, path and method, and the request data comes
 * from getParams or, as a URL, from toString. AiConfig keeps its config as a raw JSON string and
 * turns it into a ConfigData tree with Gson only when parseData is called. Each method with real
 * work first calls PatchProxy.proxy and returns the result that call supplies whenever isSupported
 * is true, skipping its own body.
 */
package com.baidu.homework.livecommon.baseroom.model;

import com.baidu.media.AbiUtil;
import com.baidu.media.ServiceFacade;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.TextUtil;
import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TeachingPreloading implements Serializable {
    /**
     * Redirect that the PatchProxy.proxy calls below consult; while it is unset, those calls
     * report unsupported and each method runs its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * html 缓存列表
     */
    public List<Object> htmlCachList = new ArrayList<>();

    /**
     * 混合直播间视频信息
     */
    public MixRoomVideoInfo mixRoomVideoInfo = new MixRoomVideoInfo();

    /**
     * 播放逻辑相关的分段、分支节点配置数据
     */
    public PlayVideoRules playVideoRules = new PlayVideoRules();

    /**
     * 多清晰度策略开关，1 为开启
     */
    public int multiClarityStrategySwitch = 0;
    /**
     * Only the exact value 1 counts as on, so the default 0, any other positive value and
     * negatives all read as off.
     */
    public boolean isMultiClarityStrategySwitch() {
        return multiClarityStrategySwitch == 1;
    }

    /**
     * 多清晰度推荐策略
     */
    public String switchClarityRecommendStrategy;

    /**
     * 课件CDN地址列表开关
     */
    public int coursewareCdnUrlListSwitch = 0;
    /**
     * 混合直播间步骤类型
     */
    public int mixRoomStepType = 0;

    /**
     * 皮肤包下载类型
     */
    public int skinsDownloadType = 0;

    /**
     * Starts as a filled default instance, so readers see type 1 and the default name until
     * something replaces it.
     */
    public Currency currency = new Currency();

    /**
     * The field has the same simple name as its type, so inside this class the bare name
     * AIAccompany in an expression means this field; static members of the nested type need
     * TeachingPreloading.AIAccompany.
     */
    public AIAccompany AIAccompany = new AIAccompany();

    /**
     * 课件信息列表
     */
    public List<CourseWareItem> courseWare = new ArrayList<>();

    public Signin signin = new Signin();

    public static class Currency implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Builds {"currency":{"currencyType":…,"currencyName":…,"logo":{…}}} from the fields; with
         * the defaults and an empty logo map this gives
         * {"currency":{"currencyType":1,"currencyName":"学分","logo":{}}}. org.json drops a key
         * whose value is null, so a null currencyName leaves no such key.
         */
        public JSONObject toJsonObject() throws JSONException {
            // If the redirect supplies a result, that JSONObject is returned and none of the
            // building below runs.
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13328, new Class[0], JSONObject.class);
            if (result.isSupported) {
                return (JSONObject) result.result;
            }
            JSONObject currencyJson = new JSONObject();
            JSONObject currencyInfo = new JSONObject();
            currencyInfo.put("currencyType", currencyType);
            currencyInfo.put("currencyName", currencyName);
            JSONObject logoInfo = new JSONObject();
            // Copies each logo entry into its own JSONObject; logo must not be null, or this line
            // throws NullPointerException. Values are stored as given, so nested maps are put as
            // values and not turned into JSON objects first.
            Iterator<Map.Entry<String, Object>> iterator = logo.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, Object> item = iterator.next();
                logoInfo.put(item.getKey(), item.getValue());
            }
            currencyInfo.put("logo", logoInfo);
            currencyJson.put("currency", currencyInfo);
            return currencyJson;
        }

        public int currencyType = 1;//货币类型
        public String currencyName = "学分";//货币名称

        /**
         * Starts empty, so toJsonObject still emits a "logo" key holding an empty object.
         */
        public Map<String, Object> logo = new HashMap<>();

    }

    public static class AIAccompany implements Serializable {

        public static class AIResource implements Serializable {
            // 冰破音频
            public String icebreak = "";
            // 目标页音频
            public String goal = "";
            // 击掌音频
            public String gimmefive = "";
        }

        public static class AiConfig implements Serializable{
            public static ChangeQuickRedirect changeQuickRedirect;

            /**
             * Raw JSON text of a ConfigData. It is parsed again on every parseData call, never
             * cached.
             */
            public String data = "";

            /**
             * Starts from an empty ConfigData and swaps in Gson's result only if parsing returns
             * normally. On malformed JSON the exception is caught and printed, and the default
             * tree is returned. Whatever Gson returns replaces the default, so callers should
             * allow for a null result.
             */
            public ConfigData parseData(){
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13326, new Class[0], ConfigData.class);
                if (result.isSupported) {
                    return (ConfigData) result.result;
                }
                ConfigData configData = new ConfigData();
                try{
                    configData = new Gson().fromJson(data, ConfigData.class);
                }catch (Exception e){
                    e.printStackTrace();
                }
                return configData;
            }
        }

        public static class AiPracticeResource implements Serializable{
            /**
             * Unlike the other resource holders, every list here starts as null, so callers must
             * check for null before iterating.
             */
            public List<String> pigai_xunhuan = null;
            public List<String> qingting_xunhuan = null;
            public List<String> qingting_pigai = null;
            public List<String> jieshu_zaijian = null;
            public List<String> chuxian_jieshao = null;
            public List<String> jieshao_zhanli = null;
            public List<String> zhanli_qiantiao_qingting = null;
            public List<String> jieshao_xunhuan = null;
            public List<String> daiji = null;
            public List<String> zhongtu_jinru_jiehao = null;
            public List<String> chongxin_zuoda = null;
            public List<String> shimofa = null;
            public List<String> chuxian_dazhaohu_jieshao = null;
            public List<String> zhongtu_jinru_jianghua = null;
            public List<String> zhongtu_jinru_jianghua_qingting = null;

        }

        /**
         * Both ints default to 0 when the config omits them.
         */
        public static class IpInfo implements Serializable{
            // IP ID
            public int ipId;
            // IP 默认皮肤id
            public int defaultSkin;
        }

        /**
         * Mirrors the JSON that AiConfig.parseData reads, with pre and inclass as the two
         * top-level keys. Each field name must match its JSON key for Gson to fill it.
         */
        public static class ConfigData implements Serializable{
            public static ChangeQuickRedirect changeQuickRedirect;
            /**
             * 提醒规则
             */
            public static class BaseRule implements Serializable {
                public int ruleType = 0;  //   规则类型
                /**
                 * Boxed, unlike ruleType, so an explicit JSON null sets it to null, and unboxing
                 * it then throws NullPointerException.
                 */
                public Integer maxReminds = 0;   //   最大提示次数
                public List<Integer> remindAt = new ArrayList<>();  //  触发提示的时间节点
            }

            /**
             * 课前配置
             */
            public static class PreConf implements Serializable {
                public IceBreak iceBreak = new IceBreak();
                public RewardTarget rewardTarget = new RewardTarget();
                public GimmeFive gimmeFive = new GimmeFive();

                /**
                 * 冰破规则
                 */
                public static class IceBreak extends BaseRule implements Serializable {
                    public int valid = 0;   //   规则是否有效
                    public String text = "";  //   提示文字
                    public String audio = "";  //   音频地址
                    public Map<String,String> ipAudios = new HashMap<>();
                }

                /**
                 * 目标规则
                 */
                public static class RewardTarget implements Serializable {
                    public int valid = 0;
                    public String audio = "";
                    public Map<String,String> ipAudios = new HashMap<>();
                    public List<Reward> rewards = new ArrayList<>();
                    public static class Reward implements Serializable{
                        public int rewardTypeId = 0; //	奖励类型ID	int
                        public int achieveTypeId = 0; //	目标类型	int
                        public int count = 0;
                        public int target = 0;
                        public String condDesc = ""; //	描述	string
                        public int exportedFrom = 0;
                        public String image = ""; //	图片URL	string
                    }
                }

                /**
                 * 击掌规则
                 */
                public static class GimmeFive implements Serializable {
                    public int valid = 0;
                    public String text = "";
                    public String audio = "";
                    public Map<String,String> ipAudios = new HashMap<>();
                }
            }

            /**
             * 课中配置
             */
            public static class InClassConf implements Serializable {
                public MultiInactive multiInactive = new MultiInactive();
                public MultiCorrect multiCorrect = new MultiCorrect();
                public LeaveSeat leaveSeat = new LeaveSeat();
                public DistanceMonitor distanceMonitor = new DistanceMonitor();
                public LeaveRoom leaveRoom = new LeaveRoom();
                public ErrorNote errorNote = new ErrorNote();

                /**
                 * 多次无操作提醒
                 */
                public static class MultiInactive extends BaseRule implements Serializable {

                    public int valid = 0;
                    public String text = "";

                }

                /**
                 * 多次批改提醒
                 */
                public static class MultiCorrect implements Serializable {

                    public int valid = 0;
                    /**
                     * Elements are typed Object, so Gson fills them with generic maps, lists,
                     * strings and doubles, not with rule objects.
                     */
                    public List<Object> remindRules = new ArrayList<>();



                }

                /**
                 * 离座提醒
                 */
                public static class LeaveSeat extends BaseRule implements Serializable {

                    public int valid = 0;
                    public String text = "";
                    public String audio = "";
                    public Map<String,String> ipAudios = new HashMap<>();
                    public BaseRule remindRule = new BaseRule();

                }

                /**
                 * 距离监测提醒
                 */
                public static class DistanceMonitor implements Serializable {

                    public int valid = 0;
                    public String text = "";
                    public BaseRule remindRule = new BaseRule();

                }

                /**
                 * 离开教室提醒
                 */
                public static class LeaveRoom implements Serializable {

                    public int valid = 0;
                    public String audio = "";
                    public BaseRule remindRule = new BaseRule();

                }

                /**
                 * 错题提醒
                 */
                public static class ErrorNote implements Serializable {

                    public int valid = 0;
                    public String text = "";
                    public BaseRule remindRule = new BaseRule();

                }
            }

            public PreConf pre = new PreConf();
            public InClassConf inclass = new InClassConf();

            /**
             * Serializes the whole tree with a new Gson each time. By default Gson skips static
             * fields such as changeQuickRedirect and leaves out null fields.
             */
            public String printConfigData(){
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13327, new Class[0], String.class);
                if (result.isSupported) {
                    return (String) result.result;
                }
                return new Gson().toJson(this);
            }
        }

        public AIResource resource = new AIResource();
        public AiConfig config = new AiConfig();
        public AiPracticeResource aiPracticeResource = new AiPracticeResource();
        public IpInfo ipInfo = new IpInfo();

    }

    /**
     * Per-courseware download and display data. The sizes are longs, except zipSize, which is a
     * float.
     */
    public static class CourseWareItem implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * 拆分包总资源大小
         */
        public long splitWarpTotalResourceSize = 0;

        public long splitVeinWarpTotalResourceSize = 0;

        /**
         * 软件包列表
         */
        public List<SourceListItem> softwarePackageList = new ArrayList<>();

        /**
         * 资源包列表
         */
        public List<SourceListItem> resourcePackageList = new ArrayList<>();

        public List<SourceListItem> veinPackageList = new ArrayList<>();

        /**
         * 课件资源列表
         */
        public List<SourceListItem> sourceList = new ArrayList<>();

        /**
         * 讲义zip列表
         */
        public List<LectureZipsItem> lectureZips = new ArrayList<>();

        /**
         * 讲义zip md5
         */
        public String lectureZipMd5 = "";
        /**
         * 讲义zip文件大小
         */
        public float zipSize = 0;

        /**
         * 总资源大小
         */
        public long totalResourceSize = 0;

        public long zipUpgrade = 0;

        /**
         * 课件url
         */
        public String coursewareUrl = "";


        public boolean lectureSwitch = false;
        /**
         * 灾备标志
         */
        public int coursewareDisasterFlag = 0;
        /**
         * 灾备开关
         */
        public int coursewareDisasterUserSwitch = 0;
        /**
         * 课件在线url
         */
        public String coursewareOnlineUrl = "";
        /**
         * 在线高清资源路径
         */
        public String onlineHdResourcePath = "";

        public int destStatus = 0;

        /**
         * 直播间id列表
         */
        public List<Long> liveRoomIdList = new ArrayList<>();

        public int cocosContainerSelect;

        public int courseWareSwitch;

        public int courseWareCocosRuntimeSwitch;

        public int downloadVolume;

        /**
         * 为 1 时展示分数
         */
        public int scoreStatus = 0;

        /**
         * As with the multi-clarity switch, only scoreStatus == 1 returns true.
         */
        public boolean showScore(){
            return scoreStatus == 1;
        }

        /**
         * 资源拆分配置
         */
        public boolean resourceSplitConfig;

        public long lastSendTid;

    }

    public static class PlayVideoRules implements Serializable {
        public SegmentModel segmentModel2 = new SegmentModel();
        public TiInfoModel tiInfoModel2 = new TiInfoModel();
        public BranchPointModel branchPointModel2 = new BranchPointModel();
        public List<SegmentModel> segmentsSeq = new ArrayList<>();
        public List<TiInfoModel> tiInfo = new ArrayList<>();

        /**
         * Segments point to one another only by string id, through nextSegmentId here and
         * targetSegmentId in BranchPointModel. Nothing in these classes checks that an id matches
         * an existing segment.
         */
        public static class SegmentModel implements Serializable {
            public String segmentId = "";
            public long startTime = 0;
            public long endTime = 0;
            public String nextSegmentId = "";
        }

        public static class TiInfoModel implements Serializable {
            public long tid = 0;
            public long interactId = 0;
            public long startTime = 0;
            public int score = 0;
            public String segmentId = "";
            public List<BranchPointModel> branchPoints = new ArrayList<>();
        }

        public static class BranchPointModel implements Serializable {
            public String optionId = "";
            public String targetSegmentId = "";
        }
    }

    /**
     * Unlike the sibling classes, no field has an initializer, so the strings and videoAddressList
     * start as null and the numbers as 0.
     */
    public static class MixRoomVideoInfo implements Serializable {
        public String videoAddress;
        public List<String> videoAddressList;
        public String definition;
        public String multiClarityPlaybackVideoData;

        public long videoSize;
        //当前视频进度
        public int currentVideoProgress;
        public int banxueCountDown;
        public String transparentJson;
        //是否完成箱子
        public int isFinishBox;
        //是否完成课程
        public int isFinishLesson;
        //观看最大进度
        public int maxVideoProgress;
    }

    /**
     * imgs is typed Object, so its elements keep whatever generic form the deserializer gives
     * them.
     */
    public static class Signin implements Serializable {
        public long type = 0;
        public List<Object> imgs = new ArrayList<>();
        public String defaultImg = "";
        public long score = 0;
        public String lastImg = "";
    }

    public static class Input extends InputBase {
         public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Private, so instances come only from buildInput, where the redirect can take over
         * creation. It sets the InputBase request fields (response class, path, method 1) before
         * copying the arguments.
         */
        private Input(long lessonId, long courseId, String policy, long liveRoomId, String appVersion, String cocosAppVersion, String lectureMd5, String lectureZipMd5, String appMd5, String cocosAppMd5, int roomMode) {
            __aClass = TeachingPreloading.class;
            __url = "/liveui/student/classroom/preloading";
            __method = 1;
            this.lessonId = lessonId;
            this.courseId = courseId;
            this.policy = policy;
            this.liveRoomId = liveRoomId;
            this.appVersion = appVersion;
            this.cocosAppVersion = cocosAppVersion;
            this.lectureMd5 = lectureMd5;
            this.lectureZipMd5 = lectureZipMd5;
            this.appMd5 = appMd5;
            this.cocosAppMd5 = cocosAppMd5;
            this.roomMode = roomMode;
        }

        /**
         * The primitive arguments are boxed into the Object array, and the Class array lists the
         * primitive types in signature order so the redirect can match this method.
         */
        public static Input buildInput(long lessonId, long courseId, String policy, long liveRoomId, String appVersion, String cocosAppVersion, String lectureMd5,
                                       String lectureZipMd5, String appMd5, String cocosAppMd5, int roomMode) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(lessonId), new Long(courseId), policy, new Long(liveRoomId), appVersion, cocosAppVersion, lectureMd5,
                    lectureZipMd5, appMd5, cocosAppMd5, new Integer(roomMode)}, null, changeQuickRedirect, true, 13331,
                    new Class[]{long.class, long.class, String.class, long.class, String.class, String.class,
                            String.class, String.class, String.class, String.class, int.class}, Input.class);
            if (result.isSupported) {
                return (Input) result.result;
            }
            return new Input(lessonId, courseId, policy, liveRoomId, appVersion, cocosAppVersion, lectureMd5, lectureZipMd5, appMd5, cocosAppMd5, roomMode);
        }

        public long lessonId;
        public long courseId;
        public String policy;
        public long liveRoomId;
        public String appVersion;
        public String cocosAppVersion;
        public String lectureMd5;
        public String lectureZipMd5;
        public String appMd5;
        public String cocosAppMd5;
        public int roomMode;

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13329, new Class[0], Map.class);
            if (result.isSupported) {
                return (Map) result.result;
            }
            Map<String, Object> params = new HashMap<>();
            params.put("lessonId", lessonId);
            params.put("courseId", courseId);
            params.put("policy", policy);
            params.put("liveRoomId", liveRoomId);
            params.put("appVersion", appVersion);
            params.put("cocosAppVersion", cocosAppVersion);
            params.put("lectureMd5", lectureMd5);
            params.put("lectureZipMd5", lectureZipMd5);
            params.put("appMd5", appMd5);
            params.put("cocosAppMd5", cocosAppMd5);
            params.put("roomMode", roomMode);

            // Computed on each call, not stored on the instance.
            params.put("runtimeSDK", AbiUtil.getAbi());

            return params;
        }

        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13330, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            return ServiceFacade.getHost4() + "/liveui/student/classroom/preloading?&lessonId=" + this.lessonId + "&courseId=" + this.courseId + "&policy="
                    + TextUtil.encode(this.policy) + "&liveRoomId=" + this.liveRoomId + "&appVersion=" + TextUtil.encode(this.appVersion) + "&cocosAppVersion="
                    + TextUtil.encode(this.cocosAppVersion) + "&lectureMd5=" + TextUtil.encode(this.lectureMd5) + "&lectureZipMd5=" + TextUtil.encode(this.lectureZipMd5) + "&appMd5=" + TextUtil.encode(this.appMd5) + "&cocosAppMd5="
                    + TextUtil.encode(this.cocosAppMd5) + "&roomMode=" + this.roomMode;
        }
    }


}
