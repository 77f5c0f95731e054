package com.baidu.media;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.baidu.homework.livecommon.config.DeviceModel;
import com.baidu.homework.livecommon.config.DeviceRecommendType;
import com.baidu.homework.livecommon.config.DeviceTypeConfig;
import com.baidu.homework.livecommon.config.DeviceTypeRule;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Classifies this device for the front end: the value is a {@link DeviceRecommendType#getFeTypeVal()}
 * (NORMAL 0, NOT_SUPPORT 1, NOT_RECOMMEND 2). The classification comes from the low-device config
 * ({@link ConfigKey2#yikeLowDeviceList}, JSON of {@link DeviceTypeConfig}): a model on the white list
 * takes the type given there; otherwise the rules are tried by ascending order and the first one the
 * device falls under gives the type. A rule's limits (sdk, ram in MB) of 0 mean "no limit"; a rule with a
 * model list only applies to those models. No config, or no matching rule, gives NORMAL.
 * Kotlin and Java callers reach it both statically and through INSTANCE / instance / Companion.
 */
public final class DeviceTypeHelper {

    /** Instance-style access, see {@link Api}. */
    public static final Api INSTANCE = new Api();
    public static final Api instance = INSTANCE;
    public static final Api Companion = INSTANCE;

    private static volatile Integer cachedType;

    private DeviceTypeHelper() {
    }

    /** The recommend type value of this device, computed once a config is available. */
    public static int getRecommendType() {
        Integer cached = cachedType;
        if (cached != null) {
            return cached;
        }
        String json = ConfigStore2.getString(ConfigKey2.yikeLowDeviceList);
        if (TextUtils.isEmpty(json)) {
            return DeviceRecommendType.NORMAL.getFeTypeVal();
        }
        int type;
        try {
            DeviceTypeConfig config = GsonHolder.getGson().fromJson(json, DeviceTypeConfig.class);
            type = classify(config).getFeTypeVal();
        } catch (RuntimeException e) {
            // An unreadable config classifies nothing.
            type = DeviceRecommendType.NORMAL.getFeTypeVal();
        }
        cachedType = type;
        return type;
    }

    public static int recommendType() {
        return getRecommendType();
    }

    public static int deviceType() {
        return getRecommendType();
    }

    public static int getDeviceType() {
        return getRecommendType();
    }

    public static int getFeDeviceType() {
        return getRecommendType();
    }

    public static int getFeTypeValue() {
        return getRecommendType();
    }

    public static int getMediaType() {
        return getRecommendType();
    }

    /** Total RAM of the device in MB, 0 when it cannot be read. */
    public static long getTotalMemory(Context context) {
        if (context == null) {
            return 0L;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return 0L;
        }
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        return info.totalMem / (1024L * 1024L);
    }

    private static DeviceRecommendType classify(DeviceTypeConfig config) {
        if (config == null) {
            return DeviceRecommendType.NORMAL;
        }
        String model = Build.MODEL == null ? "" : Build.MODEL;
        Map<String, Integer> whiteList = config.getDeviceWhiteList();
        if (whiteList != null) {
            for (Map.Entry<String, Integer> entry : whiteList.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null && entry.getKey().equalsIgnoreCase(model)) {
                    return typeOf(entry.getValue());
                }
            }
        }
        List<DeviceTypeRule> rules = config.getAndroid() == null ? new ArrayList<>() : new ArrayList<>(config.getAndroid());
        rules.sort((a, b) -> Integer.compare(a.getOrder(), b.getOrder()));
        long ramMb = getTotalMemory(AppContextHolder2.getApplication());
        for (DeviceTypeRule rule : rules) {
            if (matches(rule, model, ramMb)) {
                return rule.toDeviceRecommendType();
            }
        }
        return DeviceRecommendType.NORMAL;
    }

    private static boolean matches(DeviceTypeRule rule, String model, long ramMb) {
        if (rule.getSdk() > 0 && Build.VERSION.SDK_INT > rule.getSdk()) {
            return false;
        }
        if (rule.getRam() > 0 && ramMb > rule.getRam()) {
            return false;
        }
        List<DeviceModel> models = rule.getModelList();
        if (models == null || models.isEmpty()) {
            return true;
        }
        String upperModel = model.toUpperCase(Locale.ROOT);
        for (DeviceModel m : models) {
            if (m.getName() != null && upperModel.contains(m.getName().toUpperCase(Locale.ROOT))
                    && (m.getRam() <= 0 || ramMb <= m.getRam())) {
                return true;
            }
        }
        return false;
    }

    private static DeviceRecommendType typeOf(int feTypeVal) {
        for (DeviceRecommendType type : DeviceRecommendType.values()) {
            if (type.getFeTypeVal() == feTypeVal) {
                return type;
            }
        }
        return DeviceRecommendType.NORMAL;
    }

    /** Instance view of the same answers, for callers that go through INSTANCE, instance or Companion. */
    public static final class Api {
        private Api() {
        }

        public int getRecommendType() {
            return DeviceTypeHelper.getRecommendType();
        }

        public int getRecommendTypeVal() {
            return DeviceTypeHelper.getRecommendType();
        }

        public int getDeviceType() {
            return DeviceTypeHelper.getRecommendType();
        }
    }
}
