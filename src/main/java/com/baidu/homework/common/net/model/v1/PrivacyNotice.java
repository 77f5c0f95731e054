/*
 * Response carrying the latest privacy notice version number and an error message, with the
 * request that sends a version number as privacyVc.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.media.AppMatrixFacade;
import com.baidu.media.ApiHost;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 隐私策略内容
 */
public class PrivacyNotice implements Serializable {
    public long privacyLatestVc = 0;
    public String errMsg = "";



    /**
     * 请求类
     */
    public static class Input extends InputBase {
        /**
         * Built once when Input is loaded, with the value of AppMatrixFacade.getAppId3() placed
         * inside the path.
         */
        public static final String URL = "/jxappui/" + AppMatrixFacade.getAppId3() + "/app/privacynotice";
        /**
         * 隐私策略版本号
         */
        public long privacyVc;


        private Input(long privacyVc) {
            __aClass = PrivacyNotice.class;
            __url = URL;
            __pid = "";
            __method = 1;
            this.privacyVc = privacyVc;
        }

        public static PrivacyNotice.Input buildInput(long privacyVc) {
            return new PrivacyNotice.Input(privacyVc);
        }

        public Map<String, Object> getParams() {
            Map<String, Object> getParams = new HashMap<String, Object>();
            // privacyVc is boxed to a Long when stored in the map.
            getParams.put("privacyVc", privacyVc);

            return getParams;
        }

        public String toString() {
            String url = ApiHost.encrypt(__pid) + URL + "?";


            // Adds the version after an ampersand, so privacyVc 7 gives a URL ending in
            // privacynotice?&privacyVc=7.
            url += "&privacyVc=" + privacyVc;


            return url;
        }

    }
}
