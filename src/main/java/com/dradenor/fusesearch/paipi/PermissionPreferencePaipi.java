/*
 * Preference keys for the two "always deny" permission flags. Each constant carries its default
 * value. Reads and writes pass the constant itself as the key to PreferenceAccessor, and every
 * constant reports the same namespace.
 */
package com.dradenor.fusesearch.paipi;

import com.baidu.media.PreferenceAccessor;
import com.baidu.homework.common.utils.PreferenceUtils;
import com.meituan.robust.ChangeQuickRedirect;

public enum PermissionPreferencePaipi implements PreferenceUtils.DefaultValueInterface {
    PERMISSION_STORAGE_ALWAYS_DENY(false),
    PERMISSION_CAMERA_ALWAYS_DENY(false);

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Default for the key when nothing is stored; both constants use false.
     */
    private Object defaultObj;

    PermissionPreferencePaipi(Object obj) {
        this.defaultObj = obj;
    }

    @Override // com.baidu.homework.common.utils.PreferenceUtils.IPreferenceInterface
    public Object get() {
        return PreferenceAccessor.getValue(this);
    }

    @Override // com.baidu.homework.common.utils.PreferenceUtils.DefaultValueInterface
    public Object getDefaultValue() {
        return this.defaultObj;
    }

    @Override // com.baidu.homework.common.utils.PreferenceUtils.IPreferenceInterface
    public String getNameSpace() {
        // Shared by every constant, so both flags live in one preference group. Each flag is told
        // apart by its constant.
        return "PermissionPreference";
    }

    @Override // com.baidu.homework.common.utils.PreferenceUtils.IPreferenceInterface
    public void set(Object obj) {
        PreferenceAccessor.setValue(this, obj);
    }

    @Override // com.baidu.homework.common.utils.PreferenceUtils.IPreferenceInterface
    public Object get(Class cls) {
        // Typed read: the value is requested as the given class rather than as a raw Object.
        return PreferenceAccessor.getTypedValue(this, cls);
    }
}
