/*
 * Describes a request to /napi/user/gradeupdate with two int values, gradeId and isShowGrade; the
 * outer class adds a gradeCid field that starts at 0. The static factories build the Input with
 * the shared InputBase routing fields, and getParams maps the two ints. toString renders a URL
 * whose prefix comes from ServiceFacade.encrypt on __pid. Each method defers to PatchProxy first
 * and returns the patched result when one is supported.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.media.ServiceFacade;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class UserGradeUpdate implements Serializable {
    /**
     * Params
     * [gradeId, isShowGrade]
     */

    public static class Input extends InputBase {

        /**
         * HTTP协议访问path
         */
        public static final String URL = "/napi/user/gradeupdate";

        /**
         * gradeId
         */
        public int gradeId;

        /**
         * isShowGrade
         */
        public int isShowGrade;

        /**
         * Only buildInput and buildWebSocketInput call this private constructor; the routing
         * fields are set before the two ints are stored.
         */
        private Input(int gradeId, int isShowGrade) {
            __url = URL;
            __method = 1;
            __pid = "napi";
            __aClass = UserGradeUpdate.class;
            this.gradeId = gradeId;
            this.isShowGrade = isShowGrade;
        }

        public static Input buildInput(int gradeId, int isShowGrade) {
            // The ints are boxed into the Object array while their types are given as int.class,
            // so a patch sees the primitive signature.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{gradeId, isShowGrade}, null, changeQuickRedirect, true, 7901, new Class[]{int.class, int.class}, Input.class);
            if (result.isSupported) {
                return (Input) result.result;
            }
            return new Input(gradeId, isShowGrade);
        }

        public static Input buildWebSocketInput(int gradeId, int isShowGrade) {
            // Same construction as buildInput; only the numeric argument to PatchProxy differs.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{gradeId, isShowGrade}, null, changeQuickRedirect, true, 7902, new Class[]{int.class, int.class}, Input.class);
            if (result.isSupported) {
                return (Input) result.result;
            }
            return new Input(gradeId, isShowGrade);
        }

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7899, new Class[0], Map.class);
            if (result.isSupported) {
                return (Map) result.result;
            }
            // The ints are autoboxed to Integer in the map, so gradeId 3 and isShowGrade 0 give
            // {gradeId=3, isShowGrade=0}.
            final Map<String, Object> map = new HashMap<String, Object>();
            map.put("gradeId", this.gradeId);
            map.put("isShowGrade", this.isShowGrade);
            return map;
        }

        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7900, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            StringBuilder builder = new StringBuilder();
            // No try/catch surrounds this call, so any exception from ServiceFacade.encrypt leaves
            // toString.
            builder.append(ServiceFacade.encrypt(__pid));
            builder.append(URL);
            builder.append("?");
            // With gradeId 3 and isShowGrade 1 the tail reads
            // /napi/user/gradeupdate?&gradeId=3&isShowGrade=1; the ints are appended without
            // encoding.
            builder.append("&gradeId=");
            builder.append(gradeId);
            builder.append("&isShowGrade=");
            builder.append(isShowGrade);
            return builder.toString();
        }

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    /**
     * Outer-class field that starts at 0; the outer class is the type recorded in __aClass.
     */
    public int gradeCid = 0;
}
