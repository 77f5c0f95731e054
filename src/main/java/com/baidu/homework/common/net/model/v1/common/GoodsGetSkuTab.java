/*
 * Models a serializable SKU tab and the request that names it. Subjects each carry filter groups
 * whose options may hold their own sub-options, forming a three-level option tree in which every
 * level keeps a selected int beside its id and name. All holders start with empty strings, zeros
 * and empty lists. The nested Input, created through buildInput, stores grade, blockId, tagId,
 * defaults and conditionData and offers them as a parameter map or a query string, with PatchProxy
 * allowed to supply any of these results first.
 */
package com.baidu.homework.common.net.model.v1.common;

import com.baidu.media.LiveCommonHelper;
import com.baidu.homework.common.utils.TextUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoodsGetSkuTab implements Serializable {
    public int blockId = 0;
    public int tagId = 0;
    /**
     * Non-null by default, like the lists below, so a fresh instance can be walked without null
     * checks.
     */
    public CourseTypeImg courseTypeImg = new CourseTypeImg();
    public String courseTypeTitle = "";
    public String courseTypeDesc = "";
    public int subjectCnt = 0;
    public List<SortListItem> sortList = new ArrayList();
    public List<SubjectListItem> subjectList = new ArrayList();

    public static class CourseTypeImg implements Serializable {
        public String imgUrl = "";
        public int width = 0;
        public int height = 0;
    }

    public static class SortListItem implements Serializable {
        public String tabName = "";
        public int tabType = 0;
    }

    /**
     * One subject entry, which carries its own filterList instead of sharing one at the top level
     * as CourseGetCourseTab does.
     */
    public static class SubjectListItem implements Serializable {
        public String subjectName = "";
        public int subjectId = 0;
        public int selected = 0;
        public int isHideFilter = 0;
        public List<FilterListItem> filterList = new ArrayList();

        /**
         * Defaults are set partly inline and partly in the constructor; either way, optionType,
         * optionsList and title are non-null on a new instance.
         */
        public static class FilterListItem implements Serializable {
            public String optionType;
            public List<OptionsListItem> optionsList;
            public String title = "";

            public FilterListItem() {
                this.optionType = "";
                this.optionsList = new ArrayList();
            }

            /**
             * Option inside a filter group; subOptionsList lets one option expand into a further
             * list of SubOptionsListItem entries, with subOptionsType as its type string.
             */
            public static class OptionsListItem implements Serializable {
                public int optionId;
                public String optionName;
                public int selected;
                public String subOptionsType;
                public List<SubOptionsListItem> subOptionsList;

                public OptionsListItem() {
                    this.optionName = "";
                    this.optionId = 0;
                    this.selected = 0;
                    this.subOptionsType = "";
                    this.subOptionsList = new ArrayList();
                }

                public static class SubOptionsListItem implements Serializable {
                    public int optionId;
                    public String optionName;
                    public int selected;

                    public SubOptionsListItem() {
                        this.optionName = "";
                        this.optionId = 0;
                        this.selected = 0;
                    }
                }
            }
        }
    }

    /**
     * Request holder for URL; unlike the CourseGetCourseTab request, it sets __method to 0 and
     * takes two String values besides three ints.
     */
    public static class Input extends InputBase {
        public static ChangeQuickRedirect changeQuickRedirect = null;
        public static final String URL = "/goods/na/course/getskutab";
        public String conditionData;
        public String defaults;
        public int grade;
        public int tagId;
        public int blockId;

        /**
         * Private; the parameter order is grade, blockId, tagId, defaults, conditionData, and
         * buildInput passes them through unchanged.
         */
        private Input(int grade, int blockId, int tagId, String defaults, String conditionData) {
            this.__aClass = GoodsGetSkuTab.class;
            this.__url = URL;
            this.__method = 0;
            this.grade = grade;
            this.blockId = blockId;
            this.tagId = tagId;
            this.defaults = defaults;
            this.conditionData = conditionData;
        }

        public static Input buildInput(int grade, int blockId, int tagId, String defaults, String conditionData) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(grade), new Integer(blockId), new Integer(tagId), defaults, conditionData}, null, changeQuickRedirect, true, 7997, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, String.class, String.class}, Input.class);
            if (proxy.isSupported) {
                return (Input) proxy.result;
            }
            return new Input(grade, blockId, tagId, defaults, conditionData);
        }

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7995, new Class[0], Map.class);
            if (proxy.isSupported) {
                return (Map) proxy.result;
            }
            // Each call returns a new HashMap. The two strings go in as they are, so a null
            // defaults or conditionData becomes a null value under its key, which HashMap permits.
            HashMap hashMap = new HashMap();
            hashMap.put("grade", Integer.valueOf(this.grade));
            hashMap.put("blockId", Integer.valueOf(this.blockId));
            hashMap.put("tagId", Integer.valueOf(this.tagId));
            hashMap.put("defaults", this.defaults);
            hashMap.put("conditionData", this.conditionData);
            return hashMap;
        }

        @Override
        public String toString() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7996, new Class[0], String.class);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
            // The query order differs from the map: grade, blockId, tagId, then conditionData,
            // then defaults. Only defaults goes through TextUtil.encode, while conditionData is
            // appended as stored. With grade 3, blockId 5 and tagId 0, the text after the path
            // begins ?&grade=3&blockId=5&tagId=0.
            return LiveCommonHelper.getHost5() + URL + "?&grade=" + this.grade + "&blockId=" + this.blockId + "&tagId=" + this.tagId + "&conditionData=" + this.conditionData + "&defaults=" + TextUtil.encode(this.defaults);
        }
    }
}
