/*
 * Collects the device's SoC identification on a background worker and reports it as one stat event
 * with three fields. getSocInfo builds a SocInfo once and caches it in a volatile static with
 * double-checked locking, so later calls reuse the first result. The model comes from
 * Build.SOC_MODEL on API 31 and above, falling back to a list of getprop properties. The other two
 * fields come from the Hardware line of /proc/cpuinfo and from Build.HARDWARE. Every value passes
 * through normalizeSocValue, so missing, blank or "unknown" values are reported as empty strings,
 * not null.
 */
package com.dradenor.yike.mvp.util.deviceperformance;

import android.os.Build;
import android.text.TextUtils;

import com.baidu.media.StatLogger;
import com.baidu.media.TaskScheduler2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.plugin.common.util.MvpStat;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * 上报芯片型号相关字段的统计辅助类
 */
public final class SocInfoStatHelper {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * SOC 信息静态内存缓存
     */
    private static volatile SocInfo sSocInfo;
    /**
     * Guards the one-time construction of sSocInfo.
     */
    private static final Object SOC_INFO_LOCK = new Object();

    private SocInfoStatHelper() {
    }

    /**
     * 异步上报芯片型号相关字段
     * SOC型号：优先采用 Build.SOC_MODEL（API >= 31），否则回退到系统属性（过滤“unknown”）
     */
    public static void reportAsync() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 78348, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // work() builds the SocInfo, which reads a file and may spawn processes; post() receives
        // that result for reporting.
        TaskScheduler2.runAsync(new TaskScheduler2.Worker<SocInfo>() {
            @Override
            public SocInfo work() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78355, new Class[0], SocInfo.class);
                if (result.isSupported) {
                    return (SocInfo) result.result;
                }
                return getSocInfo();
            }

            @Override
            public void post(SocInfo socInfo) {
                if (PatchProxy.proxy(new Object[]{socInfo}, this, changeQuickRedirect, false, 78356, new Class[]{SocInfo.class}, Void.TYPE).isSupported) {
                    return;
                }
                // None of the three values is null, since each field was produced by
                // normalizeSocValue or a method returning an empty string.
                StatLogger.logEvent(MvpStat.C9D_390,
                        "socModel", socInfo.socModel,
                        "cpuInfoHardware", socInfo.cpuInfoHardware,
                        "buildHardware", socInfo.buildHardware
                );
            }

        });
    }


    private static SocInfo getSocInfo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 78349, new Class[0], SocInfo.class);
        if (result.isSupported) {
            return (SocInfo) result.result;
        }

        // Reading the volatile field once into a local gives a lock-free fast path after the first
        // computation.
        SocInfo existing = sSocInfo;
        if (existing != null) {
            return existing;
        }
        synchronized (SOC_INFO_LOCK) {
            // Checked again under the lock because another thread may have filled the cache
            // between the first read and acquiring the lock.
            if (sSocInfo == null) {
                sSocInfo = new SocInfo(
                        getSocModel(),
                        getSocFromCpuInfo(),
                        normalizeSocValue(Build.HARDWARE)
                );
            }
            return sSocInfo;
        }
    }

    /**
     * 优先通过 Build.SOC_MODEL 获取 SOC 型号；
     * 若为空，再尝试系统属性
     */
    private static String getSocModel() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 78350, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        // Build.SOC_MODEL exists only from API 31; a blank or "unknown" value there still falls
        // back to the system properties.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            String socModel = normalizeSocValue(Build.SOC_MODEL);
            if (!TextUtils.isEmpty(socModel)) {
                return socModel;
            }
        }

        return getSocFromSystemProperties();
    }

    /**
     * CPU 型号使用 /proc/cpuinfo 的 Hardware 字段，设备不支持时返回空字符串
     */
    private static String getSocFromCpuInfo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 78352, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/cpuinfo"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                int separatorIndex = line.indexOf(':');
                // A colon at index 0 or no colon at all skips the line; for "Hardware\t: Qualcomm"
                // the key trims to "Hardware" and the value after the colon is normalized to
                // "Qualcomm".
                if (separatorIndex > 0) {
                    String key = line.substring(0, separatorIndex).trim();
                    if ("Hardware".equalsIgnoreCase(key)) {
                        return normalizeSocValue(line.substring(separatorIndex + 1));
                    }
                }
            }
        } catch (IOException | SecurityException ignored) {
            // cpuinfo 不可读或被权限限制时，直接返回空，让上层统一回退
        }

        // Reached when the file has no Hardware line or could not be read.
        return "";
    }

    /**
     * Order matters: the first property yielding a non-empty value wins.
     */
    private static final String[] SOC_SYSTEM_PROPERTIES = new String[]{
            "ro.soc.model",
            "ro.vendor.qti.soc_model",
            "ro.hardware.chipname",
            "ro.soc.manufacturer"
    };

    /**
     * 通过 shell getprop 依次读取 SOC 型号属性，返回第一个非空值
     */
    private static String getSocFromSystemProperties() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 78351, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        for (String property : SOC_SYSTEM_PROPERTIES) {
            Process process = null;
            try {
                // The argument array runs getprop directly without a shell, and only its first
                // output line is read.
                process = Runtime.getRuntime().exec(new String[]{"getprop", property});
                try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                    String value = normalizeSocValue(reader.readLine());
                    if (!TextUtils.isEmpty(value)) {
                        return value;
                    }
                }
            } catch (IOException | SecurityException ignored) {
                // 调用 getprop 被限制时继续尝试下一属性
            } finally {
                // The process is destroyed in every case, including after an early return of a
                // found value.
                if (process != null) {
                    process.destroy();
                }
            }
        }

        return "";
    }

    /**
     * Maps null to "", trims, and maps empty or "unknown" in any case to "", so " UNKNOWN "
     * becomes "" and " sm8550 " becomes "sm8550".
     */
    private static String normalizeSocValue(String rawValue) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{rawValue}, null, changeQuickRedirect, true, 78353, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        if (rawValue == null) {
            return "";
        }
        String value = rawValue.trim();
        if (TextUtils.isEmpty(value) || "unknown".equalsIgnoreCase(value)) {
            return "";
        }
        return value;
    }

    /**
     * Immutable holder whose private fields the enclosing class reads directly when reporting.
     */
    public static final class SocInfo {
        public static ChangeQuickRedirect changeQuickRedirect;
        private final String socModel;
        private final String cpuInfoHardware;
        private final String buildHardware;

        private SocInfo(String socModel, String cpuInfoHardware, String buildHardware) {
            this.socModel = socModel;
            this.cpuInfoHardware = cpuInfoHardware;
            this.buildHardware = buildHardware;
        }
    }
}
