/*
 * Lists subjects, each with an id, a name and a url, and builds the request for that list, which
 * takes no parameters. buildInput is the only way to get an Input: it defers to PatchProxy.proxy
 * and otherwise uses the private constructor. getParams gives an empty map, and toString gives the
 * endpoint URL with nothing after "?".
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.media.LiveCommonHelper;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Getsubjectlist implements Serializable {
    /**
     * A new instance holds an empty list, not null.
     */
    public List<ListItem> list =  new ArrayList<ListItem>();
    public static class ListItem implements Serializable{
        public int subjectId = 0;
        public String subjectName = "";
        public String url = "";
    }


    public static class Input extends InputBase {
        public static final String URL = "/course/exercise/getsubjectlist";
        public static ChangeQuickRedirect changeQuickRedirect;

        public static Input buildInput() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], (Object) null, changeQuickRedirect, true, 7169, new Class[0], Input.class);
            if (result.isSupported) {
                return (Input) result.result;
            } else {
                return new Input();
            }
        }

        /**
         * Sets only the InputBase fields; as in Getseasoncate and Getstudenttalkstatus, __method
         * is 0.
         */
        private Input() {
            __aClass = Getsubjectlist.class;
            __url = URL;
            __method = 0;
        }

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7167, new Class[0], Map.class);
            if (result.isSupported) {
                return (Map) result.result;
            } else {
                // A new map on each call; it stays empty because this request has no parameters.
                HashMap<String, Object> params = new HashMap<String, Object>();
                return params;
            }
        }
        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7168, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            } else {
                StringBuilder builder = new StringBuilder();
                builder.append(LiveCommonHelper.getCacheHost());
                builder.append(URL);
                // The URL ends at "?", giving host + "/course/exercise/getsubjectlist?".
                builder.append("?");
                return builder.toString();
            }
        }

    }

}
