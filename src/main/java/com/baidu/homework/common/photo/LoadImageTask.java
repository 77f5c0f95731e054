/*
 * Decodes an image file into a bitmap bounded by the screen size and shows it centered in a
 * TouchImageView. doInBackground decodes off the main thread and keeps the result in a field.
 * onPostExecute then displays it on the main thread, and skips display when decoding produced
 * nothing.
 */
package com.baidu.homework.common.photo;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.baidu.homework.common.photo.core.TouchImageView;
import com.baidu.homework.common.ui.util.ScreenUtil;
import com.baidu.homework.common.utils.BitmapUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;

/**
 * 从本地文件解码图片并在 TouchImageView 中居中显示
 */
public class LoadImageTask extends AsyncTask<Object, Void, Void> {
    public static ChangeQuickRedirect changeQuickRedirect;
    Bitmap mCurrentBitmap;
    TouchImageView mTouchImageView;

    /**
     * params: 图片路径, TouchImageView
     */
    @Override
    public Void doInBackground(Object... params) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 8063, new Class[]{Object[].class}, Void.class);
        if (result.isSupported) {
            return (Void) result.result;
        }
        String path = (String) params[0];
        mTouchImageView = (TouchImageView) params[1];
        try {
            // Pixel budget is 1.5 times the screen area: a 1080×1920 screen gives 3,110,400,
            // passed to BitmapUtil as the size limit.
            long bitmapSize = (long) (1.5 * (ScreenUtil.getScreenWidth() * ScreenUtil.getScreenHeight()));
            mCurrentBitmap = BitmapUtil.getThumbnailBitmapFromFile(new File(path), bitmapSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onPostExecute(Void p1) {
        // The recycled check stops a bitmap whose pixels were already freed from being handed to
        // the view.
        if (PatchProxy.proxy(new Object[]{p1}, this, changeQuickRedirect, false, 8064, new Class[]{Void.class}, Void.TYPE).isSupported || mCurrentBitmap == null || mCurrentBitmap.isRecycled()) {
            return;
        }
        try {
            mTouchImageView.showBitmapFitCenter(mCurrentBitmap);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }

    }
}
