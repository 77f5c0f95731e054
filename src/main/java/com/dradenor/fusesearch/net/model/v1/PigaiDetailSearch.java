/*
 * Sends the "/pigai/detail/search" request with a version int, an answer list and an sid, and
 * models the reply as a list of tid-and-json items. Input objects come only from buildInput, which
 * sets the reply class, path and method code inherited from InputBase. getParams and toString then
 * publish the same three values, the second as a URL on the host from FuseLibHostConfig.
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
public class PigaiDetailSearch implements Serializable {
    
    // Initialised empty, so callers can iterate over it on a new instance without a null check.
    public List<ListItem> list = new ArrayList<>();
    
    public static class ListItem implements Serializable {
        /**
         * Both fields start as "", so reading either on a fresh item yields an empty string rather
         * than null.
         */
        public String tid = "";
        public String json = "";
    }
    
    public static class Input extends InputBase {
        public static final String URL = "/pigai/detail/search";
        
        public int sdkVc;
        
        public String answerList;
        
        public String sid;
        
        /**
         * Two of the three parameters are Strings, so swapping answerList and sid still compiles;
         * the order must match buildInput.
         */
        private Input(int sdkVc , String answerList , String sid ) {
            __aClass = PigaiDetailSearch.class;
            __pid = "";
            __method = 1;
            __url = URL;
            
            this.sdkVc = sdkVc;
            this.answerList = answerList;
            this.sid = sid;
        }
        
        public static Input buildInput(int sdkVc , String answerList , String sid ) {
            return new Input(sdkVc , answerList , sid);
        }
        
        @Override
        public Map<String, Object> getParams() {
            // The keys here match the names in the URL built by toString, so both forms send the
            // same fields.
            Map<String, Object> map = new HashMap<>();
            map.put("sdkVc", sdkVc);
            map.put("answerList", answerList);
            map.put("sid", sid);
            return map;
        }
        
        @Override
        public String toString() {
            // sdkVc 4 with two strings gives "/pigai/detail/search?&sdkVc=4&answerList=" plus the
            // encoded list, then "&sid=" plus the encoded sid.
            StringBuilder sb = new StringBuilder();
            sb.append(FuseLibHostConfig.getHost(__pid));
            sb.append("/pigai/detail/search?&sdkVc=");
                sb.append(sdkVc);
            sb.append("&answerList=");
                sb.append(TextUtil.encode(answerList));
            sb.append("&sid=");
                sb.append(TextUtil.encode(sid));
            return sb.toString();
        }
    }
}
