/*
 * Collects the values shared by the evaluation code: integer status codes, string keys and values
 * for engine result data, three small enums, a heartbeat interval and URL query fragments. Only
 * getUUID has logic: it returns a random UUID without dashes. Like the other classes, it first
 * offers the call to PatchProxy.
 */
package com.dradenor.voice.v1.evaluate;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.UUID;

/**
 * 音频评分常量类型
 *
 * 适合多个类使用的常量请定义在此文件，只供内部调用不应该对外开放。
 */

public class Constant {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static final int MAX_VOLUME = 2 * 1000;

    /**
     * 数据状态常量定义
     */
    public static final int STATUS_OK = 0;
    /**
     * By name, the codes fall into groups: 0 for success, 1001 for cancel, 11–19 for HTTP, IO,
     * JSON and recorder failures, 21–22 for native init and start, 31–32 for downloads, 100–108
     * for WebSocket states and 195 for an HTTP service timeout.
     */
    public static final int STATUS_CANCEL_CODE = 1001;
    public static final int STATUS_HTTP_ERROR = 11;
    public static final int STATUS_IO_ERROR = 12;
    public static final int STATUS_END_IO_ERROR = 13;
    public static final int STATUS_STOP_ERROR = 15;
    public static final int STATUS_HTTP_CONNECT_ERROR = 16;
    public static final int STATUS_JSON_EXCEPTION_ERROR = 17;
    public static final int STATUS_ON_RESULT_ERROR = 18;
    public static final int STATUS_AUDIO_RECORDER_ERROR = 19;
    public static final int STATUS_NATIVE_INIT_ERROR = 21;
    public static final int STATUS_NATIVE_START_ERROR = 22;
    public static final int STATUS_CLOUD_DOWNLOAD_ERROR = 31;
    public static final int STATUS_MODEL_DOWNLOAD_ERROR = 32;
    public static final int SERVICE_TIMEOUT_HTTP = 195;
    public static final int STATUS_WS_CONNECT_URL_ERROR = 100;
    public static final int STATUS_WS_ON_CLOSING_ERROR = 101;
    public static final int STATUS_WS_CONNECT_CLOSED = 102;
    public static final int STATUS_WS_CONNECT_CLOSEING = 103;
    public static final int STATUS_WS_WAIT_RESPONSE_TIMEOUT = 104;
    public static final int STATUS_WS_ON_CLOSED_ERROR = 105;
    public static final int STATUS_WS_ON_FAILURE_ERROR = 106;
    public static final int STATUS_WS_H_TIME_IS_ZERO_ERROR = 107;
    public static final int STATUS_WS_H_TIME_LARGE_ERROR = 108;

    /**
     * Engine返回的数据字段定义
     */
    public static String KEY_ENGINE_TYPE = "engineType";
    public static String KEY_ERROR_CODE = "errCode";
    public static String KEY_ENGINE_UUID = "engine_uuid";
    public static String KEY_SESSION_UUID = "session_uuid";
    public static String KEY_MODULE_FROM = "moduleFrom";
    public static String KEY_NETWORK_STATUS = "netWorkStatus";
    public static String KEY_ERROR_MSG = "errMsg";
    public static String KEY_RECORD_TIME = "recordTime";
    /**
     * This key is "status", which differs from VoiceState.KEY_STATUS ("VOICE_STATUS"), so the two
     * are not interchangeable.
     */
    public static String KEY_STATUS = "status";
    public static String KEY_SERVICE_TYPE = "serviceType";
    public static String KEY_EVALUATE_TIME = "evaluateTime";
    public static String KEY_SEND_DATA_SIZE = "sendDataSize";
    public static String KEY_AUDIO_READ_SIZE = "audioReadSize";
    public static String KEY_SCORE_TYPE = "scoreType";
    public static String KEY_EOS_TO_IS_FINAL_TIME = "eosToIsFinalTime";
    public static String KEY_LAME_ENCODE_CODE = "lameEncodeCode";
    public static String KEY_LAME_FLUSH_CODE = "lameFlushCode";
    public static String KEY_ERROR_INFO_MAP = "voiceErrorInfoMap";
    /**
     * These and the status strings below are values to store, not keys.
     */
    public static String EVALUATE_TYPE_ENGINE = "Evaluate";
    public static String RECOGNIZE_TYPE_ENGINE = "Recognize";
    public static String STATUS_SUS = "success";
    public static String STATUS_FAIL = "fail";
    public static String STATUS_CANCEL = "cancel";
    public static String STATUS_STOP = "stop";
    public static String STATUS_START = "start";
    public static String STATUS_DESTROY = "destroy";

    //心跳时间间隔
    public static final int HEARTBEAT_TIME_INTERVAL = 5000;

    public enum AudioTypeEnum {
        PCM, MP3;
        public static ChangeQuickRedirect changeQuickRedirect;
    }

    public enum SourceTypeEnum {
        RECORDER, STREAM_DATA, FILE_DATA;
        public static ChangeQuickRedirect changeQuickRedirect;
    }

    public enum FilterTypeEnum {
        FILTER_SPECIAL, FILTER_NO_DISPLAY, NO_FILTER;
        public static ChangeQuickRedirect changeQuickRedirect;
    }

    public static final String EOS = "EOS";

    /**
     * Both forms carry the same query parameter. The '&' form is for a URL that already has a
     * query string, and the '?' form is for one that does not.
     */
    public static final String TIPS_URL_PARAM_1 = "&__tips__=1";
    public static final String TIPS_URL_PARAM_2 = "?__tips__=1";

    public static String getUUID() {
        // Because the method is static, null is passed as the target and true marks it as static.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 57705, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            // UUID.randomUUID gives the 36-character 8-4-4-4-12 form; removing the four dashes
            // leaves 32 hex characters.
            String uuid = UUID.randomUUID().toString();
            // The check only skips replaceAll when there is no dash. The "-" pattern has no
            // special meaning in a regex, so it matches literally.
            if (uuid.contains("-")) {
                uuid = uuid.replaceAll("-", "");
            }
            return uuid;
        }
    }

}
