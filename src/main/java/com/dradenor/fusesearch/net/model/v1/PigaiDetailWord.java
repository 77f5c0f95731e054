/*
 * Sends the "/pigai/detail/word" request and keeps the reply as one json string. Input takes an
 * app id, a version int, an answer list and an sid through buildInput, and the private constructor
 * sets the reply class, path and method code before copying them. getParams hands the four values
 * on as a map. toString lays them out after the host from FuseLibHostConfig, encoding the three
 * strings with TextUtil.
 */
package com.dradenor.fusesearch.net.model.v1;

import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.TextUtil;
import com.dradenor.fusesearch.base.FuseLibHostConfig;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

@SuppressWarnings({"unused", "WeakerAccess"})
public class PigaiDetailWord implements Serializable {
    
    // Starts as "" and holds the reply body unparsed.
    public String json = "";
    
    public static class Input extends InputBase {
        public static final String URL = "/pigai/detail/word";
        
        public String appId;
        
        public int sdkVc;
        
        public String answerList;
        
        public String sid;
        
        /**
         * Three String parameters sit in the same signature as one int, so the compiler cannot
         * catch a swap among appId, answerList and sid.
         */
        private Input(String appId , int sdkVc , String answerList , String sid ) {
            __aClass = PigaiDetailWord.class;
            __pid = "";
            __method = 1;
            __url = URL;
            
            this.appId = appId;
            this.sdkVc = sdkVc;
            this.answerList = answerList;
            this.sid = sid;
        }
        
        public static Input buildInput(String appId , int sdkVc , String answerList , String sid ) {
            return new Input(appId , sdkVc , answerList , sid);
        }
        
        @Override
        public Map<String, Object> getParams() {
            // Map keys match the URL names, and null strings are stored as null values.
            Map<String, Object> map = new HashMap<>();
            map.put("appId", appId);
            map.put("sdkVc", sdkVc);
            map.put("answerList", answerList);
            map.put("sid", sid);
            return map;
        }
        
        @Override
        public String toString() {
            // appId comes first here, before sdkVc, so the URL begins "/pigai/detail/word?&appId="
            // with the encoded id.
            StringBuilder sb = new StringBuilder();
            sb.append(FuseLibHostConfig.getHost(__pid));
            sb.append("/pigai/detail/word?&appId=");
                sb.append(TextUtil.encode(appId));
            sb.append("&sdkVc=");
                sb.append(sdkVc);
            sb.append("&answerList=");
                sb.append(TextUtil.encode(answerList));
            sb.append("&sid=");
                sb.append(TextUtil.encode(sid));
            return sb.toString();
        }
    }
}
