/*
 * Carries the data needed to rebuild a classroom page: lists of page data, signal data and
 * inserted signals, the page list, the current page and the largest pack id. The three item types
 * share one shape: a packId, a ts value and a Data block with a page id, a lesson id, a data
 * string, sig_no and t. Input holds course, lesson and page ids as strings, and getParams and
 * toString expose those three values as a map and as an encoded query. All collections start empty
 * and all numbers start at 0, so a reply that lacks a field still leaves non-null defaults.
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

public class PageRecovery implements Serializable {
    public List<PageDataItem> pageData = new ArrayList();
    public List<SignalDataItem> signalData = new ArrayList();
    public List<String> pages = new ArrayList();
    public List<InsetSignalItem> insertSignal = new ArrayList();
    public String curPage = "";
    public long maxPackId = 0;

    /**
     * Each item nests its own Data class. The three Data classes have the same fields in different
     * orders but are separate types, so one cannot be assigned to another.
     */
    public static class PageDataItem implements Serializable {
        public long packId = 0;
        public long ts = 0;
        public Data data = new Data();

        public static class Data implements Serializable {
            public String pageId = "";
            /**
             * In Data, lessonId is a long, while Input sends lessonId as a String.
             */
            public long lessonId = 0;
            public String data = "";
            public long sig_no = 0;
            public long t = 0;
        }
    }

    public static class SignalDataItem implements Serializable {
        public long packId = 0;
        public long ts = 0;
        public Data data = new Data();

        public static class Data implements Serializable {
            public String data = "";
            public long sig_no = 0;
            public long t = 0;
            public String pageId = "";
            public long lessonId = 0;
        }
    }

    public static class InsetSignalItem implements Serializable {
        public long packId = 0;
        public long ts = 0;
        public Data data = new Data();

        public static class Data implements Serializable {
            public String data = "";
            public long sig_no = 0;
            public long t = 0;
            public String pageId = "";
            public long lessonId = 0;
        }
    }

    public static class Input extends InputBase {
        public static final String URL = "/icourse/classroom/pageRecovery";
        public static ChangeQuickRedirect changeQuickRedirect;
        public String courseId;
        public String lessonId;
        public String pageId;

        /**
         * The parameter order here is courseId, lessonId, pageId, which differs from the
         * lessonId-first order used by the other inputs in this package.
         */
        private Input(String courseId, String lessonId, String pageId) {
            this.__aClass = PageRecovery.class;
            this.__url = URL;
            this.__method = 0;
            this.courseId = courseId;
            this.lessonId = lessonId;
            this.pageId = pageId;
        }

        public static Input buildInput(String courseId, String lessonId, String pageId) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{courseId, lessonId, pageId}, null, changeQuickRedirect, true, 7475, new Class[]{String.class, String.class, String.class}, Input.class);
            return proxy.isSupported ? (Input) proxy.result : new Input(courseId, lessonId, pageId);
        }

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7473, new Class[0], Map.class);
            if (proxy.isSupported) {
                return (Map) proxy.result;
            }
            // Keys match the query names used in toString.
            HashMap hashMap = new HashMap();
            hashMap.put("courseId", this.courseId);
            hashMap.put("lessonId", this.lessonId);
            hashMap.put("pageId", this.pageId);
            return hashMap;
        }

        @Override
        public String toString() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7474, new Class[0], String.class);
            // The host comes from ApiHost.getHost5 rather than from __pid, which this constructor
            // does not set.
            return proxy.isSupported ? (String) proxy.result : ApiHost.getHost5() + URL + "?&courseId=" + TextUtil.encode(this.courseId) + "&lessonId=" + TextUtil.encode(this.lessonId) + "&pageId=" + TextUtil.encode(this.pageId);
        }
    }
}
