/*
 * Data model for one course card. sectionType and cardType choose how the card is shown, and
 * paired cl* and nl* fields hold two alternative sets of course, lesson and card data.
 * MainGTC2DataTransfer.transfer picks between clLabelList and nlLabelList by a flag, and
 * MainGTC2CourseInfo.dataTransfer fills only the cl* side. Most Cl* fields default to zero, empty
 * strings or empty lists, while the other nested types' fields default to null. Every type here is
 * Serializable.
 */
package com.dradenor.yike.home.gtc2.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 *Tab列表pb转的数据结构
 */

public class MainGTCCourseInfo implements Serializable {
    public String sectionType = "";//区块类型 1: 大区块（配置在中部推荐课上面，支持跳转）,其他:小区块

    /**
     * No default, so it is null until set, unlike sectionType.
     */
    public String sectionTitle;

    public int cardType = 1;//卡片类型  1：默认（课程信息+大卡片，也是本接口最初返回的） 2：无大卡片（显示无大卡片卡片，显示课程信息、套餐信息、售卖语）

    /**
     * The course, lesson and card objects start non-null, so reads without parsed data see zero
     * ids and empty strings.
     */
    public ClCourseInfo clCourseInfo = new ClCourseInfo();

    public ClLessonInfo clLessonInfo = new ClLessonInfo();

    public ClCardInfo clCardInfo = new ClCardInfo();

    /**
     * Mirrors the cl* set. MainGTC2CourseInfo.dataTransfer never sets it, so its results keep
     * these defaults.
     */
    public ClCourseInfo nlCourseInfo = new ClCourseInfo();

    public ClLessonInfo nlLessonInfo = new ClLessonInfo();

    public ClCardInfo nlCardInfo = new ClCardInfo();

    public String isMixRoom;//是否在同一个直播间

    /**
     * Like isMixRoom and courseInfo, this has no default and is null until set.
     */
    public SummaryLessonInfo summaryLessonInfo;//下一节课

    public CourseInfo courseInfo;//课程详情

    public static class CourseInfo implements Serializable {
        public String courseId;//课程订单id
        public String courseType;//订单状态
        public String newCourseType;//新订单状态
        public String startTime;//开课时间
        public String stopTime;//下课时间
        public String onlineTime;//上线时间
        public String subject;//学科描述
        public String subjectId;//学科id
        public String playForm;//播放形式
        public String jmpUrlForCourseIndex;//旧播放卡片跳转链接
        public String courseName;//课程名
        public String t007Tag;
        public String tempCourseType;//untag订单新字段用来兼容一些判断需要为原始订单类型
        public String brandId;//品牌id
    }

    public static class SummaryLessonInfo implements Serializable {
        public String isNowLesson;//是否下一节课
        public String lessonText;//icon右侧文案
        public String playbackCnt;//课程当日回放数量
        public String lessonCnt;//课程当日课程数目
        public String lessonAheadIcon;//回放数量小于课程当天数量时，icon提示
    }

    //老师模块
    public static class CourseTeacherInfo implements Serializable {
        public String mainTeacherTitle;
        public List<MainGTCTeacherInfo> mainTeacherList;
        public String assistTeacherTitle;
        public List<MainGTCTeacherInfo> assistTeacherList;
    }

    public static class UndoTaskInfo implements Serializable {
        public String showUndoStatus;//是否展示预习按钮
        public String needDeviceCheck;//是否需要设备检测
        public List<UndoList> undoList;

        public static class UndoList implements Serializable {
            public String undokey;
            public String undoDesc;
            public String undoNum;
        }
    }
    //课程状态不同，展示不同按钮
    public static class CourseStatusInfo implements Serializable {
        //		1:未开始，
//		2:锁课，需要支付，
//		3：专属课程外课程（状态的优先级最高）
        public int frontCourseStatus;
        public String invalidCourseStatus;//不按预售时间开课，toast提示的消息
    }
    //课程直播间，回放相关信息
    public static class LessonInfo implements Serializable {
        //		-1:没有直播间，
//		0：没开课，
//		1：开课，
//		3：下课
        public String playType;
        public String t007Tag;//判断老课编号是否存在
    }

    public static class BanxueInfo implements Serializable {
        public String status;// 0:开课，1：已结课，不可回放
        public String lessonId;
        public String lessonName;
        public String startTime;
        public String jumpUrl;
        public String stopTime;
    }

    public static class ClCourseInfo implements Serializable {

        /**
         * MainGTC2CourseInfo.dataTransfer treats 0 here as no course and returns null for it.
         */
        public long courseId = 0;

        public int nCourseType = 0;

        public String jumpUrl = "";

        public int courseStatus = 0;
    }

    public static class ClLessonInfo implements Serializable {
        /**
         * The only ClLessonInfo field without a default, so it stays null unless set.
         */
        public EntryInfo entryInfo;

        public long lessonId = 0;
        public String jumpUrl = "";
        public int playType = 0;
        public int isBanXue = 0;
        public long t007Tag = 0;

        public int lessonStatus = 0;

        public String lessonStartTime = "";

        public String lessonStopTime = "";

        public String lessonName = "";
    }

    public static class ClCardInfo implements Serializable {
        /**
         * transfer reads this list when isNLChoose is false and nlLabelList when it is true.
         */
        public List<ClLableListItem> clLabelList = new ArrayList<>();

        public String title = "";

        public String subTitle = "";

        public ClTeacherInfo clTeacherInfo = new ClTeacherInfo();

        public List<ClStatusListItem> clStatusList = new ArrayList<>();

        public List<ClLableListItem> nlLabelList = new ArrayList<>();

        public ClTeacherInfo nlTeacherInfo = new ClTeacherInfo();

        public List<ClStatusListItem> nlStatusList = new ArrayList<>();


        public static class ClLableListItem implements Serializable {
            public String text = "";

            /**
             * In transfer, types 0 and 1 supply the subject and labelType, type 2 sets hasAI, and
             * other values change nothing.
             */
            public int type = 0;
        }

        /**
         * Holds both cl and nl teacher lists. dataTransfer fills only the titles and the cl lists,
         * so the nl lists stay empty there.
         */
        public static class ClTeacherInfo implements Serializable {
            public String mainTeacherTitle = "";

            public String assistTeacherTitle = "";

            public List<MainGTCTeacherInfo> clMainTeacherList = new ArrayList<>();

            public List<MainGTCTeacherInfo> clAssistTeacherList = new ArrayList<>();

            public List<MainGTCTeacherInfo> nlMainTeacherList = new ArrayList<>();

            public List<MainGTCTeacherInfo> nlAssistTeacherList = new ArrayList<>();
        }

        public static class ClStatusListItem implements Serializable {
            public String text = "";

            /**
             * A long, unlike the int type of label items.
             */
            public long type = 0;
        }
    }

    public static class EntryInfo implements Serializable {
        public String title;
        public String buttonText;//窄屏按钮文案
        /**
         * No default, so it is null until set.
         */
        public List<Studio> studioList;
    }

    public static class Studio implements Serializable {
        /**
         * Milliseconds, per the existing comment; planStopStamp has no stated unit.
         */
        public long startStamp;//开课时间戳 ms
        public long planStopStamp;//下课时间戳
        public String invalidToast;//按钮不可下时显示
        public String jumpUrl;//跳转链接
        //统计链接，pt：统计埋点，need_copy：1，复制链接后跳转。ct：电话号码
        public String clickStatUrl;
    }
}
