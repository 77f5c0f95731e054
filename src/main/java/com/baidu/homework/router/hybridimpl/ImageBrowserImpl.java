/*
 * Opens the app's image preview screen for a list of images from a web page, starting at the given
 * index.
 */
package com.baidu.homework.router.hybridimpl;

import android.app.Activity;

import com.baidu.media.ImageBrowserNavigator;
import com.baidu.homework.activity.live.lesson.teachermsg.ImagePreviewActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ImageBrowserImpl implements ImageBrowserNavigator {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override // com.baidu.media.ImageBrowserNavigator
    public void JumpToImageBrowser(Activity activity, String[] imgList, int currentIndex, int openDirectly) {
        // A null activity returns without effect, because the activity is needed both to build the
        // intent and to start it.
        if (PatchProxy.proxy(new Object[]{activity, imgList, new Integer(currentIndex), new Integer(openDirectly)}, this, changeQuickRedirect, false, 16185, new Class[]{Activity.class, String[].class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported || activity == null) {
            return;
        }
        // The intent carries imgList, currentIndex and the fixed tag image_preview, and it is
        // started from the caller's activity.
        activity.startActivity(ImagePreviewActivity.createShowIntent(activity, imgList, "image_preview", currentIndex));
    }
}
