/*
 * Models the response for home-page hot words: a list of DataItem entries, each with an ad id, the
 * word and a lastfrom value. The nested Input differs from its sibling requests in this package.
 * Its grade is a String, it sends a POST, and toString builds the host with ApiHost.encrypt from
 * the __pid field that the constructor sets. toString passes the grade through TextUtil.encode,
 * while getParams puts the raw String in the map, so the two can differ in form for the same
 * grade.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.TextUtil;
import com.baidu.media.ApiHost;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.Map;

/**
 * 首页动态词条
 */
public class Indexhotwords implements Serializable {

    /**
     *动态词条列表
     */
    public java.util.List<DataItem> hotwordList = new java.util.ArrayList<DataItem>();

    /**
     * Request descriptor for the hot-words endpoint. Its constructor is private, so code outside
     * obtains one through buildInput.
     */
    public static class Input extends InputBase {
        /**
         * Returns the host produced by ApiHost.encrypt for __pid, followed by URL and ?&grade=
         * with the grade after TextUtil.encode. The string depends on __pid, which the constructor
         * sets.
         */
        @Override
        public String toString() {
            // Gives the PatchProxy hook the first chance at the call with constant 7300. A
            // supported result is returned instead of the URL below.
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7300,
                    new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            return ApiHost.encrypt(__pid) + URL + "?&grade=" + TextUtil.encode(grade);
        }

        /**
         * Appended to the host in toString and stored as the request path by the constructor.
         */
        public static final String URL = "/goods/na/course/indexhotwords";
        /**
         * Static hook used by the guarded methods of Input, so one assignment changes behaviour
         * for all instances.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * 学生年级：小学：6，初中：7，高中：8
         */
        public String grade;

        /**
         * Unlike the other grade-based requests here, it takes the grade as a String, so nothing
         * limits it to the three codes named above.
         */
        private Input(String grade) {
            this.__aClass = Indexhotwords.class;
            // toString reads __pid, so this assignment must come before any call to toString.
            this.__pid = "";
            this.__url = URL;
            // POST, whereas toString still places the grade in a query string.
            this.__method = com.android.volley.Request.Method.POST;

            // Stored as given. A null grade is kept, and the HashMap in getParams accepts a null
            // value under the grade key.
            this.grade = grade;
        }

        /**
         * Static factory. It passes the grade to the hook with a null instance and true, where the
         * instance methods pass false, which fits its static context. If the hook does not take
         * the call, it returns a new Input.
         */
        public static Input buildInput(String grade) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{grade}, null, changeQuickRedirect, true, 7301,
                    new Class[]{String.class}, Input.class);
            if (result.isSupported) {
                return (Input) result.result;
            }
            return new Input(grade);
        }

        /**
         * Builds a new HashMap holding the grade String unchanged, without the encoding toString
         * applies. For grade "7" the map holds grade → "7".
         */
        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7299,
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
     *动态词条列表
     */
    public static class DataItem implements Serializable {
        /**
         *广告id
         */
        public long adId = 0L;
        /**
         *词条名称
         */
        public String word = "";
        /**
         *渠道号
         */
        public String lastfrom = "";

    }
}
