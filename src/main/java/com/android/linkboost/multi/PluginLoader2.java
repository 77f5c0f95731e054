/*
 * Builds plugin instances by reflection from a fully qualified class name; the class must have a
 * public constructor taking a Context and must be assignable to the requested plugin type. Any
 * failure, such as a missing class or constructor, a wrong type or a throwing constructor, is
 * printed and turns into a null return, so callers must check for null.
 */
package com.android.linkboost.multi;

import android.content.Context;

import java.lang.reflect.Constructor;

public class PluginLoader2 {
    public static DynamicSoPlugin createDynamicSoPlugin(Context context, String dynamicSoPluginClassName) {
        DynamicSoPlugin dynamicSoPlugin = null;
        try {
            Class dynamicSoPluginClazz = Class.forName(dynamicSoPluginClassName);
            // The constructor is looked up before the type check, so a class without a Context
            // constructor fails here whatever its type.
            Constructor mpNetworkPluginConstructor = dynamicSoPluginClazz.getConstructor(Context.class);
            if (DynamicSoPlugin.class.isAssignableFrom(dynamicSoPluginClazz)) {
                dynamicSoPlugin = (DynamicSoPlugin) mpNetworkPluginConstructor.newInstance(context);
            } else {
                throw new IllegalArgumentException();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return dynamicSoPlugin;
    }

    public static MpNetworkPlugin createMpNetworkPlugin(String mpNetworkPluginClassName, Context context) {
        MpNetworkPlugin mpNetworkPlugin = null;
        try {
            Class mpNetworkPluginClazz = Class.forName(mpNetworkPluginClassName);
            Constructor mpNetworkPluginConstructor = mpNetworkPluginClazz.getConstructor(Context.class);
            if (MpNetworkPlugin.class.isAssignableFrom(mpNetworkPluginClazz)) {
                mpNetworkPlugin = (MpNetworkPlugin) mpNetworkPluginConstructor.newInstance(context);
            } else {
                throw new IllegalArgumentException();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return mpNetworkPlugin;
    }
}
