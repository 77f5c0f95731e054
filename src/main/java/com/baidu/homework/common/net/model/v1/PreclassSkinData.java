/*
 * Response listing skin entries, each with id, desc, md5 and url text that default to empty
 * strings, plus the request that fetches them with no parameters.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.media.ApiHost;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PreclassSkinData implements Serializable {

    /**
     * Starts empty, so iterating it needs no null check unless it is replaced with null.
     */
    public List<SkinsItem> skins = new ArrayList<>();//声明一个存放SkinsItem对象的列表

    public static class SkinsItem implements Serializable {
        public String id = "";
        public String desc = "";
        public String md5 = "";
        public String url = "";
    }


    public static class Input extends InputBase {

        public static final String URL = "/liveme/student/preclass/skin";


        private Input() {
            __aClass = PreclassSkinData.class;
            __url = URL;
            __pid = "";
            __method = 0;

        }

        public static Input buildInput() {
            return new Input();
        }

        public Map<String, Object> getParams() {
            // Returns a new empty map on every call, since the request sends no parameters;
            // toString likewise ends at the bare question mark.
            return new HashMap<String, Object>();
        }

        public String toString() {
            String url = ApiHost.encrypt(__pid) + URL + "?";
            return url;
        }

    }
}
