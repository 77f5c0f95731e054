/*
 * Opens an image preview from a web page request. The request's imageUrlArr array is copied into a
 * string array and passed with the start position to ImagePreviewActivity under the
 * "image_preview" tag. When the array is missing, nothing is opened and the web callback is not
 * answered.
 */
package com.baidu.homework.common;

import android.app.Activity;

import com.baidu.homework.activity.live.lesson.teachermsg.ImagePreviewActivity;
import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "imgPreview")
public class ImagePreviewAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String ACTION_FROM = "from";
    private static final String ACTION_IMG_URL_ARR = "imageUrlArr";
    private static final String ACTION_IMG_INDEX = "index";

    public ImagePreviewAction() {
    }

    @Override
    public void onAction(Activity activity, JSONObject inputObj, HybridWebView.ReturnCallback webCallback) throws JSONException {
        if (!PatchProxy.proxy(new Object[]{activity, inputObj, webCallback}, this, changeQuickRedirect, false, 5550, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            // The index defaults to 0, the first image, when the request gives none.
            int index = 0;
            if (inputObj.has("from")) {
                inputObj.getString("from");
            }

            if (inputObj.has("index")) {
                // getInt throws JSONException for a non-numeric index, and onAction passes it on
                // to its caller.
                index = inputObj.getInt("index");
            }

            JSONArray imageUrlArr = null;
            if (inputObj.has("imageUrlArr")) {
                imageUrlArr = inputObj.getJSONArray("imageUrlArr");
            }

            if (imageUrlArr != null) {
                String[] imgArr = new String[imageUrlArr.length()];

                for(int i = 0; i < imageUrlArr.length(); ++i) {
                    // Each element is taken as text through toString, so a numeric entry 5 becomes
                    // "5".
                    imgArr[i] = imageUrlArr.get(i).toString();
                }

                // An empty array still starts the preview, passing a string array of length zero.
                activity.startActivity(ImagePreviewActivity.createShowIntent(activity, imgArr, "image_preview", index));
            }

        }
    }
}
