/*
 * Takes a Base64 image string from the page, decodes it into a Bitmap with decodeToBitmap, saves
 * it to the device gallery through MediaStoreHelper, and reports one numeric result code to the
 * callback. Every path ends in exactly one callback call.
 */
package com.dradenor.highschool.aisdk.actions;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.annotation.FeAction;
import com.dradenor.highschool.aisdk.util.MediaStoreHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 保存至相册
 */
@FeAction(name = "AI_saveToAlbum")
public class SaveToAlbumAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Returns null when Base64 decoding throws on malformed input and also when BitmapFactory
     * cannot decode the bytes, so a single null check covers both failures.
     */
    private static Bitmap decodeToBitmap(String img) {
        // When PatchProxy reports the call as supported, its result is returned in place of the
        // method body; every method in these files starts with the same guard.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{img}, null, changeQuickRedirect, true, 51353, new Class[]{String.class}, Bitmap.class);
        if (proxyResult.isSupported) {
            return (Bitmap) proxyResult.result;
        }
        byte[] decode;
        Bitmap bitmap = null;
        try {
            decode = Base64.decode(img, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length);
        }catch (Exception e){
            e.printStackTrace();
        }
        return bitmap;
    }

    @Override
    public void onAction(Activity activity, JSONObject webArgs, HybridWebView.ReturnCallback callback) throws JSONException {
        if (PatchProxy.proxy(new Object[]{activity, webArgs, callback}, this, changeQuickRedirect, false, 51352, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        String base64Image = webArgs.optString("video_current_frame", "");
        int captureType = webArgs.optInt("capture_type", 0);

        JSONObject returnObj = new JSONObject();

        // Result codes sent back: 2 for a missing or empty string, 3 when the bytes are not a
        // decodable image, 1 when the save succeeds and 0 when it fails.
        int result = 0;

        if (TextUtils.isEmpty(base64Image)) {
            result = 2;
        } else {
            Bitmap bitmap = decodeToBitmap(base64Image);
            if (bitmap == null) {
                result = 3;
            } else {
                result = MediaStoreHelper.saveImageToGallery(activity, bitmap) ? 1 : 0;
            }
        }

        returnObj.put("result", result);

        callback.call(returnObj);
    }
}
