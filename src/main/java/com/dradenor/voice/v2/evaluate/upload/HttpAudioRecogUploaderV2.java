/*
 * Replaces the recognition HTTP parameters of the base uploader with the V2 set that
 * UploadUtil.getRecogParamV2 builds from the same request config; the constructor only forwards
 * the config.
 */
package com.dradenor.voice.v2.evaluate.upload;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.voice.v1.evaluate.news.config.RequestConfig;
import com.dradenor.voice.v1.evaluate.upload.HttpAudioRecogUploader;
import com.dradenor.voice.v1.evaluate.upload.UploadUtil;

import org.json.JSONObject;

public class HttpAudioRecogUploaderV2 extends HttpAudioRecogUploader {

    public static ChangeQuickRedirect changeQuickRedirect;

    public HttpAudioRecogUploaderV2(RequestConfig config) {
        super(config);
    }

    @NonNull
    @Override
    public JSONObject getRecogHttpParam() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                58040, new Class[0], JSONObject.class);
        // A patch result is cast and returned as is; otherwise a new parameter object is built
        // from mConfig on each call.
        if (result.isSupported) {
            return (JSONObject) result.result;
        }
        return UploadUtil.getRecogParamV2(mConfig);
    }

}
