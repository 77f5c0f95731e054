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
 * 课程大厅4期接口
 * /goods/na/course/subjectcourseindexv4
 */
public class GoodsNaCourseSubjectIndexV4 implements Serializable {
    /**
     * Response model for the V4 subject course index. It adds ad data, SPU sections and a special
     * course block to the V3 fields. Defaults are empty strings, zeros and empty lists, so a new
     * instance holds no null references.
     */
    public String skuDetailUrl = ""; // type string desc-课程详情页面url
    public int hasMore = 0; // type int desc-0代表不可下拉，1代表可下拉
    public int styleType = 0; // type int desc-0代表默认态，1代表课程为空的兜底
    public String jumpUrl = ""; // type string desc-兜底态跳转链接
    /**
     * adTest travels with adData. Both are read from the same response.
     */
    public String adTest = ""; // type string desc-AB key
    public AdData adData = new AdData(); // type object desc-adData入参
    public List<CateTagListItem> cateTagList = new ArrayList<CateTagListItem>(); // type array<object> desc-
    public List<SortTagListItem> sortTagList = new ArrayList<SortTagListItem>(); // type array<object> desc-
    public List<BottomSortTagListItem> bottomSortTagList = new ArrayList<BottomSortTagListItem>(); // type array<object> desc-
    public List<CardListItem> cardList = new ArrayList<CardListItem>(); // type array<CardListItem> desc-
    public QuickToolBar quickToolBar = new QuickToolBar(); // type object desc-全局快捷入口
    /**
     * Every nested type here implements Serializable, and any new nested field type must do the
     * same, or serializing the response throws NotSerializableException.
     */
    public List<CourseListItem> courseList = new ArrayList<CourseListItem>(); // type array<CourseListItem> desc-
    public List<SpuListItem> spuList = new ArrayList<SpuListItem>(); // type array<SpuListItem> desc-spu信息
    /**
     * 0 or 1, per its own comment. This flag and spuList arrive in the same response as
     * courseList.
     */
    public int isSpuPage = 0; // type int desc-0代表不是，1代表是
    public String teacherDetailUrl = ""; // type string desc-名师页面url
    /**
     * specialCourseListForSpu uses its own CourseListInfoItem type, not CourseListItem. Code that
     * renders both lists must handle each type separately.
     */
    public SpecialCourseListForSpu specialCourseListForSpu = new SpecialCourseListForSpu(); // type object desc-特殊课运营课

    public static class CateTagListItem implements Serializable {
        public String title = ""; // type string desc-标题
        public int tagId = 0; // type int desc-tagId
    }

    /**
     * Request parameters for the V4 endpoint. This class has the same fields as the V3 Input but
     * is a distinct type, so one cannot be passed where the other is expected.
     */
    public static class Input extends InputBase {
        /**
         * The path is repeated in URL, in __url and in toString. Change all three together.
         */
        public static final String URL = "/goods/na/course/subjectcourseindexv4";
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Values are sent as given. Defaults named in the comments, such as -1 for tagId on a
         * first-level area, must be supplied by the caller.
         */
        public int grade; // type int desc-【必填】年级，默认0
        public int subject; // type int desc-【必填】学科，默认0
        public int tagId; // type int desc-课程集id，一级课域时填-1，默认-1
        public int sortType; // type int desc-排序维度，默认0
        public int sortWay; // type int desc-排序方式，默认0
        public int pn; // type int desc-分页值，默认0
        public int rn; // type int desc-分页值，默认0

        /**
         * The private constructor forces every instance through the patch hook in buildInput.
         */
        private Input(int grade, int subject, int tagId, int sortType, int sortWay, int pn, int rn) {
            __aClass = GoodsNaCourseSubjectIndexV4.class;
            __url = "/goods/na/course/subjectcourseindexv4";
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
         * Static factory behind a Robust patch hook. A patch that handles this method returns its
         * own result in place of the constructor call. The boxed arguments and the Integer.TYPE
         * array follow the seven int parameters in order.
         */
        public static Input buildInput(int grade, int subject, int tagId, int sortType, int sortWay, int pn, int rn) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(grade), new Integer(subject), new Integer(tagId), new Integer(sortType), new Integer(sortWay), new Integer(pn), new Integer(rn)}, null, changeQuickRedirect, true, 7195, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Input.class);
            if (result.isSupported) {
                return (Input) result.result;
            }
            return new Input(grade, subject, tagId, sortType, sortWay, pn, rn);
        }

        @Override
        public Map<String, Object> getParams() {
            // Same hook for an instance method, with this as the target.
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7193, new Class[0], Map.class);
            if (result.isSupported) {
                return (Map) result.result;
            }
            // These keys are the server parameter names and must match toString. A new map is
            // built on each call, with every int autoboxed.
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
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7194, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            // URL form of the request, with the first pair after '?' led by '&', for example
            // ...?&grade=7&subject=2&tagId=-1&sortType=0&sortWay=0&pn=1&rn=20.
            return LiveCommonHelper.getHost5() + "/goods/na/course/subjectcourseindexv4?" + "&grade=" + grade + "&subject=" + subject + "&tagId=" + tagId + "&sortType=" + sortType + "&sortWay=" + sortWay + "&pn=" + pn + "&rn=" + rn + "";
        }

    }

    /**
     * Fields match SpecialCourseListForSpu.CourseListInfoItem, but the two are different types.
     * Edits to one are not seen in the other.
     */
    public static class CourseListItem implements Serializable {
        public int skuId = 0; // type int desc-课程标识
        public String encodeSkuId = ""; // type string desc-encode后的skuId
        public String skuName = ""; // type string desc-课程名
        public String grade = ""; // type string desc-年级
        public int gradeId = 0; // type int desc-年级id
        public String subject = ""; // type string desc-学科
        public int subjectId = 0; // type int desc-学科id
        public String subjectOne = ""; // type string desc-小科
        public String onlineTime = ""; // type string desc-开课时间
        public int isOnline = 0; // type int desc-开课状态
        public int lessonCnt = 0; // type int desc-课时数
        public List<Integer> courseIdList = new ArrayList<Integer>(); // type array<int> desc-课次id
        public List<DescInfoItem> descInfo = new ArrayList<DescInfoItem>(); // type array<DescInfoItem> desc-
        public String learnSeason = ""; // type string desc-学期标签
        public int seasonId = 0; // type int desc-学期id
        public int courseType = 0; // type int desc-课程类型
        public String fr = ""; // type string desc-fr
        public String lastfrom = ""; // type string desc-lastfrom
        public SkuStrategyInfo skuStrategyInfo = new SkuStrategyInfo(); // type object desc-营销模块信息
        public String skuDetailUrl = ""; // type string desc-跳转url
        public List<TeacherInfoListItem> teacherInfoList = new ArrayList<TeacherInfoListItem>(); // type array<TeacherInfoListItem> desc-教师信息
        public int blockId = 0; // type int desc-blockId

        /**
         * Amounts marked 分 are whole fen, so 20000 is 200 yuan. The int range caps them near 21.47
         * million yuan.
         */
        public static class SkuStrategyInfo implements Serializable {
            public int status = 0; // type int desc-营销状态
            public int originPrice = 0; // type int desc-原价(分)
            public int price = 0; // type int desc-活动价(分)
            public int isShowLinePrice = 0; // type int desc-是否显示原价
            public int prePrice = 0; // type int desc-预热价(分)
            public String priceUnit = ""; // type string desc-价格单位
            public int isShowPreInfo = 0; // type int desc-副文案控制
            public String studentCntDesc = ""; // type string desc-预约
            /**
             * Neither time field states a unit here. If they are milliseconds as in the nested SPU
             * copy, an int holds at most about 24.8 days.
             */
            public int oriCountDownTime = 0; // type int desc-结束时间
            public int countDownTime = 0; // type int desc-倒计时
            public String preText = ""; // type string desc-预售文案
            public int timeUnit = 0; // type int desc-时间单位
            public String statusContent = ""; // type string desc-营销态文案
        }

        public static class TeacherInfoListItem implements Serializable {
            public long teacherUid = 0; // type int64 desc-老师uid
            public String teacherName = ""; // type string desc-老师名称
            public String teacherAvatar = ""; // type string desc-老师头像
        }

        public static class DescInfoItem implements Serializable {
            public int status = 0; // type int desc-状态
            public String statusText = ""; // type string desc-状态描述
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
        /**
         * This courseType uses its own values (1 and 2 per the comment), which are not the values
         * of CourseListItem.courseType.
         */
        public int courseType = 0; // type int desc-课程类型:1-集训营;2-异科课
        public String conditionData = ""; // type string desc-集训营查询的conditionData参数
        public String cardDesc = ""; // type string desc-标签文案美式
        public String cardTagName = ""; // type string desc-标签
        public int cardTagId = 0; // type int desc-标签对应的主tagid
        /**
         * Unlike the int fen amounts in SkuStrategyInfo, price here is display text in yuan. It is
         * shown with priceUnit and priceTailText, for example "1999" + "元" + "起".
         */
        public String price = ""; // type string desc-价格  例 1999
        public String priceUnit = ""; // type string desc-价格单位  例 元
        public String priceTailText = ""; // type string desc-尾巴文案  例 起
        public String hotTagUrl = ""; // type string desc-角标地址

        /**
         * Separate from the other TeacherInfoListItem types in this file. The fields are equal,
         * but no instance can be assigned across them.
         */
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

    /**
     * adId is an int here but a String in SpuListItem.SpuListInfoItem, so the value needs
     * conversion to move between them.
     */
    public static class AdData implements Serializable {
        public int adId = 0; // type int desc-入参
        public String name = ""; // type string desc-name
        public int clickType = 0; // type int desc-clickType
        public String clickUrl = ""; // type string desc-clickUrl
        public String cardImg = ""; // type string desc-cardImg
        public int hightProportion = 0; // type int desc-hightProportion
        public int widthProportion = 0; // type int desc-widthProportion
        public String lastfrom = ""; // type string desc-lastfrom
        public String fr = ""; // type string desc-fr
    }

    public static class SortTagListItem implements Serializable {
        public String sortName = ""; // type string desc-排序名
        public int sortType = 0; // type int desc-排序类型
    }

    public static class SpecialCourseListForSpu implements Serializable {
        public String title = ""; // type string desc-标题
        public List<CourseListInfoItem> courseListInfo = new ArrayList<CourseListInfoItem>(); // type array<CourseListInfoItem> desc-

        /**
         * skuId is an int, so any value it holds is at most 2147483647.
         */
        public static class CourseListInfoItem implements Serializable {
            public int skuId = 0; // type int desc-课程标识,20位
            public List<DescInfoItem> descInfo = new ArrayList<DescInfoItem>(); // type array<DescInfoItem> desc-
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
            public List<TeacherInfoListItem> teacherInfoList = new ArrayList<TeacherInfoListItem>(); // type array<TeacherInfoListItem> desc-教师信息
            public SkuStrategyInfo skuStrategyInfo = new SkuStrategyInfo(); // type object desc-营销模块信息
            public String skuDetailUrl = ""; // type string desc-跳转url
            public int blockId = 0; // type int desc-测试参数blockId

            public static class TeacherInfoListItem implements Serializable {
                public long teacherUid = 0; // type int64 desc-老师uid
                public String teacherName = ""; // type string desc-老师名称
                public String teacherAvatar = ""; // type string desc-老师头像
            }

            public static class SkuStrategyInfo implements Serializable {
                public int status = 0; // type int desc-营销状态信息:0:默认态；1:活动预热态；2:活动进行态；3:活动结束态;4-活动取消态
                /**
                 * 20000 fen is 200 yuan, and 19900 would show as 199.00.
                 */
                public int originPrice = 0; // type int desc-原价（分）,如200元的话,则返回20000,下同
                public int price = 0; // type int desc-活动价(分)
                public int isShowLinePrice = 0; // type int desc-是否显示原价：0:不显示；1:显示
                public int prePrice = 0; // type int desc-预热价(分)
                public String priceUnit = ""; // type string desc-价格单位
                public int isShowPreInfo = 0; // type int desc-副文案控制，0不显示，1显示
                public String studentCntDesc = ""; // type string desc-预约
                /**
                 * As int milliseconds, both fields top out at 2147483647 ms, which is about 24.8
                 * days.
                 */
                public int oriCountDownTime = 0; // type int desc-结束时间(毫秒)
                public int countDownTime = 0; // type int desc-距离活动开始倒计时(毫秒)
                public String preText = ""; // type string desc-预售文案
                public int timeUnit = 0; // type int desc-0代表时间为天；1代表时间为小时；2代表时间是分钟
                public String statusContent = ""; // type string desc-营销态运营文案
            }

            public static class DescInfoItem implements Serializable {
                public int status = 0; // type int desc-状态 1-美式英标
                public String statusText = ""; // type string desc-状态描述 美式英标
            }

        }

    }

    /**
     * Each SPU section carries its own blockId, and every entry in spuListInfo carries one too.
     */
    public static class SpuListItem implements Serializable {
        public String title = ""; // type string desc-sputitle
        public int blockId = 0; // type int desc-blockId
        public List<SpuListInfoItem> spuListInfo = new ArrayList<SpuListInfoItem>(); // type array<SpuListInfoItem> desc-

        public static class SpuListInfoItem implements Serializable {
            public String name = ""; // type string desc-name
            /**
             * Kept as a String here, not the int used by AdData.adId.
             */
            public String adId = ""; // type string desc-skuid
            public String desc = ""; // type string desc-desc
            public String star = ""; // type string desc-star
            public String tagName = ""; // type string desc-tagName
            public int tagId = 0; // type int desc-tagId
            public String hotTagUrl = ""; // type string desc-角标
            public String headImg = ""; // type string desc-headImg
            public List<String> bottomTag = new ArrayList<String>(); // type array<string> desc-bottomTag
            public int courseType = 0; // type int desc-courseType
            public String lastfrom = ""; // type string desc-lastfrom
            public int spuId = 0; // type int desc-spuId
            public String jumpUrl = ""; // type string desc-跳转url
            public int jumpType = 0; // type int desc-spu课程跳转类型
            public String conditionData = ""; // type string desc-查询课程的condition
            public String subject = ""; // type string desc-学科
            public String fr = ""; // type string desc-fr
            public int blockId = 0; // type int desc-blockid
        }

    }

    public static class BottomSortTagListItem implements Serializable {
        public String sortName = ""; // type string desc-标题
        public int sortType = 0; // type int desc-排序类型
    }

}
