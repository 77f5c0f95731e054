/*
 * Enum of boolean preference keys, each carrying its own default value, with reads and writes
 * delegated to PreferenceAccessor by passing the constant itself. Every constant reports the same
 * namespace, the enum's simple class name, which is computed once and kept in a static field.
 */
package com.baidu.homework.utils;

import com.baidu.media.PreferenceAccessor;
import com.baidu.homework.common.utils.PreferenceUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public enum BookBagPreference implements PreferenceUtils.DefaultValueInterface {
    KEY_CAMERA_DEVICE_INFO_SENDED(false),
    KEY_OCR_SAMPLE_CLICK(false);

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Returned by getDefaultValue; both constants hold false.
     */
    private Object defaultValue;
    /**
     * Static, so the one cached namespace is shared by every constant of this enum.
     */
    static String namespace;

    BookBagPreference(Object obj) {
        this.defaultValue = obj;
    }

    @Override // com.baidu.homework.common.utils.PreferenceUtils.DefaultValueInterface
    public Object get() {
        return PreferenceAccessor.getValue(this);
    }

    @Override // com.baidu.homework.common.utils.PreferenceUtils.DefaultValueInterface
    public Object getDefaultValue() {
        return this.defaultValue;
    }

    @Override // com.baidu.homework.common.utils.PreferenceUtils.DefaultValueInterface
    public String getNameSpace() {
        // If the PatchProxy redirect reports the call as handled, its result is returned and the
        // body below is skipped.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16798, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        String str = namespace;
        // Only the first call computes the simple name; later calls reuse the cached value, so all
        // constants share it.
        String simpleName = str == null ? getDeclaringClass().getSimpleName() : str;
        namespace = simpleName;
        return simpleName;
    }

    @Override // com.baidu.homework.common.utils.PreferenceUtils.DefaultValueInterface
    public void set(Object obj) {
        PreferenceAccessor.setValue(this, obj);
    }

    @Override // com.baidu.homework.common.utils.PreferenceUtils.DefaultValueInterface
    public Object get(Class cls) {
        return PreferenceAccessor.getTypedValue(this, cls);
    }
}
