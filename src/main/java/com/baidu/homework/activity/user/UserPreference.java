/*
 * Enumerates user-related preference keys, each carrying the default used when nothing is stored.
 * Reads and writes go to PreferenceAccessor with the constant itself as the key, and getNameSpace
 * supplies the group name shared by all of them.
 */
package com.baidu.homework.activity.user;

import com.baidu.media.PreferenceAccessor;
import com.baidu.media.PreferenceMarker;
import com.baidu.homework.common.utils.PreferenceUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

@PreferenceMarker
public enum UserPreference implements PreferenceUtils.DefaultValueInterface {

    ///用户个人邀请码（固定）
    KEY_MY_PROPRIETARY_INVITATION_CODE(-1),
    /**
     * 是否使用短信验证码登录
     */
    USE_VERIFY_CODE_LOGIN(false),
    /**
     * 是否是新用户
     */
    NEW_USER(false),
    /**
     * 短信验证码 ID
     */
    VERIFY_SMS_ID(-1l),

    /**
     * 完善身份信息提示框不再显示
     */
    IS_COMPLETED_INFO_TIPS_SHOW(true),

    /**
     * Each default's boxed type follows its literal: -1 becomes an Integer, -1l a Long, and false
     * or true a Boolean.
     */
    ;

    public static ChangeQuickRedirect changeQuickRedirect;
    static String namespace;
    private Object defaultValue;

    UserPreference(Object defaultValue) {
        this.defaultValue = defaultValue;
    }

    @Override
    public Object get() {
        return PreferenceAccessor.getValue(this);
    }

    @Override
    public Object get(Class cls) {
        return PreferenceAccessor.getTypedValue(this, cls);
    }

    @Override
    public void set(Object value) {
        PreferenceAccessor.setValue(this, value);
    }

    @Override
    public Object getDefaultValue() {
        return defaultValue;
    }

    @Override
    public String getNameSpace() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3709, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // The field is static, so the first call fills it with the enum's simple name and every
        // constant returns that same value afterwards.
        if (namespace == null) {
            namespace = this.getDeclaringClass().getSimpleName();
        }
        return namespace;
    }
}
