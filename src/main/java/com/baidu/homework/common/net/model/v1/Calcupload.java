/*
 * Builds the calcupload request for a live lesson. Five strings (lessonId, courseId, liveRoomId,
 * liveStage and calcDuration) go from buildInput through the private constructor into Input
 * fields, and getParams maps them by name. toString passes each through TextUtil.encode and
 * appends it to the host from ApiHost.getEncryptHost. The outer class has no fields and only names
 * the response type. Each method returns a PatchProxy result first when one is supported.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.media.ApiHost;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.TextUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class Calcupload implements Serializable {
    public static class Input extends InputBase {
        public String lessonId;
        public String courseId;
        public String liveRoomId;
        public String liveStage;
        public String calcDuration;
        public final static String URL = "/liveme/api/calcupload";
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * All five parameters are Strings, so argument order matters: swapping two still compiles
         * and sends each value under the wrong name.
         */
        private Input(String lessonId, String courseId, String liveRoomId, String liveStage, String calcDuration) {
            this.__aClass = Calcupload.class;
            this.__url = URL;
            // toString reads __pid back as the argument to ApiHost.getEncryptHost, so this value
            // selects the host for the URL.
            this.__pid = "";
            this.__method = 0;
            this.lessonId = lessonId;
            this.courseId = courseId;
            this.liveRoomId = liveRoomId;
            this.liveStage = liveStage;
            this.calcDuration = calcDuration;
        }

        /**
         * 资费打包
         *
         * @param lessonId  直播课程id(使用加密id)
         * @param courseId  班级id(使用加密id)
         * @param liveRoomId 直播间房间号
         * @param liveStage 当前直播课程所处阶段
         * @param calcDuration 打包时间
         */
        public static com.baidu.homework.common.net.model.v1.Calcupload.Input buildInput(String lessonId,String courseId,String liveRoomId,String liveStage,String calcDuration) {
        // The Class array lists five String.class entries, matching the five Object arguments
        // handed to PatchProxy.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{lessonId,courseId,liveRoomId,liveStage,calcDuration}, null, changeQuickRedirect, true, 6856, new Class[]{String.class,String.class,String.class,String.class,String.class}, Input.class);
        if (proxyResult.isSupported){
            return (com.baidu.homework.common.net.model.v1.Calcupload.Input) proxyResult.result;
        }
        return new com.baidu.homework.common.net.model.v1.Calcupload.Input( lessonId, courseId, liveRoomId, liveStage, calcDuration);
    }


        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6854, new Class[0], Map.class);
            if (proxyResult.isSupported) {
                return (Map<String, Object>) proxyResult.result;
            } else {
                // Every value is stored raw; a null argument becomes a null map value.
                Map<String, Object> params = new HashMap<>();
                params.put("lessonId", lessonId);
                params.put("courseId", courseId);
                params.put("liveRoomId", liveRoomId);
                params.put("liveStage", liveStage);
                params.put("calcDuration", calcDuration);
                return params;
            }
        }

        @Override
        public String toString() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6855, new Class[0], String.class);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            } else {
                // Each value passes through TextUtil.encode and appears in constructor order:
                // ?&lessonId=E(a)&courseId=E(b)&liveRoomId=E(c)&liveStage=E(d)&calcDuration=E(e),
                // where E is TextUtil.encode.
                return ApiHost.getEncryptHost(__pid) + URL + "?&lessonId=" + TextUtil.encode(lessonId) + "&courseId="
                        + TextUtil.encode(courseId) + "&liveRoomId=" + TextUtil.encode(liveRoomId) + "&liveStage="
                        + TextUtil.encode(liveStage) + "&calcDuration=" + TextUtil.encode(calcDuration);
            }
        }

    }


}
