/*
 * Sends a lesson id, a course id, a start pack id and a stop pack id to the
 * /icourse/classroom/rangepackids path. The reply is held as a list of RangePackIdsItem, each with
 * a pack id, a ts value and a nested Data record. The request ids are all strings, while the reply
 * carries packId and lessonId as longs. An Input is made through buildInput and read back by
 * getParams and toString.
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

public class Rangepackids implements Serializable {
    /**
     * Starts empty and non-null.
     */
    public List<RangePackIdsItem> rangePackIds = new ArrayList<RangePackIdsItem>();

    public static class Input extends InputBase {
        public final static String URL = "/icourse/classroom/rangepackids";
        public static ChangeQuickRedirect changeQuickRedirect;
        public String lessonId = "";
        public String courseId = "";
        public String startPackId = "";
        public String stopPackId = "";
        /**
         * Uses method code 0, unlike the Pullmessage and Putobject inputs, which use 1. The four
         * strings are stored as passed, including null.
         */
        private Input(String lessonId, String courseId, String startPackId, String stopPackId) {
            this.__aClass = Rangepackids.class;
            this.__url = URL;
            this.__method = 0;
            this.lessonId = lessonId;
            this.courseId = courseId;
            this.startPackId = startPackId;
            this.stopPackId = stopPackId;
        }

        /**
         * Builds input.
         *
         * @return the input
         */
        public static Input buildInput(String lessonId, String courseId, String startPackId, String stopPackId) {
            // All four arguments are strings, so they go into the Object array unboxed, matched by
            // String.class entries in the same order.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{lessonId, courseId, startPackId, stopPackId}, null, changeQuickRedirect, true, 7572, new Class[]{String.class, String.class, String.class, String.class}, Input.class);
            if (result.isSupported) {
                return (Input) result.result;
            }
            return new Input(lessonId, courseId, startPackId, stopPackId);
        }

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7570, new Class[0], Map.class);
            if (result.isSupported) {
                return (Map) result.result;
            }
            Map<String, Object> map = new HashMap<String, Object>();

            // Values go into the map raw; toString is the only place they pass through
            // TextUtil.encode.
            map.put("lessonId", lessonId);
            map.put("courseId", courseId);
            map.put("startPackId", startPackId);
            map.put("stopPackId", stopPackId);
            return map;
        }

        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7571, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            StringBuilder s = new StringBuilder();
            s.append(ApiHost.getHost5());
            s.append(URL + "?");
            // Each id goes through TextUtil.encode before it follows its '&key=' prefix.
            s.append("&lessonId=" + TextUtil.encode(lessonId));
            s.append("&courseId=" + TextUtil.encode(courseId));
            s.append("&startPackId=" + TextUtil.encode(startPackId));
            s.append("&stopPackId=" + TextUtil.encode(stopPackId));
            return s.toString();
        }

    }

    /**
     * One range entry, with packId and ts as longs. data is created eagerly, so it is never null
     * on a new item.
     */
    public static class RangePackIdsItem implements Serializable {
        public long packId = 0;
        public long ts = 0;
        public Data data = new Data();
        /**
         * Keeps its own lessonId as a long and its payload in the string field data, which has the
         * same name as the field that holds this record.
         */
        public static class Data implements Serializable {
            public long sig_no = 0;
            public long t = 0;
            public String pageId = "";
            public long lessonId = 0;
            public String data = "";
        }

    }

}
