/*
 * Describes the course-catalog info response and the request that fetches it. Input carries no
 * parameters and sets no __pid itself. Its toString is built from LiveCommonHelper.getHost5()
 * rather than from an encrypted pid. The response holds a single Raccoon block with the icon's
 * visibility, link, caption and layout. Defaults are set at declaration, so a block missing fields
 * still reads as isShow 0 with empty strings. Every toString and factory first defers to the
 * PatchProxy hook.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.media.LiveCommonHelper;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class Usercataloginfo implements Serializable {

    public static ChangeQuickRedirect changeQuickRedirect;
    /*直播右侧课程目录mis*/
    public Raccoon raccoon = new Raccoon();

    @Override
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7930, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Embeds Raccoon.toString, for example Usercataloginfo{raccoon=Raccoon{isShow=1,
        // jumpUrl='u', tips='t', isHorizontal=0}}.
        return "Usercataloginfo{" +
                "raccoon=" + raccoon +
                '}';
    }

    public static class Input extends InputBase {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * url = /course/user/cataloginfo
         */
        public final static String URL = "/course/user/cataloginfo";

        private Input() {
            this.__aClass = Usercataloginfo.class;
            this.__url = "/course/user/cataloginfo";
            this.__method = 1;
        }

        public static Input buildInput() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7933, new Class[0], Input.class);
            if (proxy.isSupported) {
                return (Input) proxy.result;
            }
            return new Input();
        }

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7931, new Class[0], Map.class);
            if (proxy.isSupported) {
                return (Map) proxy.result;
            }
            Map<String, Object> params = new HashMap<String, Object>();

            return params;
        }

        @Override
        public String toString() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7932, new Class[0], String.class);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
            return LiveCommonHelper.getHost5() + "/course/user/cataloginfo?";
        }
    }

    /**
     * Display settings for the catalog icon. The numeric flags take the values listed in the field
     * comments, and nothing here rejects other values.
     */
    public static class Raccoon implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * 是否显示图标：1-显示
         */
        public int isShow = 0;
        /**
         * mis链接
         */
        public String jumpUrl = "";
        /**
         * 图标下面的文字
         */
        public String tips = "";
        /**
         * 是否横版：0-不是横版，1-横版，2-小红点配图
         */
        public int isHorizontal = 0;

        @Override
        public String toString() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7934, new Class[0], String.class);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
            // Strings are printed in quotes and ints without them. A null jumpUrl or tips would
            // print as 'null' inside the quotes.
            return "Raccoon{" +
                    "isShow=" + isShow +
                    ", jumpUrl='" + jumpUrl + '\'' +
                    ", tips='" + tips + '\'' +
                    ", isHorizontal=" + isHorizontal +
                    '}';
        }
    }

}
