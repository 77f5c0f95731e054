/*
 * Models the result of an OCR check and builds the request for one, given an original image URL
 * and a user image pid. The response defaults status to -1 with empty button and prompt texts, so
 * an object not yet filled in holds -1. Input is created through buildInput, which defers to
 * PatchProxy first. getParams and toString both expose the two strings.
 */
package com.dradenor.yk.camera.wrapper.net;

import androidx.annotation.NonNull;

import com.baidu.media.ServiceFacade;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class OcrCheckRequest implements Serializable {

    public static ChangeQuickRedirect changeQuickRedirect;

    public int status = -1;

    public String btnText = "";

    public String promptText = "";

    @NonNull
    @Override
    public String toString() {
        ChangeQuickRedirect changeQuickRedirect = OcrCheckRequest.changeQuickRedirect;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 81605, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Builds a flat @name=value listing. With the default field values the result is
        // @status=-1@btnText=@promptText=.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("@status=");
        stringBuilder.append(status);
        stringBuilder.append("@btnText=");
        stringBuilder.append(btnText);
        stringBuilder.append("@promptText=");
        stringBuilder.append(promptText);
        return stringBuilder.toString();
    }

    public static class Input extends InputBase {

        public static final String URL = "/exercise/exam/handout/ocrcheck";

        public static ChangeQuickRedirect changeQuickRedirect;

        public String originImgUrl;

        public String userImgPid;


        private Input(String originImgUrl, String userImgPid) {
            __aClass = com.dradenor.yk.camera.wrapper.net.OcrCheckRequest.class;
            // This literal equals the URL constant, so changing one without the other would make
            // __url and toString disagree.
            __url = "/exercise/exam/handout/ocrcheck";
            __pid = "";
            __method = 1;
            this.originImgUrl = originImgUrl;
            this.userImgPid = userImgPid;
        }

        /**
         * Both strings are passed on as given, and null or empty values are not rejected here.
         */
        public static Input buildInput(String originImgUrl, String userImgPid) {
            ChangeQuickRedirect changeQuickRedirect = Input.changeQuickRedirect;
            Class[] clsArr = {String.class,String.class};
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{originImgUrl,userImgPid}, null, changeQuickRedirect, true, 81608, clsArr, Input.class);
            if (proxyResult.isSupported) {
                return (Input) proxyResult.result;
            }
            return new Input(originImgUrl,userImgPid);
        }

        @Override
        public Map<String, Object> getParams() {
            ChangeQuickRedirect changeQuickRedirect = Input.changeQuickRedirect;
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 81606, new Class[0], Map.class);
            if (proxyResult.isSupported) {
                return (Map) proxyResult.result;
            }
            Map<String, Object> map = new HashMap<>();
            // Example: originImgUrl "a.jpg" and userImgPid "p1" give a map of originImgUrl=a.jpg
            // and userImgPid=p1.
            map.put("originImgUrl",originImgUrl);
            map.put("userImgPid",userImgPid);
            return map;
        }

        @Override
        public String toString() {
            ChangeQuickRedirect change = Input.changeQuickRedirect;
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, change, false, 81607, new Class[0], String.class);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
            // The two strings are appended with no encoding step. For example, a.jpg and p1 give
            // /exercise/exam/handout/ocrcheck?&originImgUrl=a.jpg&userImgPid=p1 after the
            // encrypted pid.
            return ServiceFacade.encrypt(__pid) + URL + "?" + "&originImgUrl=" + originImgUrl + "&userImgPid=" + userImgPid;
        }
    }

}
