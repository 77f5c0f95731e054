/*
 * Describes the restore response: lists of signal items, page names and page items, inserted
 * signals, the current page, a maxPackId, and a FeatureStatus block of per-lesson switches. Every
 * list and nested object starts as a fresh instance and every number at zero, so a reader meets
 * null only where a value was explicitly set to null.
 */
package com.dradenor.yike.mvp.container.signal.v2.models;

import com.baidu.homework.common.net.model.v1.Lessonstatus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SignalRecoverResp implements Serializable {
    /**
     * Nested status objects default to fresh instances, so chained reads such as
     * chatStatus.liveRoom.status yield 0 instead of throwing.
     */
    public static class FeatureStatus implements Serializable {
        public static class Nobook implements Serializable {
            public long nobookPreloadType = 0l;
            public int interactType = 0;//1是视频课堂，2是听课区
            public String nobookLabEmptyUrl = "";
        }

        //签到数据
        public static class SigninData implements Serializable {
            //如果是0：跳小学签到页 ，1：跳转老版本签到
            public long studentLevel = 0l;
            public String pageUrl = "";// 目标地址
            public long signinStatus = 0l;//0未签到，1签到
            public long isFirst = 0l;//是不是老学生
        }

        //推荐页数据
        public static class Recommend implements Serializable {
            public String recommendUrl = "";
            public int hasRecommend = 0;//1有，0没有
        }

        //单节测地址
        public static class ExamInfo implements Serializable {
            public String examId = "";//考试id（单节测）
            public long newExamId = 0;//新考试id
            public long startTime = 0;//开始时间戳
            public String examText = "";
            public long exerciseNum = 0;
            public long status = 0;// 1 未开始 2考试中 3已交卷1 4已交卷2
            public long userStatus = 0;// 0 1 已有结果
            public long userInto = 0;// 为0 不可继续  为1可继续
            public String pcReviewUrl = "";
            public String classTestUrl = "";//小学堂单节测
            public String resultUrl = "";//结果中心地址
            public String primaryMathsUrl = "";//课中拓展地址
        }

        public long canReview = 0;//回放复习功能 1：支持 0：关闭
        public Chat chatStatus = new Chat();
        public int streamSwitch = 0;//是否开启传直播流 1:开启 0:关闭
        public SigninData signinData = new SigninData();
        public Recommend recommend = new Recommend();

        /**
         * Holds one status and scene pair for each of three classroom kinds, and all three start
         * allocated.
         */
        public static class Chat implements Serializable {
            public LiveRoom liveRoom = new LiveRoom();
            public SingleClass singleClass = new SingleClass();
            public Individual individual = new Individual();

            public static class LiveRoom implements Serializable {//直播课堂
                public long status = 0;//是否可以聊 0:不可聊天 1:可聊天
                public long scene = 0;//场景：
                // 1:上课到点
                // 2:下课
                // 3:不上课
                // 4:投屏
            }

            public static class SingleClass implements Serializable {//视频课堂
                public long status = 0;//是否可以聊 0:不可聊天 1:可聊天
                public long scene = 0;//场景：
                // 1:已订阅 2:已退款 3:未上榜 4:未订阅 5:未到听课时间
            }

            public static class Individual implements Serializable {//个性化课堂
                public long status = 0;//是否可以聊 0:不可聊天 1:可聊天
                public long scene = 0;//场景：
                // 1空试卷 2重置 3上课到点 4:直播结束 5课堂结束 6已结课
            }
        }

        public int canTalk = 0;//1：可以连麦 ，0：不可以连麦
        public int multiCorrectNum = 0;
        public List<Integer> interactPid = new ArrayList<Integer>();
        /**
         * Typed as Lessonstatus.ExamInfo from the shared network model, so its fields come from
         * that class.
         */
        public Lessonstatus.ExamInfo examInfo = new Lessonstatus.ExamInfo();
        public Nobook nobook = new Nobook();
    }

    /**
     * Shares the SignalItemBase element type with SignalDiffResp.rangePackIds and with pageData
     * and insertSignal below.
     */
    public List<SignalItemBase> signalData = new ArrayList<SignalItemBase>();
    public List<String> pages = new ArrayList<String>();
    public FeatureStatus featureStatus = new FeatureStatus();
    public List<SignalItemBase> pageData = new ArrayList<SignalItemBase>();
    public List<SignalItemBase> insertSignal = new ArrayList<SignalItemBase>();
    //  用来保存当前操作的页面
    public String curPage = "";
    /**
     * Stays 0L until the response supplies a value.
     */
    public long maxPackId = 0L;
}
