/*
 * Describes one request to the getcourselistv3 course-list endpoint and the shape of its reply.
 * Callers get an Input from buildInput, whose constructor records the reply class, the path and a
 * method code in the inherited fields along with the request values. getParams returns those
 * values as a map, and toString returns them as a full URL. The outer class and its nested types
 * hold the reply, and every field starts with a non-null default. Each method first offers its
 * call to the Robust PatchProxy and runs its own body only when no loaded patch takes it over.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.media.ApiHost;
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

public class GoodsNaGetCourseListV3 implements Serializable {
    // region- input

    public static class Input extends InputBase {
        /**
         * Private, so code outside this file goes through buildInput. Besides copying the
         * arguments, it points __aClass at the outer class, which ties the request to its reply
         * type, and points __url at URL.
         */
        private Input(int tagId, int blockId, String filterData, int sortType, int pn, int rn, int grade, int subject, String conditionData) {
            this.__aClass = GoodsNaGetCourseListV3.class;
            this.__url = URL;
            // The method code is 1 here, while the search request in this package uses 0, so the
            // two requests are not set up the same way.
            this.__method = 1;

            this.tagId = tagId;
            this.blockId = blockId;
            this.filterData = filterData;
            this.sortType = sortType;
            this.pn = pn;
            this.rn = rn;
            this.grade = grade;
            this.subject = subject;
            this.conditionData = conditionData;
        }

        /**
         * @param tagId    标签id
         * @param blockId  区块id
         * @param sortType 排序类型
         * @param pn       页数
         * @param rn       每页条数
         * @param grade    年级
         * @param subject  科目
         */
        public static Input buildInput(int tagId, int blockId, String filterData, int sortType, int pn, int rn, int grade, int subject, String conditionData) {
            // The ints are boxed because PatchProxy takes an Object array, and the Class array
            // must list the exact parameter types in declaration order. The null receiver with
            // true marks a static method. If a patch supports this method, its result replaces the
            // constructor call below.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(tagId), new Integer(blockId), filterData,
                            new Integer(sortType), new Integer(pn), new Integer(rn), new Integer(grade), new Integer(subject),
                            conditionData}, null, changeQuickRedirect, true, 7201,
                    new Class[]{int.class, int.class, String.class, int.class, int.class, int.class, int.class, int.class,
                            String.class}, Input.class);
            if (result.isSupported) {
                return (Input) result.result;
            }
            // No checks are made, so a null filterData or conditionData and any pn or rn value,
            // including zero or a negative number, are stored as given.
            return new Input(tagId, blockId, filterData, sortType, pn, rn, grade, subject, conditionData);
        }

        /**
         * The same path is written out again inside toString, so a change here must be made there
         * too.
         */
        public static final String URL = "/goods/na/course/getcourselistv3";
        // Robust hot-fix redirect
        public static ChangeQuickRedirect changeQuickRedirect;

        public int tagId;
        public int blockId;
        public String filterData;
        public int sortType;
        public int pn;
        public int rn;
        public int grade;
        public int subject;
        public String conditionData;

        @Override
        public Map<String, Object> getParams() {
            // This is the instance form of the patch check: this is the receiver and false marks a
            // non-static method, and with no arguments both arrays are empty.
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7199,
                    new Class[0], Map.class);
            if (result.isSupported) {
                return (Map) result.result;
            }

            // A new HashMap is built on each call, so a caller can change it without affecting the
            // Input, but key order is not kept. Null strings go in as null values and ints are
            // autoboxed. The keys match the query names used in toString.
            Map<String, Object> mapParam = new HashMap<String, Object>();
            mapParam.put("tagId", tagId);
            mapParam.put("blockId", blockId);
            mapParam.put("filterData", filterData);
            mapParam.put("sortType", sortType);
            mapParam.put("pn", pn);
            mapParam.put("rn", rn);
            mapParam.put("grade", grade);
            mapParam.put("subject", subject);
            mapParam.put("conditionData", conditionData);

            return mapParam;
        }

        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7200,
                    new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            // The URL is the host from ApiHost.getHost5, then the path, then a query that starts
            // with "?&". Only filterData and conditionData pass through TextUtil.encode, while the
            // ints go in as decimal text. For example, sortType 0, pn 1, rn 20, grade 2 and
            // subject 1 give "&sortType=0&pn=1&rn=20&grade=2&subject=1" in the middle of the
            // string.
            return ApiHost.getHost5()
                    + "/goods/na/course/getcourselistv3?&tagId="
                    + this.tagId
                    + "&blockId="
                    + this.blockId
                    + "&filterData="
                    + TextUtil.encode(this.filterData)
                    + "&sortType="
                    + this.sortType
                    + "&pn="
                    + this.pn
                    + "&rn="
                    + this.rn
                    + "&grade="
                    + this.grade
                    + "&subject="
                    + this.subject
                    + "&conditionData="
                    + TextUtil.encode(this.conditionData);
        }
    }
    // endregion

    // region- output
    public String teacherDetailUrl = "";
    public int hasMore = 0;
    /**
     * The reply carries course entries in three places: the flat list, the spuList blocks, and
     * courseList with its skuList. isSpuPage is an int flag beside them. Each list and object
     * starts empty rather than null.
     */
    public List<ListItem> list = new ArrayList<ListItem>();
    public QuickToolBar quickToolBar = new QuickToolBar();
    public int isSpuPage = 0;
    public List<SpuListItem> spuList = new ArrayList<SpuListItem>();
    public String skuDetailUrl = "";
    public CourseList courseList = new CourseList();

    /**
     * Holds a single tool bar entry. isShow is an int flag with a default of 0 rather than a
     * boolean, and the links, lastfrom and fr default to empty strings.
     */
    public static class QuickToolBar implements Serializable {
        /**
         * 是否展示
         */
        public int isShow = 0;
        /**
         * 图片link
         */
        public String imgUrl = "";
        /**
         * 跳转link
         */
        public String jumpUrl = "";
        public String lastfrom = "";
        public String fr = "";
    }

    /**
     * Groups sku entries under a title. Its SkuListItem repeats most of ListItem's fields but is a
     * separate type: it adds blockId and lacks spuDetail, so values must be copied field by field
     * to move between them.
     */
    public static class CourseList implements Serializable {
        public String title = "";
        public List<SkuListItem> skuList = new ArrayList<SkuListItem>();

        public static class SkuListItem implements Serializable {
            public int skuId = 0;
            public String encodeSkuId = "";
            public String skuName = "";
            public String grade = "";
            public int gradeId = 0;
            public String subject = "";
            public int subjectId = 0;
            public String skuDetailUrl = "";
            public String subjectOne = "";
            public String onlineTime = "";
            public int isOnline = 0;
            public int lessonCnt = 0;
            public List<Integer> courseIdList = new ArrayList<Integer>();
            public String learnSeason = "";
            public int seasonId = 0;
            public int courseType = 0;
            public String fr = "";
            public String lastfrom = "";
            public List<DescInfoItem> descInfo = new ArrayList<DescInfoItem>();
            public List<TeacherInfoListItem> teacherInfoList = new ArrayList<TeacherInfoListItem>();
            public SkuStrategyInfo skuStrategyInfo = new SkuStrategyInfo();
            public int blockId = 0;

            /**
             * Prices and countdowns are plain ints with no unit given here, and priceUnit and
             * timeUnit travel beside them as separate fields. isShowLinePrice and isShowPreInfo
             * are int flags that default to 0.
             */
            public static class SkuStrategyInfo implements Serializable {
                public int status = 0;
                /**
                 * 划线价
                 */
                public int originPrice = 0;
                /**
                 * 优惠底价
                 */
                public int price = 0;
                public int isShowLinePrice = 0;
                public int prePrice = 0;
                public String priceUnit = "";
                public int isShowPreInfo = 0;
                public String studentCntDesc = "";
                public int oriCountDownTime = 0;
                public int countDownTime = 0;
                public String preText = "";
                public int timeUnit = 0;
                public String statusContent = "";
            }


            /**
             * teacherUid is a long, unlike the int ids elsewhere in this reply, so keep it long
             * when copying it.
             */
            public static class TeacherInfoListItem implements Serializable {
                public long teacherUid = 0L;
                public String teacherName = "";
                public String teacherAvatar = "";

            }


            /**
             * Pairs an int status with its display text, both defaulting to empty values.
             */
            public static class DescInfoItem implements Serializable {
                public int status = 0;
                public String statusText = "";

            }


        }

    }

    /**
     * A titled block of cards. blockId appears both on the block and again on each
     * SpuListInfoItem.
     */
    public static class SpuListItem implements Serializable {
        public String title = "";
        public int blockId = 0;
        public List<SpuListInfoItem> spuListInfo = new ArrayList<SpuListInfoItem>();

        /**
         * Each card carries its own tagId, conditionData and blockId, the same names the Input
         * sends. bottomTag is a list of plain strings, and star is a string rather than a number.
         */
        public static class SpuListInfoItem implements Serializable {
            /**
             * V3课程名称
             */
            public String name = "";
            public String adId = "";
            /**
             * V3课程简述
             */
            public String desc = "";
            public String star = "";
            /**
             * 顶部tag文字
             */
            public String tagName = "";
            public int tagId = 0;
            public String hotTagUrl = "";
            public String headImg = "";
            public List<String> bottomTag = new ArrayList<String>();
            public int courseType = 0;
            public String lastfrom = "";
            public int jumpType = 0;
            public String jumpUrl = "";
            public String conditionData = "";
            /**
             * 科目
             */
            public String subject = "";
            public String fr = "";
            public int blockId = 0;

        }


    }

    /**
     * An entry in the flat list. The int skuId sits beside the string encodeSkuId, and
     * courseIdList holds boxed Integers.
     */
    public static class ListItem implements Serializable {
        public int skuId = 0;
        public String encodeSkuId = "";
        public String skuName = "";
        public String spuDetail = "";
        public String grade = "";
        public int gradeId = 0;
        public String subject = "";
        public int subjectId = 0;
        public String skuDetailUrl = "";
        public String subjectOne = "";
        public String onlineTime = "";
        public int isOnline = 0;
        public int lessonCnt = 0;
        public List<Integer> courseIdList = new ArrayList<Integer>();
        public String learnSeason = "";
        public int seasonId = 0;
        public int courseType = 0;
        public String fr = "";
        public String lastfrom = "";
        public List<DescInfoItem> descInfo = new ArrayList<DescInfoItem>();
        public List<TeacherInfoListItem> teacherInfoList = new ArrayList<TeacherInfoListItem>();
        public SkuStrategyInfo skuStrategyInfo = new SkuStrategyInfo();

        /**
         * Has the same fields as CourseList.SkuListItem.SkuStrategyInfo but is a distinct class,
         * so a change to one does not reach the other.
         */
        public static class SkuStrategyInfo implements Serializable {
            public int status = 0;
            /**
             * 划线价
             */
            public int originPrice = 0;
            /**
             * 优惠底价
             */
            public int price = 0;
            public int isShowLinePrice = 0;
            public int prePrice = 0;
            public String priceUnit = "";
            public int isShowPreInfo = 0;
            public String studentCntDesc = "";
            public int oriCountDownTime = 0;
            public int countDownTime = 0;
            public String preText = "";
            public int timeUnit = 0;
            public String statusContent = "";
        }


        /**
         * The same long teacherUid rule applies here as in the CourseList copy.
         */
        public static class TeacherInfoListItem implements Serializable {
            public long teacherUid = 0L;
            public String teacherName = "";
            public String teacherAvatar = "";

        }


        /**
         * A separate type from CourseList.SkuListItem.DescInfoItem even though its fields are the
         * same.
         */
        public static class DescInfoItem implements Serializable {
            public int status = 0;
            public String statusText = "";

        }


    }
    // endregion
}
