/*
 * Manages an eye-protection overlay for activities and a long-use rest reminder, both driven by
 * static state and stored preferences. eyeProtectOpen decides whether to add a tinted full-screen
 * view over the activity's content and tint the status bar, or to remove both. The view is cached
 * on each ZybBaseActivity so later calls reuse it. The timing methods record when use began, and
 * once 2400 seconds have passed, dialogWarn shows a dialog whose button restarts the clock.
 */
package com.baidu.homework.livecommon.base;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.graphics.ColorUtils;

import com.baidu.media.LiveKvUtils;
import com.baidu.media.PrefKeys;
import com.baidu.homework.activity.base.ZybBaseActivity;
import com.baidu.homework.common.ui.dialog.DialogUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Calendar;

public class EyeProtectOpenUtil {
    private static final String EYEVIEW_MODE = "EYEVIEW_MODE";
    /**
     * Overlay colour. The literal 654290688 used in compositeColors has the same value.
     */
    private static final int EYE_COLOR = 654290688;
    private static final int EYE_COLOR_STATUSBAR = -68649;
    private static final int EYE_PROTECT_AUTO = 1;
    private static final int EYE_PROTECT_NORMAL = 0;
    private static final String KEY_EYE_PROTECT_OPEN = "KEY_EYE_PROTECT_OPEN";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * While true, the next appTimingStart call records a start time and clears this flag. The
     * dialog's button sets it back.
     */
    public static boolean isWantStartTiming = true;
    private static long mAppTimingEnd;
    private static long mAppTimingStart;
    /**
     * Threshold in seconds for the rest reminder: 2400 s is 40 minutes of use.
     */
    private static int mStandardTime = 2400;

    public static void eyeProtectOpen(Activity activity) {
        if (!PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 12521, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            // IsEyeProtectAutoOpened returns false, so this method takes the normal-mode branch.
            if (IsEyeProtectAutoOpened()) {
                syeProtectAutoOpen(activity);
            } else {
                eyeProtectOpen(activity, 0, false);
            }
        }
    }

    public static void syeProtectAutoOpen(Activity activity) {
        if (!PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 12528, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            try {
                // Mode 1, plus whether the current hour falls in the night window. Exceptions from
                // the overlay work are printed and swallowed.
                eyeProtectOpen(activity, 1, isTimeRange());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void eyeProtectJudge() {
        // The body runs only while the first-enter flag is set, and it clears that flag so later
        // calls skip it. If protection is already on, the night auto-open preference is turned
        // off.
        if (!PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 12529, new Class[0], Void.TYPE).isSupported && LiveKvUtils.getEnumBool(PrefKeys.KEY_EYE_PROTECT_MODE_FIRST_ENTER)) {
            LiveKvUtils.putEnumBool(PrefKeys.KEY_EYE_PROTECT_MODE_FIRST_ENTER, false);
            if (IsEyeProtectOpened()) {
                LiveKvUtils.putEnumBool(PrefKeys.valueOf(PrefKeys.IS_EYE_PROTECTION_MODE_AUTO_OPEN_NIGHTTIME.toString()), false);
            }
        }
    }

    public static boolean isTimeRange() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 12527, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Field 11 is Calendar.HOUR_OF_DAY (0 to 23). Hours 22, 23 and 0 through 6 count, so 06:59
        // is in range and 07:00 is not.
        int i = Calendar.getInstance().get(11);
        if (i >= 22 || i <= 6) {
            return true;
        }
        return false;
    }

    public static boolean IsEyeProtectAutoOpened() {
        return false;
    }

    public static boolean IsEyeProtectOpened() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 12525, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Read from the stored preference on every call, with nothing cached here.
        return LiveKvUtils.getEnumBool(PrefKeys.IS_EYE_PROTECTION_MODE);
    }

    public static void eyeProtectOpen(Activity activity, int mode, boolean inTimeRange) {
        Object[] args = {activity, new Integer(mode), new Byte(inTimeRange ? (byte) 1 : 0)};
        if (!PatchProxy.proxy(args, null, changeQuickRedirect, true, 12522, new Class[]{Activity.class, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            // 16908290 is android.R.id.content, the frame holding the activity's layout, where the
            // overlay is attached.
            ViewGroup viewGroup = (ViewGroup) activity.findViewById(16908290);
            // Only ZybBaseActivity instances are handled. For any other activity the method does
            // nothing.
            if (activity instanceof ZybBaseActivity) {
                ZybBaseActivity zybBaseActivity = (ZybBaseActivity) activity;
                // Storing the view on the activity lets each activity keep one overlay across
                // calls and lets a later call remove it.
                View view = (View) zybBaseActivity.get("EYEVIEW_MODE");
                if (view == null) {
                    view = new View(activity);
                    zybBaseActivity.put("EYEVIEW_MODE", view);
                }
                // An activity marked by eyeProtectBlackActivity is skipped: its overlay is neither
                // added nor removed.
                if (zybBaseActivity.get("KEY_EYE_PROTECT_OPEN") == null) {
                    // Normal mode simply follows the stored on/off preference.
                    if (mode != 1) {
                        if (IsEyeProtectOpened()) {
                            compositeColors(zybBaseActivity, view, viewGroup);
                        } else {
                            removeEyeView(zybBaseActivity, view, viewGroup);
                        }
                    } else if (!IsEyeProtectAutoOpened() || !inTimeRange) {
                        removeEyeView(zybBaseActivity, view, viewGroup);
                    } else {
                        compositeColors(zybBaseActivity, view, viewGroup);
                        // The toast appears once, because the night-auto flag is cleared right
                        // after it is read as true.
                        if (LiveKvUtils.getEnumBool(PrefKeys.KEY_EYE_PROTECTION_MODE_NIGHT_AUTO)) {
                            LiveKvUtils.putEnumBool(PrefKeys.KEY_EYE_PROTECTION_MODE_NIGHT_AUTO, false);
                            DialogUtil.showToast("护眼模式已自动开启，如需关闭可前往\n我tab-设置-系统设置中关闭。");
                        }
                    }
                }
            }
        }
    }

    public static void compositeColors(ZybBaseActivity zybBaseActivity, View view, ViewGroup viewGroup) {
        if (!PatchProxy.proxy(new Object[]{zybBaseActivity, view, viewGroup}, null, changeQuickRedirect, true, 12524, new Class[]{ZybBaseActivity.class, View.class, ViewGroup.class}, Void.TYPE).isSupported) {
            // Checking the parent keeps repeated calls from adding the view twice, which
            // ViewGroup.addView would reject with an exception.
            if (view.getParent() == null) {
                view.setBackgroundColor(654290688);
                viewGroup.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            // Blends the overlay colour over the activity's expected status bar colour so the bar
            // matches the tinted content. It is applied only when the status bar is translucent.
            int compositeColors = ColorUtils.compositeColors(654290688, zybBaseActivity.getExpectStatusBarColor().intValue());
            if (zybBaseActivity.translucentStatusBar()) {
                zybBaseActivity.setStatusBarColor(compositeColors);
            }
        }
    }

    public static void eyeProtectBlackActivity(Activity activity) {
        if (!PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 12526, new Class[]{Activity.class}, Void.TYPE).isSupported && (activity instanceof ZybBaseActivity)) {
            ZybBaseActivity zybBaseActivity = (ZybBaseActivity) activity;
            // The activity itself is stored as a marker. Only whether the key is present matters
            // to eyeProtectOpen.
            if (((ZybBaseActivity) zybBaseActivity.get("KEY_EYE_PROTECT_OPEN")) == null) {
                zybBaseActivity.put("KEY_EYE_PROTECT_OPEN", activity);
            }
        }
    }

    public static void removeEyeView(ZybBaseActivity zybBaseActivity, View view, ViewGroup viewGroup) {
        if (!PatchProxy.proxy(new Object[]{zybBaseActivity, view, viewGroup}, null, changeQuickRedirect, true, 12523, new Class[]{ZybBaseActivity.class, View.class, ViewGroup.class}, Void.TYPE).isSupported) {
            // Puts back the expected status bar colour before the overlay is detached.
            if (zybBaseActivity.translucentStatusBar()) {
                zybBaseActivity.setStatusBarColor(zybBaseActivity.getExpectStatusBarColor());
            }
            viewGroup.removeView(view);
        }
    }

    public static void appTimingStart() {
        if (!PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 12530, new Class[0], Void.TYPE).isSupported && isWantStartTiming) {
            // Only the first call after the flag is set records a time, so later calls do not
            // reset the clock.
            mAppTimingStart = System.currentTimeMillis();
            isWantStartTiming = false;
        }
    }

    public static boolean isDialogWarn() {
        boolean warn = false;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 12531, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Zero means timing never started, so no warning is due.
        if (mAppTimingStart == 0) {
            return false;
        }
        mAppTimingEnd = System.currentTimeMillis();
        // Elapsed time is truncated to whole seconds. For example, 2,399,999 ms gives 2399 and no
        // warning, while 2,400,000 ms gives 2400 and a warning.
        long seconds = (mAppTimingEnd - mAppTimingStart) / 1000;
        if (seconds >= ((long) mStandardTime)) {
            warn = true;
        }
        return warn;
    }

    public static void dialogWarn(final Activity activity, final DialogUtil dialogUtil) {
        // The dialog shows only when all of these hold: the threshold has been reached, the
        // activity is non-null and not finishing, and a dialog helper is given.
        if (!PatchProxy.proxy(new Object[]{activity, dialogUtil}, null, changeQuickRedirect, true, 12532, new Class[]{Activity.class, DialogUtil.class}, Void.TYPE).isSupported && isDialogWarn() && activity != null && !activity.isFinishing() && dialogUtil != null) {
            try {
                dialogUtil.showDialog(activity, "", null, "好的", new DialogUtil.ButtonClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void OnLeftButtonClick() {
                    }

                    public void OnRightButtonClick() {
                        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12533, new Class[0], Void.TYPE).isSupported) {
                            // Dismisses the dialog, then sets the flag back so appTimingStart
                            // records the current time and the clock restarts.
                            dialogUtil.dismissDialog();
                            EyeProtectOpenUtil.isWantStartTiming = true;
                            EyeProtectOpenUtil.appTimingStart();
                        }
                    }
                }, "你已经连续使用APP很长时间了，\n休息一下吧。", false, false, null);
            } catch (Exception e) {
            }
        }
    }
}
