/*
 * Uploads APM data over HTTP POST and reports each upload's outcome to a caller-supplied delegate.
 * sendAPMPerformanceLog wraps the data list and delegate in a ZYBLiveAPMProtocolPerformance and
 * passes it to requestUploadApmLog. That method posts the protocol's URL and body through
 * ZYBLiveAPMHttpUtil and, in its callback, calls the delegate's success method only when the
 * response text is exactly "success". Both send methods bump their own per-instance counter and
 * log on every 60th call. Every method except the holder first asks PatchProxy whether a hot patch
 * replaces it, and returns the patched result if so.
 */
package com.dradenor.yike.apm.communication.core;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.arc.gate.Arc;
import com.dradenor.yike.apm.communication.IZYBLiveAPMCommunicationDelegate;
import com.dradenor.yike.apm.communication.ZYBLiveAPMBaseProtocol;
import com.dradenor.yike.apm.communication.ZYBLiveAPMProtocolControlConfig;
import com.dradenor.yike.apm.communication.ZYBLiveAPMProtocolPerformance;
import com.dradenor.yike.apm.datamodel.store.ZYBLiveAPMPerformanceModel;
import com.dradenor.yike.apm.datamodel.store.ZYBLiveAPMSignalingModel;
import com.dradenor.yike.apm.util.ZYBLiveAPMHttpUtil;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class ZYBLiveAPMCommunicationCenter {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Call counters for the two send methods, kept on the single shared instance; e.g. the 60th,
     * 120th and 180th performance sends each write one log line.
     */
    private int mPfCount = 0;
    private int mSignalCount = 0;
    private final int mDefCount = 60;

    /**
     * Compared with equals, so the match is exact: "success" passes, while "Success" or
     * "success\n" are treated as errors.
     */
    private static final String SUCCESS = "success";

    /**
     * The instance lives in the nested holder class, so it is created once, when the holder is
     * first loaded by this call.
     */
    public static ZYBLiveAPMCommunicationCenter getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 58600, new Class[0],
                ZYBLiveAPMCommunicationCenter.class);
        if (result.isSupported) {
            return (ZYBLiveAPMCommunicationCenter) result.result;
        }
        return ZYBLiveAPMCommunicationCenterHolder.INSTANCE;
    }

    @NonNull
    public ZYBLiveAPMBaseProtocol getAPMConfigWithDelegate(IZYBLiveAPMCommunicationDelegate delegate) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{delegate}, this, changeQuickRedirect, false, 58602,
                new Class[]{IZYBLiveAPMCommunicationDelegate.class}, ZYBLiveAPMBaseProtocol.class);
        if (result.isSupported) {
            return (ZYBLiveAPMBaseProtocol) result.result;
        }

        ZYBLiveAPMBaseProtocol protocol = new ZYBLiveAPMProtocolControlConfig();
        protocol.setResponseDelegate(delegate);

        return requestByPostWithProtocol(protocol);
    }

    @NonNull
    private void requestUploadApmLog(final ZYBLiveAPMBaseProtocol protocol) {
        if (PatchProxy.proxy(new Object[]{protocol}, this, changeQuickRedirect, false, 58601,
                new Class[]{ZYBLiveAPMBaseProtocol.class}, void.class).isSupported) {
            return;
        }
        ZYBLiveAPMHttpUtil.doPost(protocol.getURL(), protocol.getRequestBody(), new Callback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFailure(Call call, IOException e) {
                if (PatchProxy.proxy(new Object[]{call, e}, this, changeQuickRedirect, false, 58605,
                        new Class[]{Call.class, IOException.class}, void.class).isSupported) {
                    return;
                }
                // With no delegate there is nobody to notify, so the failure is dropped without
                // logging.
                if (protocol == null || protocol.getResponseDelegate() == null) {
                    return;
                }
                Arc.writeLogWithType("room", 4, "APM_UPLOAD", "requestUploadApmLog.onFailure", "", "", "");
                protocol.getResponseDelegate().responseErrorWithDataModel(protocol);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (PatchProxy.proxy(new Object[]{call, response}, this, changeQuickRedirect, false, 58606,
                        new Class[]{Call.class, Response.class}, void.class).isSupported) {
                    return;
                }
                // Same guard as onFailure: with no delegate the response is ignored.
                if (protocol == null || protocol.getResponseDelegate() == null) {
                    return;
                }
                if (response == null) {
                    protocol.getResponseDelegate().responseErrorWithDataModel(protocol);
                    return;
                }
                // The HTTP status code is not checked; only the body text decides the result, so a
                // non-2xx reply whose body reads "success" still counts as success.
                okhttp3.ResponseBody body = response.body();
                if (body == null) {
                    protocol.getResponseDelegate().responseErrorWithDataModel(protocol);
                    return;
                }
                // string() reads the whole body into memory; an IOException thrown while reading
                // leaves onResponse without calling either delegate method.
                String data = body.string();
                if (SUCCESS.equals(data)) {
                    protocol.getResponseDelegate().responseSuccessWithDataModel(protocol);
                    return;
                }
                protocol.getResponseDelegate().responseErrorWithDataModel(protocol);
            }
        });


    }

    private ZYBLiveAPMBaseProtocol requestByPostWithProtocol(ZYBLiveAPMBaseProtocol protocol) {
        return null;
    }

    /**
     * 上传性能采集日志
     */
    @NonNull
    public void sendAPMPerformanceLog(@NonNull List<ZYBLiveAPMPerformanceModel> datasource, @NonNull IZYBLiveAPMCommunicationDelegate delegate) {
        if (PatchProxy.proxy(new Object[]{datasource, delegate}, this, changeQuickRedirect, false, 58603,
                new Class[]{List.class, IZYBLiveAPMCommunicationDelegate.class}, void.class).isSupported) {
            return;
        }
        // Net effect is a plain increment by one; the literal 60 below sets the logging interval.
        mPfCount = ++mPfCount;
        if ((mPfCount % 60) == 0) {
            Arc.writeLogWithType("room", 2, "ZYBLiveAPMCommunicationCenter", "sendAPMPerformanceLog", "", "", "");
        }

        // A new protocol object per call, so each upload carries its own data list and delegate
        // into the callback.
        ZYBLiveAPMProtocolPerformance protocol = new ZYBLiveAPMProtocolPerformance();
        protocol.setResponseDelegate(delegate);
        protocol.setDataSource(datasource);
        requestUploadApmLog(protocol);
    }

    /**
     * 信令采集数据日志
     */
    @NonNull
    public void sendAPMSignalingLog(@NonNull List<ZYBLiveAPMSignalingModel> datasource, @NonNull IZYBLiveAPMCommunicationDelegate delegate) {
        if (PatchProxy.proxy(new Object[]{datasource, delegate}, this, changeQuickRedirect, false, 58604,
                new Class[]{List.class, IZYBLiveAPMCommunicationDelegate.class}, void.class).isSupported) {
            return;
        }

        // Same every-60th-call logging as the performance path, with its own independent counter.
        mSignalCount = ++mSignalCount;
        if ((mSignalCount % 60) == 0) {
            Arc.writeLogWithType("room", 2, "ZYBLiveAPMCommunicationCenter", "sendAPMSignalingLog", "", "", "");
        }


    }

    /**
     * Holder for the lazily created shared instance returned by getInstance.
     */
    public static class ZYBLiveAPMCommunicationCenterHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static ZYBLiveAPMCommunicationCenter INSTANCE = new ZYBLiveAPMCommunicationCenter();

        private ZYBLiveAPMCommunicationCenterHolder() {
        }
    }
}
