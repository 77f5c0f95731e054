/*
 * Request and response types for /goods/na/course/matchteacher. Input.buildInput runs the
 * PatchProxy hook and then creates an Input holding query and grade, with __method set to 0, where
 * the sibling models use 1. getParams returns both values as a map, and toString renders them
 * after the LiveCommonHelper.getHost5 prefix. The response carries a query string and a list of
 * ListItem entries, each with a teacherResult and a name.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.media.LiveCommonHelper;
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

/**
 * model for /goods/na/course/matchteacher
 */
public class GoodsMatchTeacher implements Serializable
{

    public static class Input extends InputBase
    {
        public static final String URL = "/goods/na/course/matchteacher";
        public static ChangeQuickRedirect changeQuickRedirect;
        public String query;
        public int grade;

        private Input(String query, int grade) {
            this.__aClass = GoodsMatchTeacher .class;
            this.__url = URL;
            this.__method = 0;
            
        
        this.query = query;
            this.grade = grade;
            
        }
        
        /**
         * Without a supporting patch in changeQuickRedirect, this is a plain call to the private
         * constructor with the same two values.
         */
        public static Input buildInput(String query, int grade) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{query, new Integer(grade)}, null,
                    changeQuickRedirect, true, 7183, new Class[]{String.class, int.class}, Input.class);
            if (result.isSupported) {
                return (Input) result.result;
            }
            return new Input(query, grade);
        }

        @Override
        @SuppressWarnings("unchecked")
        public Map<String, Object> getParams() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7181,
                    new Class[0], Map.class);
            if (result.isSupported) {
                return (Map<String, Object>) result.result;
            }
            Map<String, Object> params = new HashMap<String, Object>();
            
        
            // query goes into the map exactly as given, null included. Only toString passes it
            // through TextUtil.encode.
            params.put("query", query);
            
        
            params.put("grade", grade);
            
            return params;
        }
        
        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7182,
                    new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            // Example: query "abc" and grade 3 give getHost5() +
            // "/goods/na/course/matchteacher?&query=" + TextUtil.encode("abc") + "&grade=3".
            StringBuilder b = new StringBuilder();
            b.append(LiveCommonHelper.getHost5())
            .append(URL)
            
            
                .append("?&")
            
            
                .append("query=").append(TextUtil.encode(query))
                    .append("&")
            
            
                .append("grade=").append(grade)
                    
            ;
            return b.toString();
        }
        
       
        
    }

    
    /**
     * Starts as an empty list, so a response with no matches can still be iterated directly.
     */
    public List<ListItem> list = new ArrayList<ListItem>();
        
    
    public static class ListItem implements Serializable
    {
        
        public String teacherResult = "";
            
        
        public String name = "";
            
        
    }
        
    
    public String query = "";
            
        

}
