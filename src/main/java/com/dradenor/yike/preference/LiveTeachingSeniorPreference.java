/*
 * Lists keys for a key-value store, each holding the default value that getDefaultValue returns.
 * The enum's simple name serves as the one namespace shared by all keys.
 */
package com.dradenor.yike.preference;

import com.baidu.media.KeyValueStore;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;

public enum LiveTeachingSeniorPreference implements KeyValueStore.DefaultValueProvider {

    STORE_HOME_PAGE_COURSE_BANNER_MASK(false),//课程盒子提示蒙层是否展示过
    STORE_HOME_PAGE_COURSE_INFO_CARD2(""),//当前课程信息
    STORE_HOME_PAGE_COURSE_CARD2_MASK(false),//课程卡片提示蒙层是否展示过

    STORAGE_SET_GOTO_COURSE_CACHE_INFO(""),

    STORE_HOME_PAGE_NEW_CARD_COURSE_INFO("")//当前课程信息
    ;

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set once by the constructor: Boolean false for the flag keys and an empty String for the
     * others.
     */
    private Object defaultValue;

    LiveTeachingSeniorPreference(Object defaultvalue) {
        defaultValue = defaultvalue;
    }


    @Override
    public Object getDefaultValue() {
        return defaultValue;
    }

    public String getNameSpace() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79098, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The field is static, so every constant shares it. The first call on any constant fills
        // it with the enum's simple name, LiveTeachingSeniorPreference, and later calls reuse that
        // value.
        if (namespace == null) {
            namespace = getDeclaringClass().getSimpleName();
        }
        return namespace;
    }

    static String namespace;

    public boolean isUser() {
        return false;
    }

    public static class QuestionDataWrapper {
        public HashMap<Long, Integer> questionMap = new HashMap<>();

    }
}
