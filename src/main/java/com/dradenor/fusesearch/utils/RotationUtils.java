/*
 * Turns a given angle plus the display's current rotation into a UI rotation from 0 to 359
 * degrees, and classes a result of 90 or 270 as landscape. isLandscape calls getUIRotation, so
 * both read the display through the same Activity.
 */
package com.dradenor.fusesearch.utils;

import android.app.Activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 角度计算工具类
 */
public class RotationUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static int getUIRotation(Activity activity, int angle) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{activity, new Integer(angle)}, null, changeQuickRedirect, true, 50795, new Class[]{Activity.class, Integer.TYPE}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        try {
            int rotationAngle = 0;
            int windAngle = 0;
            int windRotation = activity.getWindowManager().getDefaultDisplay().getRotation();
            // Display rotation values 0 to 3 map to 0, 90, 180 and 270 degrees; any other value
            // leaves windAngle at 0.
            switch (windRotation) {
                case 0:
                    windAngle = 0;
                    break;
                case 1:
                    windAngle = 90;
                    break;
                case 2:
                    windAngle = 180;
                    break;
                case 3:
                    windAngle = 270;
                    break;
            }
            // Example: display 90 and angle 90 give 360 - 180 = 180; display 0 and angle 90 give
            // 270; a sum of 360 gives 360 - 0 = 360, which the final modulo turns into 0.
            if (windAngle + angle != 0) {
                rotationAngle = 360 - ((windAngle + angle) % 360);
            }
            return rotationAngle % 360;
        } catch (Exception e) {
            return 0;
        }
    }

    public static boolean isLandscape(Activity activity, int cameraAngle) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{activity, new Integer(cameraAngle)}, null, changeQuickRedirect, true, 50796, new Class[]{Activity.class, Integer.TYPE}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        } else if (cameraAngle == -1) {
            return false;
        } else {
            int angle = getUIRotation(activity, cameraAngle);
            if (angle != 90) {
                return angle == 270;
            }
            return true;
        }
    }
}
