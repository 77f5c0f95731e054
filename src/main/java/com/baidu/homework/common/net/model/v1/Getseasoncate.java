/*
 * Models subjects grouped with their seasons and builds the request for a grade and the current
 * season. The reply nests a SeasonListItem list inside each subject ListItem. An Input comes from
 * buildInput or buildWebSocketInput, which share one private constructor. getParams and toString
 * report grade and seasonId. Unlike the playback, preload, question and recommend inputs, this
 * constructor sets __method to 0 rather than 1.
 */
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

public class Getseasoncate implements Serializable {
    /**
     * One entry per subject; a new instance holds an empty list.
     */
    public List<ListItem> list = new ArrayList<ListItem>();

    public static class ListItem implements Serializable {
        /** 科目 */
        public int subject = 0;
        /** 科目名称 */
        public String subjectName = "";
        /** 科目下的季 */
        public List<SeasonListItem> seasonList = new ArrayList<SeasonListItem>();

        public static class SeasonListItem implements Serializable {
            /** 季的描述 */
            public String title = "";
            /** 季的名称 */
            public String seasonName = "";
            /** 季id */
            public int seasonId = 0;
        }
    }

    public static class Input extends InputBase {
        public static final String URL = "/course/course/getseasoncate";
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Both ints are stored without checks, and 0 passes like any other value.
         */
        private Input(int grade, int seasonId) {
            __aClass = Getseasoncate.class;
            __url = URL;
            __method = 0;
            this.grade = grade;
            this.seasonId = seasonId;
        }
        /** 年级id */
        public int grade;
        /** 当前季id */
        public int seasonId;

        public static Input buildInput(int grade, int seasonId) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(grade), new Integer(seasonId)}, (Object)null, changeQuickRedirect, true, 7162, new Class[]{Integer.TYPE, Integer.TYPE}, Input.class);
            if (result.isSupported) {
                return (Input)result.result;
            } else {
                return new Input(grade, seasonId);
            }
        }

        /**
         * Builds the same Input as buildInput from the same two ints.
         */
        public static Input buildWebSocketInput(int grade, int seasonId) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(grade), new Integer(seasonId)}, (Object)null, changeQuickRedirect, true, 7163, new Class[]{Integer.TYPE, Integer.TYPE}, Input.class);
            if (result.isSupported) {
                return (Input)result.result;
            } else {
                return new Input(grade, seasonId);
            }
        }

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7160, new Class[0], Map.class);
            if (result.isSupported) {
                return (Map)result.result;
            } else {
                HashMap<String, Object> params = new HashMap<String, Object>();
                // The ints autobox to Integer values, and the keys match the query names in
                // toString.
                params.put("grade", grade);
                params.put("seasonId", seasonId);
                return params;
            }
        }

        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7161, new Class[0], String.class);
            if (result.isSupported) {
                return (String)result.result;
            } else {
                StringBuilder builder = new StringBuilder();
                builder.append(LiveCommonHelper.getCacheHost());
                builder.append(URL);
                builder.append("?");
                // grade 7 and seasonId 2 produce host +
                // "/course/course/getseasoncate?&grade=7&seasonId=2"; ints need no encoding.
                builder.append("&grade=").append(grade);
                builder.append("&seasonId=").append(seasonId);
                return builder.toString();
            }
        }
    }
}
