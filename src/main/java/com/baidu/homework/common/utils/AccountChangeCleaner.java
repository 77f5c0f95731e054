/*
 * Clears account-bound state on logout: it first clears the network entity, then resets the
 * ClearOnLogout-marked preferences in a fixed list of preference enums. For each enum class there
 * are two cases. If the whole enum carries the annotation, every constant is reset. Otherwise each
 * constant's declared field is checked and only the annotated constants are reset. Every reset
 * goes through PreferenceUtils.restoreToDefault.
 */
package com.baidu.homework.common.utils;

import com.baidu.media.ClearOnLogout;
import com.baidu.homework.activity.index.IndexPreference;
import com.baidu.homework.activity.message.MessagePreference;
import com.baidu.homework.activity.user.UserPreference;
import com.baidu.homework.common.CommonPreference;
import com.baidu.homework.common.camera.CameraPreference;
import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.photo.core.PhotoPreference;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AccountChangeCleaner {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Classes are processed in this order; any class that is not an enum is skipped by
     * explainAnnotation.
     */
    private static final Class[] preferenceClasses = new Class[]{
            CommonPreference.class,
            MessagePreference.class,
            UserPreference.class,
            IndexPreference.class,
            PhotoPreference.class,
            CameraPreference.class
    };

    /**
     * Enum constants are declared as fields of their enum class, so getDeclaredField(name) reaches
     * the annotations written on a single constant. For example, in an enum without a class-level
     * annotation where only one constant is annotated, only that constant is reset.
     */
    public static void explainAnnotation(Class<? extends PreferenceUtils.DefaultValueInterface> myEnum) {
        if (PatchProxy.proxy(new Object[]{myEnum}, null, changeQuickRedirect, true, 9340, new Class[]{Class.class}, Void.TYPE).isSupported
                || !myEnum.isEnum()) {
            return;
        }
        if (myEnum.isAnnotationPresent(ClearOnLogout.class)) {
            restoreToDefault(myEnum);
        } else {
            for (PreferenceUtils.DefaultValueInterface field : myEnum.getEnumConstants()) {
                try {
                    Enum value = (Enum) field;
                    if (myEnum.getDeclaredField(value.name()).isAnnotationPresent(ClearOnLogout.class)) {
                        restoreToDefault(value);
                    }
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    public static void onLogout() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 9339, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The network entity is cleared before any preference is reset.
        Net.clearEntity();
        for (Class clazz : preferenceClasses) {
            try {
                // The raw Class is passed on without a type check, and the try/catch around each
                // class means an exception in one enum does not stop the classes after it.
                explainAnnotation(clazz);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Class-level annotation path: resets every constant of the enum, whatever annotations the
     * individual constants carry.
     */
    private static void restoreToDefault(Class<? extends PreferenceUtils.DefaultValueInterface> myEnum) {
        if (PatchProxy.proxy(new Object[]{myEnum}, null, changeQuickRedirect, true, 9341, new Class[]{Class.class}, Void.TYPE).isSupported) {
            return;
        }
        for (PreferenceUtils.DefaultValueInterface field : myEnum.getEnumConstants()) {
            PreferenceUtils.restoreToDefault((Enum) field);
        }

    }

    private static void restoreToDefault(Enum key) {
        if (PatchProxy.proxy(new Object[]{key}, null, changeQuickRedirect, true, 9342, new Class[]{Enum.class}, Void.TYPE).isSupported) {
            return;
        }
        PreferenceUtils.restoreToDefault(key);
    }
}
