/*
 * Asks whether the student has a course but no assigned class, and holds the reply flag and cache
 * info. buildInput wraps the caller's cache string. getParams exposes it as a map, and toString
 * prefixes the URL with ServiceFacade.encrypt(__pid) instead of a host getter.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.TextUtil;
import com.baidu.media.ServiceFacade;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class StudentHasCourse implements Serializable {

    /**
     * Static, so one value is shared by all instances in the process, apart from the per-instance
     * localCacheInfo below.
     */
    public static String slocalCacheInfo = "";
    public long studentHasCourse = 0;
    public String localCacheInfo = "";

    /**
     * 学生是否有课但未分配班级
     * 
     * @param localCacheInfo 前端运营需要传的参数
     */
    public static class Input extends InputBase {
        public final static String URL = "/frontcourse/teach/summary/studenthascourse";
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Besides the class, URL and __method, this constructor also sets __pid, which toString
         * passes to ServiceFacade.encrypt to form the URL prefix.
         */
        private Input(String localCacheInfo) {
            __aClass = StudentHasCourse.class;
            __url = URL;
            __pid = "";
            __method = 1;
            this.localCacheInfo = localCacheInfo;
        }
        public String localCacheInfo;
        /**
         * Returns the hook's Input when a patch handles the call; otherwise it returns a new one
         * wrapping localCacheInfo.
         */
        public static com.baidu.homework.common.net.model.v1.StudentHasCourse.Input buildInput(String localCacheInfo) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{localCacheInfo}, null, changeQuickRedirect, true, 7713,
                    new Class[]{String.class}, Input.class);
            if (result.isSupported) {
                return (Input) result.result;
            }
            return new Input(localCacheInfo);
        }

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7711,
                    new Class[0], Map.class);
            if (result.isSupported) {
                return (Map<String, Object>) result.result;
            }
            Map<String, Object> mParams = new HashMap<String, Object>();
            mParams.put("localCacheInfo", this.localCacheInfo);
            return mParams;
        }

        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7712,
                    new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            // The prefix is computed from __pid by ServiceFacade.encrypt on every call. The path
            // and query follow it, and localCacheInfo passes through TextUtil.encode.
            return ServiceFacade.encrypt(__pid) + URL + "?"
            + "&localCacheInfo=" + TextUtil.encode(this.localCacheInfo);

        }
    }
}
