/*
 * Requests a list for a given teacherUid with int values pn and rn. The reply is a list of
 * FansListItem records plus a hasMore int. The nested Input is created through buildInput or
 * buildWebSocketInput, which share the same constructor. getParams and toString expose the three
 * values as a map and as a query string on the host from LiveCommonHelper.getHost5. Each method
 * first consults PatchProxy.proxy and returns its result when isSupported is true.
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

public class Fanslist implements Serializable {
    /**
     * Starts as an empty ArrayList, so iterating a fresh reply yields no items instead of failing
     * on null.
     */
    public List<FansListItem> fansList = new ArrayList<>();
    public int hasMore = 0;

    /**
     * One list entry; every string starts empty and both numbers start at zero.
     */
    public static class FansListItem implements Serializable {
        public String avatar = "";
        public String grade = "";
        public int level = 0;
        public String nickName = "";
        public long studentUid = 0;
    }

    public static class Input extends InputBase {
        public int pn;
        public int rn;
        public long teacherUid;
        private Input(long teacherUid, int pn, int rn) {
            this.__aClass = Fanslist.class;
            this.__url = URL;
            // __method is 0 here, whereas the other Input classes alongside this one set it to 1.
            this.__method = 0;
            this.teacherUid = teacherUid;
            this.pn = pn;
            this.rn = rn;
        }
        public static Input buildInput(long teacherUid, int pn, int rn) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(teacherUid), new Integer(pn), new Integer(rn)}, null, changeQuickRedirect, true, 7079, new Class[]{Long.TYPE, Integer.TYPE, Integer.TYPE}, Input.class);
            return proxy.isSupported ? (Input) proxy.result : new Input(teacherUid, pn, rn);
        }
        /**
         * Runs the same constructor as buildInput, so the two builders return equal Inputs unless
         * the proxy supplies a result.
         */
        public static Input buildWebSocketInput(long teacherUid, int pn, int rn) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(teacherUid), new Integer(pn), new Integer(rn)}, null, changeQuickRedirect, true, 7080, new Class[]{Long.TYPE, Integer.TYPE, Integer.TYPE}, Input.class);
            return proxy.isSupported ? (Input) proxy.result : new Input(teacherUid, pn, rn);
        }
        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7077, new Class[0], Map.class);
            if (proxy.isSupported) {
                return (Map) proxy.result;
            }
            HashMap hashMap = new HashMap();
            // teacherUid is boxed to a Long, and pn and rn to Integers.
            hashMap.put("teacherUid", this.teacherUid);
            hashMap.put("pn", this.pn);
            hashMap.put("rn", this.rn);
            return hashMap;
        }
        @Override
        public String toString() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7078, new Class[0], String.class);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
            StringBuilder sb = new StringBuilder();
            sb.append(LiveCommonHelper.getHost5());
            sb.append(URL).append("?");
            // All three values are numeric and appended without encoding; a teacherUid of 7 gives
            // "&teacherUid=7".
            sb.append("&teacherUid=").append(this.teacherUid);
            sb.append("&pn=").append(this.pn);
            sb.append("&rn=").append(this.rn);
            return sb.toString();
        }
        
        public static final String URL = "/course/student/fanslist";
        public static ChangeQuickRedirect changeQuickRedirect;
    }
}
