/*
 * Defines one user-scoped preference that holds saved camera photo paths. Its key string comes
 * from LivePreferenceHelper. Its default is a single HashMap created when the enum loads. The
 * namespace is the enum's simple name, cached once for all constants.
 */
package com.baidu.homework.livecommon.preference;

import com.baidu.media.LivePreferenceHelper;
import com.baidu.homework.livecommon.util.LivePreferenceUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;

public enum LiveCameraSavePreference implements LivePreferenceUtils.DefaultValueInterface {
    /**直播拍照本地存储相片路径数据*/
    KEY_CAMERA_SAVE_PATH(new HashMap<>());

    public static ChangeQuickRedirect changeQuickRedirect;

    private Object defaultValue;

    LiveCameraSavePreference(Object defaultValue) {
        this.defaultValue = defaultValue;
    }

    @Override
    public Object getDefaultValue() {
        // Returns that same map object on every call, so a caller that changes it also changes the
        // default seen by later callers.
        return defaultValue;
    }

    @Override
    public String getKey() {
        return LivePreferenceHelper.nameOf(this);
    }

    @Override
    public boolean isUser() {
        // Always true, unlike LiveLessonPreference, which asks LivePreferenceHelper for each
        // constant.
        return true;
    }

    @Override
    public String getNameSpace() {
        // A patch in changeQuickRedirect that reports isSupported supplies the namespace instead
        // of the cached one.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14499, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if(namespace == null) {
            namespace = getDeclaringClass().getSimpleName();
        }
        return namespace;
    }

    static String namespace;
}
