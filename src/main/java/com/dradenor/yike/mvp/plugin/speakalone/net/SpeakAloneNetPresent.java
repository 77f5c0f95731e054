/*
 * Sends speak-alone results to the server. submit serializes the SubmitData list to JSON with the
 * shared Gson instance. It packs that JSON, together with the url, ids and pathInfo from a
 * SpeakAloneRequest, into a SpeakAloneSubmit.Input, then hands the Input to NetRequestSender with
 * the held Activity. On a response the listener gets success(0); on a network error it gets
 * fail(). Both callbacks log first and skip the listener when it is null.
 */
package com.dradenor.yike.mvp.plugin.speakalone.net;

import android.app.Activity;

import com.baidu.media.GsonHolder;
import com.baidu.media.NetRequestSender;
import com.baidu.media.TaggedLogger;
import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetError;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class SpeakAloneNetPresent {

    public static ChangeQuickRedirect changeQuickRedirect;
    private Activity activity;
    public static final TaggedLogger L = new TaggedLogger("SpeakAlone", true);

    public SpeakAloneNetPresent(Activity activity) {
        this.activity = activity;
    }

    public void submit(List<SubmitData> dataList, SpeakAloneRequest request, final SubmitSuccessListener submitSuccessListener) {
        // When PatchProxy reports the call as supported, the method returns without sending
        // anything; the callbacks below use the same guard.
        if (PatchProxy.proxy(new Object[]{dataList, request, submitSuccessListener}, this, changeQuickRedirect, false, 75710, new Class[]{List.class, SpeakAloneRequest.class, SubmitSuccessListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // The whole list becomes one JSON string that travels as the data parameter; request and
        // request.params must be non-null or the next line throws NullPointerException.
        String json = GsonHolder.getGson().toJson(dataList);
        SpeakAloneSubmit.Input input = SpeakAloneSubmit.Input.buildInput(request.url, request.params.lessonId, request.params.interactId, request.params.liveRoomId, request.params.pathInfo, json);
        NetRequestSender.request(activity, input, new Net.SuccessListener<SpeakAloneSubmit>() {
            @Override
            public void onResponse(SpeakAloneSubmit response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 75711, new Class[]{SpeakAloneSubmit.class}, Void.TYPE).isSupported) {
                    return;
                }
                L.i("", "submit onResponse");
                if (submitSuccessListener != null) {
                    // The code passed is always 0 and the response body is not inspected.
                    submitSuccessListener.success(0);
                }
            }
        }, new Net.ErrorListener() {
            @Override
            public void onErrorResponse(NetError error) {
                if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 75713, new Class[]{NetError.class}, Void.TYPE).isSupported) {
                    return;
                }
                // error is dereferenced here before the listener runs, so it must be non-null.
                L.i("", "submit onErrorResponse" + error.toString());
                if (submitSuccessListener != null) {
                    submitSuccessListener.fail();
                }
            }
        });
    }

    /**
     * success receives the constant 0 from submit; fail carries no detail, since the error is only
     * logged.
     */
    public interface SubmitSuccessListener {
        void success(int code);

        void fail();
    }

}
