/*
 * Holds the reply of the classroom video-seek request: nowTime and lessonStartTime, which the
 * field comments describe as the play position and the class start time. Its Input class builds
 * that request from a lessonId and a courseId. buildInput calls the private constructor, which
 * sets the response class, path, an empty __pid and method 1, and getParams and toString then give
 * the parameter map and URL form.
 */
package com.baidu.homework.livecommon.baseroom.model;

import com.baidu.media.ServiceFacade;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class Videoseek implements Serializable{
    public int nowTime = 0;	//视频应该播放到的时间

    public int lessonStartTime = 0;  //上课时间

    public static class Input extends InputBase{
         public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Private, so instances are created only through buildInput, where the patch redirect is
         * checked first.
         */
        private Input(long lessonId, long courseId) {
            __aClass = Videoseek.class;
            __url = "/liveui/student/classroom/videoseek";
            __pid = "";
            __method = 1;
            this.lessonId = lessonId;
            this.courseId = courseId;
        }
        public static Input buildInput(long lessonId, long courseId){
            // Long.TYPE is the same Class as long.class, which matches the primitive parameters.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(lessonId), new Long(courseId)}, null, changeQuickRedirect, true, 13334, new Class[]{Long.TYPE, Long.TYPE}, Input.class);
            if (result.isSupported) {
                return (Input) result.result;
            }
            return new Input(lessonId,courseId);
        }
        public long lessonId;
        public long courseId;

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13332, new Class[0], Map.class);
            if (result.isSupported) {
                return (Map) result.result;
            }
			// Sends only these two keys. Unlike the preloading request, it adds no runtimeSDK
			// entry.
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("lessonId",lessonId);
			params.put("courseId",courseId);
            return params;
        }

         @Override
         public String toString() {
             PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13333, new Class[0], String.class);
             if (result.isSupported) {
                 return (String) result.result;
             }
           // The URL prefix comes from ServiceFacade.encrypt(__pid), where TeachingPreloading uses
           // getHost4(). Both ids are added unencoded as numbers.
           return ServiceFacade.encrypt(this.__pid)+"/liveui/student/classroom/videoseek?&lessonId="+this.lessonId+"&courseId="+this.courseId;
         }

    }

}
