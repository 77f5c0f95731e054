/*
 * Sends the "/pigai/detail/supercalc" request and keeps the reply as a single json string. Input
 * carries three ints and three strings; buildInput passes them through the private constructor,
 * which first sets the reply class, path and method code. getParams returns all six values as a
 * map. toString writes them in a fixed order behind the host from FuseLibHostConfig, encoding only
 * the strings.
 */
package com.dradenor.fusesearch.net.model.v1;

import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.TextUtil;
import com.dradenor.fusesearch.base.FuseLibHostConfig;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

@SuppressWarnings({"unused", "WeakerAccess"})
public class PigaiDetailSupercalc implements Serializable {
    // Defaults to "", so a new reply object never holds null here.
    public String json = "";
    
    public static class Input extends InputBase {
        public static final String URL = "/pigai/detail/supercalc";
        
        public int sdkVc;
        
        public int style;
        
        public String question; // 题目内容
        
        public String errorFormula; // 错误答案
        
        /**
         * Sent as plain digits in the URL and as a boxed Integer in the map.
         */
        public int index;
        
        public String correctFormula; // 正确答案
        
        /**
         * Three ints and three Strings are mixed in one signature, so exchanging style with index,
         * or errorFormula with correctFormula, compiles without error and sends the values under
         * the wrong keys.
         */
        private Input(int sdkVc , int style , String question , String errorFormula , int index , String correctFormula ) {
            __aClass = PigaiDetailSupercalc.class;
            __pid = "";
            __method = 1;
            __url = URL;
            
            this.sdkVc = sdkVc;
            this.style = style;
            this.question = question;
            this.errorFormula = errorFormula;
            this.index = index;
            this.correctFormula = correctFormula;
        }
        
        public static Input buildInput(int sdkVc , int style , String question , String errorFormula , int index , String correctFormula ) {
            return new Input(sdkVc , style , question , errorFormula , index , correctFormula);
        }
        
        @Override
        public Map<String, Object> getParams() {
            // Six entries with the same keys as the URL; int fields are autoboxed and String
            // fields go in unencoded.
            Map<String, Object> map = new HashMap<>();
            map.put("sdkVc", sdkVc);
            map.put("style", style);
            map.put("question", question);
            map.put("errorFormula", errorFormula);
            map.put("index", index);
            map.put("correctFormula", correctFormula);
            return map;
        }
        
        @Override
        public String toString() {
            // With sdkVc 1, style 0 and index 2, the URL reads
            // "?&sdkVc=1&style=0&question=...&errorFormula=...&index=2&correctFormula=...", and
            // each "..." is TextUtil.encode of the matching string.
            StringBuilder sb = new StringBuilder();
            sb.append(FuseLibHostConfig.getHost(__pid));
            sb.append("/pigai/detail/supercalc?&sdkVc=");
                sb.append(sdkVc);
            sb.append("&style=");
                sb.append(style);
            sb.append("&question=");
                sb.append(TextUtil.encode(question));
            sb.append("&errorFormula=");
                sb.append(TextUtil.encode(errorFormula));
            sb.append("&index=");
                sb.append(index);
            sb.append("&correctFormula=");
                sb.append(TextUtil.encode(correctFormula));
            return sb.toString();
        }
    }
}
