/*
 * Builds the live-lesson request and types its response as MainGTCCourseListData through this
 * empty subclass. Input holds two string filters, status and subject. getParams returns them as a
 * map; toString returns them as a query after ApiHost.encrypt(__pid) and the path.
 */
package com.dradenor.yike.home.gtc2.bean;

import com.baidu.media.ApiHost;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.TextUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.Map;

public class GTC2LiveLesson extends MainGTCCourseListData {


    public static class Input extends InputBase {
        public final static String URL = "/teachclass/index/livelesson";
        public static ChangeQuickRedirect changeQuickRedirect;

        public String status;
        public String subject;

        /**
         * Private, so requests come only through buildInput. It uses method code 0 and an empty
         * __pid, the same as the course-list input.
         */
        private Input(String status, String subject) {
            __aClass = GTC2LiveLesson.class;
            __url = URL;
            __pid = "";
            __method = 0;
            this.status = status;
            this.subject = subject;
        }

        public static Input buildInput(String status, String subject) {
            // Robust patch hook: a supporting patch supplies the Input; otherwise the two values
            // are stored as given.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{status, subject}, null, changeQuickRedirect, true,
                    59488, new Class[]{String.class, String.class}, Input.class);
            if (result.isSupported) {
                return (Input) result.result;
            }
            return new Input(status, subject);
        }

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59486,
                    new Class[0], Map.class);
            if (result.isSupported) {
                return (Map) result.result;
            }
            // Null arguments stay in the map as keys with null values, because HashMap permits
            // them.
            final Map<String, Object> map = new HashMap<String, Object>();
            map.put("status", status);
            map.put("subject", subject);
            return map;
        }

        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59487,
                    new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            // Gives "?&status=…&subject=…" with both values passed through TextUtil.encode, under
            // the same key names as getParams.
            return ApiHost.encrypt(__pid) + URL + "?&status=" + TextUtil.encode(status) + "&subject=" +
                    TextUtil.encode(subject);
        }
    }
}
