/*
 * Takes a Base64 image string from the page, decodes it to bytes and uploads them with
 * PictureLoader. The page is then answered with a Gson-serialized ResponseModel. That model
 * carries the uploaded picture's pid, url, width and height. errorNo is "0" when the returned pid
 * is non-empty and "-1" otherwise.
 */
package com.dradenor.yike.mvp.actions;

import android.app.Activity;
import android.util.Base64;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.net.model.v1.ResponseModel;
import com.baidu.homework.common.net.model.v1.common.Picture;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.media.PictureLoader;
import com.baidu.media.ResultCallback16;
import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "uploadPhotoToCDN")
public class UploadPhotoToCDN extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds the input between the prefix-stripping and decoding steps; each onAction call
     * overwrites it.
     */
    String imgBaseString = "";


    @Override
    public void onAction(Activity activity, JSONObject jsonObject, HybridWebView.ReturnCallback returnCallback) throws JSONException {
        if (PatchProxy.proxy(new Object[]{activity, jsonObject, returnCallback}, this, changeQuickRedirect, false, 60532, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        imgBaseString = jsonObject.optString("imgBaseString");
        // Handles data-URL input: for "data:image/png;base64,AAAA" the split on commas gives index
        // 1 "AAAA", the bare Base64 payload.
        if (imgBaseString.contains("base64")) {
            String[] split = imgBaseString.split(",");
            imgBaseString = split[1];

        }
        // Base64.DEFAULT accepts the standard alphabet and tolerates line breaks in the input.
        byte[] bytes = Base64.decode(imgBaseString, Base64.DEFAULT);
        PictureLoader pictureLoader = new PictureLoader();
        pictureLoader.uploadPicture(activity, bytes, new ResultCallback16() {
            public static ChangeQuickRedirect changeQuickRedirect;

            // Typed overload reached through callback(Object) below; it copies the picture fields
            // into the response whether or not the upload succeeded.
            public void callback(final Picture picture) {
                if (PatchProxy.proxy(new Object[]{picture}, this, changeQuickRedirect, false, 60533, new Class[]{Picture.class}, Void.TYPE).isSupported) {
                    return;
                }
                ResponseModel responseModel = new ResponseModel();
                responseModel.data.pid = picture.pid;
                responseModel.data.url = picture.url;
                responseModel.data.width = picture.width;
                responseModel.data.height = picture.height;

                Gson gson = new Gson();
                // Success is decided only by pid being non-empty; both branches send the same
                // shape, differing just in errorNo.
                if (!picture.pid.isEmpty()) {
                    responseModel.errorNo = "0";
                    responseModel.errorTips = "";
                    String json = gson.toJson(responseModel);
                    returnCallback.call(json);
                } else {
                    responseModel.errorNo = "-1";
                    responseModel.errorTips = "";
                    String json = gson.toJson(responseModel);
                    returnCallback.call(json);
                }
            }

            @Override
            public void callback(Object o) {
                if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 60534, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                callback((Picture) o);
            }
        });
    }

}
