/*
 * Loads a downscaled bitmap from a file path on a background thread and shows it in a
 * TouchImageView on the main thread. doInBackground hands its arguments to loadThumbnail, which
 * stores the view and the decoded bitmap in fields. onPostExecute then calls showBitmap, which
 * reads those same fields. Every method first offers the call to the PatchProxy hot-patch hook and
 * returns early when the patch reports isSupported.
 */
package com.baidu.media;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.baidu.homework.activity.live.lesson.teachermsg.TouchImageView;
import com.baidu.homework.common.ui.util.ScreenUtil;
import com.baidu.homework.common.utils.BitmapUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;

/**
 * 异步加载图片缩略图并显示到TouchImageView。
 */
public class BitmapLoadTask extends AsyncTask {
    public static ChangeQuickRedirect changeQuickRedirect;

    TouchImageView imageView;
    /**
     * Stays null when decoding throws, which makes showBitmap return without touching the view.
     */
    Bitmap bitmap;

    @Override
    public void onPostExecute(Object result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 1543, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        showBitmap((Void) result);
    }

    public Void loadThumbnail(Object... params) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 1541, new Class[]{Object[].class}, Void.class);
        if (result.isSupported) {
            return (Void) result.result;
        }
        // Expects the path at index 0 and the target view at index 1; other types throw
        // ClassCastException here, outside the try block.
        String imagePath = (String) params[0];
        imageView = (TouchImageView) params[1];
        try {
            // 以屏幕像素数的1.5倍计算缩略图大小
            int screenSize = ScreenUtil.getScreenWidth() * ScreenUtil.getScreenHeight();
            // The budget is computed in int and then scaled: a 1080 by 1920 screen gives 2,073,600
            // pixels, so 3,110,400 is passed.
            bitmap = BitmapUtil.getThumbnailBitmapFromFile(new File(imagePath), (long) (screenSize * 1.5));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public Object doInBackground(Object[] objArr) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{objArr}, this, changeQuickRedirect, false, 1544, new Class[]{Object[].class}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        return loadThumbnail(objArr);
    }

    public void showBitmap(Void result) {
        // Skips a missing or recycled bitmap; an OutOfMemoryError while setting the image is
        // printed rather than propagated.
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 1542, new Class[]{Void.class}, Void.TYPE).isSupported || bitmap == null || bitmap.isRecycled()) {
            return;
        }

        try {
            imageView.setImageBitmap(bitmap);
            imageView.setZoom(1.0f);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
    }
}
