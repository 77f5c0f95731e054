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
 * /goods/na/course/getcourselistv2
 */
public class GoodsNaGetCourseListV2 implements Serializable {
    /**
     * Response model for the course list request built by Input below. Fields default to empty
     * strings, zeros and empty lists, so a new instance holds no null references.
     */
    public int hasMore = 0; // type int desc-是否分页
    public List<ListItem> list = new ArrayList<ListItem>(); // type array<ListItem> desc-
    public QuickToolBar quickToolBar = new QuickToolBar(); // type object desc-全局快捷入口

    /**
     * Same shape as the QuickToolBar types in the subject index models but a separate class, so
     * values are not assignable between them.
     */
    public static class QuickToolBar implements Serializable {
        public int isShow = 0; // type int desc-是否展示 0 不展示，1展示
        public String imgUrl = ""; // type string desc-icon地址
        public String jumpUrl = ""; // type string desc-跳转地址
        public String lastfrom = ""; // type string desc-lastfrom
        public String fr = ""; // type string desc-fr
    }

    public static class ListItem implements Serializable {
        /**
         * courseId and the uids are int64 and fit in long. Copying them into an int field would
         * lose the high bits.
         */
        public long courseId = 0; // type int64 desc-课程id标
        public String courseDetailUrl = ""; // type string desc-课程详情页面url
        public int isHighquality = 0; // type int desc-是否精品课 0 不是，1是
        public int isOnline = 0; // type int desc-是否开课状态 0：公开课;1：已开课
        public String courseImg = ""; // type string desc-课程图片
        public String courseName = ""; // type string desc-课程名称
        public String grade = ""; // type string desc-年级
        public String subject = ""; // type string desc-学科
        public String subjectOne = ""; // type string desc-科目
        /**
         * Every nested type implements Serializable. A new nested field type must do the same, or
         * serializing the response throws NotSerializableException.
         */
        public int stopViewTime = 0; // type int desc-停留时间
        public String tagName = ""; // type string desc-科目
        public String onlineTime = ""; // type string desc-开课时间
        public long teacherUid = 0; // type int64 desc-老师uid
        public String teacherName = ""; // type string desc-老师名字
        public String teacherAvatar = ""; // type string desc-老师头像
        public String teacherAvatarPid = ""; // type string desc-老师头像id
        public String teacherHalfavatar = ""; // type string desc-老师shili图
        public String teacherExt = ""; // type string desc-老师信息
        public String teacherSchool = ""; // type string desc-老师学校
        public List<TeacherInfoListItem> teacherInfoList = new ArrayList<TeacherInfoListItem>(); // type array<TeacherInfoListItem> desc-老师信息列表
        public int leftStudentNum = 0; // type int desc-剩余名额
        public int price = 0; // type int desc-价格
        public int originPrice = 0; // type int desc-原价
        public String leftTime = ""; // type string desc-剩余时间
        public int registerStop = 0; // type int desc-报名截止
        public int isReg = 0; // type int desc-是否可报名
        public int lessonCnt = 0; // type int desc-课次数
        public int difficult = 0; // type int desc-
        public int registerStudentNum = 0; // type int desc-报名数
        public String studentCntDesc = ""; // type string desc-
        public int courseType = 0; // type int desc-课程类型
        public String feature = ""; // type string desc-
        public int ifFull = 0; // type int desc- 是否满员
        public int isStop = 0; // type int desc-
        public int registerStatus = 0; // type int desc-课程excourse报名状态
        public AssistantInfo assistantInfo = new AssistantInfo(); // type object desc- 教务助理信息
        /**
         * These two times are ints. countDowntime in StatusInfo is a long.
         */
        public int registerStartTime = 0; // type int desc-报名开始时间
        public int registerStopTime = 0; // type int desc-报名截止时间
        public long assistantUid = 0; // type int64 desc-助理老师id
        public String registerToStartTime = ""; // type string desc-
        public String registerToStopTime = ""; // type string desc-
        public List<DiscountItem> discount = new ArrayList<DiscountItem>(); // type array<DiscountItem> desc-
        public StatusInfo statusInfo = new StatusInfo(); // type object desc-课程状态信息

        public static class TeacherInfoListItem implements Serializable {
            public String teacherName = ""; // type string desc-头像名称tag
            public String teacherDetailUrl = ""; // type string desc-老师详情链接
            public String teacherAvatar = ""; // type string desc-老师头像链接
            public long teacherUid = 0; // type int64 desc-老师uid
        }

        public static class AssistantInfo implements Serializable {
            public int isShow = 0; // type int desc-是否显示 0代表不显示，1代表显示
            public long assistantUid = 0; // type int64 desc-助理老师id
            public String assistantName = ""; // type string desc-助理老师名字
            public int assistantLeftCnt = 0; // type int desc-未读群消息数
            public String assistantLeftCntDesc = ""; // type string desc-老师未读群消息数文案
        }

        public static class DiscountItem implements Serializable {
            public String iconTextColor = ""; // type string desc-文字icon颜色
            public String iconbgColor = ""; // type string desc-文字icon背景颜色
            public String iconText = ""; // type string desc-文字icon
            public String desc = ""; // type string desc-活动副标题
        }

        public static class StatusInfo implements Serializable {
            public int isShow = 0; // type int desc-0默认不显示，1代表显示
            public String pretext = ""; // type string desc-文字icon
            public String midtext = ""; // type string desc-中间文字
            public String status = ""; // type string desc-
            public String price = ""; // type string desc-
            public String statusContent = ""; // type string desc-
            public String timeContent = ""; // type string desc-
            /**
             * The only int64 timing field in this model.
             */
            public long countDowntime = 0; // type int64 desc-倒计时
        }

    }

    /**
     * Request parameters for this endpoint. This is the only Input here with a String parameter.
     * The constructor is private, so instances come from buildInput.
     */
    public static class Input extends InputBase {
        /**
         * The path is repeated in URL, in __url and in toString. Change all three together.
         */
        public static final String URL = "/goods/na/course/getcourselistv2";
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Parameter order differs from the subject index Inputs: tagId and blockId come first, and
         * grade and subject come last. Every argument except filterData is an int, so swapped
         * arguments still compile.
         */
        public int tagId; // type int desc-课程集id
        public int blockId; // type int desc-卡片id
        public String filterData; // type string desc-筛选数据
        public int sortType; // type int desc-排序类型
        public int pn; // type int desc-分页数
        public int rn; // type int desc-分页大小
        public int grade; // type int desc-现在所在页面划分id
        public int subject; // type int desc-划分学科

        /**
         * Kept private so creation always passes through the patch hook in buildInput.
         */
        private Input(int tagId, int blockId, String filterData, int sortType, int pn, int rn, int grade, int subject) {
            __aClass = GoodsNaGetCourseListV2.class;
            __url = "/goods/na/course/getcourselistv2";
            __method = 1;
            this.tagId = tagId;
            this.blockId = blockId;
            this.filterData = filterData;
            this.sortType = sortType;
            this.pn = pn;
            this.rn = rn;
            this.grade = grade;
            this.subject = subject;

        }

        /**
         * Static factory behind a Robust patch hook. A patch that handles this method supplies the
         * result instead. filterData goes into the argument array unboxed, and the type array uses
         * String.class at its position, so both arrays follow the parameter order.
         */
        public static Input buildInput(int tagId, int blockId, String filterData, int sortType, int pn, int rn, int grade, int subject) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(tagId), new Integer(blockId), filterData, new Integer(sortType), new Integer(pn), new Integer(rn), new Integer(grade), new Integer(subject)}, null, changeQuickRedirect, true, 7198, new Class[]{Integer.TYPE, Integer.TYPE, String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Input.class);
            if (result.isSupported) {
                return (Input) result.result;
            }
            return new Input(tagId, blockId, filterData, sortType, pn, rn, grade, subject);
        }

        @Override
        public Map<String, Object> getParams() {
            // Same hook for an instance method, with this as the target.
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7196, new Class[0], Map.class);
            if (result.isSupported) {
                return (Map) result.result;
            }
            // These keys must match toString. HashMap accepts null values, so a null filterData is
            // stored as null. The raw string is stored here, and only toString encodes it.
            Map<String, Object> stringObjectMap = new HashMap<String, Object>();
            stringObjectMap.put("tagId", tagId);
            stringObjectMap.put("blockId", blockId);
            stringObjectMap.put("filterData", filterData);
            stringObjectMap.put("sortType", sortType);
            stringObjectMap.put("pn", pn);
            stringObjectMap.put("rn", rn);
            stringObjectMap.put("grade", grade);
            stringObjectMap.put("subject", subject);

            return stringObjectMap;
        }

        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7197, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            // filterData is the only value passed through TextUtil.encode. The ints are appended
            // as plain digits, with '&' right after '?', for example
            // ...?&tagId=5&blockId=12&filterData=...&sortType=0&pn=0&rn=20&grade=7&subject=2.
            return LiveCommonHelper.getHost5() + "/goods/na/course/getcourselistv2?" + "&tagId=" + tagId + "&blockId=" + blockId + "&filterData=" + TextUtil.encode(filterData) + "&sortType=" + sortType + "&pn=" + pn + "&rn=" + rn + "&grade=" + grade + "&subject=" + subject + "";
        }

    }

}
