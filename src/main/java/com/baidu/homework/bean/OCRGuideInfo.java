/*
 * Describes a guide configuration reply and the request that fetches it. GuideConfigRequest points
 * InputBase at OCRGuideInfo, so parsed replies fill activateGuideConfig, whose fields hold the
 * guide's texts, resource URL, button text and update time. The request sends no parameters and is
 * told apart only by its path, pid and method code. Every toString, create and getParams body runs
 * only after PatchProxy declines the call.
 */
package com.baidu.homework.bean;

import androidx.annotation.Keep;

import com.baidu.media.ApiHost;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

@Keep
public class OCRGuideInfo implements Serializable {

    @Keep
    public static class ActivateGuideConfig implements Serializable {

        public static ChangeQuickRedirect changeQuickRedirect;

        public String desc;

        public String guideResourceUrl;

        public String subTitle;

        public String title;

        /**
         * A long with the Java default of 0 until a value is assigned.
         */
        public long updateTime;

        public String finishBtnText;

        @Override
        public String toString() {
            PatchProxyResult proxyRet = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5446, new Class[0], String.class);
            if (proxyRet.isSupported) {
                return (String) proxyRet.result;
            }
            // Lists all six fields; string fields are wrapped in quotes, so a null one prints as
            // 'null'.
            return "ActivateGuideConfig{" +
                    "desc='" + desc + '\'' +
                    ", guideResourceUrl='" + guideResourceUrl + '\'' +
                    ", subTitle='" + subTitle + '\'' +
                    ", title='" + title + '\'' +
                    ", updateTime=" + updateTime +
                    ", finishBtnText='" + finishBtnText + '\'' +
                    '}';
        }
    }

    /**
     * Has no initializer, so it stays null unless a parsed reply assigns it; readers must check
     * it.
     */
    public ActivateGuideConfig activateGuideConfig;

    public static class GuideConfigRequest extends InputBase {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * The pid "book" set here is also what toString feeds to ApiHost.encrypt to build the
         * host.
         */
        private GuideConfigRequest() {
            __aClass = OCRGuideInfo.class;
            __url = "/ibserver/config/distribute";
            __pid = "book";
            __method = 1;
        }

        public static GuideConfigRequest create() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5449, new Class[0], GuideConfigRequest.class);
            if (proxyResult.isSupported) {
                return (GuideConfigRequest) proxyResult.result;
            }
            return new GuideConfigRequest();
        }

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult proxyRet = PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                    false, 5447, new Class[0], Map.class);
            if (proxyRet.isSupported) {
                return (Map<String, Object>) proxyRet.result;
            }
            // An empty map: this request carries no parameters of its own.
            Map<String, Object> params = new HashMap<>();
            return params;
        }

        @Override
        public String toString() {
            PatchProxyResult proxyRet = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5448, new Class[0], String.class);
            if (proxyRet.isSupported) {
                return (String) proxyRet.result;
            }
            // The URL is the value ApiHost.encrypt returns for __pid, then the path and a bare "?"
            // with no query.
            return ApiHost.encrypt(__pid) + "/ibserver/config/distribute?";
        }

    }
}
