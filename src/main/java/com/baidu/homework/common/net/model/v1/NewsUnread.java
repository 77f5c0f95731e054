/*
 * Models the deprecated unread-count request. The response holds a newMedal flag and an Unread
 * record with system and task counts, and Input carries only a grade. Input sends grade as its
 * single parameter and builds an address from the base host, the path and that grade. Each method
 * returns a supported PatchProxy result before running its own body.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.media.HostConfig2;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

@Deprecated
public class NewsUnread implements Serializable {

    /**
     * Nested count holder. The outer unread field creates it eagerly, so it exists even before any
     * counts are filled in.
     */
    public static class Unread implements Serializable {
        // 未读
        public int system = 0; // 系统消息未读
        public int task = 0; // 我的任务未读条数
    }

    public int newMedal = 0; // 是否有新成就
    public Unread unread = new Unread(); // 未读

    // 请求参数
    public static class Input extends InputBase {

        public static final String URL = "/course/news/unread";
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * 年级
         */
        public int grade;

        /**
         * Private; reached only through buildInput and buildWebSocketInput, which pass grade
         * straight through.
         */
        private Input(int grade) {
            this.__aClass = NewsUnread.class;
            this.__url = URL;
            this.__method = 1;
            this.grade = grade;
        }

        public static Input buildInput(int grade) {
            // The int is boxed for the argument array, while the Class array keeps int.class so
            // the patch sees the primitive signature.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(grade)}, null, changeQuickRedirect, true, 7442, new Class[]{int.class}, Input.class);
            if (result.isSupported) {
                return (Input) result.result;
            }
            return new Input(grade);
        }

        public static Input buildWebSocketInput(int grade) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(grade)}, null, changeQuickRedirect, true, 7443, new Class[]{int.class}, Input.class);
            if (result.isSupported) {
                return (Input) result.result;
            }
            return new Input(grade);
        }

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7440, new Class[0], Map.class);
            if (result.isSupported) {
                return (Map) result.result;
            }
            Map<String, Object> mParam = new HashMap<String, Object>();
            mParam.put("grade", grade);
            return mParam;
        }

        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7441, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            StringBuffer param = new StringBuffer();
            param.append(HostConfig2.getBaseHost());
            param.append(URL);
            param.append("?");
            // For grade 5 this yields base host + /course/news/unread?&grade=5.
            param.append("&grade=").append(grade);
            return param.toString();
        }
    }

}
