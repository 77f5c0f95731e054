/*
 * Models an exam's per-question answers and the user's score, and builds the request for them from
 * a string exam id. Input has two factories, buildInput and buildWebSocketInput, which take the
 * same argument. Both produce the same Input when PatchProxy.proxy supplies no result. getParams
 * puts the raw id in a map, while toString encodes it with TextUtil.encode into the query.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.media.LiveCommonHelper;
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

public class Getuserexamtidlist implements Serializable {
    // 用户评测结果列表
    public List<QListItem> qList = new ArrayList<QListItem>();
    // 用户评测得分
    public int userScore = 0;

    /**
     * One row per question: its number plus the chosen and correct answers, both strings that are
     * empty on a new instance.
     */
    public static class QListItem implements Serializable {
        // 评测题目编号
        public int qNum = 0;
        // 用户答案
        public String choice = "";
        // 正确答案
        public String result = "";
    }

    public static class Input extends InputBase {
        public static final String URL = "/course/evaluation/getuserexamtidlist";
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Stores examId without checks, so a null or empty id passes through to getParams and
         * toString.
         */
        private Input(String examId) {
            __aClass = Getuserexamtidlist.class;
            __url = URL;
            __method = 1;
            this.examId = examId;
        }
        /** 考试id */
        public String examId;

        public static Input buildInput(String examId) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{examId}, (Object)null, changeQuickRedirect, true, 7172, new Class[]{String.class}, Input.class);
            if (result.isSupported) {
                return (Input)result.result;
            } else {
                return new Input(examId);
            }
        }

        /**
         * Builds the Input exactly as buildInput does; only the constant handed to the proxy
         * differs.
         */
        public static Input buildWebSocketInput(String examId) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{examId}, (Object)null, changeQuickRedirect, true, 7173, new Class[]{String.class}, Input.class);
            if (result.isSupported) {
                return (Input)result.result;
            } else {
                return new Input(examId);
            }
        }

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7170, new Class[0], Map.class);
            if (result.isSupported) {
                return (Map)result.result;
            } else {
                HashMap<String, Object> params = new HashMap<String, Object>();
                // The raw examId is stored here; encoding happens only in toString.
                params.put("examId", examId);
                return params;
            }
        }

        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7171, new Class[0], String.class);
            if (result.isSupported) {
                return (String)result.result;
            } else {
                StringBuilder builder = new StringBuilder();
                builder.append(LiveCommonHelper.getCacheHost());
                builder.append(URL);
                builder.append("?");
                // A single pair after "?&", so the result reads host +
                // "/course/evaluation/getuserexamtidlist?&examId=" followed by the encoded id.
                builder.append("&examId=").append(TextUtil.encode(examId));
                return builder.toString();
            }
        }
    }
}
