/*
 * Describes a request to /stucenter/na/ajax/schoolinfo with two ints, type and id; the outer class
 * adds a list of SchoolItem that starts empty rather than null. The factories build the Input, and
 * getParams maps the two ints. toString builds a URL whose host comes from the ConfigService found
 * through ServiceProvider. Each method yields a patched PatchProxy result first when one is
 * supported.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.net.model.v1.common.SchoolItem;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.spi.provider.ServiceProvider;
import com.syronix.spi.service.config.ConfigService;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserSchoolInfo implements Serializable {
    /**
     * Params
     * [type, id]
     */

    public static class Input extends InputBase {

        /**
         * HTTP协议访问path
         */
        public static final String URL = "/stucenter/na/ajax/schoolinfo";

        /**
         * type
         */
        public int type;

        /**
         * id
         */
        public int id;

        /**
         * Unlike the napi inputs in this package, this constructor assigns no __pid, so the field
         * keeps whatever InputBase provides; toString does not read it either.
         */
        private Input(int type, int id) {
            __url = URL;
            __method = 1;
            __aClass = UserSchoolInfo.class;
            this.type = type;
            this.id = id;
        }

        public static Input buildInput(int type, int id) {
            // The two ints are boxed into the argument array with int.class types; a supported
            // patch result is returned in place of a new Input.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{type, id}, null, changeQuickRedirect, true, 7920, new Class[]{int.class, int.class}, Input.class);
            if (result.isSupported) {
                return (Input) result.result;
            }
            return new Input(type, id);
        }

        public static Input buildWebSocketInput(int type, int id) {
            // Same construction as buildInput; only the numeric argument to PatchProxy differs.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{type, id}, null, changeQuickRedirect, true, 7921, new Class[]{int.class, int.class}, Input.class);
            if (result.isSupported) {
                return (Input) result.result;
            }
            return new Input(type, id);
        }

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7918, new Class[0], Map.class);
            if (result.isSupported) {
                return (Map) result.result;
            }
            // The ints are autoboxed, so type 2 and id 15 give {type=2, id=15}.
            final Map<String, Object> map = new HashMap<String, Object>();
            map.put("type", this.type);
            map.put("id", this.id);
            return map;
        }

        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7919, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            StringBuilder builder = new StringBuilder();
            // The host is looked up on every call through ServiceProvider.get(ConfigService.class)
            // rather than through ServiceFacade, so the URL follows that service's configured
            // host.
            builder.append(ServiceProvider.get(ConfigService.class).getHost());
            builder.append(URL);
            builder.append("?");
            // For type 2 and id 15 the tail is /stucenter/na/ajax/schoolinfo?&type=2&id=15.
            builder.append("&type=");
            builder.append(type);
            builder.append("&id=");
            builder.append(id);
            return builder.toString();
        }

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    /**
     * Starts as an empty ArrayList, so callers can iterate it without a null check when nothing
     * fills it.
     */
    public List<SchoolItem> list = new ArrayList<SchoolItem>();
}
