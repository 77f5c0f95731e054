/*
 * Makes the WebSocket uploader send V2 parameters. Evaluation uses UploadUtil.getEvalParamV2 and
 * recognition uses getRecogParamV2, both built from the same config, so it matches the two HTTP V2
 * uploaders.
 */
package com.dradenor.voice.v2.evaluate.upload;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.voice.v1.evaluate.news.config.RequestConfig;
import com.dradenor.voice.v1.evaluate.upload.UploadUtil;
import com.dradenor.voice.v1.evaluate.upload.WsUploader;

import org.json.JSONObject;

public class WsUploaderV2 extends WsUploader {

    public static ChangeQuickRedirect changeQuickRedirect;

    public WsUploaderV2(RequestConfig config) {
        super(config);
    }

    @Override
    public JSONObject getEvalParam() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                58042, new Class[0], JSONObject.class);
        // Patch check first; the evaluation set is shared with HttpUploaderV2, so a change in
        // getEvalParamV2 affects both transports.
        if (result.isSupported) {
            return (JSONObject) result.result;
        }
        return UploadUtil.getEvalParamV2(mConfig);
    }

    @Override
    public JSONObject getRecogParam() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                58043, new Class[0], JSONObject.class);
        // Patch check first; the recognition set is shared with HttpAudioRecogUploaderV2, so a
        // change in getRecogParamV2 affects both transports.
        if (result.isSupported) {
            return (JSONObject) result.result;
        }
        return UploadUtil.getRecogParamV2(mConfig);
    }

}
