/*
 * Requests ad data for one or more ad area ids and hands the JSON body back through a callback
 * wrapped in an outer envelope. fetchImpAd maps the ad type to an area id list with getPsidList,
 * then buildParams merges the stored ids with the common parameters from IGetImpNetParamsService.
 * It sends the request tied to the given Activity, and the listeners forward either the wrapped
 * response or the NetError. Each method first offers the call to PatchProxy and returns early when
 * a registered patch handles it.
 */
package com.baidu.homework.livecommon.impad;

import android.app.Activity;

import com.baidu.media.AppContext2;
import com.baidu.media.NetRequest2;
import com.baidu.media.NetRequestSender;
import com.baidu.media.ServiceLocator2;
import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.model.v1.WebBundleRequestInput;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.services.in.common.IGetImpNetParamsService;

import java.util.HashMap;
import java.util.Map;

public class ImpAdFetcher {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Handle of the request last sent by fetchImpAd; only the success path resets it to null, and
     * only when a callback was given.
     */
    NetRequest2 request = null;
    public long teacherId;
    public long lessonId;
    public long courseId;
    public long matchSubjectId;

    /**
     * onSuccess receives the response wrapped as {"errorTips":"","data":<body>}, and onFailed
     * receives the network error unchanged.
     */
    public interface ResultCallback {
        void onSuccess(String result);

        void onFailed(NetError error);

    }

    public ImpAdFetcher(long teacherId, long lessonId, long courseId, long matchSubjectId) {
        this.teacherId = teacherId;
        this.lessonId = lessonId;
        this.courseId = courseId;
        this.matchSubjectId = matchSubjectId;
    }


    /**
     * The four ids are stored as given; teacherid alone becomes a String through concatenation.
     * grade_change_time is always 0. The common parameters are merged last, so a common key with
     * the same name (for example "gender") replaces the value set here. A null common map is
     * skipped.
     */
    private Map<String, Object> buildParams(String psid) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{psid}, this, changeQuickRedirect, false, 13982, new Class[]{String.class}, Map.class);
        if (proxyResult.isSupported) {
            return (Map) proxyResult.result;
        }
        Map<String, Object> param = new HashMap<String, Object>();
        HashMap<String, Object> commonParams = ServiceLocator2.getInstance().getService(IGetImpNetParamsService.class).getCommonParams();
        param.put("areaid", psid);
        param.put("teacherid", teacherId + "");
        param.put("lessonid", lessonId);
        param.put("courseid", courseId);
        param.put("match_subjectid", matchSubjectId);
        param.put("gender", AppContext2.getInstance().getSex().getSexType());
        param.put("grade_change_time", 0);
        if (commonParams != null) param.putAll(commonParams);
        return param;
    }

    /**
     * Type 0 asks for both areas in one request; any type other than 0, 1 or 2 sends an empty
     * areaid.
     */
    private String getPsidList(int adType) {
        if (adType == 0) {
            return "750,751";
        } else if (adType == 1) {
            return "751";
        } else if (adType == 2) {
            return "752";
        }
        return "";
    }


    public void fetchImpAd(Activity act, int adType, String url, final ResultCallback callback) {
        if (PatchProxy.proxy(new Object[]{act, new Integer(adType), url, callback}, this, changeQuickRedirect, false, 13981, new Class[]{Activity.class, Integer.TYPE, String.class, ResultCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Nothing is sent for a missing or finishing Activity, and neither callback method is ever
        // invoked, so callers waiting on a result get no signal.
        if (act == null || act.isFinishing()) {
            return;
        }
        String psid = getPsidList(adType);
        Map<String, Object> param = buildParams(psid);
        request = NetRequestSender.sendRequest(act, new WebBundleRequestInput(url, param, 1), new Net.SuccessListener() {
            @Override
            public void onResponse(Object result) {
                if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 13984, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Bridges the listener's Object signature to the String overload; a non-String
                // result throws ClassCastException here.
                onResponse((String) result);
            }

            public void onResponse(String result) {
                if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 13983, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (callback != null) {
                    // The raw body is embedded unparsed. For example, {"errNo":0} becomes
                    // {"errorTips":"","data":{"errNo":0}}, which is why readers look under "data"
                    // first.
                    callback.onSuccess("{\"errorTips\":\"\",\"data\":" + result + "}");
                    request = null;
                }
            }
        }, new Net.ErrorListener() {
            @Override
            public void onErrorResponse(NetError e) {
                if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 13985, new Class[]{NetError.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (callback != null) {
                    // The request field is left set on failure.
                    callback.onFailed(e);
                }
            }
        });
    }
}
