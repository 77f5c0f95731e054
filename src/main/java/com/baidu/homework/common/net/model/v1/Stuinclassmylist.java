/*
 * Models the my-courses list call. Input carries five ints (status, subject, type, rn and pn), and
 * the outer class holds the result in one myCourseList object from the common package. An Input
 * comes only from buildInput. getParams boxes the five ints into a map, and toString writes them
 * onto getHost5() and the path without encoding, since they are numbers. Each Input method first
 * yields to a Robust patch that reports isSupported.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.media.ApiHost;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class Stuinclassmylist implements Serializable {

    /**
    * 我的课程列表
    * 
    */
    public static class Input extends InputBase {
        public static final String URL = "/stuinclass/na/course/mylist";
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Stores all five ints as given; nothing checks status, subject or type against the values
         * listed in their comments.
         */
        private Input(int status, int subject, int type, int rn, int pn) {
            __aClass = Stuinclassmylist.class;
            __url = URL;
            __method = 1;
            this.status = status;
            this.subject = subject;
            this.type = type;
            this.rn = rn;
            this.pn = pn;
        }

        public static Input buildInput(int status, int subject, int type, int rn, int pn) {
            ChangeQuickRedirect _patch = changeQuickRedirect;
            PatchProxyResult _proxy = PatchProxy.proxy(new Object[]{new Integer(status), new Integer(subject), new Integer(type), new Integer(rn), new Integer(pn)}, null, _patch, true, 7778, new Class[]{int.class, int.class, int.class, int.class, int.class}, Input.class);
            if (_proxy.isSupported) {
                return (Input) _proxy.result;
            }
            return new Input(status, subject, type, rn, pn);
        }

        //  [0表示正在上课的课程，1表示往期课程]
        public int status;

        //  [科目1：语文；2：数学；3：英语；4：启蒙]
        public int subject;

        //  [0为全部课程，1为VIP课程列表1，2为VIP课程列表2]
        public int type;

        // [条数]
        public int rn;

        /**
         * Set only from the buildInput argument, and sent with rn in both the map and the URL.
         */
        public int pn;

        @Override
        public Map<String, Object> getParams() {
            ChangeQuickRedirect _patch = changeQuickRedirect;
            PatchProxyResult _proxy = PatchProxy.proxy(new Object[0], this, _patch, false, 7776, new Class[0], Map.class);
            if (_proxy.isSupported) {
                return (Map<String, Object>) _proxy.result;
            }
            // Each of the five values is boxed to Integer, in a new map on each call.
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("status", this.status);
            params.put("subject", this.subject);
            params.put("type", this.type);
            params.put("rn", this.rn);
            params.put("pn", this.pn);
            return params;
        }

        @Override
        public String toString() {
            ChangeQuickRedirect _patch = changeQuickRedirect;
            PatchProxyResult _proxy = PatchProxy.proxy(new Object[0], this, _patch, false, 7777, new Class[0], String.class);
            if (_proxy.isSupported) {
                return (String) _proxy.result;
            }
            StringBuilder sb = new StringBuilder();
            // Example: status 0, subject 2, type 0, rn 20 and pn 1 give getHost5() +
            // /stuinclass/na/course/mylist?&status=0&subject=2&type=0&rn=20&pn=1.
            sb.append(ApiHost.getHost5());
            sb.append(URL);
            sb.append("?");
            sb.append("&status=");
            sb.append(this.status);
            sb.append("&subject=");
            sb.append(this.subject);
            sb.append("&type=");
            sb.append(this.type);
            sb.append("&rn=");
            sb.append(this.rn);
            sb.append("&pn=");
            sb.append(this.pn);
            return sb.toString();
        }
    }

    /**
     * Created with the object, so the field is non-null on a fresh instance.
     */
    public com.baidu.homework.common.net.model.v1.common.MyCourseList myCourseList = new com.baidu.homework.common.net.model.v1.common.MyCourseList();
}
