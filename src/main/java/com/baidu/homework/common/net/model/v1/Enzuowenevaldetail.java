/*
 * Fetches one stored result by search id from /search/browse/enzuowenevaldetail; its reply fields
 * html, content and sid each start as an empty string. Input holds only sid, which getParams puts
 * under "sid" and toString appends, encoded, to HostConfig2.getBaseHost() plus the path. Both
 * factory methods call the one private constructor. It sets __aClass, __url and __method to 1 and
 * leaves __pid unassigned.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.media.HostConfig2;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.TextUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class Enzuowenevaldetail implements Serializable {

    public String html = "";
    public String content = "";
    /**
     * 返回结构同/search/submit/enzuoweneval
     */
    public String sid = "";

    public static class Input extends InputBase {
        public static ChangeQuickRedirect changeQuickRedirect;
        public static final String URL = "/search/browse/enzuowenevaldetail";
        public String sid;

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7049, new Class[0], Map.class);
            if (proxyResult.isSupported) {
                return (Map) proxyResult.result;
            }
            Map<String, Object> param = new HashMap<>();
            param.put("sid", sid);
            return param;
        }

        @Override
        public String toString() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7050, new Class[0], String.class);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
            // With sid "abc" the output is getBaseHost() +
            // "/search/browse/enzuowenevaldetail?&sid=" + TextUtil.encode("abc"); a null sid is
            // handed to TextUtil.encode unchanged.
            return HostConfig2.getBaseHost() + URL + "?&sid=" + TextUtil.encode(sid);
        }

        /**
         * This is the way to create an Input from outside the class, since the constructor is
         * private; buildWebSocketInput below builds the same object.
         */
        public static Input buildInput(String sid) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{sid}, null, changeQuickRedirect, true, 7051, new Class[]{String.class}, Input.class);
            if (proxyResult.isSupported) {
                return (Input) proxyResult.result;
            }
            return new Input(sid);
        }

        public static Input buildWebSocketInput(String sid) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{sid}, null, changeQuickRedirect, true, 7052, new Class[]{String.class}, Input.class);
            if (proxyResult.isSupported) {
                return (Input) proxyResult.result;
            }
            return new Input(sid);
        }

        private Input(String sid) {
            __aClass = Enzuowenevaldetail.class;
            __url = URL;
            __method = 1;

            this.sid = sid;
        }

    }

}
