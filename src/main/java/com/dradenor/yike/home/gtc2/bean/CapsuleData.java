/*
 * Describes the capsule-data response and builds the request for it. Input carries the path and
 * method code and sends no parameters. The parsed response fills sellInfo and sellSwich.
 */
package com.dradenor.yike.home.gtc2.bean;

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
     * Starts as an empty SellInfo, so code that reads it without a parsed value sees empty strings
     * rather than null.
     */
    public SellInfo sellInfo = new SellInfo();//售卖胶囊信息
    //面板开关：0-没有二创课程，不显示面板
    //1-二创课程，显示面板，未更换过学科
    //2-二创课程，显示面板，已更换过学科
    public int sellSwich = 0;
    public static class Input extends InputBase {
        public final static String URL = "/frontcourse/public/main/getcapsuledata";
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Private, so instances come only from buildInput. It sets method code 1, while the other
         * inputs in this package use 0, and it leaves __pid unset.
         */
        private Input() {
            __aClass = CapsuleData.class;
            __url = URL;
            __method = 1;

        }

        public static Input buildInput() {
            // Robust patch hook: when an installed patch supports this method, its result is
            // returned; otherwise a new Input is built.
            PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 59482,
                    new Class[0], Input.class);
            if (result.isSupported) {
                return (Input) result.result;
            }
            return new Input();
        }

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59480,
                    new Class[0], Map.class);
            if (result.isSupported) {
                return (Map) result.result;
            }
            // No query parameters; each call returns a fresh, empty map.
            return new HashMap<String, Object>();
        }

        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59481,
                    new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            // The host comes from AppContext2.getHost(), not ApiHost.encrypt(__pid) as in the
            // other inputs; nothing follows the "?".
            return AppContext2.getHost() + URL + "?";
        }
    }


    /**
     * All three strings default to empty rather than null.
     */
    public static class SellInfo implements Serializable {
        public String imgUrl = "";
        public String imgUrlIpad = "";
        public String jumpUrl = "";
    }
}
