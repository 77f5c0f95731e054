/*
 * Models the response of the app-update endpoint as a list of popup entries, and nests an Input
 * that describes the GET request for it. Callers get an Input from buildInput, which fixes the
 * grade. toString and getParams both read that one grade, so the query string and the parameter
 * map stay in step. Every field starts as an empty string, zero or an empty list, so a freshly
 * constructed object holds no nulls.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.media.ApiHost;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.Map;

/**
 * 首页
 */
public class Indexappupdate implements Serializable {

    /**
     *弹窗轮询配置信息
     */
    public java.util.List<AppUpdateInfoItem> appUpdateInfo = new java.util.ArrayList<AppUpdateInfoItem>();

    /**
     * Request descriptor for the update endpoint. Its constructor is private, so code outside this
     * class creates one only through buildInput.
     */
    public static class Input extends InputBase {
        /**
         * Returns the full request URL rather than a debug string: the host from ApiHost.getHost5,
         * then URL, then the grade as a query value. For grade 7 the part after the host is
         * /goods/na/course/indexappupdatev4?&grade=7.
         */
        @Override
        public String toString() {
            // Each guarded method first offers the call to the Robust PatchProxy hook, passing its
            // own constant (7294 here, different in each method) and its argument array. Only when
            // the hook reports the call as supported does the hook's value replace the body below.
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7294,
                    new Class[0], String.class);
            // The cast expects a supported hook to return a String; any other type throws
            // ClassCastException here.
            if (result.isSupported) {
                return (String) result.result;
            }
            return ApiHost.getHost5() + URL + "?&grade=" + grade;
        }

        /**
         * The constructor stores this path as the request path, and toString appends it to the
         * host, so editing it changes both.
         */
        public static final String URL = "/goods/na/course/indexappupdatev4";
        /**
         * Hook read by every PatchProxy.proxy call in this class. Because it is static, one
         * assignment affects all instances at once. While it holds no redirect, each method runs
         * its own body.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * 学员年级id
         */
        public int grade;

        /**
         * 年级6代表小学，7代表初中，8代表高中
         */
        private Input(int grade) {
            // Links the request to the outer Indexappupdate model through a field inherited from
            // InputBase.
            this.__aClass = Indexappupdate.class;
            this.__url = URL;
            // GET matches toString, which puts the grade in the query string.
            this.__method = com.android.volley.Request.Method.GET;

            // Stored without any check, so any int is accepted, including values outside the codes
            // listed above.
            this.grade = grade;
        }

        /**
         * Static factory. It passes the grade to the hook with a null instance and the flag true,
         * where the instance methods pass false, which matches its static context. If the hook
         * does not take the call, it calls the private constructor.
         */
        public static Input buildInput(int grade) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{grade}, null, changeQuickRedirect, true,
                    7295, new Class[]{int.class}, Input.class);
            if (result.isSupported) {
                return (Input) result.result;
            }
            return new Input(grade);
        }

        /**
         * Builds a new HashMap on each call, so a caller can add entries without changing later
         * results. The map holds one key, grade, with the int boxed to an Integer.
         */
        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7293,
                    new Class[0], Map.class);
            if (result.isSupported) {
                return (Map<String, Object>) result.result;
            }
            Map<String, Object> stringObjectHashMap = new java.util.HashMap<String, Object>();
            stringObjectHashMap.put("grade", grade);
            return stringObjectHashMap;
        }
    }

    /**
     *弹窗轮询配置信息
     */
    public static class AppUpdateInfoItem implements Serializable {
        /**
         *更新位置
         */
        public String updatePosition = "";
        /**
         *"需要升级1，不需要升级0"
         */
        public int needUpdate = 0;
        /**
         *"弹窗标题"
         */
        public String updateTitle = "";
        /**
         *"弹窗内容"
         */
        public String updateDesc = "";
        /**
         *"立即更新跳转的url"
         */
        public String updateUrl = "";
        /**
         *任务id
         */
        public int taskId = 0;
    }


}
