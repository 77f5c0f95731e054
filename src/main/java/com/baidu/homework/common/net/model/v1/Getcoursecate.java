/*
 * Holds the course category data returned for one type id. This covers flat grade and course
 * lists, a first-level type list, a banner list and a nested tree under cateList. The tree runs
 * from study stages to grades to subjects to second-level types, and every list in it starts
 * empty, not null. Input carries the int typeId into the parameter map and into a host-prefixed
 * URL. As in the other models here, PatchProxy may override each Input method.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.media.LiveCommonHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Getcoursecate implements Serializable {

    /**
     * A flat grade list kept apart from the grades nested inside cateList.
     */
    public List<GradeItem> grade = new ArrayList<GradeItem>();
    public List<CourseItem> course = new ArrayList<CourseItem>();
    public List<TypeListItem> typeList = new ArrayList<TypeListItem>(); // 一级分类列表
    public List<BannerListItem> bannerList = new ArrayList<BannerListItem>(); // banner列表
    /**
     * Root of the nested tree: a single object holding one typeId, its name and its list of study
     * stages.
     */
    public CateList cateList = new CateList();

    public static class GradeItem implements Serializable {
        public int gradeId = 0;
        public String gradeName = "";
    }

    /**
     * Its courseId is an int, while BannerListItem stores its course id as a long.
     */
    public static class CourseItem implements Serializable {
        public int courseId = 0;
        public String courseName = "";
    }


    public static class TypeListItem implements Serializable {
        public int typeId = 0; // 一级类别id
        public String typeName = ""; // 一级类别名称
    }

    public static class BannerListItem implements Serializable {
        public String bannerImage = ""; // banner图片链接
        public int urlType = 0; // 链接类型
        public String bannerUrl = ""; // 链接URL
        /**
         * A long id, wider than the int courseId in CourseItem.
         */
        public long courseId = 0L; // 课程id
    }

    public static class CateList implements Serializable {
        public int typeId = 0; // 课程类型
        public String typeName = ""; // 课程类型名称
        public List<XuebuListItem> xuebuList = new ArrayList<XuebuListItem>();

        /**
         * Study-stage level. Its gradeList leads down to subjects and then to second-level types.
         */
        public static class  XuebuListItem implements Serializable {
            public int xuebuId = 0; // 学段id
            public String xuebuName = ""; // 学段名称
            public List<GradeListItem> gradeList = new ArrayList<GradeListItem>(); // 年级

            public static class GradeListItem implements Serializable {
                public int gradeId = 0; // 年级id
                public String gradeName = ""; // 年级名称
                public List<SubjectListItem> subjectList = new ArrayList<SubjectListItem>(); // 学科列表

                /**
                 * Subject level. Each subject owns its own list of second-level types.
                 */
                public static class SubjectListItem implements Serializable {
                    public int subjectId = 0; // 学科id
                    public String subjectName = ""; // 学科名称
                    public List<SmallTypeListItem> smallTypeList = new ArrayList<SmallTypeListItem>(); // 二级分类列表

                    /**
                     * Leaf of the tree, carrying only an id and a name.
                     */
                    public static class SmallTypeListItem implements Serializable {
                        public int smallTypeId = 0; // 二级分类id
                        public String smallTypeName = ""; // 二级分类名称
                    }
                }
            }
        }
    }

    /**
     * 据typeId获取普通课分类
     */
    public static class Input extends InputBase {
        public static ChangeQuickRedirect changeQuickRedirect;
        private Input(int typeId) {
            __aClass = Getcoursecate.class;
            __url = URL;
            __method = 1;
            this.typeId = typeId;
        }
        public int typeId;
        public static Input buildInput(int typeId) {
            // The int is boxed for the proxy's argument array, and Integer.TYPE gives the
            // primitive int as the declared parameter type.
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(typeId)}, null, changeQuickRedirect, true, 7130, new Class[]{Integer.TYPE}, Input.class);
            return proxy.isSupported ? (Input) proxy.result : new Input(typeId);
        }
        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7128, new Class[0], Map.class);
            if (proxy.isSupported) {
                return (Map) proxy.result;
            }
            HashMap hashMap = new HashMap();
            // Autoboxed to Integer in the map. toString appends the same value as decimal text.
            hashMap.put("typeId", typeId);
            return hashMap;
        }
        @Override
        public String toString() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7129, new Class[0], String.class);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
            StringBuilder sb = new StringBuilder();
            sb.append(LiveCommonHelper.getHost5());
            sb.append(URL);
            sb.append("?");
            sb.append("&");
            sb.append("typeId");
            sb.append("=");
            // Appended without encoding because it is a plain int. For typeId 3 the result is host
            // + "/course/course/getcoursecate?&typeId=3".
            sb.append(typeId);
            return sb.toString();
        }
        public static Input buildWebSocketInput(int typeId) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(typeId)}, null, changeQuickRedirect, true, 7131, new Class[]{Integer.TYPE}, Input.class);
            // Falls back to the same constructor as buildInput, so unless a patch applies, both
            // factories give equal objects.
            return proxy.isSupported ? (Input) proxy.result : new Input(typeId);
        }
        public static final String URL = "/course/course/getcoursecate";
    }
}
