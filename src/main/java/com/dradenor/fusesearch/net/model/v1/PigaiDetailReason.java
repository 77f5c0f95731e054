/*
 * Requests "/pigai/detail/reason" with one version int and one questions string, and models the
 * reply as a list of items that pair an index with a json string. buildInput is the only entry
 * point to Input; it sets the reply class, path and method code. getParams and toString then
 * expose the same two values as a map and as a URL on the host from FuseLibHostConfig.
 */
package com.dradenor.fusesearch.net.model.v1;

import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.TextUtil;
import com.dradenor.fusesearch.base.FuseLibHostConfig;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings({"unused", "WeakerAccess"})
public class PigaiDetailReason implements Serializable {
    // Empty by default, so an instance never carries a null list here.
    public List<ListItem> list = new ArrayList<>();
    
    public static class ListItem implements Serializable {
        /**
         * A plain int with default 0; nothing in this class checks its range or whether it repeats
         * across the list.
         */
        public int index = 0;
        public String json = "";
    }
    
    public static class Input extends InputBase {
        public static final String URL = "/pigai/detail/reason";
        
        public int sdkVc;
        
        public String questions;
        
        /**
         * The questions string is stored as given, with no check for null or empty.
         */
        private Input(int sdkVc , String questions ) {
            __aClass = PigaiDetailReason.class;
            __pid = "";
            __method = 1;
            __url = URL;
            
            this.sdkVc = sdkVc;
            this.questions = questions;
        }
        
        public static Input buildInput(int sdkVc , String questions ) {
            return new Input(sdkVc , questions);
        }
        
        @Override
        public Map<String, Object> getParams() {
            Map<String, Object> map = new HashMap<>();
            map.put("sdkVc", sdkVc);
            map.put("questions", questions);
            return map;
        }
        
        @Override
        public String toString() {
            // Only questions goes through TextUtil.encode, so sdkVc 9 appears as "sdkVc=9"
            // directly after "?&".
            StringBuilder sb = new StringBuilder();
            sb.append(FuseLibHostConfig.getHost(__pid));
            sb.append("/pigai/detail/reason?&sdkVc=");
                sb.append(sdkVc);
            sb.append("&questions=");
                sb.append(TextUtil.encode(questions));
            return sb.toString();
        }
    }
}
