/*
 * Builds JSON log lines for voice engine, evaluation and recording events and writes them at info
 * level to one shared logger. printLog calls getLogMap for the common fields, may add a status,
 * and serializes the map. getLogMap uses constructMapString to turn the config's error info map
 * into a JSON string. Failures while building, formatting or serializing go to ExceptionReporter
 * instead of being thrown, so callers get either no log line or an empty string.
 */
package com.dradenor.voice.v1.evaluate.utils;

import android.annotation.SuppressLint;

import com.dradenor.base.ExceptionReporter;
import com.dradenor.log.Logger;
import com.dradenor.log.LoggerFactory;
import com.dradenor.voice.v1.evaluate.Constant;
import com.dradenor.voice.v1.evaluate.news.config.RequestConfig;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class LogUtils {

    public static final Logger logger = LoggerFactory.getLogger("VoiceEvaluateLog");

    /**
     * Event label strings; each value is the same text as its field name.
     */
    public static final String voice_engine_create                = "voice_engine_create";
    public static final String voice_engine_ready                 = "voice_engine_ready";
    public static final String voice_engine_start                 = "voice_engine_start";
    public static final String voice_engine_stop                  = "voice_engine_stop";
    public static final String voice_engine_cancel                = "voice_engine_cancel";
    public static final String voice_engine_end                   = "voice_engine_end";
    public static final String voice_engine_destroy               = "voice_engine_destroy";
    public static final String voice_evaluate_start               = "voice_evaluate_start";
    public static final String voice_evaluate_start_connect       = "voice_evaluate_start_connect";
    public static final String voice_evaluate_connect_success     = "voice_evaluate_connect_success";
    public static final String voice_evaluate_connect_fail        = "voice_evaluate_connect_fail";
    public static final String voice_evaluate_closing             = "voice_evaluate_closing";
    public static final String voice_evaluate_closed              = "voice_evaluate_closed";
    public static final String voice_evaluate_stop                = "voice_evaluate_stop";
    public static final String voice_evaluate_destroy             = "voice_evaluate_destroy";
    public static final String voice_evaluate_cancel              = "voice_evaluate_cancel";
    public static final String voice_evaluate_result              = "voice_evaluate_result";
    public static final String voice_evaluate_send_eos            = "voice_evaluate_send_eos";
    public static final String voice_engine_error                 = "voice_engine_error";
    public static final String voice_evaluate_receive_first_timeout = "voice_evaluate_receive_first_timeout";
    public static final String voice_evaluate_receive_timeout     = "voice_evaluate_receive_timeout";
    public static final String voice_record_start                 = "voice_record_start";
    public static final String voice_record_pause                 = "voice_record_pause";
    public static final String voice_record_resume                = "voice_record_resume";
    public static final String voice_record_stop                  = "voice_record_stop";
    public static final String voice_record_cancel                = "voice_record_cancel";

    public static final String voice_download_config              = "voice_download_config";
    public static final String voice_download_mode                = "voice_download_mode";
    /**
     * @param config request config holding the error info map
     * @return        error info map as JSON, or an empty string
     */
    public static String constructMapString(RequestConfig config) {
        // Nothing is built when either the config or its map is null; both cases return the empty
        // string.
        if (config != null && config.errorInfoMap != null) {//错误信息
            try {
                // This is the config's own map, not a copy, so the two entries below are written
                // into it and stay there; repeated calls overwrite the same two keys.
                Map<String, Object> map = config.errorInfoMap;
                map.put(Constant.KEY_NETWORK_STATUS, VoiceUtils.getNetWorkStatus()); //网络类型
                // Appending "" stores the size as a string, so 2048 becomes "2048".
                map.put(Constant.KEY_SEND_DATA_SIZE, config.sendDataSize + "");
                JSONObject json = new JSONObject(map);
                return json.toString();
            } catch (Exception e) {
                // After reporting, control falls through to return the empty string.
                ExceptionReporter.report(e);
            }
        }
        return "";
    }

    private static Map<String, Object> getLogMap(String eventName, RequestConfig config, String msg, long timestamp) {
        Map<String, Object> map = new HashMap<>();
        // These four fields are always present; with a null config the map stops here.
        map.put("label", eventName);
        map.put("device", "android");
        map.put("msg", msg);
        map.put("timestamp", transferLongToDate(timestamp));
        if(config ==null){
            return map;
        }
        map.put("engineUUID", config.engineUUID);
        map.put("sessionUUID", config.sessionUUID);
        map.put("serviceType", StatistUtils.getServiceType(config));
        // This call also adds the network and send-size entries to the config's error info map.
        map.put(Constant.KEY_ERROR_INFO_MAP, constructMapString(config));
        map.put(Constant.KEY_MODULE_FROM, config.getFrom());

        // Operation type 1 means recognition; every other value, including 0, is logged as
        // evaluation.
        if(config.getOperationType() == 1){ //识别为1，其余为评测
            map.put("engineType", Constant.RECOGNIZE_TYPE_ENGINE);
        }else{
            map.put("engineType", Constant.EVALUATE_TYPE_ENGINE);
        }

        return map;
    }

   public static  void printLog(String eventName, RequestConfig config,
                              String status, String msg, long timestamp) {
        try {
            Map<String, Object> map = getLogMap(eventName, config, msg, timestamp);
            // Status is added after getLogMap, so it is the only field this overload has beyond
            // the other printLog.
            map.put("status", status);
            JSONObject json = new JSONObject(map);
            logger.i(json.toString());
        } catch (Exception e) {
            ExceptionReporter.report(e);
        }
    }


    public static  void printLog(String eventName, RequestConfig config,
                                 String msg, long timestamp) {
        try {
            Map<String, Object> map = getLogMap(eventName, config, msg, timestamp);
            JSONObject json = new JSONObject(map);
            logger.i(json.toString());
        } catch (Exception e) {
            ExceptionReporter.report(e);
        }
    }

    public static String stringFormat(String msg, Object... args) {
        try {
            // A mismatched pattern, such as %d given a String argument, throws and is reported;
            // the caller then gets an empty string instead of a partial message.
            return String.format(msg, args);
        } catch (Exception e) {
            //调用存在错误
            ExceptionReporter.report(e);
            return "";
        }
    }

    @SuppressLint("CannotUseChineseError")
    static String transferLongToDate(long millSec) {
        // millSec is taken as milliseconds since the epoch, which is what the Date constructor
        // expects.
        Date date = new Date(millSec);
        // A new formatter per call keeps one SimpleDateFormat from being shared, since it is not
        // thread-safe. The hour is on a 24-hour clock in the default time zone, so 13:05 formats
        // as 13:05.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
        return sdf.format(date);
    }

}
