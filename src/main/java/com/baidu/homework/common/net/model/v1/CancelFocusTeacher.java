/*
 * Models unfollowing a teacher. Input carries one teacherUid, getParams maps it under
 * "teacherUid", and toString appends it to the AppContext2 host. The outer class holds the int
 * result of the reply, initialized to 0. buildInput and buildWebSocketInput share one unpatched
 * body. Each method defers to PatchProxy when a patch handles it.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.media.AppContext2;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class CancelFocusTeacher implements Serializable {
    /**
     * 0 失败，1 成功
     */
    public int result = 0;

    public static class Input extends InputBase {
        public long teacherUid;
        public final static String URL = "/course/student/delattention";
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * __method and the uid are the only per-request values set here; the URL comes from the
         * constant.
         */
        private Input(long teacherUid) {
            this.__aClass = CancelFocusTeacher.class;
            this.__url = URL;
            this.__method = 1;
            this.teacherUid = teacherUid;
        }

        /**
         * 取消关注
         *
         * @param teacherUid 老师uid
         */
        public static com.baidu.homework.common.net.model.v1.CancelFocusTeacher.Input buildInput(long teacherUid) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{teacherUid}, null, changeQuickRedirect, true, 6862, new Class[]{long.class}, Input.class);
        if (proxyResult.isSupported){
            return (com.baidu.homework.common.net.model.v1.CancelFocusTeacher.Input) proxyResult.result;
        }
        return new com.baidu.homework.common.net.model.v1.CancelFocusTeacher.Input( teacherUid);
    }
        /**
         * Identical to buildInput in its plain path; both wrap teacherUid in a new Input.
         */
        public static com.baidu.homework.common.net.model.v1.CancelFocusTeacher.Input buildWebSocketInput(long teacherUid) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{teacherUid}, null, changeQuickRedirect, true, 6863, new Class[]{long.class}, Input.class);
        if (proxyResult.isSupported){
            return (com.baidu.homework.common.net.model.v1.CancelFocusTeacher.Input) proxyResult.result;
        }
        return new com.baidu.homework.common.net.model.v1.CancelFocusTeacher.Input( teacherUid);
    }


        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6860, new Class[0], Map.class);
            if (proxyResult.isSupported) {
                return (Map<String, Object>) proxyResult.result;
            } else {
                Map<String, Object> params = new HashMap<>();
                // teacherUid is boxed to Long in the map.
                params.put("teacherUid", teacherUid);
                return params;
            }
        }

        @Override
        public String toString() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6861, new Class[0], String.class);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            } else {
                // Example: teacherUid 42 gives host +
                // "/course/student/delattention?&teacherUid=42".
                return AppContext2.getHost() + URL + "?&teacherUid=" + teacherUid;
            }
        }

    }


}
