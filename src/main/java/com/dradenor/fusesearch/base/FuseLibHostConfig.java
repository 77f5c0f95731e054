package com.dradenor.fusesearch.base;

import com.baidu.homework.common.utils.PreferenceUtils;
import com.dradenor.lib.LibPreference;

public class FuseLibHostConfig {
    /**
     * Static and shared by every caller; starts as ONLINE until setEnv changes it.
     */
    static FuseLibEnv env = FuseLibEnv.ONLINE;
    /**
     * 线上的host
     */
    public static final String ONLINE_HOST = "api.service.example";
    public static final String HTTP_URL_ONLINE = "https://" + ONLINE_HOST;
    public static final String HTTPS_URL_ONLINE = "https://" + ONLINE_HOST;

    public static final String UBA_URL_ONLINE = "https://log.service.example/log/performance/uba/na";

    public static FuseLibEnv getEnv() {
        return env;
    }

    public static void setEnv(FuseLibEnv env) {
        if (FuseLibHostConfig.env != env || !FuseLibHostConfig.env.host.equals(env.host)) {
            FuseLibHostConfig.env = env;
        }
    }


    /**
     * @return 根据当前环境返回相应的host
     */
    public static String getHost() {
        if (PreferenceUtils.getBoolean(LibPreference.HTTPS)) {//https
            if (env == FuseLibEnv.ONLINE) {
                return env.host.replace(HTTPS_URL_ONLINE, HTTPS_URL_ONLINE);
            } else {
                return env.host.replace("http://", "https://");
            }
        } else {
            return env.host;
        }
    }

    // 参数未使用，返回当前环境的host
    public static String getHost(String host) {
        return getHost();
    }

    /**
     * Order of checks matters: "https" and "zyb:" URLs are returned first, so only plain "http"
     * URLs reach the rewrite below.
     */
    public static String getWebViewHttpsUrl(String url) {
        if (url.startsWith("https") || url.startsWith("zyb:")) {
            return url;
        }
        if (url.startsWith("http")) {
            return url.replace("http://", "https://");
        }
        return (getHost() + url).replace("http://", "https://");
    }

    public static String getWebViewUrl(String url) {
        // The "http" test also matches "https" URLs, so any URL with either scheme is returned
        // unchanged.
        if (url.startsWith("https") || url.startsWith("http") || url.startsWith("zyb:")) {
            return url;
        } else {
            return getHost() + url;
        }
    }

    public static boolean isOnline() {
        return env == FuseLibEnv.ONLINE;
    }

    public enum FuseLibEnv {
        ONLINE("https://api.service.example"),
        DOCKER("https://docker-a.test.example"),
        ZHAOZIPING_DOCKER("https://docker-a.test.example"),
        TIPS("https://tips.test.example"),
        TEST276("https://test276.test.example"),
        TEST267("https://test267.test.example"),
        PARENT_DOCKER("https://parent-docker.test.example"),
        ZYJ_DOCKER("https://docker-b.test.example"),
        XF_DOCKER("https://docker-c.test.example"),
        JZB_DOCKER("https://docker-d.test.example"),
        SH5_DOCKER("https://sh5-docker.test.example"),
        KSQA_DOCKER("https://ksqa-docker.test.example"),
        PGZX_DOCKER("https://pgzx-docker.test.example"),
        /**
         * TEMP starts with ONLINE's host, and because host is a public mutable field its value can
         * be reassigned at runtime.
         */
        TEMP(ONLINE.host);

        public String host;

        FuseLibEnv(String host) {
            this.host = host;
        }

        @Override
        public String toString() {
            // The current environment is shown in brackets, e.g. with env set to TIPS,
            // TIPS.toString() gives "[TIPS]" and the other constants give their plain names.
            if (this == env)
                return "[" + super.toString() + "]";
            return super.toString();
        }
    }
}
