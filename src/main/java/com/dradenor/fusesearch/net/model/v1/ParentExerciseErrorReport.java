/*
 * Models a request to /parent/exercise/errorreport that sends a pid and an sid; the outer class
 * declares no reply fields of its own. Input comes from buildInput, and getParams and toString
 * each let PatchProxy.proxy return a replacement before building the map or the URL. Two distinct
 * pids are involved: the request field pid goes into the parameters, while the InputBase field
 * __pid, set empty, is what chooses the host through FuseLibHostConfig.getHost(__pid).
 */
package com.dradenor.fusesearch.net.model.v1;

import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.TextUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.fusesearch.base.FuseLibHostConfig;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Declares no fields; its role in the code shown is to be the class stored in __aClass.
 */
public class ParentExerciseErrorReport implements Serializable {
    public static class Input extends InputBase {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String pid;
        public String sid;
        public static final String URL = "/parent/exercise/errorreport";

        private Input(String pid, String sid) {
            this.__aClass = ParentExerciseErrorReport.class;
            this.__url = URL;
            // __pid is fixed empty here while the pid argument goes to the separate pid field;
            // only __pid reaches getHost and only pid reaches the parameters.
            this.__pid = "";
            this.__method = 1;
            this.pid = pid;
            this.sid = sid;
        }

        public static Input buildInput(String pid, String sid) {
            Object[] objArr = {pid, sid};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            PatchProxyResult proxyResult = PatchProxy.proxy(objArr, null, changeQuickRedirect2, true, 49187, new Class[]{String.class, String.class}, Input.class);
            if (proxyResult.isSupported) {
                return (Input) proxyResult.result;
            }
            return new Input(pid, sid);
        }

        @Override
        public Map<String, Object> getParams() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            PatchProxyResult proxyResult = PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 49185, new Class[0], Map.class);
            if (proxyResult.isSupported) {
                return (Map) proxyResult.result;
            }
            // Both strings go in unchanged, null included.
            Map<String, Object> map = new HashMap<>();
            map.put("pid", this.pid);
            map.put("sid", this.sid);
            return map;
        }

        @Override
        public String toString() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            PatchProxyResult proxyResult = PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 49186, new Class[0], String.class);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
            // Example: pid p and sid s give getHost(__pid), then
            // /parent/exercise/errorreport?&pid=, encoded p, &sid= and encoded s.
            StringBuilder sb = new StringBuilder();
            sb.append(FuseLibHostConfig.getHost(this.__pid));
            sb.append(URL);
            sb.append("?");
            sb.append("&pid=");
            sb.append(TextUtil.encode(this.pid));
            sb.append("&sid=");
            sb.append(TextUtil.encode(this.sid));
            return sb.toString();
        }
    }
}
