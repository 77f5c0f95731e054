/*
 * Inserts a Bitmap into the MediaStore image collection and then broadcasts a media-scan intent
 * for the new entry's URI. It returns true once the broadcast is sent and false on any exception.
 */
package com.dradenor.highschool.aisdk.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 媒体库相关工具
 */
public class MediaStoreHelper {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static boolean saveImageToGallery(Context context, Bitmap bmp) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, bmp}, null, changeQuickRedirect, true, 51365, new Class[]{Context.class, Bitmap.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        try {
            // The millisecond timestamp gives each save a distinct title, which is also used as
            // the description.
            String name = "zyb_camera_" + System.currentTimeMillis();
            // insertImage returns null when the insert fails; Uri.parse(null) then throws and the
            // method reports false.
            String url = MediaStore.Images.Media.insertImage(context.getContentResolver(), bmp, name, name);
            // 最后通知图库更新
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intent.setData(Uri.parse(url));
            // sendBroadcast returns immediately, so true means the scan was requested, not that it
            // has finished.
            context.sendBroadcast(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
