/*
 * Orders camera sizes by pixel area, so sorting with it puts the smallest first. compare returns
 * PatchProxy's result when it reports support; otherwise it casts both arguments to Camera.Size
 * and delegates to compareArea.
 */
package com.baidu.media;

import android.hardware.Camera;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Comparator;

public class CameraSizeComparator implements Comparator {
    public static ChangeQuickRedirect changeQuickRedirect;

    CameraSizeComparator() {
    }

    @Override
    public int compare(Object obj, Object obj2) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj, obj2}, this, changeQuickRedirect, false, 5521, new Class[]{Object.class, Object.class}, Integer.TYPE);
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : compareArea((Camera.Size) obj, (Camera.Size) obj2);
    }

    /**
     * 1920x1080 against 1280x720 gives 2073600 - 921600 = 1152000, which is positive, so the
     * larger size sorts later; equal areas give zero.
     */
    public int compareArea(Camera.Size size, Camera.Size size2) {
        return (size.width * size.height) - (size2.width * size2.height);
    }
}
