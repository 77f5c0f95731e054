/*
 * Request and response types for /cart/api/getcartnum, a request that takes no parameters. The
 * private constructor fixes __pid to "sell", and buildInput, after the PatchProxy hook, is the
 * only way to get an instance. getParams returns an empty map, and toString prefixes the URL with
 * ServiceFacade.encrypt of that __pid. The response is a single cartNum count that starts at 0.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.media.ServiceFacade;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * model for /cart/api/getcartnum
 */
public class GoodsNaCartNum implements Serializable
{

    public static class Input extends InputBase
    {
        public static final String URL = "/cart/api/getcartnum";
        public static ChangeQuickRedirect changeQuickRedirect;

        private Input() {
            this.__aClass = GoodsNaCartNum .class;
            this.__url = URL;
            // Of the models here, only this constructor sets __pid. The value feeds the prefix in
            // toString, so changing it changes the rendered URL.
            this.__pid = "sell";
            this.__method = 0;
        }
        
        public static Input buildInput() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7186,
                    new Class[0], Input.class);
            if (result.isSupported) {
                return (Input) result.result;
            }
            return new Input();
        }

        @Override
        @SuppressWarnings("unchecked")
        public Map<String, Object> getParams() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7184,
                    new Class[0], Map.class);
            if (result.isSupported) {
                return (Map<String, Object>) result.result;
            }
            // Empty but newly created on every call and never null, so callers can add entries
            // safely.
            Map<String, Object> params = new HashMap<String, Object>();
            
            return params;
        }
        
        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7185,
                    new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            // Ends in a bare "?" because there are no parameters, giving
            // ServiceFacade.encrypt("sell") + "/cart/api/getcartnum?".
            StringBuilder b = new StringBuilder();
            b.append(ServiceFacade.encrypt(__pid))
            .append(URL)
            
            
                .append("?")
                    
            ;
            return b.toString();
        }
        
       
        
    }

    public int cartNum = 0;
        

}
