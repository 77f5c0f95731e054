/*
 * Fetches the course capsule-bar data. Input takes no arguments, so getParams returns an empty map
 * and toString yields only the host, the path and a trailing "?". The outer class holds the
 * sellSwich flag and a SellInfo with phone and tablet image links and a jump link. sellInfo starts
 * as a new SellInfo, so a new object never holds null there. PatchProxy can replace each Input
 * method.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.media.AppContext2;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class CapsuleData implements Serializable {
    /**
     * 采购入口信息
     */
    public SellInfo sellInfo = new SellInfo();
    /**
     * 采购开关 1开，0关
     */
    public int sellSwich = 0;

    /**
     * 采购入口信息
     */
    public static class SellInfo implements Serializable {
        /**
         * 采购图片链接
         */
        public String imgUrl = "";
        /**
         * 平板采购图片链接
         */
        public String imgUrlIpad = "";
        /**
         * 采购跳转链接
         */
        public String jumpUrl = "";
    }


    public static class Input extends InputBase {

        public final static String URL = "/stuinclass/na/course/getcapsuledata";
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Sets only the InputBase fields, so unpatched Inputs differ only in identity.
         */
        private Input() {
            this.__aClass = CapsuleData.class;
            this.__url = URL;
            this.__method = 1;
        }

        /**
         * 获取课程胶囊栏数据

         */
        public static com.baidu.homework.common.net.model.v1.CapsuleData.Input buildInput() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6869, new Class[0], Input.class);
        if (proxyResult.isSupported){
            return (com.baidu.homework.common.net.model.v1.CapsuleData.Input) proxyResult.result;
        }
        return new com.baidu.homework.common.net.model.v1.CapsuleData.Input();
    }


        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6867, new Class[0], Map.class);
            if (proxyResult.isSupported) {
                return (Map<String, Object>) proxyResult.result;
            } else {
                // An empty map, not null, so code that iterates the params still works.
                Map<String, Object> params = new HashMap<>();
                return params;
            }
        }

        @Override
        public String toString() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6868, new Class[0], String.class);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            } else {
                // The query string is empty, so the result is host +
                // "/stuinclass/na/course/getcapsuledata?".
                return AppContext2.getHost() + URL + "?";
            }
        }

    }


}
