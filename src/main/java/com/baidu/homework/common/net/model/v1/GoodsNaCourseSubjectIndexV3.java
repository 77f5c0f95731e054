package com.baidu.homework.common.net.model.v1;

import com.baidu.media.LiveCommonHelper;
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
 * 课程大厅3期
 * /goods/na/course/subjectcourseindexv3
 */
public class GoodsNaCourseSubjectIndexV3 implements Serializable {
    /**
     * Response model for the V3 subject course index request built by Input below. Every field
     * starts as an empty string, zero or an empty list, so a freshly built instance holds no null
     * references.
     */
    public String teacherDetailUrl = ""; // type string desc-名师页面url
    public String skuDetailUrl = ""; // type string desc-课程详情页面url
    public int hasMore = 0; // type int desc-0代表不可下拉，1代表可下拉
    public int styleType = 0; // type int desc-0代表默认态，1代表课程为空的兜底
    public String jumpUrl = ""; // type string desc-兜底态跳转链接
    /**
     * Every nested type implements Serializable. A new nested field type that does not will make
     * serializing the whole response throw NotSerializableException.
     */
    public List<CateTagListItem> cateTagList = new ArrayList<CateTagListItem>(); // type array<object> desc-
    public List<SortTagListItem> sortTagList = new ArrayList<SortTagListItem>(); // type array<object> desc-
    public List<BottomSortTagListItem> bottomSortTagList = new ArrayList<BottomSortTagListItem>(); // type array<object> desc-
    public List<CardListItem> cardList = new ArrayList<CardListItem>(); // type array<CardListItem> desc-
    public List<CourseListItem> courseList = new ArrayList<CourseListItem>(); // type array<CourseListItem> desc-
    public QuickToolBar quickToolBar = new QuickToolBar(); // type object desc-全局快捷入口

    /**
     * Nested types are static, so they can be created and serialized without an enclosing response
     * instance.
     */
    public static class CateTagListItem implements Serializable {
        public String title = ""; // type string desc-标题
        public int tagId = 0; // type int desc-tagId
    }

    /**
     * Request parameters for this endpoint. The constructor is private, so instances come only
     * from buildInput.
     */
    public static class Input extends InputBase {
        /**
         * The same path is repeated in URL, in __url and in toString. Change all three together.
         */
        public static final String URL = "/goods/na/course/subjectcourseindexv3";
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Values are sent exactly as given. Nothing here applies the defaults named in these
         * comments, so callers must pass them, for example -1 for tagId on a first-level area.
         */
        public int grade; // type int desc-【必填】年级，默认0
        public int subject; // type int desc-【必填】学科，默认0
        public int tagId; // type int desc-课程集id，一级课域时填-1，默认-1
        public int sortType; // type int desc-排序维度，默认0
        public int sortWay; // type int desc-排序方式，默认0
        public int pn; // type int desc-分页值，默认0
        public int rn; // type int desc-分页值，默认0

        /**
         * Keeping the constructor private means every instance passes through the patch hook in
         * buildInput.
         */
        private Input(int grade, int subject, int tagId, int sortType, int sortWay, int pn, int rn) {
            __aClass = GoodsNaCourseSubjectIndexV3.class;
            __url = "/goods/na/course/subjectcourseindexv3";
            __method = 1;
            this.grade = grade;
            this.subject = subject;
            this.tagId = tagId;
            this.sortType = sortType;
            this.sortWay = sortWay;
            this.pn = pn;
            this.rn = rn;

        }

        /**
         * Static factory behind a Robust patch hook. When a patch handles this method, its result
         * is returned and the constructor is never reached. The boxed argument array and the
         * Integer.TYPE array mirror the seven int parameters in order, so a new parameter must be
         * added to both.
         */
        public static Input buildInput(int grade, int subject, int tagId, int sortType, int sortWay, int pn, int rn) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(grade), new Integer(subject), new Integer(tagId), new Integer(sortType), new Integer(sortWay), new Integer(pn), new Integer(rn)}, null, changeQuickRedirect, true, 7192, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Input.class);
            if (result.isSupported) {
                return (Input) result.result;
            }
            return new Input(grade, subject, tagId, sortType, sortWay, pn, rn);
        }

        @Override
        public Map<String, Object> getParams() {
            // Same hook for an instance method, so this is passed as the target and the static
            // flag is false.
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7190, new Class[0], Map.class);
            if (result.isSupported) {
                return (Map) result.result;
            }
            // These keys are the parameter names sent to the server and must match the names in
            // toString. Each int is autoboxed, and a new map is built on every call.
            Map<String, Object> stringObjectMap = new HashMap<String, Object>();
            stringObjectMap.put("grade", grade);
            stringObjectMap.put("subject", subject);
            stringObjectMap.put("tagId", tagId);
            stringObjectMap.put("sortType", sortType);
            stringObjectMap.put("sortWay", sortWay);
            stringObjectMap.put("pn", pn);
            stringObjectMap.put("rn", rn);

            return stringObjectMap;
        }

        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7191, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            // Builds the request as a URL string on the host from getHost5(). The first pair
            // follows '?' with a leading '&', for example
            // ...?&grade=7&subject=2&tagId=-1&sortType=0&sortWay=0&pn=0&rn=20.
            return LiveCommonHelper.getHost5() + "/goods/na/course/subjectcourseindexv3?" + "&grade=" + grade + "&subject=" + subject + "&tagId=" + tagId + "&sortType=" + sortType + "&sortWay=" + sortWay + "&pn=" + pn + "&rn=" + rn + "";
        }

    }

    public static class CourseListItem implements Serializable {
        public int skuId = 0; // type int desc-课程标识,20位
        public String encodeSkuId = ""; // type string desc-encode之后的skuid
        public String skuName = ""; // type string desc-课程名
        public String grade = ""; // type string desc-年级
        public int gradeId = 0; // type int desc-年级
        public String subject = ""; // type string desc-学科
        public int subjectId = 0; // type int desc-学科
        public String subjectOne = ""; // type string desc-小科
        public String onlineTime = ""; // type string desc-班课开课时间，fah为开课时间，mah为已开课，yetah已开课
        public int isOnline = 0; // type int desc-开课状态:0-未开课;1-已开课
        public int lessonCnt = 0; // type int desc-课时数
        public List<Integer> courseIdList = new ArrayList<Integer>(); // type array<int> desc-课次id
        public String learnSeason = ""; // type string desc-学期标签
        public int seasonId = 0; // type int desc-学期id
        public int courseType = 0; // type int desc-课程类型：1-试听课 2-常规课 3-专辑课（已废弃） 4-点播课 5-初中大班主修秋运营终局课 6-初中大班主修基础
        public String fr = ""; // type string desc-带过来的埋点参数
        public String lastfrom = ""; // type string desc-给后端埋点的信息
        public List<DescInfoItem> descInfo = new ArrayList<DescInfoItem>(); // type array<DescInfoItem> desc-
        public List<TeacherInfoListItem> teacherInfoList = new ArrayList<TeacherInfoListItem>(); // type array<TeacherInfoListItem> desc-教师信息
        public SkuStrategyInfo skuStrategyInfo = new SkuStrategyInfo(); // type object desc-营销模块信息

        /**
         * This type is separate from CardListItem.TeacherInfoListItem even though the fields are
         * the same, so instances of one cannot be used as the other.
         */
        public static class TeacherInfoListItem implements Serializable {
            public long teacherUid = 0; // type int64 desc-老师uid
            public String teacherName = ""; // type string desc-老师名称
            public String teacherAvatar = ""; // type string desc-老师头像
        }

        public static class DescInfoItem implements Serializable {
            public int status = 0; // type int desc-状态 1-美式英标
            public String statusText = ""; // type string desc-状态描述 美式英标
        }

        public static class SkuStrategyInfo implements Serializable {
            public int status = 0; // type int desc-营销状态信息:0:默认态；1:活动预热态；2:活动进行态；3:活动结束态;4-活动取消态
            /**
             * Prices are whole fen in an int. 19900 shows as 199.00 yuan, and the int limit of
             * 2147483647 caps a price near 21.47 million yuan.
             */
            public int originPrice = 0; // type int desc-原价（分）,如200元的话,则返回20000,下同
            public int price = 0; // type int desc-活动价(分)
            public int isShowLinePrice = 0; // type int desc-是否显示原价：0:不显示；1:显示
            public int prePrice = 0; // type int desc-预热价(分)
            public String priceUnit = ""; // type string desc-价格单位
            public int isShowPreInfo = 0; // type int desc-副文案控制，0不显示，1显示
            public String studentCntDesc = ""; // type string desc-预约
            /**
             * Milliseconds in an int reach at most 2147483647, which is about 24.8 days.
             */
            public int oriCountDownTime = 0; // type int desc-结束时间(毫秒)
            public int countDownTime = 0; // type int desc-距离活动开始倒计时(毫秒)
            public String preText = ""; // type string desc-预售文案
            public int timeUnit = 0; // type int desc-0代表时间为天；1代表时间为小时；2代表时间是分钟
            public String statusContent = ""; // type string desc-营销态运营文案
        }

    }

    public static class CardListItem implements Serializable {
        public int tagId = 0; // type int desc-tagId，如果点击时，传入参数使用
        public int blockId = 0; // type int desc-blockId，如果点击时，传入参数使用
        public String lastfrom = ""; // type string desc-给后端埋点的信息
        public String fr = ""; // type string desc-带过去的埋点信息
        public String title = ""; // type string desc-标题
        public CardTagInfo cardTagInfo = new CardTagInfo(); // type object desc-角标
        public List<TeacherInfoListItem> teacherInfoList = new ArrayList<TeacherInfoListItem>(); // type array<TeacherInfoListItem> desc-教师
        public String dateTime = ""; // type string desc-日期文案
        public List<SubTitleListItem> subTitleList = new ArrayList<SubTitleListItem>(); // type array<SubTitleListItem> desc-
        public String studentCntDesc = ""; // type string desc-人数规模文案
        public String priceDesc = ""; // type string desc-价格文案
        public String courseNumDesc = ""; // type string desc-课程数文案

        public static class TeacherInfoListItem implements Serializable {
            public long teacherUid = 0; // type int64 desc-老师uid
            public String teacherName = ""; // type string desc-老师名称
            public String teacherAvatar = ""; // type string desc-老师头像
        }

        public static class CardTagInfo implements Serializable {
            public String iconUrl = ""; // type string desc-角标图标
            public String cardTagUrl = ""; // type string desc-cardTagUrl
        }

        public static class SubTitleListItem implements Serializable {
            public String tagName = ""; // type string desc-副标题
        }

    }

    public static class QuickToolBar implements Serializable {
        public int isShow = 0; // type int desc-是否展示 0 不展示，1展示
        public String imgUrl = ""; // type string desc-icon地址
        public String jumpUrl = ""; // type string desc-跳转地址
        public String lastfrom = ""; // type string desc-lastfrom
        public String fr = ""; // type string desc-fr
    }

    public static class BottomSortTagListItem implements Serializable {
        public String sortName = ""; // type string desc-标题
        public int sortType = 0; // type int desc-排序类型
    }

    public static class SortTagListItem implements Serializable {
        public String sortName = ""; // type string desc-排序名
        public int sortType = 0; // type int desc-排序类型
    }

}
