/*
 * Fetches a configuration value by key: buildInput wraps the key in an Input whose constructor
 * sets the "/mercury/object/get" path and __pid "mercury_config". getParams sends the key, and
 * toString renders it after ServiceFacade.encrypt(__pid). Each method routes through PatchProxy
 * first and returns a patched result when it is supported. The outer field val starts as an empty
 * string.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.media.ServiceFacade;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.TextUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

@Deprecated
public class AppConfig implements Serializable {

    public String val = "";

    public static class Input extends InputBase {
        public static final String URL = "/mercury/object/get";
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Private, so the key reaches an Input only through buildInput or a patch; no null or
         * empty check is made.
         */
        private Input(String key){
            __aClass = AppConfig.class;
            __url = URL;
            __pid = "mercury_config";
            __method = 1;
            this.key = key;
        }

        /**
         * 获取app配置
         */
        public static Input buildInput(String key){
            PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, null, changeQuickRedirect, true, 6819,
                    new Class[]{String.class}, Input.class);
            if (result.isSupported) {
                return (Input) result.result;
            }
            return new Input(key);
        }

        public String key;

        @Override
        @SuppressWarnings("unchecked")
        public Map<String, Object> getParams(){
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6817,
                    new Class[0], Map.class);
            if (result.isSupported) {
                return (Map<String, Object>) result.result;
            }
            // Single-entry map; a null key is stored as a null value.
            Map<String,Object> map = new HashMap<String,Object>();
            map.put("key", key);
            return map;
        }

        @Override
        public String toString()
        {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6818,
                    new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            StringBuilder sb = new StringBuilder();
            // Only key passes through TextUtil.encode, and the query opens with "?&".
            sb.append(ServiceFacade.encrypt(__pid)+__url + "?&key=" + TextUtil.encode(key));
            return sb.toString();
        }
    }
}
