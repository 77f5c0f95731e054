/*
 * Describes the followed-teacher list request and its reply. Input holds the paging values pn and
 * rn. getParams puts them into a map, and toString renders them as a query string on the
 * AppContext2 host. The outer class, with its TeacherListItem list and hasMore value, is the
 * response type that Input records in __aClass. Each Input method first asks Robust's PatchProxy
 * whether a patch replaces it and returns the patched result when isSupported is true; otherwise
 * it runs its own body. The private constructor means an Input can only come from buildInput.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.media.AppContext2;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class Attentionlist implements Serializable {
    /**
     * 关注老师列表
     */
    public java.util.List<TeacherListItem> teacherList = new java.util.ArrayList<TeacherListItem>();
    /**
     * 是否拥有更多老师
     */
    public int hasMore = 0;

    /**
     * 老师列表
     */
    public static class TeacherListItem implements Serializable {
        /**
         * 老师uid
         */
        public long teacherUid = 0;
        /**
         * 老师链接：老师详情页或者老师名言
         */
        public String teacherDetailUrl = "";
        /**
         * 老师名称
         */
        public String teacherName = "";
        /**
         * 老师科目
         */
        public String subject = "";
        /**
         * 老师头像
         */
        public String teacherAvatar = "";
        /**
         * 上课人数
         */
        public String classTime = "";
        /**
         * 已关注
         */
        public String starCnt = "";
        /**
         * 好评
         */
        public String favRate = "";
    }


    public static class Input extends InputBase {
        public int pn;
        public int rn;
        public final static String URL = "/course/student/attentionlist";
        /**
         * Static hook read by every PatchProxy call in Input; while it holds no patch, each method
         * runs its own body.
         */
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Private, so buildInput is the only way in. It records the response class and URL on the
         * InputBase fields before storing the paging values.
         */
        private Input(int pn, int rn) {
            this.__aClass = Attentionlist.class;
            this.__url = URL;
            this.__method = 0;
            this.pn = pn;
            this.rn = rn;
        }

        /**
         * 关注列表

         */
        public static com.baidu.homework.common.net.model.v1.Attentionlist.Input buildInput(int pn,int rn) {
        // Static call, so null is passed as the receiver and true marks it static. A supported
        // patch result is returned in place of a new Input.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{pn,rn}, null, changeQuickRedirect, true, 6839, new Class[]{int.class,int.class}, Input.class);
        if (proxyResult.isSupported){
            return (com.baidu.homework.common.net.model.v1.Attentionlist.Input) proxyResult.result;
        }
        return new com.baidu.homework.common.net.model.v1.Attentionlist.Input( pn, rn);
    }


        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6837, new Class[0], Map.class);
            if (proxyResult.isSupported) {
                return (Map<String, Object>) proxyResult.result;
            } else {
                // pn and rn are boxed to Integer. The plain path builds a fresh map on each call,
                // so a caller changing it does not touch the Input.
                Map<String, Object> params = new HashMap<>();
                params.put("pn", pn);
                params.put("rn", rn);
                return params;
            }
        }

        @Override
        public String toString() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6838, new Class[0], String.class);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            } else {
                // Example: pn 2 and rn 10 give host + "/course/student/attentionlist?&pn=2&rn=10";
                // the ints are appended without encoding.
                return AppContext2.getHost() + URL + "?&pn=" + pn + "&rn=" + rn;
            }
        }

    }


}
