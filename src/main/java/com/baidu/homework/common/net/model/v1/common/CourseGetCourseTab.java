/*
 * Defines a serializable tab data class and the request that names it. The outer class and its
 * nested item classes hold public fields that default to zero, empty strings or empty lists. The
 * nested Input, created only through buildInput, carries type, grade and subject, records this
 * class in __aClass and the path URL in __url, and exposes the three values both as a parameter
 * map and as a query string. Each Input method first lets PatchProxy supply its result and runs
 * its own body only when the proxy reports isSupported as false.
 */
package com.baidu.homework.common.net.model.v1.common;

import com.baidu.media.LiveCommonHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CourseGetCourseTab implements Serializable {
    public int typeId = 0;
    /**
     * Starts as an empty CourseTypeImg rather than null, so imgUrl, width and height can be read
     * on a fresh instance.
     */
    public CourseTypeImg courseTypeImg = new CourseTypeImg();
    public String courseTypeTitle = "";
    public String courseTypeDesc = "";
    public List<TabListItem> tabList = new ArrayList();
    public List<SubjectListItem> subjectList = new ArrayList();
    public List<FilterListItem> filterList = new ArrayList();
    public List<LearnSeasonListItem> learnSeasonList = new ArrayList();

    public static class CourseTypeImg implements Serializable {
        public String imgUrl = "";
        public int width = 0;
        public int height = 0;
    }

    public static class LearnSeasonListItem implements Serializable {
        public int seasonId = 0;
        public String seasonName = "";
    }

    public static class FilterListItem implements Serializable {
        public String title = "";
        public String optionType = "";
        public List<OptionListItem> optionList = new ArrayList();

        public static class OptionListItem implements Serializable {
            public String optionName = "";
            public int optionId = 0;
        }
    }

    public static class SubjectListItem implements Serializable {
        public String subjectName = "";
        public int subjectId = 0;
    }

    public static class TabListItem implements Serializable {
        public String tabName = "";
        public int tabType = 0;
    }

    /**
     * Request holder for URL; the constructor fills the inherited __aClass, __url and __method
     * fields along with the three query values.
     */
    public static class Input extends InputBase {
        public static ChangeQuickRedirect changeQuickRedirect = null;
        public static final String URL = "/course/course/getcoursetab";
        public int grade;
        public int subject;
        public int type;

        /**
         * Private, so buildInput is the only way to create one; the argument order is type, grade,
         * subject.
         */
        private Input(int type, int grade, int subject) {
            this.__aClass = CourseGetCourseTab.class;
            this.__url = URL;
            this.__method = 1;
            this.type = type;
            this.grade = grade;
            this.subject = subject;
        }

        public static Input buildInput(int type, int grade, int subject) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(type), new Integer(grade), new Integer(subject)}, null, changeQuickRedirect, true, 7988, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE}, Input.class);
            if (proxy.isSupported) {
                return (Input) proxy.result;
            }
            return new Input(type, grade, subject);
        }

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7986, new Class[0], Map.class);
            if (proxy.isSupported) {
                return (Map) proxy.result;
            }
            // Builds a fresh map on each call, boxing each int under a key equal to its field
            // name, so type 1, grade 3, subject 2 yields entries type=1, grade=3 and subject=2.
            HashMap hashMap = new HashMap();
            hashMap.put("type", Integer.valueOf(this.type));
            hashMap.put("grade", Integer.valueOf(this.grade));
            hashMap.put("subject", Integer.valueOf(this.subject));
            return hashMap;
        }

        @Override
        public String toString() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7987, new Class[0], String.class);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
            // Renders the same three values after the getHost5() prefix and the path, in the order
            // type, grade, subject, so the example above ends in ?&type=1&grade=3&subject=2.
            return LiveCommonHelper.getHost5() + URL + "?&type=" + this.type + "&grade=" + this.grade + "&subject=" + this.subject;
        }
    }
}
