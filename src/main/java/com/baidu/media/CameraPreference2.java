/*
 * Defines camera preference keys that each carry a default value and share one fixed namespace.
 * Reads and writes of stored values go through PreferenceAccess, with the enum constant itself
 * passed as the key.
 */
package com.baidu.media;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;

public enum CameraPreference2 implements SharedPrefs.KeyWithDefault {

    /**
     * The default is the integer 0, boxed into the Object field.
     */
    KEY_FACING(0);

    public static ChangeQuickRedirect changeQuickRedirect;
    private Object defaultValue;

    CameraPreference2(Object defaultValue) {
        this.defaultValue = defaultValue;
    }

    @Override
    public String getNameSpace() {
        return "ZybCameraPreference";
    }

    /**
     * 从context中读取这个偏好的值
     *
     * @param context
     */
    public Object get(Context context, Class cls) {
        Object ret = PreferenceAccess.get(this, context, cls);
        return ret;
    }

    public void set(Context context, Object value) {
        PreferenceAccess.set(this, context, value);
    }

    @Override
    public Object getDefaultValue() {
        return this.defaultValue;
    }
}
