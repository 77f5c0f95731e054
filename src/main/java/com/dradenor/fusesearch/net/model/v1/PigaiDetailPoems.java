/*
 * Sends the "/pigai/detail/poems" request and receives a reply that holds a single string field
 * named json. Input takes an app id, a long version value and an answer list through buildInput.
 * getParams returns the three as a map, and toString appends them to the host from
 * FuseLibHostConfig, passing the two strings through TextUtil.encode.
 */
package com.dradenor.fusesearch.net.model.v1;

import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.TextUtil;
import com.dradenor.fusesearch.base.FuseLibHostConfig;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

@SuppressWarnings({"unused", "WeakerAccess"})
public class PigaiDetailPoems implements Serializable {
    
    // Left as "" on a new instance; this class keeps the reply body as one string and does not
    // parse it.
    public String json = "";
    
    public static class Input extends InputBase {
        public static final String URL = "/pigai/detail/poems";
        
        public String appId;
        
        /**
         * Declared long, unlike the int used by the other requests in this package, so values
         * beyond the int range reach both the map and the URL intact.
         */
        public long sdkVc;
        
        public String answerList;
        
        private Input(String appId , long sdkVc , String answerList ) {
            __aClass = PigaiDetailPoems.class;
            __pid = "";
            __method = 1;
            __url = URL;
            
            this.appId = appId;
            this.sdkVc = sdkVc;
            this.answerList = answerList;
        }
        
        public static Input buildInput(String appId , long sdkVc , String answerList ) {
            return new Input(appId , sdkVc , answerList);
        }
        
        @Override
        public Map<String, Object> getParams() {
            Map<String, Object> map = new HashMap<>();
            map.put("appId", appId);
            map.put("sdkVc", sdkVc);
            map.put("answerList", answerList);
            return map;
        }
        
        @Override
        public String toString() {
            // The URL fixes the order appId, sdkVc, answerList, while the map from getParams has
            // no defined order because it is a HashMap.
            StringBuilder sb = new StringBuilder();
            sb.append(FuseLibHostConfig.getHost(__pid));
            sb.append("/pigai/detail/poems?&appId=");
                sb.append(TextUtil.encode(appId));
            sb.append("&sdkVc=");
                sb.append(sdkVc);
            sb.append("&answerList=");
                sb.append(TextUtil.encode(answerList));
            return sb.toString();
        }
    }
}
