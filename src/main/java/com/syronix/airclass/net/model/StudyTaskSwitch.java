/*
 * Holds the single match value returned by the task switch endpoint and builds the parameterless
 * request for it. The nested Input fixes the reply type and path in its private constructor, so
 * buildInput is the only way to get one. After that, getParams and toString report no parameters.
 * Each method lets a Robust patch take over first.
 */
package com.syronix.airclass.net.model;

import androidx.annotation.NonNull;

import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.media.ApiHost;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class StudyTaskSwitch implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public int match = 0;
    public static class Input extends InputBase {
        public static ChangeQuickRedirect changeQuickRedirect;

        private Input() {
            __aClass = StudyTaskSwitch.class;
            // The path is a literal here, with no app id segment, and toString repeats the same
            // literal, so both must change together.
            __url = "/mcourse/task/switch";
            __pid = "";
            __method = 1;
        }

        public static Input buildInput(){
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 21769, new Class[0], Input.class);
            if (proxy.isSupported) {
                return (Input) proxy.result;
            }
            return new Input();
        }

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21767, new Class[0], Map.class);
            if (proxy.isSupported) {
                return (Map) proxy.result;
            }
            // A fresh empty map is built on each call, so a caller may add to it without affecting
            // later requests.
            Map<String, Object> params = new HashMap<>();
            return params;
        }
        @Override
        public String toString() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21768, new Class[0], String.class);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
            StringBuilder urlBuilder = new StringBuilder().append(ApiHost.encrypt(__pid)).append("/mcourse/task/switch");
            // The query is empty, so the string ends with a bare question mark after the path.
            urlBuilder.append("?");
            return urlBuilder.toString();
        }
    }

    @NonNull
    @Override
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21766, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return "@match=" + match;
    }
}
