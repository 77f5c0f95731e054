/*
 * Models both the "/pigai/config/list" request and its reply. The reply nests image-limit settings
 * for two platforms, a route block with separate Chinese and Math entries, an activity location
 * block and an int switch. Every nested object is created up front, so nested reads need no null
 * checks on a new instance. Input is built through buildInput from two ints, and getParams and
 * toString carry only those two values, so no string encoding takes place.
 */
package com.dradenor.fusesearch.net.model.v1;

import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.dradenor.fusesearch.base.FuseLibHostConfig;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

@SuppressWarnings({"unused", "WeakerAccess"})
public class PigaiConfigList implements Serializable {
    // Each nested object is created when the field is initialised, so route.math.staticUrl reads
    // "" on a fresh instance instead of throwing.
    public AndroidImgLimit androidImgLimit = new AndroidImgLimit();
    public IOSImgLimit iOSImgLimit = new IOSImgLimit();
    public Route route = new Route();
    public ActivityLocation activityLocation = new ActivityLocation();
    public int autoShowTidSwitch = 0;
    
    public static class AndroidImgLimit implements Serializable {
        public int imageWidth = 0;
        public int imageQuality = 0;
    }
    // Chinese and Math declare identical fields but remain separate types, one for each key under
    // route.
    public static class Route implements Serializable {
        public Chinese chinese = new Chinese();
        /**
         * Inside Route the simple name Math refers to this nested class, not java.lang.Math, so
         * code placed there needs the java.lang prefix to reach the standard math methods.
         */
        public Math math = new Math();
    
        public static class Chinese implements Serializable {
            public long type = 0;
            public String staticUrl = "";
            public String zybUrl = "";
        }
    
        public static class Math implements Serializable {
            public long type = 0;
            public String staticUrl = "";
            public String zybUrl = "";
        }
    }
    public static class IOSImgLimit implements Serializable {
        public int sizeMax = 0;
        public int lengthMax = 0;
    }
    public static class ActivityLocation implements Serializable {
        public String title = "";
        public String location = "";
        public String locationName = "";
        public int locationType = 0;
    }
    
    public static class Input extends InputBase {
        public static final String URL = "/pigai/config/list";
        
        public int sdkVc;
        
        public int grade;
        
        /**
         * Private, so buildInput is the only way in; it records the reply class, path and method
         * code before storing the two values.
         */
        private Input(int sdkVc , int grade ) {
            __aClass = PigaiConfigList.class;
            __pid = "";
            __method = 1;
            __url = URL;
            
            this.sdkVc = sdkVc;
            this.grade = grade;
        }
        
        public static Input buildInput(int sdkVc , int grade ) {
            return new Input(sdkVc , grade);
        }
        
        @Override
        public Map<String, Object> getParams() {
            Map<String, Object> map = new HashMap<>();
            map.put("sdkVc", sdkVc);
            map.put("grade", grade);
            return map;
        }
        
        @Override
        public String toString() {
            // Both values are ints and none goes through TextUtil.encode, so sdkVc 3 and grade 7
            // give the host followed by "/pigai/config/list?&sdkVc=3&grade=7".
            StringBuilder sb = new StringBuilder();
            sb.append(FuseLibHostConfig.getHost(__pid));
            sb.append("/pigai/config/list?&sdkVc=");
                sb.append(sdkVc);
            sb.append("&grade=");
                sb.append(grade);
            return sb.toString();
        }
    }
}
