/*
 * Models the response of the home-page course list: a top-level skuDetailUrl and a list of
 * ListItem entries. Each entry carries ids, names, grade and subject data, season and schedule
 * values, a list of course ids, lists of description and teacher entries, and one SkuStrategyInfo
 * object with pricing, countdown and status data. The nested Input builds the GET request for a
 * given grade, and its toString and getParams both read that grade. Each ListItem has its own
 * skuDetailUrl, separate from the one at top level. The grade inside an item is a String and its
 * gradeId is an int, whereas Input.grade is an int. Every field starts as an empty string, zero,
 * an empty list or a new nested object.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.media.ApiHost;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.Map;

/**
 * 首页在售课程列表
 */
public class Indexcourselist implements Serializable {

    /**
     *skuDetailUrl
     */
    public String skuDetailUrl = "";
    /**
     *课程列表项
     */
    public java.util.List<ListItem> list = new java.util.ArrayList<ListItem>();

    /**
     * Request descriptor for the course-list endpoint. The private constructor leaves buildInput
     * as the only way to create one from outside.
     */
    public static class Input extends InputBase {
        /**
         * Produces the full request URL: the host from ApiHost.getHost5, then URL, then ?&grade=
         * and the grade. For grade 8 the text after the host is
         * /goods/na/course/indexcourselistv4?&grade=8.
         */
        @Override
        public String toString() {
            // Offers the call to the PatchProxy hook with constant 7297 and no arguments. A
            // supported result is returned in place of the URL built below.
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7297,
                    new Class[0], String.class);
            // A supported result must be a String, or the cast on the next line throws
            // ClassCastException.
            if (result.isSupported) {
                return (String) result.result;
            }
            return ApiHost.getHost5() + URL + "?&grade=" + grade;
        }

        /**
         * Shared by the constructor, which stores it as the request path, and by toString, which
         * appends it to the host. A change here moves both together.
         */
        public static final String URL = "/goods/na/course/indexcourselistv4";
        /**
         * Static hook consulted by the three guarded methods of Input. A single assignment applies
         * to every instance. While it holds no redirect, each method falls through to its own
         * code.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * 学员年级id
         */
        public int grade;

        /**
         * 年级6代表小学，7代表初中，8代表高中
         */
        private Input(int grade) {
            // Stores the outer Indexcourselist class in a field inherited from InputBase, tying
            // this request to that model.
            this.__aClass = Indexcourselist.class;
            this.__url = URL;
            // GET fits the grade being sent in the query string built by toString.
            this.__method = com.android.volley.Request.Method.GET;

            // Taken as given, with no range check; a value other than the codes in the comment
            // above is still stored.
            this.grade = grade;
        }

        /**
         * Factory used in place of the private constructor. It passes the grade to the hook with a
         * null instance and true, where the instance methods pass false, which fits its static
         * context. Otherwise it returns a new Input.
         */
        public static Input buildInput(int grade) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{grade}, null, changeQuickRedirect, true,
                    7298, new Class[]{int.class}, Input.class);
            // A supported hook result replaces the new Input; it must be an Input, or the cast
            // throws ClassCastException.
            if (result.isSupported) {
                return (Input) result.result;
            }
            return new Input(grade);
        }

        /**
         * Returns a fresh HashMap each time, holding only grade boxed to an Integer. Changes a
         * caller makes to one map do not reach the next call.
         */
        @Override
        public Map<String, Object> getParams() {
            // Uses constant 7296, distinct from the toString and buildInput calls, so the hook can
            // take this method on its own.
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7296,
                    new Class[0], Map.class);
            if (result.isSupported) {
                return (Map<String, Object>) result.result;
            }
            Map<String, Object> stringObjectHashMap = new java.util.HashMap<String, Object>();
            stringObjectHashMap.put("grade", grade);
            return stringObjectHashMap;
        }
    }

    /**
     *课程列表项
     */
    public static class ListItem implements Serializable {
        /**
         *skuId
         */
        public int skuId = 0;
        /**
         *编码的skuId
         */
        public String encodeSkuId = "";
        /**
         *skuDetailUrl
         */
        public String skuDetailUrl = "";
        /**
         *课程名
         */
        public String skuName = "";
        /**
         *年级
         */
        public String grade = "";
        /**
         *年级值
         */
        public int gradeId = 0;
        /**
         *科目
         */
        public String subject = "";
        /**
         *科目id
         */
        public int subjectId = 0;
        /**
         *一级科目
         */
        public String subjectOne = "";
        /**
         *基础课开课时间
         */
        public String onlineTime = "";
        /**
         *是否正在上课
         */
        public int isOnline = 0;
        /**
         *课次数
         */
        public int lessonCnt = 0;
        /**
         *courseIds
         */
        public java.util.List<Integer> courseIdList = new java.util.ArrayList<Integer>();
        /**
         *课程所属学季
         */
        public String learnSeason = "";
        /**
         *学季id
         */
        public int seasonId = 0;
        /**
         *课程类型
         */
        public int courseType = 0;
        /**
         *用户来源
         */
        public String fr = "";
        /**
         *渠道号
         */
        public String lastfrom = "";
        /**
         *descInfo
         */
        public java.util.List<DescInfoItem> descInfo = new java.util.ArrayList<DescInfoItem>();
        /**
         *teacherInfoList
         */
        public java.util.List<TeacherInfoListItem> teacherInfoList = new java.util.ArrayList<TeacherInfoListItem>();
        /**
         *skuStrategyInfo
         */
        public SkuStrategyInfo skuStrategyInfo = new SkuStrategyInfo();

        /**
         *skuStrategyInfo
         */
        public static class SkuStrategyInfo implements Serializable {
            /**
             *课程状态
             */
            public int status = 0;
            /**
             *原价
             */
            public int originPrice = 0;
            /**
             *营销价
             */
            public int price = 0;
            /**
             *是否展示原价
             */
            public int isShowLinePrice = 0;
            /**
             *预热价
             */
            public int prePrice = 0;
            /**
             *售卖单位
             */
            public String priceUnit = "";
            /**
             *是否展示预售文案0不展示，1展示
             */
            public int isShowPreInfo = 0;
            /**
             *人数文案
             */
            public String studentCntDesc = "";
            /**
             *原有倒计时
             */
            public int oriCountDownTime = 0;
            /**
             *营销价倒计时
             */
            public int countDownTime = 0;
            /**
             *预售文案
             */
            public String preText = "";
            /**
             *倒计时时间单位
             */
            public int timeUnit = 0;
            /**
             *商品状态文案
             */
            public String statusContent = "";
        }

        /**
         *teacherInfoList
         */
        public static class TeacherInfoListItem implements Serializable {
            /**
             *老师uid
             */
            public long teacherUid = 0L;
            /**
             *老师名称
             */
            public String teacherName = "";
            /**
             *老师头像
             */
            public String teacherAvatar = "";
        }

        /**
         *descInfo
         */
        public static class DescInfoItem implements Serializable {
            /**
             *状态
             */
            public int status = 0;
            /**
             *状态描述
             */
            public String statusText = "";
        }

    }

}
