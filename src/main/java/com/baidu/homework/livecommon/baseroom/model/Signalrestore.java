/*
 * Models the in-class signal restore response and the request that fetches it. The response
 * carries the latest signals, replay data and inserted replay signals, feature switches grouped
 * under FeatureStatus, and paging state for the back-and-forth mode. Each signal item wraps a Data
 * whose data field holds the raw signal JSON as a string. Input sets the response class and
 * endpoint path in a private constructor, reached only through buildInput. It exposes the same
 * eleven request fields both as a parameter map (getParams) and as a path-plus-query string
 * (toString).
 */
package com.baidu.homework.livecommon.baseroom.model;

import com.baidu.media.ServiceFacade;
import com.baidu.homework.common.net.model.v1.Lessonstatus;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.TextUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @description 信令恢复
 */
public class Signalrestore implements Serializable {

    public List<SignalDataItem> signalData = new ArrayList<SignalDataItem>(); // '信令数据
    public List<String> pages = new ArrayList<String>(); // '注入插页信令的页码
    public FeatureStatus featureStatus = new FeatureStatus(); // '特性开关和配置
    public List<PageDataItem> pageData = new ArrayList<>(); // '补放数据
    /**
     * Items here have the same packId/ts/Data shape as signalData, so the same parsing applies to
     * both lists.
     */
    public List<InsertSignalItem> insertSignal = new ArrayList<>(); // '补放插入信令数据，类型见signalData
    public String curPage = ""; // '当前页，用于来回模式
    public long maxPackId = 0; // '最大packId，用于来回模式下这个数量之前的信令不恢复

    /**
     * Every nested object starts as an empty instance, so a newly built FeatureStatus has no null
     * members.
     */
    public static class FeatureStatus implements Serializable {
        public long canReview = 0;  // '可以review数据: 0=无标准化数据;1=不可以review,但是有数据;2=可以review',
        public Chat chatStatus = new Chat();  // '聊天下发',
        public ChatOnlySeeTeacher chatOnlySeeTeacher = new ChatOnlySeeTeacher();    //单课聊天-只看老师
        public int streamSwitch = 0;  // '流的切流开关: 0-可切，1-不可切',
        public SigninData signinData = new SigninData();  // '签到内容',
        public Recommend recommend = new Recommend();  // '首推',
        /**
         * Reuses the exam structure from the lesson status model instead of defining its own.
         */
        public Lessonstatus.ExamInfo examInfo = new Lessonstatus.ExamInfo();  // '新考试结构',
        public int canTalk = 0;  // 是否可以说话 1-可以，0-不可以',
        public Nobook nobook = new Nobook();  // '免写特性号',
        public List<Integer> interactPid = new ArrayList<Integer>();  // '互动ID集合',
        public int multiCorrectNum = 0;  // '多阶段批改总个数',

        public BranchStatusContinue branchStatusContinue = new BranchStatusContinue();//单课动态口播引导头处理

        //特性开关：聊天开关
        public static class Chat implements Serializable {
            public LiveRoom liveRoom = new LiveRoom();  // '课堂聊天',
            public SingleClass singleClass = new SingleClass();  // '单课聊天',
            public Individual individual = new Individual();  // '一对一聊天',

            public static class LiveRoom implements Serializable {
                public long status = 0;  // '0－未开启 1-开启',
                public long scene = 0;  // '0-开启统一',
            }

            public static class SingleClass implements Serializable {
                public long status = 0;  //' 0－未开启 1-开启',
                public long scene = 0;  // '0-开启统一',
            }

            public static class Individual implements Serializable {
                public long status = 0;  // '0－未开启 1-开启',
                public long scene = 0;  // '0-开启统一',
            }
        }

        public static class ChatOnlySeeTeacher implements Serializable {
            public int switchVal = 0;  // 单课是否显示 只看老师 开关
            public int status = 0;  // 聊天区是否屏蔽了非教师消息

            /**
             * Prints both flags, for logging.
             */
            @Override
            public String toString() {
                return "ChatOnlySeeTeacher{" +
                    "switchVal=" + switchVal +
                    ", status=" + status +
                    '}';
            }
        }


        //特性开关：签到数据
        public static class SigninData implements Serializable {
            public String pageUrl = ""; //' 当前有效页面URL',
            public long studentLevel = 0;  //'学生级别: 1-正式生，2-赠课，3-白名单',
            public long isFirst = 0;  // '是否首次上线: 0-否，1-是',
            public long signinStatus = 0;  //' 签到状态: 0-未签到；1-签到，2-签退',
        }

        //特性开关：首推
        public static class Recommend implements Serializable {
            public int hasRecommend = 0;  // '是否首推: 0-否，1-是',
            public String recommendUrl = "";  // '首推课件链接',
        }

        //特性开关：免写
        public static class Nobook implements Serializable {
            public long nobookPreloadType = 0;  // '配置课前是否预加载免写实验小程序',
            public int interactType = 0;  //' 块默认互动类型: 0=未知；1＝链接游戏（默认）',
            public String nobookLabEmptyUrl = "";  // '搭积木暂无题时展示实验页',
        }

        public static class BranchStatusContinue implements Serializable{
            public int sourceType = 0;//大图资源类型 0-添加 1-修改 2-删除
            public String picUrl = ""; //图片地址
            public String bgcolor = ""; //背景颜色
            public int startTime = 0; //开始时间 单位分钟
            public String videoUrl = ""; //视频文件地址
            /**
             * Controls when the guide video plays within the clip, as the value ranges in the
             * comment beside it describe.
             */
            public int endTimeDuration = 0; //结束位置取值(0-视频开始播放1s-结束前1s播)
            public int kouboType = 0; //口播引导头类型 1-单节点引导头 2-循环mv引导头 3-非循环mv引导头
            public int opType = 0;
        }
    }

    //存储数据
    public static class Data implements Serializable {
        /**
         * An int, while the packId fields of the wrapping items are long.
         */
        public int sig_no = 0;  // packID 顺序标识
        public long t = 0;  // 发送时间戳
        public String pageId = "";  // 页码 通用页码为0其他指pageId
        public long lessonId = 0;  // 客服端慢必须要想发 否则信令会被滤掉

        /**
         * The payload stays an unparsed JSON string, as in the example beside it, and must be
         * parsed separately to reach the signal name and its inner data.
         */
        public String data = ""; // '{"name":"202","recursion":false,"data":{"stat":122,"level":0}}'

        @Override
        public String toString() {
            return "Data{" +
                    "sig_no=" + sig_no +
                    ", t=" + t +
                    ", pageId='" + pageId + '\'' +
                    ", lessonId=" + lessonId +
                    ", data='" + data + '\'' +
                    '}';
        }
    }

    // '信令存储'
    public static class SignalDataItem implements Serializable {
        /**
         * SignalDataItem, InsertSignalItem and PageDataItem have identical fields, so a change to
         * one shape usually belongs in all three.
         */
        public long packId = 0;  // 最近的packId
        public long ts = 0;  // 最近10条各自proc cmd day 最大的时间戳
        public Data data = new Data();
    }

    // '信令存储'
    public static class InsertSignalItem implements Serializable {
        public long packId = 0;  // 补放插入信令的packId
        public long ts = 0;  // 补放插入信令的时间戳
        public Data data = new Data();
    }

    public static class PageDataItem implements Serializable {
        public long packId = 0;  // 最近的packId
        public long ts = 0;  // 最近10条各自proc cmd day 最大的时间戳
        public Data data = new Data();
    }

    //课中信令恢复状态及信令内容
    public static class Input extends InputBase {
        /******以下为构造函数******/
        private Input(long lessonId, long courseId, long liveRoomId, int roomMode, String policy, String liveStage, String classCommonData, String pathInfo, String streamRoomId, String pageId, int callerId) {
            this.__aClass = Signalrestore.class;
            this.__url = "/liveui/student/classroom/signalrestore";
            this.__pid = "";
            this.__method = 1;

            this.lessonId = lessonId;
            this.courseId = courseId;
            this.liveRoomId = liveRoomId;
            this.roomMode = roomMode;
            this.policy = policy;
            this.liveStage = liveStage;
            this.classCommonData = classCommonData;
            this.pathInfo = pathInfo;
            this.streamRoomId = streamRoomId;
            this.pageId = pageId;
            this.callerId = callerId;
        }

        /**
         * All eleven arguments are positional, and several String parameters sit next to each
         * other, so swapped arguments still compile. Keep call sites in this exact order.
         */
        public static Input buildInput(long lessonId, long courseId, long liveRoomId, int roomMode, String policy, String liveStage, String classCommonData, String pathInfo, String streamRoomId, String pageId, int callerId) {
            return new Input(lessonId, courseId, liveRoomId, roomMode, policy, liveStage, classCommonData, pathInfo, streamRoomId, pageId, callerId);
        }
        /******以上为构造函数******/

        /******以下为字段******/
        public long lessonId;  // 'omega获取lessonID',
        public long courseId;  //'课程ID(ubs分配)',
        public long liveRoomId;  // '直播间ID(ubs分配)',
        public int roomMode;  // '类型: 0：大班 1:来回模式 2：单课互动模式  3:中台大班 4:新中台一对一  5：新中台大班 6：五州一舟使用 7：航海半息 ',
        public String policy;  // 'policy',
        public String liveStage;  // '直播业务标识',
        public String classCommonData;  // '课中通用参数：{"hasSubClass":1}：是否有小班(1=有小班,0=没有小班',
        public String pathInfo;
        public String streamRoomId;  // '流房间id',

        public String pageId;  // '当前页面',
        public int callerId;  // '免轮询定时任务的轮询好，用来计算请求多少次了',
        /******以上为字段******/

        @Override
        public Map<String, Object> getParams() {
            // Builds a new map on every call. Values go in raw, with primitives boxed and strings
            // not encoded, unlike toString.
            Map<String, Object> __params_map = new HashMap<String, Object>();
            __params_map.put("lessonId", this.lessonId);
            __params_map.put("courseId", this.courseId);
            __params_map.put("liveRoomId", this.liveRoomId);
            __params_map.put("roomMode", this.roomMode);
            __params_map.put("policy", this.policy);
            __params_map.put("liveStage", this.liveStage);
            __params_map.put("classCommonData", this.classCommonData);
            __params_map.put("pathInfo", this.pathInfo);
            __params_map.put("streamRoomId", this.streamRoomId);
            __params_map.put("pageId", this.pageId);
            __params_map.put("callerId", this.callerId);

            return __params_map;
        }

        @Override
        public String toString() {
            // Every key carries a leading "&", so the query always starts with "?&", e.g.
            // "...signalrestore?&lessonId=1&courseId=2&...". Numbers go through String.valueOf and
            // strings through TextUtil.encode.
            String __url_str = "?";
            // Keys and values are paired by index 0 to 10 in the concatenation below. Adding a
            // parameter needs a new entry in both arrays, an extra term in that concatenation, and
            // an entry in getParams.
            String[] __key_str = {"&lessonId=", "&courseId=", "&liveRoomId=", "&roomMode=", "&policy=", "&liveStage=", "&classCommonData=", "&pathInfo=", "&streamRoomId=", "&pageId=", "&callerId="};
            String[] __val_str = {String.valueOf(this.lessonId), String.valueOf(this.courseId), String.valueOf(this.liveRoomId), String.valueOf(this.roomMode), TextUtil.encode(this.policy), TextUtil.encode(this.liveStage), TextUtil.encode(this.classCommonData), TextUtil.encode(this.pathInfo), TextUtil.encode(this.streamRoomId), TextUtil.encode(this.pageId), String.valueOf(this.callerId)};

            // The path is the ServiceFacade.encrypt result for __pid, followed by the endpoint
            // path set in the constructor.
            String __path_str = ServiceFacade.encrypt(this.__pid) + this.__url;
            return __path_str + __url_str + __key_str[0] + __val_str[0] + __key_str[1] + __val_str[1] + __key_str[2] + __val_str[2] + __key_str[3] + __val_str[3] + __key_str[4] + __val_str[4] + __key_str[5] + __val_str[5] + __key_str[6] + __val_str[6] + __key_str[7] + __val_str[7] + __key_str[8] + __val_str[8] + __key_str[9] + __val_str[9] + __key_str[10] + __val_str[10];
        }
    }
}
