/*
 * Describes one request and its typed response for the /course/evaluation/getuserresultsv1
 * endpoint. A caller gets an Input only through buildInput, which fills the inherited __aClass,
 * __url and __method fields. getParams then supplies examId and type as a map, and toString
 * renders the same pair as a full query URL. The outer class is the response: a TestResult holding
 * a BasicInfo summary and a list of AnswerCardResultItem entries. All of these types are
 * Serializable and are created with non-null defaults.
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

/**
 * model for /course/evaluation/getuserresultsv1
 */
public class Getuserresultsv1 implements Serializable
{

    public static class Input extends InputBase
    {
        public static final String URL = "/course/evaluation/getuserresultsv1";
        public static ChangeQuickRedirect changeQuickRedirect;
        public String examId;
        public int type;

        /**
         * Private, so buildInput is the only way to get an instance. It records
         * Getuserresultsv1.class as __aClass, pairing this request with its response type.
         */
        private Input(String examId, int type) {
            this.__aClass = Getuserresultsv1 .class;
            this.__url = URL;
            this.__method = 1;
            
        
        this.examId = examId;
            this.type = type;
            
        }
        
        public static Input buildInput(String examId, int type) {
            // PatchProxy.proxy lets a Robust patch held in changeQuickRedirect replace this
            // factory. When the patch reports isSupported, its result is returned and the
            // constructor below is never reached. The boxed arguments and the Class array describe
            // this method's signature in parameter order.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{examId, new Integer(type)}, null,
                    changeQuickRedirect, true, 7176, new Class[]{String.class, int.class}, Input.class);
            if (result.isSupported) {
                return (Input) result.result;
            }
            return new Input(examId, type);
        }

        @Override
        @SuppressWarnings("unchecked")
        public Map<String, Object> getParams() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7174,
                    new Class[0], Map.class);
            if (result.isSupported) {
                return (Map<String, Object>) result.result;
            }
            // A new HashMap is built on every call, so callers can change it without affecting
            // later calls; type is autoboxed to Integer.
            Map<String, Object> params = new HashMap<String, Object>();
            
        
            params.put("examId", examId);
            
        
            params.put("type", type);
            
            return params;
        }
        
        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7175,
                    new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            // Example: examId "e1" and type 2 give getHost5() +
            // "/course/evaluation/getuserresultsv1?&examId=e1&type=2". The leading "?&" places an
            // empty pair before examId.
            StringBuilder b = new StringBuilder();
            b.append(LiveCommonHelper.getHost5())
            .append(URL)
            
            
                .append("?&")
            
            
                .append("examId=").append(examId)
                    .append("&")
            
            
                .append("type=").append(type)
                    
            ;
            return b.toString();
        }
        
       
        
    }

    
    /**
     * Initialised eagerly, so a fresh response never exposes a null testResult or basicInfo.
     */
    public TestResult testResult = new TestResult();
        
    
    public static class TestResult implements Serializable
    {
        
        public BasicInfo basicInfo = new BasicInfo();
            
        
        public static class BasicInfo implements Serializable
        {
            
            public String examName = "";
            
            public String userNmae = "";
            
            public int fullScore = 0;
            
            public int stuScore = 0;
            
            public int rightNum = 0;
            
            public int totalNum = 0;
            
            public String rank = "";
            
        }
        
        /**
         * Starts as an empty list rather than null, so iterating a fresh instance needs no null
         * check.
         */
        public List<AnswerCardResultItem> answerCardResult = new ArrayList<AnswerCardResultItem>();
        
        
        public static class AnswerCardResultItem implements Serializable
        {
            
            public int topicType = 0;
            
            public int topicIndex = 0;
            
            public String tid = "0";
            
            public String littleTid = "";
            
            public int correct = 0;
            
            /**
             * Each item carries its own list of answer strings, which is empty by default.
             */
            public List<String> userAnswer = new ArrayList<String>();
            
        }
        
        
    }
        

}
