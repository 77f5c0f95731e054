/*
 * Reports classroom foreground and background switches as a stat event plus an error-level log
 * line stamped with approximate server time. logStep records a background-to-foreground switch
 * unconditionally. logStepIfBackground records a foreground-to-background switch only when the app
 * is not in the foreground and the caller is not exiting. Both route through logStepSwitch, which
 * sends the order id, chat id, step type and direction code.
 */
package com.baidu.media;

import android.util.Log;

import com.baidu.homework.common.utils.DateUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class StepLogger2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 打点
     *
     * @param switchFrontBack 1.前台切后台2.后台切前台
     */
    private static void logStepSwitch(long orderId, long chatId, int stepType, int switchFrontBack) {
        if (PatchProxy.proxy(new Object[]{new Long(orderId), new Long(chatId), Integer.valueOf(stepType), Integer.valueOf(switchFrontBack)}, null, changeQuickRedirect, true, 13075, new Class[]{Long.TYPE, Long.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Direction code 1 means foreground to background; any other value, which the callers here
        // only ever pass as 2, is logged as background to foreground.
        String switchStr = switchFrontBack == 1 ? "前台-->后台" : "后台-->前台";
        Log.e("xlf", "打点 E8A_015:" + switchStr + " stepType=" + stepType + " 时间=" + currentTimeString());
        // Both numeric values are sent as strings under the keys stepType and switchFrontBack.
        ClassroomStatPoints.reportEvent(ClassroomStatPoints.exitClassroomPoint, orderId, chatId, "stepType", String.valueOf(stepType), "switchFrontBack", String.valueOf(switchFrontBack));
    }

    private static String currentTimeString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 13076, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Uses server-adjusted time rather than the device clock. A new formatter is built per
        // call, so no SimpleDateFormat, which is not thread-safe, is shared across threads.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
                .format(new Date(DateUtils.getApproximateServerTimeMillis()));
    }

    /**
     * 后台切前台打点
     */
    public static void logStep(long orderId, long chatId, int stepType) {
        if (PatchProxy.proxy(new Object[]{new Long(orderId), new Long(chatId), Integer.valueOf(stepType)}, null, changeQuickRedirect, true, 13073, new Class[]{Long.TYPE, Long.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        logStepSwitch(orderId, chatId, stepType, 2);
    }

    /**
     * 进入后台打点
     */
    public static void logStepIfBackground(long orderId, long chatId, int stepType, boolean exitClassroom) {
        if (PatchProxy.proxy(new Object[]{new Long(orderId), new Long(chatId), Integer.valueOf(stepType), new Byte(exitClassroom ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 13074, new Class[]{Long.TYPE, Long.TYPE, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (!ActivityStack.isAppInForeground() && !exitClassroom) {
            logStepSwitch(orderId, chatId, stepType, 1);
        }
    }
}
