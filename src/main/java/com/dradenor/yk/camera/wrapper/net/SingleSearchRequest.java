/*
 * Builds the single-search request from a pid, an extra string and a grade id. The outer class has
 * only a private constructor and serves as a holder for Input. buildInput is the only method here
 * that creates an Input, and it tries PatchProxy first. The three values are final, so an Input
 * never changes after construction.
 */
package com.dradenor.yk.camera.wrapper.net;

import androidx.annotation.NonNull;

import com.baidu.media.ServiceFacade;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.Map;

public final class SingleSearchRequest {
    /**
     * Private and empty, so SingleSearchRequest cannot be instantiated from outside the class.
     */
    private SingleSearchRequest() {
    }

    public static class Input extends InputBase {
        public static final String URL = "/exercise/aiteacher/photoexplain/singlesearch";
        public static ChangeQuickRedirect changeQuickRedirect;
        private final String pid;
        private final String extra;
        private final int gradeId;

        private Input(String pid, String extra, int gradeId) {
            // The other request classes here pass their own enclosing class at this point; this
            // one passes String.class.
            __aClass = String.class;
            __url = URL;
            __pid = "";
            __method = 1;
            this.pid = pid;
            this.extra = extra;
            this.gradeId = gradeId;
        }

        public static Input buildInput(String pid, String extra, int gradeId) {
            ChangeQuickRedirect changeQuickRedirect = Input.changeQuickRedirect;
            Class[] clsArr = {String.class,String.class,int.class};
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{pid,extra,new Integer(gradeId)}, null, changeQuickRedirect, true, 81610, clsArr, Input.class);
            if (proxyResult.isSupported) {
                return (Input) proxyResult.result;
            }
            return new Input(pid, extra, gradeId);
        }

        @Override
        public Map<String, Object> getParams() {
            // Reads the static changeQuickRedirect directly instead of through a local copy, with
            // the same effect. Example: pid "p", extra "e" and gradeId 3 give pid=p, extra=e and
            // gradeId=3, with the grade boxed as an Integer.
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 81609, new Class[0], Map.class);
            if (proxyResult.isSupported) {
                return (Map) proxyResult.result;
            }
            Map<String, Object> map = new HashMap<>();
            map.put("pid", pid);
            map.put("extra", extra);
            map.put("gradeId", gradeId);
            return map;
        }

        @NonNull
        @Override
        public String toString() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 81611, new Class[0], String.class);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
            return ServiceFacade.encrypt(__pid) + URL + "?" + "&pid=" + pid + "&extra=" + extra + "&gradeId=" + gradeId;
        }
    }
}
