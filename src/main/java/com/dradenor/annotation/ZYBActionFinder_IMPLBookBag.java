/*
 * Resolves eight action names, mostly for scanning, volume and screen brightness, to their handler
 * class names. It uses a static HashMap that the constructor fills and that findAction reads after
 * giving the Robust PatchProxy the first chance to answer.
 */
package com.dradenor.annotation;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;

public final class ZYBActionFinder_IMPLBookBag implements WebActionContainer.IActionFinder {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final HashMap<String, String> annoCaches = new HashMap();
    public ZYBActionFinder_IMPLBookBag() {
        annoCaches.put("OCRScan","com.baidu.homework.action.OCRAction");
        annoCaches.put("getVolume","com.baidu.homework.action.AudioVolumeCurrentAction");
        annoCaches.put("setBrightness","com.baidu.homework.action.ScreenBrightnessSetAction");
        annoCaches.put("getBrightness","com.baidu.homework.action.ScreenBrightnessCurrentAction");
        annoCaches.put("OCRReadResult","com.baidu.homework.action.OCRReadResultAction");
        // The key and the class name differ here: "book_updateActivationInfo" resolves to
        // OCRGuideAction, so searching for the key text will not find the class.
        annoCaches.put("book_updateActivationInfo","com.baidu.homework.action.OCRGuideAction");
        annoCaches.put("setVolume","com.baidu.homework.action.AudioVolumeSetAction");
        annoCaches.put("QRCodeScan","com.baidu.homework.action.QRCodeScanAction");
    }

    public String findAction(String pathFull) {
        ChangeQuickRedirect patch$Redirect = changeQuickRedirect;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{pathFull}, this, patch$Redirect, false, 45937, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Unknown names return null, and so do names that differ only in case, such as "ocrscan".
        return annoCaches.get(pathFull);
    }
}
