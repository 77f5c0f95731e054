/*
 * Models the response and request for the course list endpoint. The outer class carries one
 * MyCourseList, which starts as an empty instance rather than null, and Input carries four int
 * filters. buildInput is the only way to create an Input; the constructor binds it to CourseList
 * as response class, together with the path and method code. getParams and toString both read the
 * same four fields, one as a map and one as a query string. Each method defers to PatchProxy first
 * and uses its result when the call is reported as supported.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.media.LiveCommonHelper;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class CourseList implements Serializable {
    public MyCourseList myCourseList = new MyCourseList();

    public static class Input extends InputBase {
        public static final String URL = "/stuinclass/na/course/mycourselist";
        public static ChangeQuickRedirect changeQuickRedirect;
        public int status;
        public int subject;
        public int type;
        public int pn;

        /**
         * Private so that buildInput, with its redirect check, stays the single entry point; none
         * of the four ints is range-checked.
         */
        private Input(int status, int subject, int type, int pn) {
            __aClass = CourseList.class;
            __url = URL;
            __method = 1;
            this.status = status;
            this.subject = subject;
            this.type = type;
            this.pn = pn;
        }

        public static com.baidu.homework.common.net.model.v1.CourseList.Input buildInput(
                int status, int subject, int type, int pn
        ) {
            // Each int is boxed and described by Integer.TYPE, so PatchProxy matches the four-int
            // static signature.
            Object[] objArr = new Object[]{new Integer(status), new Integer(subject), new Integer(type), new Integer(pn)};
            ChangeQuickRedirect changeQuickRedirect1 = changeQuickRedirect;
            Class[] clsArr = new Class[4];
            clsArr[0] = (Class) Integer.TYPE;
            clsArr[1] = (Class) Integer.TYPE;
            clsArr[2] = (Class) Integer.TYPE;
            clsArr[3] = (Class) Integer.TYPE;
            Class cls = com.baidu.homework.common.net.model.v1.CourseList.Input.class;
            // A null receiver and true mark this as the static call, unlike getParams and toString
            // below, which pass this and false.
            PatchProxyResult result = PatchProxy.proxy(objArr, null, changeQuickRedirect1, true, 6919, clsArr, cls);
            if (result.isSupported) {
                return (com.baidu.homework.common.net.model.v1.CourseList.Input) result.result;
            }
            return new com.baidu.homework.common.net.model.v1.CourseList.Input(status, subject, type, pn);
        }

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult result = PatchProxy.proxy(
                    new Object[0],
                    this,
                    changeQuickRedirect,
                    false,
                    6917,
                    new Class[0],
                    Map.class
            );
            if (result.isSupported) {
                return (Map<String, Object>) result.result;
            }
            // Keys match the field names, and all four are always present, since an int field
            // cannot be absent; a zero filter is still sent as 0.
            Map<String, Object> hashMap = new HashMap();
            Integer valueOf = Integer.valueOf(status);
            hashMap.put("status", valueOf);
            Integer valueOf2 = Integer.valueOf(subject);
            hashMap.put("subject", valueOf2);
            Integer valueOf3 = Integer.valueOf(type);
            hashMap.put("type", valueOf3);
            Integer valueOf5 = Integer.valueOf(pn);
            hashMap.put("pn", valueOf5);
            return hashMap;
        }

        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(
                    new Object[0],
                    this,
                    changeQuickRedirect,
                    false,
                    6918,
                    new Class[0],
                    String.class
            );
            if (result.isSupported) {
                return (String) result.result;
            }
            StringBuilder stringBuilder = new StringBuilder();
            String host5 = LiveCommonHelper.getHost5();
            // With status 1, subject 2, type 0 and pn 20 this yields host + URL +
            // "?&status=1&subject=2&type=0&rn=&pn=20"; the rn key appears here with no value and
            // has no counterpart in getParams.
            StringBuilder append = stringBuilder.append(host5).append(URL).append("?").append("&status=").append(status).append("&subject=").append(subject).append("&type=").append(type).append("&rn=").append("&pn=").append(pn);
            return append.toString();
        }
    }
}
