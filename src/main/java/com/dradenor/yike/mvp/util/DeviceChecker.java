/*
 * Decides whether the current device is blocked or not recommended for a lesson's live room, and
 * supplies the message to show. init stores the lesson and course ids in static fields, and
 * initDeviceChecker then picks one IDeviceCheck strategy from the cached TeachingInit for those
 * ids: OnLineDeviceChecker when its deviceConfig type is not -1, otherwise HxDeviceChecker or
 * MathDeviceChecker according to RoomData.isHxType. The static queries create that strategy lazily
 * and delegate to it, so every answer depends on the ids last passed to init. Each method first
 * hands its arguments to PatchProxy and returns the proxy's result when isSupported is set,
 * running its own body only otherwise.
 */
package com.dradenor.yike.mvp.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.media.DeviceQuirks;
import com.baidu.media.PerfStats;
import com.baidu.media.StatLogger;
import com.baidu.media.TaggedLogger;
import com.baidu.homework.livecommon.baseroom.flow.cache.InitCache;
import com.baidu.homework.livecommon.baseroom.model.RoomData;
import com.baidu.homework.livecommon.baseroom.model.TeachingInit;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.services.in.common.ISaasDeviceCheckService;

/**
 * Registered under this route path as the ISaasDeviceCheckService implementation; its instance
 * methods only forward to the static state below.
 */
@Route(path = "/saas/service/device/checker")
public class DeviceChecker implements ISaasDeviceCheckService {
    private static final String TAG = "DeviceChecker";
    /**
     * Passed to each PatchProxy.proxy call in the outer class; each nested checker class holds its
     * own field of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Read once when the class loads; the strategies compare it against 21, 24 and 26.
     */
    private static final int SDK_VERSION = Build.VERSION.SDK_INT;
    /**
     * The cached strategy shared by all static queries; null means the next query chooses one
     * again from the cache.
     */
    private static IDeviceCheck mDeviceChecker;
    private static final TaggedLogger LOGGER = new TaggedLogger("device", true);
    /**
     * Thresholds are in bytes, the unit of ActivityManager.MemoryInfo.totalMem; the nested
     * checkers compare against literals of the same values.
     */
    private static final long MEMORY_3G = 2500000000L;
    private static final long MEMORY_4G = 3500000000L;
    /**
     * Both ids stay 0 until init runs, and every InitCache lookup in this class uses this pair.
     */
    private static long mCourseId = 0;
    private static long mLessonId = 0;

    /**
     * Clears the cached strategy only when either id differs from the stored pair, so init(5, 7)
     * twice keeps the first checker, while init(5, 7) followed by init(5, 8) forces a fresh
     * choice.
     */
    public static void init(long lessonId, long courseId) {
        if (PatchProxy.proxy(new Object[]{new Long(lessonId), new Long(courseId)}, null, changeQuickRedirect, true, 78144, new Class[]{Long.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (!(mLessonId == lessonId && mCourseId == courseId)) {
            mDeviceChecker = null;
        }
        mLessonId = lessonId;
        mCourseId = courseId;
        // Runs after the ids are stored, so the choice reads the cache entry for the new lesson.
        initDeviceChecker();
    }

    @Override // com.syronix.airclass.services.in.common.ISaasDeviceCheckService
    public void init(Context context) {
    }

    /**
     * Keeps the ids, so the next query rebuilds the strategy from whatever the cache then holds
     * for the same lesson.
     */
    public static void release() {
        mDeviceChecker = null;
    }

    /**
     * Repeats the test that selects OnLineDeviceChecker, but against the cache as it is now, so it
     * can disagree with a checker built before the cache changed.
     */
    public static boolean isUseOnLineMode() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 78150, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        TeachingInit teachingInit = InitCache.getInstance().getValue_2(mCourseId, mLessonId);
        return (teachingInit == null || teachingInit.deviceConfig == null || teachingInit.deviceConfig.type == -1) ? false : true;
    }

    private static void initDeviceChecker() {
        // The strategy is chosen at most once until init changes the ids or release clears it.
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 78145, new Class[0], Void.TYPE).isSupported || mDeviceChecker != null) {
            return;
        }
        TeachingInit teachingInit = InitCache.getInstance().getValue_2(mCourseId, mLessonId);
        // A device config from the server (type != -1) takes precedence over the local checks
        if (teachingInit == null || teachingInit.deviceConfig == null || teachingInit.deviceConfig.type == -1) {
            // Reached when there is no cache entry, no deviceConfig, or type -1.
            if (RoomData.isHxType(mCourseId, mLessonId)) {
                mDeviceChecker = new HxDeviceChecker();
                LOGGER.e(TAG, "hx: initDeviceChecker");
                return;
            } else {
                mDeviceChecker = new MathDeviceChecker();
                LOGGER.e(TAG, "Math: initDeviceChecker");
                return;
            }
        }
        mDeviceChecker = new OnLineDeviceChecker();
        LOGGER.e(TAG, "onLine: initDeviceChecker");
    }

    public static boolean isNotSupportDeviceForMathStage(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 78146, new Class[]{Context.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // The Hx and Math strategies always answer false here; only the online one can return
        // true, when the config type is 4.
        initDeviceChecker();
        return mDeviceChecker.isNotSupportDeviceForMathStage(context);
    }

    public static boolean isNotSupportDevice(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 78147, new Class[]{Context.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // getToast treats a true result from here as grounds for its fixed cannot-enter message.
        initDeviceChecker();
        return mDeviceChecker.isNotSupportDevice(context);
    }

    public static boolean isNotRecommendedSupportDevice(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 78148, new Class[]{Context.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        initDeviceChecker();
        return mDeviceChecker.isNotRecommendedSupportDevice(context);
    }

    /**
     * Only the online strategy can return true, when deviceType equals the cached config type.
     */
    public static boolean isUseDeviceByType(int deviceType) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(deviceType)}, null, changeQuickRedirect, true, 78149, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        initDeviceChecker();
        return mDeviceChecker.isUseDeviceByType(deviceType);
    }

    /**
     * A non-empty toast from the server config always wins, whatever strategy is cached; only when
     * it is empty or missing do the local checks decide.
     */
    public static String getToast(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 78151, new Class[]{Context.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        TeachingInit teachingInit = InitCache.getInstance().getValue_2(mCourseId, mLessonId);
        // Starts empty, so a missing cache entry or config falls through to the local checks.
        String str = "";
        if (!(teachingInit == null || teachingInit.deviceConfig == null)) {
            str = teachingInit.deviceConfig.toast;
        }
        if (TextUtils.isEmpty(str)) {
            // The fixed text says the device performance is too low to enter the live room and
            // suggests switching to a computer or another mobile device.
            if (isNotSupportDevice(context)) {
                return "当前设备性能较低，无法进入直播间\n建议更换至电脑或其他移动设备上课";
            }
            return isNotRecommendedSupportDevice(context) ? "" : str;
        }
        return str;
    }

    /**
     * Hx-room rules: blocked below API 21 or with under 2,500,000,000 bytes of total memory; not
     * recommended below API 26, under 3,500,000,000 bytes, or on devices flagged by DeviceQuirks.
     */
    public static class HxDeviceChecker implements IDeviceCheck {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override // com.dradenor.yike.mvp.util.DeviceChecker.IDeviceCheck
        public boolean isNotSupportDeviceForMathStage(Context context) {
            return false;
        }

        @Override // com.dradenor.yike.mvp.util.DeviceChecker.IDeviceCheck
        public boolean isUseDeviceByType(int type) {
            return false;
        }

        @Override // com.dradenor.yike.mvp.util.DeviceChecker.IDeviceCheck
        public boolean isNotSupportDevice(Context context) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 78154, new Class[]{Context.class}, Boolean.TYPE);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            }
            // The SDK branch returns without a stat report, unlike the memory branch below.
            if (DeviceChecker.SDK_VERSION < 21) {
                DeviceChecker.LOGGER.e(DeviceChecker.TAG, "Hx: isNotSupportDevice # sdk_version is low " + DeviceChecker.SDK_VERSION);
                return true;
            }
            long totalMem = DeviceChecker.getTotalMem(context);
            // A device reporting 2,000,000,000 bytes is blocked here; one with 3,000,000,000
            // passes this check but is still not recommended by the 3,500,000,000 check.
            if (totalMem < 2500000000L) {
                DeviceChecker.LOGGER.e(DeviceChecker.TAG, "Hx: isNotSupportDevice # memory is low " + totalMem);
                StatLogger.report(PerfStats.deviceTag, true, "reason", "memory");
                return true;
            }
            DeviceChecker.LOGGER.e(DeviceChecker.TAG, "Hx: isNotSupportDevice false # memory " + totalMem + " sdk_version " + DeviceChecker.SDK_VERSION);
            return false;
        }

        @Override // com.dradenor.yike.mvp.util.DeviceChecker.IDeviceCheck
        public boolean isNotRecommendedSupportDevice(Context context) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 78155, new Class[]{Context.class}, Boolean.TYPE);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            }
            // The first failing check returns, so an old SDK reports "sdk" even on a low-memory
            // device.
            if (DeviceChecker.SDK_VERSION < 26) {
                DeviceChecker.LOGGER.e(DeviceChecker.TAG, "Hx: isNotRecommendedSupportDevice # sdk_version is low " + DeviceChecker.SDK_VERSION);
                StatLogger.report(PerfStats.deviceTag, true, "reason", "sdk");
                return true;
            }
            long totalMem = DeviceChecker.getTotalMem(context);
            if (totalMem < 3500000000L) {
                DeviceChecker.LOGGER.e(DeviceChecker.TAG, "Hx: isNotRecommendedSupportDevice # memory is low " + totalMem);
                StatLogger.report(PerfStats.deviceTag, true, "reason", "memory");
                return true;
            } else if (DeviceQuirks.isReadboyDevice() || DeviceQuirks.isBlockedDevice()) {
                DeviceChecker.LOGGER.e(DeviceChecker.TAG, "Hx: isNotRecommendedSupportDevice # study device is low " + DeviceChecker.SDK_VERSION);
                StatLogger.report(PerfStats.deviceTag, true, "reason", "readBoy");
                return true;
            } else {
                DeviceChecker.LOGGER.e(DeviceChecker.TAG, "Hx: isNotRecommendedSupportDevice false # sdk_version " + DeviceChecker.SDK_VERSION);
                return false;
            }
        }
    }

    /**
     * Rules for other rooms: blocked only below API 21, with no memory test; not recommended below
     * API 24, under 3,500,000,000 bytes, or on devices flagged by DeviceQuirks.
     */
    public static class MathDeviceChecker implements IDeviceCheck {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override // com.dradenor.yike.mvp.util.DeviceChecker.IDeviceCheck
        public boolean isNotSupportDeviceForMathStage(Context context) {
            return false;
        }

        @Override // com.dradenor.yike.mvp.util.DeviceChecker.IDeviceCheck
        public boolean isUseDeviceByType(int type) {
            return false;
        }

        @Override // com.dradenor.yike.mvp.util.DeviceChecker.IDeviceCheck
        public boolean isNotSupportDevice(Context context) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 78156, new Class[]{Context.class}, Boolean.TYPE);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            }
            if (DeviceChecker.SDK_VERSION < 21) {
                DeviceChecker.LOGGER.e(DeviceChecker.TAG, "Math: isNotSupportDevice # sdk_version is low " + DeviceChecker.SDK_VERSION);
                return true;
            }
            DeviceChecker.LOGGER.e(DeviceChecker.TAG, "Math: isNotSupportDevice false # sdk_version " + DeviceChecker.SDK_VERSION);
            return false;
        }

        @Override // com.dradenor.yike.mvp.util.DeviceChecker.IDeviceCheck
        public boolean isNotRecommendedSupportDevice(Context context) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 78157, new Class[]{Context.class}, Boolean.TYPE);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            }
            if (DeviceChecker.SDK_VERSION < 24) {
                DeviceChecker.LOGGER.e(DeviceChecker.TAG, "Math: isNotRecommendedSupportDevice # sdk_version is low " + DeviceChecker.SDK_VERSION);
                StatLogger.report(PerfStats.deviceTag, true, "reason", "sdk");
                return true;
            }
            long totalMem = DeviceChecker.getTotalMem(context);
            if (totalMem < 3500000000L) {
                DeviceChecker.LOGGER.e(DeviceChecker.TAG, "Math: isNotRecommendedSupportDevice # memory is low " + totalMem);
                StatLogger.report(PerfStats.deviceTag, true, "reason", "memory");
                return true;
            } else if (DeviceQuirks.isReadboyDevice() || DeviceQuirks.isBlockedDevice()) {
                // Returns true without a log line or stat report, unlike the matching Hx branch.
                return true;
            } else {
                DeviceChecker.LOGGER.e(DeviceChecker.TAG, "Math: isNotRecommendedSupportDevice false # memory " + totalMem + " sdk_version " + DeviceChecker.SDK_VERSION);
                return false;
            }
        }
    }

    /**
     * Forwards to the static check, so the answer comes from whichever strategy the stored ids
     * selected, not only the online one.
     */
    @Override // com.syronix.airclass.services.in.common.ISaasDeviceCheckService
    public boolean isOnlineNotRecommendedSupportDevice(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 78143, new Class[]{Context.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return isNotRecommendedSupportDevice(context);
    }

    /**
     * Every query returns true for a negative outcome (blocked, not recommended), except
     * isUseDeviceByType, which returns true on a match.
     */
    public interface IDeviceCheck {
        boolean isNotRecommendedSupportDevice(Context context);

        boolean isNotSupportDevice(Context context);

        @Deprecated
        boolean isNotSupportDeviceForMathStage(Context context);

        boolean isUseDeviceByType(int i);
    }

    /**
     * Maps each query to a config type code (4 for the math-stage check, 1 for not supported, 2
     * for not recommended, any caller code for isUseDeviceByType) and ignores the Context.
     */
    public static class OnLineDeviceChecker implements IDeviceCheck {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override // com.dradenor.yike.mvp.util.DeviceChecker.IDeviceCheck
        public boolean isNotSupportDeviceForMathStage(Context context) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 78158, new Class[]{Context.class}, Boolean.TYPE);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            }
            return isEq(4);
        }

        @Override // com.dradenor.yike.mvp.util.DeviceChecker.IDeviceCheck
        public boolean isNotSupportDevice(Context context) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 78159, new Class[]{Context.class}, Boolean.TYPE);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            }
            return isEq(1);
        }

        @Override // com.dradenor.yike.mvp.util.DeviceChecker.IDeviceCheck
        public boolean isNotRecommendedSupportDevice(Context context) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 78160, new Class[]{Context.class}, Boolean.TYPE);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            }
            return isEq(2);
        }

        @Override // com.dradenor.yike.mvp.util.DeviceChecker.IDeviceCheck
        public boolean isUseDeviceByType(int type) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, 78161, new Class[]{Integer.TYPE}, Boolean.TYPE);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            }
            return isEq(type);
        }

        /**
         * Reads the cache on every call, not once when the strategy was built, so a config that
         * later disappears makes every query return false.
         */
        public boolean isEq(int type) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, 78162, new Class[]{Integer.TYPE}, Boolean.TYPE);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            }
            TeachingInit teachingInit = InitCache.getInstance().getValue_2(DeviceChecker.mCourseId, DeviceChecker.mLessonId);
            if (teachingInit == null || teachingInit.deviceConfig == null || teachingInit.deviceConfig.type != type) {
                return false;
            }
            return true;
        }
    }

    /**
     * Returns total memory in bytes. Without an ActivityManager it returns 3,500,000,000, which
     * passes every memory check because each one uses a strict less-than (3,500,000,000 <
     * 3,500,000,000 is false).
     */
    private static long getTotalMem(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 78152, new Class[]{Context.class}, Long.TYPE);
        if (proxy.isSupported) {
            return ((Long) proxy.result).longValue();
        }
        // "activity" is the value of Context.ACTIVITY_SERVICE.
        ActivityManager activityManager = (ActivityManager) context.getSystemService("activity");
        if (activityManager != null) {
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            activityManager.getMemoryInfo(memoryInfo);
            return memoryInfo.totalMem;
        }
        return 3500000000L;
    }
}
