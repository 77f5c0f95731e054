/*
 * Models one call to the interact-proxy submit endpoint. The outer class is the response model,
 * carrying status, user name, avatar and spoken content; it starts with 0 or empty strings instead
 * of null. Input is the request, and callers get one only through buildInput. buildInput fills the
 * inherited request fields and the six lesson parameters. getParams exposes those parameters as a
 * map, and toString renders them as a query string.
 */
package com.dradenor.yike.mvp.allspeak;

import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.TextUtil;
import com.baidu.media.ServiceFacade;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class BookVideoSpeakSubmit implements Serializable {
    /** 提交状态*/
    public long status = 0L;
    /** 用户名*/
    public String uname = "";
    /** 用户头像*/
    public String avatar = "";
    /** 用户说的话*/
    public String content = "";
    
    /**
     * The constructor is private, so instances come only from buildInput, which the patch hook can
     * intercept as a whole.
     */
    public static class Input extends InputBase {
        public static ChangeQuickRedirect changeQuickRedirect;
        public static final String URL = "/interactproxy/api/submit";
    
        
        /** 直播课id*/
        public long liveRoomId;
        
        /** 课件元素pathInfo*/
        public String pathInfo;
        
        /** 互动结构题id*/
        public int interactId;
        
        /** 当前课id*/
        public long lessonId;
        
        /** 当前课程id*/
        public long courseId;
        
        /**
         * Passed through unchanged in getParams and URL-encoded in toString, the same as pathInfo.
         */
        public String classCommonData;
        
        
        private Input(long liveRoomId, String pathInfo, int interactId, long lessonId, long courseId, String classCommonData) {
            // Fills the inherited request fields with the response model class, the endpoint path
            // and an empty __pid. The six parameters are copied after that.
            this.__aClass = BookVideoSpeakSubmit.class;
            this.__url = URL;
            this.__pid = "";
            this.__method = 1;
            this.liveRoomId = liveRoomId;
            this.pathInfo = pathInfo;
            this.interactId = interactId;
            this.lessonId = lessonId;
            this.courseId = courseId;
            this.classCommonData = classCommonData;
        }
    
        public static Input buildInput(long liveRoomId, String pathInfo, int interactId, long lessonId, long courseId, String classCommonData) {
            // Boxes the arguments in declaration order so the patch hook receives them in the same
            // order as the Class array passed alongside.
            Object[] params = new Object[]{liveRoomId,pathInfo,interactId,lessonId,courseId,classCommonData};
        	PatchProxyResult proxy = PatchProxy.proxy(params, null, changeQuickRedirect, true, 63260, new Class[]{long.class,String.class,int.class,long.class,long.class,String.class}, Input.class);
        	if (proxy.isSupported) {
        		return (Input)proxy.result;
        	}
        	return new Input(liveRoomId,pathInfo,interactId,lessonId,courseId,classCommonData);
            
        }
        
        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 63258, new Class[]{}, Map.class);
        	if (proxy.isSupported) {
        		return (Map<String, Object>)proxy.result;
        	}
            // Keys match the field names. Numeric values stay boxed numbers rather than strings. A
            // null pathInfo or classCommonData is stored as null, since HashMap allows null
            // values.
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("liveRoomId", this.liveRoomId);
            map.put("pathInfo", this.pathInfo);
            map.put("interactId", this.interactId);
            map.put("lessonId", this.lessonId);
            map.put("courseId", this.courseId);
            map.put("classCommonData", this.classCommonData);
            return map;
        }
        
        @Override
        public String toString() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 63259, new Class[]{}, String.class);
        	if (proxy.isSupported) {
        		return (String)proxy.result;
        	}
            // Only the two string fields go through TextUtil.encode; numbers are appended as they
            // are. Example: liveRoomId 5, interactId 2, lessonId 7 and courseId 9 give the
            // encrypted __pid, then the URL, then "?&liveRoomId=5&pathInfo=" plus the encoded
            // path, "&interactId=2&lessonId=7&courseId=9&classCommonData=" and the encoded data.
            return ServiceFacade.encrypt(__pid) + URL + "?&liveRoomId=" + liveRoomId + "&pathInfo=" + (TextUtil.encode(pathInfo))+ "&interactId=" + interactId + "&lessonId=" + lessonId + "&courseId=" + courseId + "&classCommonData=" + (TextUtil.encode(classCommonData));
        }
    }
}
