/*
 * Models a five-level category tree returned by the hwgetskucatev1 endpoint. A category holds
 * xuebu entries, each xuebu holds grades, each grade holds subjects, and each subject holds small
 * types along with an icon, a jump type and an index URL. Every list and string starts empty and
 * every id starts at zero, so code can walk the tree without null checks on parts the payload
 * leaves out. The Input carries no fields, so the request is identified only by its URL, its empty
 * pid and its method value.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.media.ApiHost;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Hwgetskucatev1 implements Serializable {

    /**
     * Created up front, so cateList.xuebuList can be read even when the response has no category.
     */
    public CateList cateList = new CateList();
    public String navigatorName = "";

    public static class CateList implements Serializable {

        public List<XuebuListItem> xuebuList = new ArrayList();
        public String subTitle = "";
        public long typeId = 0;
        public String typeName = "";

        public static class XuebuListItem implements Serializable {

            public long xuebuId = 0;
            public String xuebuName = "";
            public List<GradeListItem> gradeList = new ArrayList();

            public static class GradeListItem implements Serializable {

                public long gradeId = 0;
                public String gradeName = "";
                public List<SubjectListItem> subjectList = new ArrayList();

                public static class SubjectListItem implements Serializable {

                    /**
                     * An int, while every other id in this tree is a long.
                     */
                    public int subjectId = 0;
                    public String subjectName = "";
                    public List<SmallTypeListItem> smallTypeList = new ArrayList();
                    public String icon = "";
                    public long jumpType = 0;
                    public String subjectIndexUrl = "";

                    public static class SmallTypeListItem implements Serializable {

                        public long smallTypeId = 0;
                        public String smallTypeName = "";
                    }
                }
            }
        }
    }

    public static class Input extends InputBase {
        public static final String URL = "/goods/na/course/hwgetskucatev1";
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Sets __pid to an empty string, which toString passes to ApiHost.encrypt for the host
         * part.
         */
        private Input() {
            __aClass = Hwgetskucatev1.class;
            __url = URL;
            __pid = "";
            __method = 1;
        }

        public static Input buildInput() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7258, new Class[0], Input.class);
            if (result.isSupported) {
                return (Input) result.result;
            }
            return new Input();
        }

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7256, new Class[0], Map.class);
            if (result.isSupported) {
                return (Map) result.result;
            }
            // Always a new, empty map: this request sends no parameters.
            Map<String, Object> params = new HashMap<>();
            return params;
        }

        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7257, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            // Ends with a bare "?" because there are no query values to append.
            return ApiHost.encrypt(__pid) + URL
                    + "?";
        }
    }
}
