/*
 * Describes a request to /charon/user/avatarupdate that carries one pid string, while the
 * request's own __pid is jxfront. The two static factories, buildInput and buildWebSocketInput,
 * run the same constructor and so yield identical Inputs. getParams and toString both expose the
 * single pid value: once as a map entry and once as an encoded query parameter. Each method lets
 * PatchProxy answer first, and runs its own code only when the proxy result is not supported.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.media.ApiHost;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.TextUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class UserAvatarUpdate implements Serializable {

    public static class Input extends InputBase {
        public static ChangeQuickRedirect changeQuickRedirect;
        public static final String URL = "/charon/user/avatarupdate";

        /**
         * Two different pids meet here. __pid is fixed to jxfront and feeds the URL prefix, while
         * the argument goes into the public pid field that is sent as a parameter.
         */
        private Input(String _pid) {
            this.__aClass = UserAvatarUpdate.class;
            this.__url = "/charon/user/avatarupdate";
            this.__pid = "jxfront";
            this.__method = 1;

            this.pid = _pid;
        }

        public static Input buildInput(String _pid) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{_pid}, null, changeQuickRedirect, true, 7866, new Class[]{String.class}, Input.class);
            if (result.isSupported) {
                return (Input) result.result;
            }
            return new Input(_pid);
        }

        /**
         * Same body as buildInput apart from the number passed to PatchProxy, so nothing in the
         * Input records which factory made it.
         */
        public static Input buildWebSocketInput(String _pid) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{_pid}, null, changeQuickRedirect, true, 7867, new Class[]{String.class}, Input.class);
            if (result.isSupported) {
                return (Input) result.result;
            }
            return new Input(_pid);
        }


        public String pid;

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7864, new Class[0], Map.class);
            if (result.isSupported) {
                return (Map) result.result;
            }
            // The map holds the raw pid, while toString passes it through TextUtil.encode. A null
            // pid is stored as a null value, which HashMap allows.
            Map params = new HashMap();
            params.put("pid", pid);
            return params;
        }

        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7865, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            // The prefix is ApiHost.encrypt applied to __pid, not to the pid field sent in the
            // query.
            return ApiHost.encrypt(this.__pid) + "/charon/user/avatarupdate" + "?" + "&pid=" + TextUtil.encode(pid);
        }
    }

}
