/*
 * Sends statistics events under one fixed event name, status and service type through
 * StatistUtils. Both public onStatistic calls go through statRatio. With no request config it
 * sends a short key/value list. With a config it sends a full list that adds the config's score
 * type, engine and session UUIDs, error info map as JSON and module source.
 */
package com.dradenor.voice.v1.evaluate.utils;

import com.dradenor.voice.v1.evaluate.Constant;
import com.dradenor.voice.v1.evaluate.news.config.RequestConfig;

public class ExtraDotUtils {
    private static final String EVENT_NAME ="voice_extra_dot";
    private static final String SERVICE_TYPE ="extra_dot";
    private static final String STATUS = "statistic";
    /**
     * Null is returned unchanged. A 150-character string comes back as its first 100 characters,
     * and one of 100 or fewer is returned as is.
     */
    public static String limitCountLength(String text){
        if(text == null){
            return text;
        }
        if(text.length() > 100){
            text = text.substring(0,100);
        }
        return  text;
    }

    private static void onNlogStatEvent(String event, String... params) {
        StatistUtils.onNlogStatEvent(event,params);
    }

    public static void onStatistic(String errorMsg) {
        // A null config makes statRatio send the short event form.
        onStatistic(null, errorMsg);
    }

    private static void statImpl(RequestConfig config, String status, int errorCode, String errorMsg, String serviceType, String eventName) {
        // config must be non-null here, since every config field is read; statRatio only calls
        // this overload with a config.
        onNlogStatEvent(eventName,
                Constant.KEY_STATUS,                   status,
                Constant.KEY_ERROR_CODE,               String.valueOf(errorCode),
                Constant.KEY_ERROR_MSG,                errorMsg,
                Constant.KEY_SCORE_TYPE,               String.valueOf(config.getScoreType()),
                Constant.KEY_ENGINE_UUID,              config.engineUUID,
                Constant.KEY_SESSION_UUID,             config.sessionUUID,
                Constant.KEY_SERVICE_TYPE,             serviceType,
                Constant.KEY_ERROR_INFO_MAP,           LogUtils.constructMapString(config),
                Constant.KEY_MODULE_FROM,              config.getFrom()
        );
    }

    private static void statRatio(RequestConfig config, String status, int errorCode, String errorMsg, String serviceType) {
        if (config == null) {
            // Without a config the error code is sent as -1, not the errorCode passed in.
            statImpl(status, -1, errorMsg, serviceType, EVENT_NAME);
        } else {
            statImpl(config, status, errorCode, errorMsg, serviceType, EVENT_NAME);
        }
    }

    public static void onStatistic(RequestConfig config, String errorMsg) {
        statRatio(config, STATUS, 0, errorMsg, SERVICE_TYPE);
    }

    private static void statImpl(String status, int errorCode, String errorMsg, String serviceType, String eventName) {
        onNlogStatEvent(eventName,
                Constant.KEY_STATUS, status,
                Constant.KEY_ERROR_CODE, String.valueOf(errorCode),
                Constant.KEY_ERROR_MSG,  errorMsg,
                Constant.KEY_SERVICE_TYPE, serviceType
        );
    }
}
