/*
 * Collects header maps per log type, keyed by the integer value of each LogType, together with the
 * app's package name read once at construction. buildHeaderInfo returns this so registrations can
 * be chained. isValid reports whether there is at least one header and a non-empty package name.
 */
package com.syronix.iot.union.mod.logclient.bean.config.header;

import android.content.Context;

import com.baidu.media.AppUtil;
import com.baidu.media.LogType;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class LogHeaderConfig {
    public static ChangeQuickRedirect changeQuickRedirect;

    //存储日志文件头信息
    private HashMap<Integer, LinkedHashMap<String, String>> headerInfoMap = new HashMap<>();

    //应用自己的包名
    private String pkgName;

    public LogHeaderConfig(Context ctx) {
        pkgName = AppUtil.getPackageName(ctx);
    }

    public LogHeaderConfig buildHeaderInfo(LogType logType, LinkedHashMap<String, String> headerInfo) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{logType, headerInfo}, this, changeQuickRedirect, false,
                39223, new Class[]{LogType.class, LinkedHashMap.class}, LogHeaderConfig.class);
        if (result.isSupported) {
            return (LogHeaderConfig) result.result;
        }
        // A second call for the same type replaces the earlier map. The map is stored as given, so
        // later edits by the caller show up here, and a null map still counts as an entry for
        // isValid.
        headerInfoMap.put(logType.value(), headerInfo);
        return this;
    }

    public HashMap<Integer, LinkedHashMap<String, String>> getHeaderInfoMap() {
        return headerInfoMap;
    }

    public String getPkgName() {
        return pkgName;
    }

    public boolean isValid() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39224, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return (headerInfoMap != null  && !headerInfoMap.isEmpty()) && (pkgName!= null && !pkgName.isEmpty());
    }
}
