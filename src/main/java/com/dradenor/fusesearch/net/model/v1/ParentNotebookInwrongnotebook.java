/*
 * Describes one request to the "/parent/notebook/inwrongnotebook" path and the shape of its reply.
 * Callers build an Input through buildInput, which sets the reply class, URL path and method code
 * inherited from InputBase and then stores the five query values. getParams returns those values
 * as a map, while toString renders them as a full URL behind the host from FuseLibHostConfig. The
 * outer class holds the reply as a list of ListItem entries, each with an int flag and two string
 * ids.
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
public class ParentNotebookInwrongnotebook implements Serializable {
    
    // Starts as an empty list, so a newly built instance never holds null here.
    public List<ListItem> list = new ArrayList<>();
    
    public static class ListItem implements Serializable {
        /**
         * Defaults of 0 and "" mean a freshly created item has no null fields.
         */
        public int inWrongNotebook = 0;
        public String wid = "";
        public String tid = "";
    }
    
    public static class Input extends InputBase {
        public static final String URL = "/parent/notebook/inwrongnotebook";
        
        public int sdkvc;
        
        public int style;
        
        public String answerList;
        
        public String sid;
        
        public String questionContent;
        
        /**
         * Private, so instances come only from buildInput; the double-underscore fields link this
         * request to its reply class and path before the query values are copied in.
         */
        private Input(int sdkvc , int style , String answerList , String sid , String questionContent ) {
            __aClass = ParentNotebookInwrongnotebook.class;
            __pid = "";
            __method = 1;
            __url = URL;
            
            this.sdkvc = sdkvc;
            this.style = style;
            this.answerList = answerList;
            this.sid = sid;
            this.questionContent = questionContent;
        }
        
        public static Input buildInput(int sdkvc , int style , String answerList , String sid , String questionContent ) {
            return new Input(sdkvc , style , answerList , sid , questionContent);
        }
        
        @Override
        public Map<String, Object> getParams() {
            // A new map is built on each call, keyed by the same names toString writes into the
            // URL; a null string is stored as a null value, which HashMap accepts.
            Map<String, Object> map = new HashMap<>();
            map.put("sdkvc", sdkvc);
            map.put("style", style);
            map.put("answerList", answerList);
            map.put("sid", sid);
            map.put("questionContent", questionContent);
            return map;
        }
        
        @Override
        public String toString() {
            // Strings pass through TextUtil.encode and ints are appended as decimal text, so sdkvc
            // 5 and style 2 give "...?&sdkvc=5&style=2&answerList=..." after the host.
            StringBuilder sb = new StringBuilder();
            sb.append(FuseLibHostConfig.getHost(__pid));
            sb.append("/parent/notebook/inwrongnotebook?&sdkvc=");
                sb.append(sdkvc);
            sb.append("&style=");
                sb.append(style);
            sb.append("&answerList=");
                sb.append(TextUtil.encode(answerList));
            sb.append("&sid=");
                sb.append(TextUtil.encode(sid));
            sb.append("&questionContent=");
                sb.append(TextUtil.encode(questionContent));
            return sb.toString();
        }
    }
}
