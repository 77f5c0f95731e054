/*
 * Builds a request that sets one switch, made of a string switch item and an int close flag; the
 * outer class has no response fields. buildInput and buildWebSocketInput both go through the same
 * private constructor and build identical inputs. getParams exposes type and close. toString
 * appends them to the host from ServiceProvider's ConfigService, running type through
 * TextUtil.encode. Each public Input method first asks the Robust PatchProxy hook and returns its
 * result when supported.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.TextUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.spi.provider.ServiceProvider;
import com.syronix.spi.service.config.ConfigService;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class NewsSwitchSet implements Serializable {

    public static class Input extends InputBase {
        @SuppressWarnings("unused")
        public static ChangeQuickRedirect changeQuickRedirect;
        public final static String URL = "/course/news/switchset";

        /**
         * Neither value is checked, so a null type or any int close is stored as given.
         */
        private Input(String type, int close) {
            __aClass = NewsSwitchSet.class;
            __url = URL;
            __method = 1;

            this.type = type;

            this.close = close;

        }
        /**
         * 开关项
         */
        public String type;
        /**
         * 是否关闭
         */
        public int close;

        public static Input buildInput(String type, int close) {


            Input input;

            /*Patch Code Block*/
            {
                // The String goes in as is and the int is boxed. The Class array keeps the String,
                // int signature for the hook.
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{type, new Integer(close)}, null, changeQuickRedirect, true, 7426, new Class[]{String.class, int.class}, Input.class);

                if (proxyResult.isSupported) {
                    input = (Input) proxyResult.result;

                    return input;

                }
            }
            /*Patch Code Block End*/


            input = new Input(type, close);
            return input;
        }

        /**
         * Builds exactly what buildInput builds; only its hook call is separate.
         */
        public static Input buildWebSocketInput(String type, int close) {


            Input input;

            /*Patch Code Block*/
            {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{type, new Integer(close)}, null, changeQuickRedirect, true, 7427, new Class[]{String.class, int.class}, Input.class);

                if (proxyResult.isSupported) {
                    input = (Input) proxyResult.result;

                    return input;

                }
            }
            /*Patch Code Block End*/


            input = new Input(type, close);
            return input;
        }

        @Override
        public Map<String, Object> getParams() {


            Map<String, Object> mbParams;

            /*Patch Code Block*/
            {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 7424, new Class[]{}, Map.class);

                if (proxyResult.isSupported) {
                    mbParams = (Map<String, Object>) proxyResult.result;

                    return mbParams;

                }
            }
            /*Patch Code Block End*/

            Map<String, Object> mbParams1 = new HashMap<String, Object>();

            // type goes in raw; only the URL form is encoded.
            mbParams1.put("type", type);

            // close is autoboxed to Integer.
            mbParams1.put("close", close);

            return mbParams1;
        }

        @Override
        public String toString() {


            String url;

            /*Patch Code Block*/
            {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 7425, new Class[]{}, String.class);

                if (proxyResult.isSupported) {
                    url = (String) proxyResult.result;

                    return url;

                }
            }
            /*Patch Code Block End*/

            url = ServiceProvider.get( ConfigService.class).getHost() + URL + "?&type=" + TextUtil.encode(type) +
                    "&close=" + close;
            // For example, type "push" and close 1 give the host + "/course/news/switchset?&type="
            // + TextUtil.encode("push") + "&close=1".
            return url;
        }
    }
}
