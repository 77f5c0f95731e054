/*
 * Builds the request that sends a student name with an encrypt flag. The outer class holds only a
 * status flag that starts false. buildInput or the public constructor fills an Input with
 * studentName and encrypt. getParams returns the two values as a map, and toString renders a URL
 * whose host comes from the ConfigService obtained through ServiceProvider rather than from
 * ApiHost.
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

public class Submitsturealname implements Serializable {
    public boolean status = false;

    public static class Input extends InputBase {
        public static final String URL = "/frontcourse/public/student/submitsturealname";

        public String studentName;

        /**
         * Passed through as given. Nothing in this class transforms studentName, whatever this
         * value is.
         */
        public int encrypt;
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Public, unlike the constructors in Submitspeedexam and TaskGetReward, so callers can
         * skip buildInput and its patch check.
         */
        public Input(String studentName, int encrypt) {
            this.__aClass = Submitsturealname.class;
            this.__url = URL;
            this.__pid = "";
            // __method is 0 here, while Submitspeedexam and TaskGetReward set 1. __pid is also set
            // to an empty string explicitly.
            this.__method = 0;
            this.studentName = studentName;
            this.encrypt = encrypt;
        }

        public static Input buildInput(String studentName, int encrypt) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{studentName, encrypt}, null, changeQuickRedirect,
                    true, 7827, new Class[]{String.class, Integer.TYPE}, Input.class);
            if (result.isSupported) {
                return (Input) result.result;
            }
            return new Input(studentName, encrypt);
        }

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7825,
                    new Class[0], Map.class);
            if (result.isSupported) {
                return (Map) result.result;
            }
            // A fresh map on each call. encrypt is boxed to Integer and studentName stays
            // unencoded.
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("studentName", this.studentName);
            params.put("encrypt", this.encrypt);

            return params;
        }

        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7826,
                    new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            StringBuilder sb = new StringBuilder(80);
            // The host is looked up through ServiceProvider on each toString call. Only
            // studentName is encoded; encrypt is appended as a bare number.
            sb.append(ServiceProvider.get(ConfigService.class).getHost());
            sb.append(URL);
            sb.append("?");
            sb.append("&");
            sb.append("studentName");
            sb.append("=");
            sb.append(TextUtil.encode(this.studentName));
            sb.append("&");
            sb.append("encrypt");
            sb.append("=");
            sb.append(this.encrypt);
            return sb.toString();
        }
    }
}
