/*
 * Hot-fix switch settings: a master flag plus blacklists of Android SDK levels and device models.
 * switchOn returns true only when the flag equals 1 and neither list contains the running device's
 * value.
 */
package com.syronix.hotfix;

import android.os.Build;

import com.baidu.homework.common.utils.INoProguard;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

public class HotfixSwitchBean implements INoProguard, Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Either filter may be null or hold a null or empty list; each of these cases counts as no
     * blacklist.
     */
    public DeviceFilter device_filter;
    public SystemFilter system_filter;

    public int total_match;// 总开关 1 匹配生效 0 不生效

    HotfixSwitchBean() {

    }

    /**
     * hotfix开关规则：
     * 总开关匹配且系统版本、机型都没有命中黑名单时才打开
     */
    public boolean switchOn() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25808, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // 没有匹配
        if (total_match != 1) {
            return false;
        }

        // 检测系统版本号
        if (system_filter != null && system_filter.black_list != null
                && system_filter.black_list.size() > 0) {
            Iterator<Integer> it = system_filter.black_list.iterator();
            while (it.hasNext()) {
                int system = it.next();
                // Example: a black_list of [28, 29] on a device with SDK_INT 29 returns false,
                // while on SDK_INT 30 the check falls through to the model filter.
                if (system == Build.VERSION.SDK_INT) {
                    return false;
                }
            }
        }

        // 检测机型
        if (device_filter != null && device_filter.black_list != null && device_filter.black_list.size() > 0) {
            Iterator<String> it = device_filter.black_list.iterator();
            while (it.hasNext()) {
                String model = it.next();
                // A model name must match Build.MODEL exactly, including case.
                if (model.equals(Build.MODEL)) {
                    return false;
                }
            }
        }

        return true;
    }

    public static class DeviceFilter implements Serializable {
        public List<String> black_list;
    }

    public static class SystemFilter implements Serializable {
        public List<Integer> black_list;
    }
}
