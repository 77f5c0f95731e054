/*
 * Forwards a JSON-described HTTP request to the network layer and returns the outcome through an
 * ActionCallback4. sendRequest takes the target URL from the falcon_request_url key, copies the
 * remaining keys into an ordered parameter map and sends them with NetRequestSender. On success
 * the body is checked for a non-zero error number, logged as a stat event if it is small enough,
 * parsed into a JSONObject and handed to the callback. On failure a JSON object with errNo, errStr
 * and data is built instead. The pendingRequest field holds the latest request until a success
 * response arrives.
 */
package com.syronix.airclass.flutter.action.common;

import android.app.Activity;

import com.baidu.homework.base.BaseAppManager;
import com.baidu.homework.common.net.ErrorCode;
import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.model.v1.WebBundleRequestInput;
import com.baidu.homework.common.statistics.StatisticsBase;
import com.baidu.homework.common.utils.TextUtil;
import com.baidu.media.ActionCallback4;
import com.baidu.media.LogUtil2;
import com.baidu.media.NetRequest2;
import com.baidu.media.NetRequestSender;
import com.baidu.media.ServiceFacade;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FalconCommonHttpRequestAction {
    /**
     * Set on every sendRequest and reset to null only in the success listener, so it can still
     * hold a request that failed.
     */
    private NetRequest2 pendingRequest = null;
    /**
     * Catches every Throwable so a statistics failure can never interrupt the request or its
     * callback.
     */
    private void logStatEvent(final String key, final String... values) {
        try {
            StatisticsBase.onNlogStatEvent(key, values);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
    // Reports a non-zero errNo/errno in the response body to the request; returns true if one was found.
    private static boolean checkResponseError(NetRequest2 request, String response) {
        if (request == null) return false;
        try {
            JSONObject json = new JSONObject(response);
            // Both spellings are accepted: "errNo" is tried first with -1 as the absent marker,
            // then "errno". If neither is present, getInt throws, the exception is caught, and the
            // method returns false.
            int errNo = json.optInt("errNo", -1);
            if (errNo == -1) {
                errNo = json.getInt("errno");
            }
            if (errNo != 0) {
                // For example, {"errno":3,"errstr":"x"} reports code 3 with message "x", while
                // {"errNo":0} reports nothing.
                ServiceFacade.reportRequestError(request, ErrorCode.valueOf(errNo, json.optString("errstr")));
                return true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }
    /**
     * Returns without calling the callback when act or data is null or the URL is empty, so the
     * caller never hears back in those cases. data is changed in place, because the URL key is
     * removed.
     */
    public void sendRequest(Activity act, JSONObject data, final ActionCallback4 returnCallback) {
        // Logged before the null check, so a null data is logged as the string "null".
        LogUtil2.logInfo("FalconDecodeHttpRequestAction", data + "");
        if (act == null || data == null) {
            return;
        }

        LogUtil2.logInfo("FalconDecodeHttpRequestAction", data.toString());
        logStatEvent("EVENT_FLUTTER_HTTP_REQUEST_ACTION_GET_REQUEST", "params", data.toString());
        final String url = data.optString("falcon_request_url");
        // The URL key is removed so that it is not sent again as a request parameter.
        data.remove("falcon_request_url");
        if (TextUtil.isEmpty(url)) return;
        // A LinkedHashMap keeps the parameters in the order that data.keys() yields them.
        Map<String, Object> map = new LinkedHashMap<>();
        final Iterator<String> it = data.keys();
        while (it.hasNext()) {
            String key = it.next();
            try {
                Object value = data.get(key);
                map.put(key, value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Each call overwrites pendingRequest; the success listener reads its own request from
        // sentRequest.
        final NetRequest2[] sentRequest = new NetRequest2[1];
        // Both listeners close over url and returnCallback, so each response is matched to the
        // call that made it even after a later call replaces pendingRequest.
        pendingRequest = sentRequest[0] = NetRequestSender.send(BaseAppManager.getApplication(), new WebBundleRequestInput(url, map, 1),
                new Net.SuccessListener<String>() {
                    @Override
                    public void onResponse(String response) {
                        LogUtil2.logInfo("FalconDecodeHttpRequestAction#post, response: ", response);
                        if (returnCallback == null) {
                            LogUtil2.logError("FalconDecodeHttpRequestAction: ", "returnCallback is null");
                            return;
                        }
                        // The return value is ignored: an error body is reported, and the callback
                        // still receives the parsed body below.
                        checkResponseError(sentRequest[0], response);
                        // only log responses smaller than 100 KB
                        if (response.length() < 100 << 10) {
                            // The limit is 100 << 10 = 102,400 characters, counted as String
                            // length rather than bytes.
                            logStatEvent("EVENT_FLUTTER_HTTP_REQUEST_ACTION_POST_SUCCESS", "data", response);
                        }
                        // An empty or unparseable body leaves this as an empty object, so the
                        // callback always gets a non-null JSONObject.
                        JSONObject json = new JSONObject();
                        if (!TextUtil.isEmpty(response)) {
                            try {
                                json = new JSONObject(response);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        LogUtil2.logInfo("FalconDecodeHttpRequestAction: ", "returnCallback data:" + json);
                        returnCallback.onResult(json);
                        // Cleared only after the callback returns; the error listener never clears
                        // it.
                        pendingRequest = null;
                    }
                }, new Net.ErrorListener() {
                    @Override
                    public void onErrorResponse(NetError error) {
                        LogUtil2.logInfo("FalconDecodeHttpRequestAction#post, onErrorResponse: ", error.toString());
                        if (returnCallback == null) return;
                        // "-1" stands in when the NetError has no ErrorCode. The code is sent as a
                        // string, not a number.
                        String error_no = "-1";
                        if (null != error.getErrorCode()) {
                            error_no = "" + error.getErrorCode().getErrorNo();
                        }
                        String info = error.getMessage();
                        if (info != null && info.contains("\"")) {
                            // Double quotes are turned into single quotes, so a message like a "b"
                            // c becomes a 'b' c.
                            info = info.replaceAll("\"", "'");
                        }
                        JSONObject returnjson = new JSONObject();
                        try {
                            returnjson.put("errNo", error_no);
                            returnjson.put("errStr", info);
                            // data is the two-character string "{}", not a nested JSON object.
                            returnjson.put("data", "{}");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        LogUtil2.logInfo("FalconDecodeHttpRequestAction#post, onErrorResponse: ", returnjson.toString());
                        returnCallback.onResult(returnjson);
                        // The failure stat is logged after the callback, and only when a callback
                        // exists, because of the early return above.
                        logStatEvent("EVENT_FLUTTER_HTTP_REQUEST_ACTION_POST_FAILURE", "errorTips", info, "url", url);
                    }
                });
    }
}
