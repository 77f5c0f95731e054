/*
 * Replaces the evaluation HTTP parameters of the base uploader with the V2 set that
 * UploadUtil.getEvalParamV2 builds from the request config; the constructor only forwards the
 * config.
 */
package com.dradenor.voice.v2.evaluate.upload;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.voice.v1.evaluate.news.config.RequestConfig;
import com.dradenor.voice.v1.evaluate.upload.HttpUploader;
import com.dradenor.voice.v1.evaluate.upload.UploadUtil;

import org.json.JSONObject;

public class HttpUploaderV2 extends HttpUploader {

    public static ChangeQuickRedirect changeQuickRedirect;

    public HttpUploaderV2(RequestConfig config) {
        super(config);
    }

    @NonNull
    @Override
    public JSONObject getEvalHttpParam() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                58041, new Class[0], JSONObject.class);
        // A patch result is cast and returned as is; otherwise the V2 evaluation parameters are
        // built from mConfig on each call.
        if (result.isSupported) {
            return (JSONObject) result.result;
        }
        return UploadUtil.getEvalParamV2(mConfig);
    }
}
