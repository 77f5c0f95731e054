/*
 * Decides whether the classroom should run in a reduced mode. It combines the live room's playing
 * flag with the device-performance and start-time checks in MvpDevPerCheckHelper.
 */
package com.dradenor.yike.mvp.common.performance;

import androidx.fragment.app.FragmentActivity;

import com.baidu.homework.livecommon.baseroom.component.viewmodel.LivingRoomViewModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.util.deviceperformance.MvpDevPerCheckHelper;

public class ClassRoomCheck {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 是否是低性能模式或快速模式
     */
    public static boolean isInLowPerformanceOrFastMode(FragmentActivity activity, long startMs) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{activity, new Long(startMs)}, null, changeQuickRedirect, true, 63549, new Class[]{FragmentActivity.class, Long.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // If the activity's LivingRoomViewModel reports playing as true, the method returns true
        // before any device check runs. The LiveData value must be non-null here, or unboxing it
        // throws.
        if (LivingRoomViewModel.getInstance(activity).playing.getValue().booleanValue()) {
            return true;
        }
        // Otherwise the result is true when the device is in low-performance fast mode or when
        // isFastMode accepts startMs. The second check runs only if the first is false.
        return MvpDevPerCheckHelper.isDevLowPerFastMode(activity) || MvpDevPerCheckHelper.isFastMode(startMs);
    }
}
