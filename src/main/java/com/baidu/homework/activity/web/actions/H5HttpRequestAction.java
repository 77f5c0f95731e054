/*
 * Lets a web page make an HTTP request through the app's network stack and receive the reply as a
 * JSON string. onAction reads "type", "url" and "params", copies the params into an ordered map
 * and sends a POST or a GET through NetRequestSender. The listeners wrap the raw response or the
 * error text in an {"errorTips", "data"} envelope for the callback and log a statistics event. The
 * field request holds the pending request so the success listener can pass it to loginOut, which
 * reports a non-zero server errno against it.
 */
package com.baidu.homework.activity.web.actions;

import android.app.Activity;
import android.text.TextUtils;

import com.baidu.media.ApiHost;
import com.baidu.media.NetRequest2;
import com.baidu.media.NetRequestSender;
import com.baidu.homework.common.net.ErrorCode;
import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.model.v1.WebBundleRequestInput;
import com.baidu.homework.common.statistics.StatisticsBase;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.common.utils.TextUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.annotation.FeAction;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * H5执行Http请求的通用Action
 */
@FeAction(name = "httpRequst")
public class H5HttpRequestAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 请求实际执行者
     */
    NetRequest2 request = null;

    @Override
    public void onAction(Activity activity, JSONObject param, final HybridWebView.ReturnCallback callback) throws JSONException {
        if (PatchProxy.proxy(new Object[]{activity, param, callback}, this, changeQuickRedirect, false, 4622, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported || activity == null || param == null) {
            return;
        }
        String type = param.optString("type");
        String urlPath = param.optString("url");
        JSONObject params = param.optJSONObject("params");
        // Nothing is sent, and the callback is never called, when the url is empty or "params" is
        // missing or not an object.
        if (!TextUtil.isEmpty(urlPath) && params != null) {
            //请求参数键值对
            final Map<String, Object> tmpParam = new LinkedHashMap<>(); //需保证有序
            Iterator<String> iterator = params.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                try {
                    // A key whose value cannot be read is skipped, and the other keys are still
                    // sent.
                    tmpParam.put(key, params.get(key));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            //请求类型，post或者get
            if (TextUtils.equals("post", type)) { // POST请求
                // The last argument picks the method: 1 for POST here and 0 for GET below.
                request = NetRequestSender.send(activity, new WebBundleRequestInput(urlPath, tmpParam, 1), new Net.SuccessListener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 4627, new Class[]{String.class}, Void.TYPE).isSupported || callback == null) {
                            return;
                        }
                        // The response goes on to the page unchanged whatever loginOut finds.
                        loginOut(request, response);
                        //回传至Js：data为原始接口数据，?是否应该加个errno标志位
                        logStatistic("EVENT_HTTP_REQUEST_ACTION_POST_SUCCESS", "data", response);
                        // The response is spliced in as raw JSON, not quoted, so the page gets the
                        // server object itself. Example: the response {"errNo":0} gives
                        // {"errorTips":"","data":{"errNo":0}}.
                        callback.call("{\"errorTips\":\"\",\"data\":" + response + "}");
                        request = null;
                    }
                }, new Net.ErrorListener() {
                    @Override
                    public void onErrorResponse(NetError error) {
                        if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 4629, new Class[]{NetError.class}, Void.TYPE).isSupported || callback == null) {
                            return;
                        }
                        String errorTips = error.getMessage();
                        // Double quotes become single quotes, then JSONObject.quote wraps the text
                        // and escapes any remaining special characters such as backslashes.
                        // Example: bad "key" becomes "bad 'key'".
                        if (errorTips.contains("\"")) {//防止异常字符串文本如字典文本的string，里面有"影响Js解析
                            errorTips = errorTips.replaceAll("\"", "'");
                        }
                        //回传至JS：data为空？errorTips为错误信息
                        callback.call("{\"errorTips\":" + JSONObject.quote(errorTips) + ",\"data\":\"\"}");
                        logStatistic("EVENT_HTTP_REQUEST_ACTION_POST_FAILURE", "errorTips", errorTips);
                    }
                });
            } else if (TextUtils.equals("get", type)) { // GET请求
                request = NetRequestSender.send(activity, new WebBundleRequestInput(urlPath, tmpParam, 0), new Net.SuccessListener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 4630, new Class[]{String.class}, Void.TYPE).isSupported || callback == null) {
                            return;
                        }
                        loginOut(request, response);
                        //回传至Js：data为原始接口数据，?是否应该加个errno标志位
                        callback.call("{\"errorTips\":\"\",\"data\":" + response + "}");
                        logStatistic("EVENT_HTTP_REQUEST_ACTION_GET_SUCCESS", "data", response);
                        request = null;
                    }
                }, new Net.ErrorListener() {
                    @Override
                    public void onErrorResponse(NetError error) {
                        if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 4632, new Class[]{NetError.class}, Void.TYPE).isSupported || callback == null) {
                            return;
                        }

                        // Same handling as the POST error path; only the logged event name
                        // differs.
                        String msg = error.getMessage();
                        if (msg.contains("\"")) {//防止异常字符串文本如字典文本的string，里面有"影响Js解析
                            msg = msg.replaceAll("\"","'");
                        }
                        //回传至JS：data为空？errorTips为错误信息
                        callback.call("{\"errorTips\":" + JSONObject.quote(msg) + ",\"data\":\"\"}");
                        logStatistic("EVENT_HTTP_REQUEST_ACTION_GET_FAILURE", "errorTips", msg);
                    }
                });
            }
        }
    }

    /**
     * Forwards the event name and its values to StatisticsBase; the values are given as name/value
     * pairs, such as "data" followed by the response.
     */
    private void logStatistic(String key, String... values) {
        if (PatchProxy.proxy(new Object[]{key, values}, this, changeQuickRedirect, false, 4623, new Class[]{String.class, String[].class}, Void.TYPE).isSupported) {
            return;
        }
        StatisticsBase.onNlogStatEvent(key, values);
    }

    /**
     * H5请求后台接口时，loginOut判断
     *
     * @param request
     * @param response
     * @return boolean loginOut
     */
    private static boolean loginOut(NetRequest2 request, String response) {
        // The method is static, so the patch lookup gets null as the instance and true as the
        // static flag.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{request, response}, null, changeQuickRedirect, true, 4624, new Class[]{NetRequest2.class, String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        // With no pending request there is nothing to report against, so the response is not
        // parsed.
        if (request == null) {
            return false;
        }
        try {
            JSONObject obj = new JSONObject(response);
            // "errNo" is tried first, and "errno" is read only when errNo is missing or -1; if
            // neither key exists, getInt throws and the method returns false. Example:
            // {"errno":3,"errstr":"x"} reports code 3 and returns true, while {"errNo":0} returns
            // false.
            int errno = obj.optInt("errNo", -1);
            if (errno == -1) {
                errno = obj.getInt("errno");
            }
            if (errno != 0) {
                ApiHost.reportRequestError(request, ErrorCode.valueOf(errno, obj.optString("errstr")));
                return true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }
}
