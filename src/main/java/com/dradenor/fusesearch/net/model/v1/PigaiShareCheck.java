/*
 * Describes the share-check call: the outer class holds the reply fields auditCode and
 * auditResult, and the nested Input carries the three request values sdkVc, sid and pid. Callers
 * obtain an Input only through buildInput, which also points the inherited request fields at this
 * endpoint and at this reply class. toString turns the values into a full URL and getParams
 * returns them as a map. Each of these three methods first offers the call to a Robust patch and
 * runs its own body only when no patch takes it.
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
 * - 分享校验接口
 */
public class PigaiShareCheck implements Serializable{
    /**
     * 审核结果
     */
    public int auditCode = 0;

    /**
     * 审核描述
     */
    public String auditResult = "";

    /**
     * Request half of the call; the constructor is private, so every instance comes from
     * buildInput.
     */
    public static class Input extends InputBase 
    {
        /** URL*/
        public static final String URL = "/pigai/share/check";
        /**
         * Robust hook used by buildInput, toString and getParams; while it carries no patch,
         * PatchProxy.proxy reports the call as unsupported and the normal body runs.
         */
        public static ChangeQuickRedirect changeQuickRedirect;

        /** sdk版本号*/
        public int sdkVc;

        /** sid*/
        public String sid;

        /** 图片pid*/
        public String pid;

        private Input(int sdkVc, String sid, String pid)
        {
              // The reply type is the outer class, so the response is read into PigaiShareCheck;
              // __pid starts empty and is later passed to getHost when the URL is built.
              __aClass= PigaiShareCheck.class;
              __url = URL;
              __pid = "";
              __method = 1;
              this.sdkVc =sdkVc;
              this.sid =sid;
              this.pid =pid;
        }

        /**
        * - 分享校验接口
        * @param sdkVc sdk版本号
        * @param sid sid
        * @param pid 图片pid
        */
        public static Input buildInput(int sdkVc, String sid, String pid)
        {
            // buildInput is static, so null stands in for the receiver, the true flag marks the
            // call as static, and sdkVc is boxed so the argument array lines up with the declared
            // parameter types.
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Integer(sdkVc), sid, pid}, null, changeQuickRedirect, true, 49226, new Class[]{Integer.TYPE, String.class, String.class}, Input.class);
            // A patch that handles this method supplies the Input itself, and no new object is
            // built here.
            if (patchProxyResult.isSupported) {
                return (Input) patchProxyResult.result;
            }
            return new Input(sdkVc, sid, pid);
        }

        /**
        * 完整的请求url
        */
        @Override
        public String toString()
        {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 49225, new Class[0], String.class);
            if (patchProxyResult.isSupported) {
                return (String) patchProxyResult.result;
            }
            // sid and pid go through TextUtil.encode while the int sdkVc is appended as plain
            // decimal text; for example sdkVc 5 yields host +
            // /pigai/share/check?&sdkVc=5&sid=…&pid=….
            return FuseLibHostConfig.getHost(__pid)+URL+"?"+"&sdkVc="+sdkVc+"&sid="+ TextUtil.encode(sid) +"&pid="+ TextUtil.encode(pid);
        }

        /**
        * 请求参数
        */
        @Override
        public Map<String, Object> getParams()
        {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 49224, new Class[0], Map.class);
            if (patchProxyResult.isSupported) {
                return (Map) patchProxyResult.result;
            }
            // A new HashMap on every call, so callers may change it freely; key order is not
            // fixed, and a null sid or pid is stored as a null value.
            Map<String, Object> param = new HashMap<String, Object>();
            param.put("sdkVc",sdkVc);
            param.put("sid",sid);
            param.put("pid",pid);
            return param;
        }
    }
}
