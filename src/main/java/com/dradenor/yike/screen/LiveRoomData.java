/*
 * Holds the state of one live room entry and builds it from two server responses.
 * convertFromRoomData copies course, student, room and app-config values into a new or reused
 * LiveRoomData, picking the entries that match the given room id. It then reads per-lesson feature
 * switches from SwitchConfigs and pushes a few values into shared static holders. The filled
 * object later drives loadCacheData, which sends a preload request keyed by its courseId,
 * lessonId, policyString and liveRoomId when the step cache lacks switch data. Conversion must run
 * before preloading, since only it sets policyString.
 */
package com.dradenor.yike.screen;

import android.app.Activity;

import com.baidu.media.ConfigKeys;
import com.baidu.media.AppContext2;
import com.baidu.media.EnterRoomCallback;
import com.baidu.media.LessonType;
import com.baidu.media.NetErrorReporter2;
import com.baidu.media.NetRequestSender;
import com.baidu.media.PreloadingRequest;
import com.baidu.media.SwitchConfigs;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.core.http.GsonBuilderFactory;
import com.baidu.homework.common.net.model.v1.Courselessoncontent;
import com.baidu.homework.common.utils.DateUtils;
import com.baidu.homework.livecommon.baseroom.RoomBaseActivity;
import com.baidu.homework.livecommon.baseroom.flow.StepInfo;
import com.baidu.homework.livecommon.baseroom.flow.cache.StepInfoCache;
import com.baidu.homework.livecommon.baseroom.model.RoomData;
import com.baidu.homework.livecommon.baseroom.model.Signalrestore;
import com.baidu.homework.livecommon.baseroom.model.TeachingInit;
import com.baidu.homework.livecommon.baseroom.model.TeachingInitroom;
import com.baidu.homework.livecommon.baseroom.model.TeachingPreloading;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dradenor.SwitchAnno;
import com.dradenor.gson.GsonUtils;
import com.dradenor.yike.screen.data.LiveRoomCommonData;

import java.util.ArrayList;
import java.util.List;

/**
 * Fields are public and mutable; the defaults below remain whenever conversion is skipped because
 * an input response is null.
 */
public class LiveRoomData {
    /**
     * Comes from the livingRoomId argument rather than the responses, and selects which lcsConfig
     * and roomInfo entries are copied.
     */
    public long liveRoomId = 0;        //直播间id
    public long roomType = 0;         //直播间类型：小班、大班、公开课
    public int streamType = 0;         //直播流类型
    public long liveStage = 0;        //直播阶段：上课、结束、重连
    public int roomMode = 0;          //直播间模式
    public long policyId = 0;          //直播间策略ID
    public int lessonStatus = 0;      //课程状态
    public long teacherUid = 0;       //当前老师的id
    public String teacherAvatar = ""; //老师头像url
    public String teacherName = "";        //老师名称
    public long assistantUid = 0;     //当前助教的id
    public List<Courselessoncontent.ClarityCdnListItem> clarityCdnList;        //当前所有清晰度列表


    /**
     * Both ids stay -1 until a conversion with non-null inputs; they key the switch lookups, the
     * StepInfoCache lookup and the preload request.
     */
    public long courseId = -1;         //课程id
    public int courseType;            //课程类型
    public long lessonId = -1;         //课时id
    public String lessonName = "";      //课时名称
    /**
     * Set to lessonStartTime multiplied by 1000 during conversion.
     */
    public long start = 0;             //课时开始时间
    public String restartTime = "";     //播放的对应文件的起始时间
    public String videoTotalLength = "";//视频总时长
    public int videoBufferTime = 0;//视频播放需要等待的时间
    public TeachingInitroom.CourseInfo.LiveSwitching switching;
    public Courselessoncontent.ScorePrivilegeInfo scorePrivilegeInfo; //分数特惠信息
    public int productType;   //产品类型：0大班、1数学Live

    public long classId = -1;         //班内id
    public String studentName = "";     //学生名称
    public String pathInfo = "";        //拉流地址
    public String pushAddress = "";             //学生推流地址
    public TeachingInitroom.StudentInfo.StuExtData stuExtData = new TeachingInitroom.StudentInfo.StuExtData();
    public String stuExtStr = "";

    public String from;    //进入直播间的入口
    public long milliSecond = 0;  //服务器时间ms
    public String intelligentAttention = "";//智能注意力/用户体验监测
    /**
     * Set to an empty LongConnSign first, which stays when no lcsConfig entry matches liveRoomId.
     */
    public TeachingInitroom.LcsConfigItem.LongConnSign lcsConfigItem;
    public ArrayList<String> hotword; //聊天室关键字
    public String conventionTxt = "";       //课中公约网址
    public String classCommonData = ""; //公共字段


    public long isNode;      //直播课时是否为知识点测试课
    public long nodeId;  //直播课时知识点id
    public String nodeName = "";  //直播课时知识点名称

    /**
     * Switch fields are overwritten from SwitchConfigs on every conversion, so these initial
     * values, such as watermarkStatus 1, only hold for an unconverted object.
     */
    @SwitchAnno public int watermarkStatus = 1; //默认水印开关打开
    @SwitchAnno public int intelligentAttentionSwitch = 0;
    @SwitchAnno public int hardDecodeSwitch = 0;
    @SwitchAnno public int cdnDotSwitch = 0;
    @SwitchAnno public int mapSwitch = 0;

    @SwitchAnno public int popupStatus = 0;
    @SwitchAnno public int liveCacheSwitch = 0;
    @SwitchAnno public int signSwitch = 0;
    public int chatInterval;
    public int chatWordCount;
    public int chatSwitch;
    public int splitScreenSwitch; //分屏开关
    public int countDownSwitch = 0;
    public Signalrestore.FeatureStatus.SigninData signData; //签到信息
    public Signalrestore.FeatureStatus.BranchStatusContinue branchStatusContinue;
    public int isBranchSwitch = 0;

    public List<Integer> interactPid = new ArrayList<>();  //不支持互动的老师列表
    public int avatarWidth;
    public int avatarHeight;

    /**
     * JSON of teachingInit.policy; null until conversion, and passed as is to the preload request.
     */
    public String policyString;

    /**
     * Fills obj, or a new instance when obj is null, and returns it. If either response is null
     * nothing is copied, not even from or liveRoomId. Only those two arguments are null-checked;
     * nested parts such as lcsConfig, roomInfo, courseInfo, studentInfo, appConfig and nodeData
     * are dereferenced directly.
     */
    public static LiveRoomData convertFromRoomData(TeachingInit teachingInit, TeachingInitroom roomInit, LiveRoomData obj, long livingRoomId, String from) {
        if (teachingInit == null || roomInit == null) {
            if (obj == null) {
                obj = new LiveRoomData();
            }

            return obj;
        }
        Gson gson = GsonBuilderFactory.createBuilder();
        if (obj == null) {
            obj = new LiveRoomData();
        }
        obj.from = from;
        obj.liveRoomId = livingRoomId;

        obj.policyString = gson.toJson(teachingInit.policy);
        obj.lcsConfigItem = new TeachingInitroom.LcsConfigItem.LongConnSign();
        // The first entry with a matching liveRoomId wins; later duplicates are ignored.
        for (TeachingInitroom.LcsConfigItem lcsConfig : roomInit.lcsConfig) {
            if (lcsConfig.liveRoomId == obj.liveRoomId) {
                obj.lcsConfigItem = lcsConfig.longConnSign;
                break;
            }
        }

        //是否是数学Live
        if (RoomData.findRoomType(roomInit, livingRoomId) == 2) { //数学live直播间类型返回2
            obj.productType = 1;
        } else {
            obj.productType = 0;
        }
        //查找当前直播间的信息
        TeachingInitroom.RoomInfoItem roomInfoItem = new TeachingInitroom.RoomInfoItem();
        // Without a match the blank RoomInfoItem stays, so the room fields below take its default
        // values.
        for (TeachingInitroom.RoomInfoItem item : roomInit.roomInfo) {
            if (item.liveRoomId == obj.liveRoomId) {
                roomInfoItem = item;
                break;
            }
        }

        TeachingInitroom.CourseInfo courseInfo = roomInit.courseInfo;
        // When RoomData.isNm is true for this course and lesson, policyId is forced to 0 instead
        // of taking the policy's id.
        boolean special = RoomData.isNm(courseInfo.courseId, courseInfo.lessonId);
        obj.policyId = special ? 0 : teachingInit.policy.policyId;

        obj.streamType = roomInfoItem.streamType;
        obj.liveStage = roomInfoItem.liveStage;
        obj.roomMode = teachingInit.roomInfo.roomMode;

        obj.roomType = roomInfoItem.roomType;
        obj.lessonStatus = roomInfoItem.lessonStatus;
        obj.teacherUid = roomInfoItem.teacherUid;
        obj.teacherAvatar = roomInfoItem.teacherAvatar;
        obj.teacherName = roomInfoItem.teacherName;
        obj.assistantUid = roomInfoItem.assistantUid;

        // Round-trips through JSON to turn the room item's list into a fresh ArrayList of
        // Courselessoncontent.ClarityCdnListItem, with fields matched by JSON name.
        String clarityCdnListJson = gson.toJson(roomInfoItem.clarityCdnList);
        obj.clarityCdnList = gson.fromJson(clarityCdnListJson, new TypeToken<ArrayList<Courselessoncontent.ClarityCdnListItem>>() {}.getType());

        obj.courseId = courseInfo.courseId;
        obj.courseType = courseInfo.courseType;
        obj.lessonId = courseInfo.lessonId;
        obj.lessonName = courseInfo.lessonName;
        // Scaled by 1000, e.g. 1500 becomes 1500000; the long literal makes the product long, so
        // an int source cannot overflow here.
        obj.start = courseInfo.lessonStartTime * 1000L;
        obj.restartTime = courseInfo.restartTime;
        obj.videoTotalLength = courseInfo.videoTotalLength;
        // The int cast truncates the source value.
        obj.videoBufferTime = (int) courseInfo.videoBufferTime;
        obj.switching = courseInfo.liveSwitching;
        obj.isBranchSwitch = courseInfo.isBranchSwitch;

        TeachingInitroom.StudentInfo studentInfo = roomInit.studentInfo;
        obj.classId = studentInfo.classId;
        obj.studentName = studentInfo.studentName;
        // Same JSON round-trip, converting the student's score info into the Courselessoncontent
        // type.
        obj.scorePrivilegeInfo = gson.fromJson(gson.toJson(studentInfo.scorePrivilegeInfo), Courselessoncontent.ScorePrivilegeInfo.class);
        // Keeps the larger of the shared score and the student's score, e.g. shared 80 and server
        // 60 leave 80, so re-entering never lowers it.
        LiveRoomCommonData.courseScore = Math.max(studentInfo.courseScore, LiveRoomCommonData.courseScore); //初始化分数

        obj.pathInfo = studentInfo.pathInfo;
        obj.pushAddress = studentInfo.pushAddress;
        obj.stuExtData = studentInfo.stuExtData;
        // When teachingInit.isNm() is true the string is rebuilt from stuExtData with GsonUtils
        // instead of being taken from studentInfo.
        obj.stuExtStr = teachingInit.isNm() ? GsonUtils.toJson(obj.stuExtData) : studentInfo.stuExtStr;
        TeachingInitroom.AppConfig appConfig = roomInit.appConfig;
        // A new list on each call, so converting the same obj twice does not duplicate hot words.
        obj.hotword = new ArrayList<String>();
        for (TeachingInitroom.RoomInfoItem.HotWordItem item : appConfig.hotWord) {
            obj.hotword.add(item.word);
        }
        TeachingInitroom.AppConfig.Chat chat = appConfig.chat;
        obj.chatWordCount = chat.chatWordCount;
        obj.chatInterval = chat.chatInterval;
        TeachingInitroom.AppConfig.ScreenConfig screenConfig = appConfig.screenConfig;
        obj.splitScreenSwitch = screenConfig.splitScreenSwitch;
        obj.avatarWidth = screenConfig.avatarWidth;
        obj.avatarHeight = screenConfig.avatarHeight;
        obj.conventionTxt = appConfig.conventionTxt;

        //取配置中的服务器时间与本地估算的服务器时间中较大的一个
        long serverTimeMillis = DateUtils.getApproximateServerTimeMillis();
        // For example, a config value of 1000 and an estimate of 1200 give 1200.
        obj.milliSecond = Math.max(appConfig.milliSecond, serverTimeMillis);

        long courseId = obj.courseId;
        long lessonId = obj.lessonId;
        obj.intelligentAttention = appConfig.intelligentAttention;
        // Each switch is looked up by the course and lesson ids just copied above.
        obj.countDownSwitch = SwitchConfigs.getSwitchStatus(courseId, lessonId, ConfigKeys.COUNTDOWNSWITCH);
        obj.watermarkStatus = SwitchConfigs.getSwitchStatus(courseId, lessonId, ConfigKeys.WATER_MASK);
        obj.intelligentAttentionSwitch = SwitchConfigs.getSwitchStatus(courseId, lessonId, ConfigKeys.INTELLIGENCE);
        obj.hardDecodeSwitch = SwitchConfigs.getSwitchStatus(courseId, lessonId, ConfigKeys.HARD_DECODE);
        obj.cdnDotSwitch = SwitchConfigs.getSwitchStatus(courseId, lessonId, ConfigKeys.CDN_DOT);
        obj.mapSwitch = SwitchConfigs.getSwitchStatus(courseId, lessonId, ConfigKeys.MAP);
        obj.popupStatus = SwitchConfigs.getSwitchStatus(courseId, lessonId, ConfigKeys.REAL_NAME);
        obj.liveCacheSwitch = SwitchConfigs.getSwitchStatus(courseId, lessonId, ConfigKeys.LIVE_CACHE);
        obj.signSwitch = SwitchConfigs.getSwitchStatus(courseId, lessonId, ConfigKeys.SIGN);
        obj.chatSwitch = SwitchConfigs.getSwitchStatus(courseId, lessonId, ConfigKeys.CHATSWITCH);

        obj.classCommonData = teachingInit.classCommonData;
        TeachingInit.NodeData nodeData = teachingInit.nodeData;
        obj.nodeId = nodeData.nodeId;
        obj.isNode = nodeData.isNode;
        obj.nodeName = nodeData.nodeName;

        RoomBaseActivity.L.e("LiveRoomData", gson.toJson(obj));
        //一些通用数据处理
        commonOperate(obj);
        return obj;
    }

    /**
     * Writes shared statics: resets the clarity index to 0 on every entry, and publishes the
     * student name to AppContext2 and the class common data to NetRequestSender.
     */
    private static void commonOperate(LiveRoomData data) {
        LiveRoomCommonData.clarityCheckedIndex = 0; //进入直播间后清晰默认设置为普清

        AppContext2.getInstance().setUname(data.studentName);
        NetRequestSender.commonData = data.classCommonData;
    }

    /**
     * Only productType 1 maps to MATH_LIVE; 0 or any other value gives LIVE_LESSON.
     */
    public LessonType getProductType(){
        return (productType == 1) ? LessonType.MATH_LIVE : LessonType.LIVE_LESSON;
    }

    public void loadCacheData(Activity activity) {
        // Preloads only when the cache has no StepInfo for this course and lesson, or that entry
        // has no switch bean.
        StepInfo value = StepInfoCache.getInstance().getValue(courseId, lessonId);
        boolean required = value == null || value.getSwitchBean() == null; //数据没有的情况下预拉
        loadCacheData(activity, required);
    }

    /**
     * Sends a PreloadingRequest only when required; the callback ignores the result and only logs
     * the start and any error through NetErrorReporter2.
     */
    public void loadCacheData(Activity activity, boolean required) {
        if (!required) {
            return;
        }

        PreloadingRequest preloadingRequest = new PreloadingRequest(activity, courseId, lessonId, new EnterRoomCallback<TeachingPreloading>() {
            @Override
            public void onStart() {
                NetErrorReporter2.logRequest(this);
            }

            @Override
            public void onResult(TeachingPreloading result) {

            }

            @Override
            public void onError(String requestId, NetError error) {
                NetErrorReporter2.logNetError(this, requestId, error);
            }
        });
        // Uses policyString and liveRoomId set by conversion; on an unconverted object these are
        // null and 0.
        preloadingRequest.preload(policyString, liveRoomId);
    }
}
