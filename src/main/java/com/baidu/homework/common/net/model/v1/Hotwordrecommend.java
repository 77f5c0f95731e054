/*
 * Models the hot-word recommendation list and the Input that requests it for one grade and app id.
 * The response is a list of ListItem entries, each with a name, a link and tracking strings that
 * default to empty or zero. buildInput creates the Input, getParams hands the grade and app id to
 * the network layer, and toString renders the same call as a URL. Every Input method passes
 * through a Robust PatchProxy redirect first.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.media.ApiHost;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.TextUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Hotwordrecommend implements Serializable {

    /**
     * Starts as an empty list, so iteration works even when the payload carries none.
     */
    public List<ListItem> list = new ArrayList();

    public static class ListItem implements Serializable {

        public int ad_id = 0;
        public String name = "";
        public int _type = 0;
        public String link = "";
        public String fr = "";
        public String lastfrom = "";
    }

    public static class Input extends InputBase {
        public static final String URL = "/goods/na/course/hotwordrecommend";
        public static ChangeQuickRedirect changeQuickRedirect;

        public int grade;
        public String appId;

        private Input(int grade, String appId) {
            __aClass = Hotwordrecommend.class;
            __url = URL;
            __method = 0;
            this.grade = grade;
            this.appId = appId;
        }

        /**
         * The int grade is boxed as an Integer for the redirect arguments and matched by
         * Integer.TYPE.
         */
        public static Input buildInput(int grade, String appId) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(grade), appId}, null, changeQuickRedirect, true, 7255, new Class[]{Integer.TYPE, String.class}, Input.class);
            if (result.isSupported) {
                return (Input) result.result;
            }
            return new Input(grade, appId);
        }

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7253, new Class[0], Map.class);
            if (result.isSupported) {
                return (Map) result.result;
            }
            Map<String, Object> params = new HashMap<>();
            params.put("grade", grade);
            params.put("appId", appId);
            return params;
        }

        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7254, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            // Only appId is encoded. grade is an int and is appended in decimal, so grade 3 gives
            // grade=3.
            return ApiHost.getHost5() + URL
                    + "?&grade=" + grade
                    + "&appId=" + TextUtil.encode(appId);
        }
    }
}
