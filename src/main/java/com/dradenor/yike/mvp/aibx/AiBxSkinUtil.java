/*
 * Applies skin resources from the directory returned by ChangeSkinUtil.getAiBxSkinPath: Lottie
 * animations for both animation view types, and PNG images for an ImageView. Each method checks
 * its inputs and loads the resource, and it changes the view and returns true only when loading
 * succeeds. Each failure path leaves the view untouched and logs the skin name. The two
 * changeAiBxLottie overloads have identical bodies apart from the view type, so an edit to one has
 * to be repeated in the other to keep them consistent.
 */
package com.dradenor.yike.mvp.aibx;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.baidu.homework.common.net.img.GlideApp;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.widget.SecureLottieAnimationView;
import com.syronix.widget.SecureLottieAnimationViewV2;
import com.dradenor.yike.mvp.util.ChangeSkinUtil;
import com.dradenor.yike.mvp.util.L;

import java.io.File;

public class AiBxSkinUtil {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Example: with skin directory /s and skinName star, the JSON is loaded from star/index.json
     * relative to /s, and images come from /s/star/images when that folder exists.
     */
    public static boolean changeAiBxLottie(SecureLottieAnimationView lottieAnimationView, String skinName) {
        boolean result = false;
        Object[] objArr = {lottieAnimationView, skinName};
        PatchProxyResult proxyResult = PatchProxy.proxy(objArr, null, changeQuickRedirect, true, 60570, new Class[]{SecureLottieAnimationView.class, String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        String skinDirPath = ChangeSkinUtil.getAiBxSkinPath();
        // An empty skin directory, a null or empty skinName, or a null view fails before any file
        // is read.
        if (!skinDirPath.isEmpty() && skinName != null && !skinName.isEmpty() && lottieAnimationView != null) {
            String lottieJson = ChangeSkinUtil.loadLottie(skinDirPath, skinName + File.separator + "index.json");
            if (!TextUtils.isEmpty(lottieJson)) {
                lottieAnimationView.clearAnimation();
                File file = new File(skinDirPath + File.separator + skinName + File.separator + "images");
                // The image folder is set before setAnimationFromJson and only when the folder
                // exists; otherwise the JSON is applied without a custom image folder.
                if (file.exists()) {
                    lottieAnimationView.setLottieImageFolder(lottieAnimationView, file);
                }
                lottieAnimationView.setAnimationFromJson(lottieJson, skinName);
                result = true;
            }
        }
        if (!result) {
            L.e("AiBxSkinUtil", "changeAiBxLottie failed: lottieName = " + skinName);
        }
        return result;
    }

    /**
     * Same steps as the overload above, for SecureLottieAnimationViewV2.
     */
    public static boolean changeAiBxLottie(SecureLottieAnimationViewV2 lottieAnimationView, String skinName) {
        boolean result = false;
        Object[] objArr = {lottieAnimationView, skinName};
        PatchProxyResult proxyResult = PatchProxy.proxy(objArr, null, changeQuickRedirect, true, 60571, new Class[]{SecureLottieAnimationViewV2.class, String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        String skinDirPath = ChangeSkinUtil.getAiBxSkinPath();
        if (!skinDirPath.isEmpty() && skinName != null && !skinName.isEmpty() && lottieAnimationView != null) {
            String lottieJson = ChangeSkinUtil.loadLottie(skinDirPath, skinName + File.separator + "index.json");
            if (!TextUtils.isEmpty(lottieJson)) {
                lottieAnimationView.clearAnimation();
                File file = new File(skinDirPath + File.separator + skinName + File.separator + "images");
                if (file.exists()) {
                    lottieAnimationView.setLottieImageFolder(lottieAnimationView, file);
                }
                lottieAnimationView.setAnimationFromJson(lottieJson, skinName);
                result = true;
            }
        }
        if (!result) {
            L.e("AiBxSkinUtil", "changeAiBxLottie failed: lottieName = " + skinName);
        }
        return result;
    }

    /**
     * Builds the path by joining directory and name with "/" rather than File.separator, so
     * directory /s and name badge give /s/badge.png. A null bitmap returns false with the view
     * unchanged.
     */
    public static boolean changeAiBxImageView(ImageView imageView, String skinName) {
        boolean result = false;
        Object[] objArr = {imageView, skinName};
        PatchProxyResult proxyResult = PatchProxy.proxy(objArr, null, changeQuickRedirect, true, 60572, new Class[]{ImageView.class, String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        String skinDirPath = ChangeSkinUtil.getAiBxSkinPath();
        if (!skinDirPath.isEmpty() && !TextUtils.isEmpty(skinName) && imageView != null) {
            Bitmap bitmap = ChangeSkinUtil.loadPic(skinDirPath + "/" + skinName + ".png");
            if (bitmap != null) {
                // Glide is started with the image view's own context, and the already decoded
                // bitmap is handed to it for display.
                GlideApp.with(imageView.getContext()).load_11(bitmap).into(imageView);
                result = true;
            }
        }
        if (!result) {
            L.e("AiBxSkinUtil", "changeAiBxImageView failed: imgName = " + skinName);
        }
        return result;
    }
}
