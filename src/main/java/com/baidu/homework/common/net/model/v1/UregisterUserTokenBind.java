/*
 * Builds the request that binds a push token to the user at /uregister/user/tokenbind, together
 * with a push channel number and a grade id. The constructor sets __pid to "saas-msg", and
 * toString builds its base URL from ApiHost.encrypt of that value rather than from getHost5.
 * getParams and toString use the same three fields. In the URL only the token is encoded, because
 * the two longs render as decimal digits. A Robust patch may replace any of the methods.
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

/**
 * RegisterUserTokenBind
 */
public class UregisterUserTokenBind implements Serializable {
    public static class Input extends InputBase {
        public static final String URL = "/uregister/user/tokenbind";
        public static ChangeQuickRedirect changeQuickRedirect;
        public String pushToken;
        public long pushChan;
        public long gradeId;

        private Input(String pushToken, long pushChan, long gradeId) {
            __aClass = UregisterUserTokenBind.class;
            __url = URL;
            // toString passes this to ApiHost.encrypt to form the base URL, so it has to be set
            // before toString runs, which the constructor guarantees.
            __pid = "saas-msg";
            __method = 1;
            this.pushToken = pushToken;
            this.pushChan = pushChan;
            this.gradeId = gradeId;
        }

        /**
         * RegisterUserTokenBind
         * <p>
         * 传入参数: pushToken：客户端推送token
         * pushChan：客户端推送sdk
         * gradeId：gradeId
         */
        public static Input buildInput(String pushToken, long pushChan, long gradeId) {
            // The two longs are boxed to Long and declared as long.class, so the patch sees the
            // same signature as buildInput.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{pushToken, new Long(pushChan), new Long(gradeId)}, null, changeQuickRedirect, true, 7860,
                    new Class[]{String.class, long.class, long.class},
                    Input.class);
            if (result.isSupported) {
                return (Input) result.result;
            }
            return new Input(pushToken, pushChan, gradeId);
        }

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7858,
                    new Class[0], Map.class);
            if (result.isSupported) {
                return (Map) result.result;
            }
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("pushToken", pushToken);
            // pushChan and gradeId are autoboxed to Long in the map.
            params.put("pushChan", pushChan);
            params.put("gradeId", gradeId);
            return params;
        }

        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7859,
                    new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            // With pushChan 2 and gradeId 11, the URL ends with "&pushChan=2&gradeId=11" after the
            // encoded token.
            String path = ApiHost.encrypt(__pid) + "/uregister/user/tokenbind?"
                    + "&pushToken=" + TextUtil.encode(pushToken)
                    + "&pushChan=" + pushChan + "&gradeId=" + gradeId;
            return path;
        }
    }
}
