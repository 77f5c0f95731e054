/*
 * Describes a deprecated request to the parent/user/gradeupdate endpoint that carries a type and a
 * grade. No reply fields are declared, so the outer class only names the reply type. buildInput,
 * getParams and toString follow the same pattern as the other requests here, each behind a
 * PatchProxy check.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.media.ApiHost;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Marked deprecated, so any new use of this class gets a compiler warning.
 */
@Deprecated
public class GradeUpdate implements Serializable {
    // region- input

    public static class Input extends InputBase {
        private Input(int type, int grade) {
            this.__aClass = GradeUpdate.class;
            this.__url = URL;
            this.__method = 1;

            this.type = type;
            this.grade = grade;
        }

        /**
         * Both ints are boxed for the patch call, and neither type nor grade is range-checked.
         */
        public static Input buildInput(int type, int grade) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(type), new Integer(grade)}, null,
                    changeQuickRedirect, true, 7210, new Class[]{int.class, int.class}, Input.class);
            if (result.isSupported) {
                return (Input) result.result;
            }
            return new Input(type, grade);
        }

        public static final String URL = "/parent/user/gradeupdate";
        // Robust hot-fix redirect
        public static ChangeQuickRedirect changeQuickRedirect;

        public int type;
        public int grade;

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7208,
                    new Class[0], Map.class);
            if (result.isSupported) {
                return (Map) result.result;
            }

            // Both values go into the map as boxed ints.
            Map<String, Object> mapParam = new HashMap<String, Object>();
            mapParam.put("type", type);
            mapParam.put("grade", grade);

            return mapParam;
        }

        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7209,
                    new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            // No field needs encoding. For example, type 1 and grade 3 give "?&type=1&grade=3"
            // after the path.
            return ApiHost.getHost5()
                    + "/parent/user/gradeupdate?&type="
                    + this.type
                    + "&grade="
                    + this.grade;
        }

    }
    // endregion
}
