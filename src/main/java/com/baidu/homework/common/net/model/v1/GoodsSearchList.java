/*
 * Describes the course search request to the searchlist endpoint and its reply. buildInput stores
 * the query text, formatName, grade and paging values. getParams turns them into a map, and
 * toString turns them into a URL under ApiHost.getHost5. The reply holds teacher cards, a course
 * list and hasMore, all with non-null defaults. Each method first asks the Robust PatchProxy
 * whether a patch takes the call over.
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

public class GoodsSearchList implements Serializable {
    // region- input

    public static class Input extends InputBase {
        private Input(String query, int formatName, int grade, int pn, int rn) {
            this.__aClass = GoodsSearchList.class;
            this.__url = URL;
            // This is the only request in this package that sets the method code to 0; the others
            // use 1.
            this.__method = 0;

            this.query = query;
            this.formatName = formatName;
            this.grade = grade;
            this.pn = pn;
            this.rn = rn;
        }

        public static Input buildInput(String query, int formatName, int grade, int pn, int rn) {
            // query is already an object, so only the four ints are boxed. The Class array must
            // keep the order of one String followed by four ints to match the signature.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{query, new Integer(formatName), new Integer(grade),
                            new Integer(pn), new Integer(rn)}, null, changeQuickRedirect, true, 7204,
                    new Class[]{String.class, int.class, int.class, int.class, int.class}, Input.class);
            if (result.isSupported) {
                return (Input) result.result;
            }
            // query is stored as given, even when it is null or empty.
            return new Input(query, formatName, grade, pn, rn);
        }

        /**
         * The path is written out again in toString and has to be kept in step with this constant.
         */
        public static final String URL = "/goods/na/course/searchlist";
        // Robust hot-fix redirect
        public static ChangeQuickRedirect changeQuickRedirect;

        public String query;
        public int formatName;
        public int grade;
        public int pn;
        public int rn;

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7202,
                    new Class[0], Map.class);
            if (result.isSupported) {
                return (Map) result.result;
            }

            // A fresh map is built on each call. A null query goes in as a null value, and the key
            // names match those in the URL.
            Map<String, Object> mapParam = new HashMap<String, Object>();
            mapParam.put("query", query);
            mapParam.put("formatName", formatName);
            mapParam.put("grade", grade);
            mapParam.put("pn", pn);
            mapParam.put("rn", rn);

            return mapParam;
        }

        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7203,
                    new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            // Only query passes through TextUtil.encode, and the ints are appended as decimal
            // text. For example, formatName 0, grade 3, pn 1 and rn 10 make the URL end in
            // "&formatName=0&grade=3&pn=1&rn=10".
            return ApiHost.getHost5()
                    + "/goods/na/course/searchlist?&query="
                    + TextUtil.encode(this.query)
                    + "&formatName="
                    + this.formatName
                    + "&grade="
                    + this.grade
                    + "&pn="
                    + this.pn
                    + "&rn="
                    + this.rn;
        }

    }
    // endregion

    // region- output
    public String teacherDetailUrl = "";
    public String skuDetailUrl = "";
    /**
     * Teacher cards form a separate list from the course list and do not share a type with the
     * per-course TeacherInfoListItem.
     */
    public List<TeacherCardsItem> teacherCards = new ArrayList<TeacherCardsItem>();
    /**
     * 课程列表
     */
    public List<ListItem> list = new ArrayList<ListItem>();
    public int hasMore = 0;

    /**
     * teacherId is a long here, while the per-course teacher type names its id teacherUid.
     */
    public static class TeacherCardsItem implements Serializable {
        public long teacherId = 0L;
        public String teacherName = "";
        public String avatar = "";
        public String info = "";
        public String lastfrom = "";
        public String fr = "";

    }


    /**
     * Adds a lessons list but has no skuDetailUrl of its own; the only skuDetailUrl is the one on
     * the outer reply.
     */
    public static class ListItem implements Serializable {
        public int skuId = 0;
        public String encodeSkuId = "";
        public String skuName = "";
        public String grade = "";
        public int gradeId = 0;
        public String subject = "";
        public int subjectId = 0;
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
        public List<LessonsItem> lessons = new ArrayList<LessonsItem>();

        /**
         * Has the same field names as the price types in GoodsNaGetCourseListV3 but is its own
         * class, and countDownTime is declared before oriCountDownTime here.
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
            public int countDownTime = 0;
            public int oriCountDownTime = 0;
            public String preText = "";
            public int timeUnit = 0;
            public String statusContent = "";
        }


        /**
         * Each lesson carries only its name.
         */
        public static class LessonsItem implements Serializable {
            public String lessonName = "";

        }


        public static class TeacherInfoListItem implements Serializable {
            public long teacherUid = 0L;
            public String teacherName = "";
            public String teacherAvatar = "";

        }


        public static class DescInfoItem implements Serializable {
            public int status = 0;
            public String statusText = "";

        }


    }
    // endregion
}
