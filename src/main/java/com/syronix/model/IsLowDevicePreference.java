/*
 * Declares a single boolean preference key with a default of false, exposed through
 * PreferenceUtils.DefaultValueInterface. Reads and writes go through PreferenceAccessor with the
 * enum constant itself as the key. getNameSpace groups the key under this class's fully qualified
 * name.
 */
package com.syronix.model;

import androidx.annotation.NonNull;

import com.baidu.media.PreferenceAccessor;
import com.baidu.homework.common.utils.PreferenceUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public enum IsLowDevicePreference implements PreferenceUtils.DefaultValueInterface {
  /**
   * The only constant; its default is Boolean.FALSE, which getDefaultValue returns.
   */
  IS_LOW_DEVICE_PREFERENCE(Boolean.FALSE);

  private final Object defaultObj;
  public static ChangeQuickRedirect changeQuickRedirect;

  IsLowDevicePreference(Object obj) {
    this.defaultObj = obj;
  }

  @Override
  public Object get() {
    return PreferenceAccessor.getValue(this);
  }

  @Override
  public Object getDefaultValue() {
    return defaultObj;
  }

  @Override
  @NonNull
  public String getNameSpace() {
    PatchProxyResult proxyResult =  PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 41503, new Class[]{}, String.class);
    if (proxyResult.isSupported) {
        return (String)proxyResult.result;
    }
    // The namespace is the class name, so it is the same for every constant of this enum.
    return IsLowDevicePreference.class.getName();
  }

  @Override
  public void set(Object obj) {
    PreferenceAccessor.setValue(this, obj);
  }

  @Override
  public Object get(Class clazz) {
    // Typed read that hands the requested class to the accessor along with this key.
    return PreferenceAccessor.getTypedValue(this, clazz);
  }
}
