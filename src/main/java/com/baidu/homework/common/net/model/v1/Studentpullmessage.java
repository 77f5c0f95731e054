/*
 * Pulls pending messages for a student and models the reply as a list of ListItem rows, each with
 * msgid, subId, msgType and msgContent text. Input takes no arguments: getParams returns an empty
 * map, and toString builds the URL on HostConfig2.getBaseHost(). Both builders and both overrides
 * check PatchProxy.proxy first and return its result when isSupported is true.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.media.HostConfig2;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Studentpullmessage implements Serializable {
    /**
     * Starts as an empty list rather than null.
     */
    public List<ListItem> list = new ArrayList<>();

    public static class ListItem implements Serializable {
        /**
         * The ids and msgType are int, and msgContent is kept as a String that is not parsed here.
         */
        public int msgid = 0;
        public int subId = 0;
        public int msgType = 0;
        public String msgContent = "";
    }

    public static class Input extends InputBase {
        public static final String URL = "/course/student/pullmessage";
        /**
         * There are no parameters to store, so the constructor sets only the InputBase fields.
         */
        private Input() {
            __aClass = Studentpullmessage.class;
            __url = "/course/student/pullmessage";
            __method = 1;
        }

        public static Input buildInput() {
            {
                // An empty argument array and an empty parameterTypes array match the no-argument
                // signature.
                Object[] objs = new Object[0];
                ChangeQuickRedirect toRedirect = changeQuickRedirect;
                Class[] parameterTypes = new Class[]{};
                PatchProxyResult proxyResult = PatchProxy.proxy(objs, null, toRedirect, true, 7749, parameterTypes, Input.class);

                if (proxyResult.isSupported) {
                    return (Input) proxyResult.result;
                }
            }
            return new Input();
        }

        /**
         * Gives the same result as buildInput; the only difference is PatchProxy id 7750.
         */
        public static Input buildWebSocketInput() {
            {
                Object[] objs = new Object[0];
                ChangeQuickRedirect toRedirect = changeQuickRedirect;
                Class[] parameterTypes = new Class[]{};
                PatchProxyResult proxyResult = PatchProxy.proxy(objs, null, toRedirect, true, 7750, parameterTypes, Input.class);

                if (proxyResult.isSupported) {
                    return (Input) proxyResult.result;
                }
            }
            return new Input();
        }

        @Override
        public Map<String, Object> getParams() {
            {
                Object[] objs = new Object[0];
                PatchProxyResult proxyResult = PatchProxy.proxy(objs, this, changeQuickRedirect , false, 7747, new Class[]{}, Map.class);
                if (proxyResult.isSupported) {
                    return (Map<String, Object>) proxyResult.result;
                }
            }
            // Returns an empty but non-null HashMap, created fresh on each call, so a caller can
            // add entries without touching any other Input.
            Map<String, Object> params = new HashMap<>();
            return params;
        }

        @Override
        public String toString() {
            {
                Object[] objs = new Object[0];
                PatchProxyResult proxyResult = PatchProxy.proxy(objs, this, changeQuickRedirect , false, 7748, new Class[]{}, String.class);
                if (proxyResult.isSupported) {
                    return (String) proxyResult.result;
                }
            }
            // The host comes from HostConfig2.getBaseHost(), not ApiHost.getHost5() as in the
            // sibling models. The URL ends at "?" because there is nothing to append.
            return HostConfig2.getBaseHost() + "/course/student/pullmessage?";
        }

        public static ChangeQuickRedirect changeQuickRedirect;
    }
}
