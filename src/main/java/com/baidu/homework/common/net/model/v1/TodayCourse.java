/*
 * Describes the parameterless request for the current course at /stuinclass/na/course/todaycourse.
 * The enclosing class starts with a NowLessonInfo and an EnterModel already constructed, so both
 * fields are non-null by default. buildInput is the only way to create an Input. Unless a Robust
 * patch supplies the result, getParams returns an empty map and toString returns the host-5 path
 * with a trailing question mark.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.media.ApiHost;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.senior.model.EnterModel;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 当前课程
 */
public class TodayCourse implements Serializable {
    /**
     * Built eagerly, so it is non-null unless something replaces it.
     */
    public NowLessonInfo nowLessonInfo = new NowLessonInfo();
    public EnterModel useScoreBtnItem = new EnterModel();

    public static class Input extends InputBase {
        public static final String URL = "/stuinclass/na/course/todaycourse";
        public static ChangeQuickRedirect changeQuickRedirect;

        private Input() {
            __aClass = TodayCourse.class;
            __url = URL;
            __method = 1;
        }

        /**
         * 当前课程
         */
        public static Input buildInput() {
            // This is a static method, so the patch receives null as its receiver and true as the
            // static flag.
            PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7841,
                    new Class[0], Input.class);
            if (result.isSupported) {
                return (Input) result.result;
            }
            return new Input();
        }

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7839,
                    new Class[0], Map.class);
            if (result.isSupported) {
                return (Map) result.result;
            }
            // No fields feed this request, so the map is always empty when unpatched.
            Map<String, Object> params = new HashMap<String, Object>();
            return params;
        }

        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7840,
                    new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            String path = ApiHost.getHost5() + "/stuinclass/na/course/todaycourse?";
            return path;
        }
    }
}
