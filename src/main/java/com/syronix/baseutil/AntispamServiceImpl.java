/*
 * Exposes the base-util features through IAntispamService and registers with ARouter under the
 * route path, so other modules can look the service up by that path. Every method except init
 * checks PatchProxy for a replacement and otherwise forwards to a static BaseUtilManager method.
 * init does nothing. resetAntispam chooses the time value that is passed to
 * BaseUtilManager.resetTime.
 */
package com.syronix.baseutil;

import android.content.Context;
import android.os.SystemClock;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.homework.common.utils.SafeNumberUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.baseutil.api.IAntispamService;

import java.util.List;
import java.util.Map;

@Route(path = "/baseutil/baseutilService")
public class AntispamServiceImpl implements IAntispamService {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void init(Context context) {
    }

    @Override
    public String getRandomKeyFromBaseUtil() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22418, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return BaseUtilManager.getRandomKey();
    }

    @Override
    public String getSignFromBaseUtil(List<String> list) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 22420, new Class[]{List.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return BaseUtilManager.getSign(list);
    }

    @Override
    public boolean isBaseUtilInitSuccess() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22419, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        return BaseUtilManager.isInitSuccess();
    }

    @Override
    public void resetAntispam(@Nullable Map<String, String> map) {
        if (PatchProxy.proxy(new Object[]{map}, this, changeQuickRedirect, false, 22421, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        // Elapsed realtime counts milliseconds since boot, including deep sleep, so changes to the
        // wall clock do not affect it.
        long elapsedRealtime = SystemClock.elapsedRealtime();
        // A time passed in the map takes precedence over the current elapsed realtime
        long time = elapsedRealtime;
        // For example, the map {"kakorrhaphiophobia": "5000"} resets to 5000. A null map, or a map
        // without that key, resets to the current elapsed realtime.
        if (map != null) {
            boolean containsKey = map.containsKey("kakorrhaphiophobia");
            time = elapsedRealtime;
            if (containsKey) {
                time = SafeNumberUtils.toLong(map.get("kakorrhaphiophobia"));
            }
        }
        BaseUtilManager.resetTime(time);
    }
}
