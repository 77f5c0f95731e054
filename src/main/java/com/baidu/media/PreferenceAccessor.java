/*
 * Static helpers read and write PreferenceUtils entries, choosing the typed getter or setter from
 * the runtime class of the entry's default value. Every typed call casts pref to Enum, so entries
 * must be enum constants that also implement DefaultValueInterface.
 */
package com.baidu.media;

import com.baidu.homework.common.utils.PreferenceUtils;

import java.util.Set;

public final class PreferenceAccessor {
    public static Object getValue(PreferenceUtils.DefaultValueInterface pref){
        return pref.get(null);
    }


    // Stores the value with the setter that matches the type of the preference's default value
    public static void setValue(PreferenceUtils.DefaultValueInterface pref , Object value){
        Object pValue = pref.getDefaultValue();
        // Classes must match exactly: an Integer default with a Long value throws, and so does a
        // TreeSet value against a HashSet default. A null default skips the check, and a null
        // value with a non-null default fails at value.getClass().
        if(pValue != null && pValue.getClass() != value.getClass()){
            throw new RuntimeException("set value not match the default value type!");
        }
        if (pValue instanceof Boolean) {
            PreferenceUtils.setBoolean((Enum) pref, (Boolean) value);
        } else if (pValue instanceof Integer) {
            PreferenceUtils.setInt((Enum) pref, (Integer) value);
        } else if (pValue instanceof Long) {
            PreferenceUtils.setLong((Enum) pref, (Long) value);
        } else if (pValue instanceof String) {
            PreferenceUtils.setString((Enum) pref, (String) value);
        } else if (pValue instanceof Float) {
            PreferenceUtils.setFloat((Enum) pref, (Float) value);
        } else if(pValue instanceof Set){
            PreferenceUtils.setStringSet((Enum) pref, (Set<String>) value);
        } else {
            // A null default or any other type is stored through setObject.
            PreferenceUtils.setObject((Enum) pref, value);
        }
    }


    // Reads the value with the getter that matches the type of the preference's default value
    public static Object getTypedValue(PreferenceUtils.DefaultValueInterface pref , Class clz){
        // clz is only consulted in the final branch, for defaults outside the listed types.
        Object pdefaultVal = pref.getDefaultValue();
        if (pdefaultVal instanceof Boolean) {
            return PreferenceUtils.getBoolean((Enum) pref);
        } else if (pdefaultVal instanceof Integer) {
            return PreferenceUtils.getInt((Enum) pref);
        } else if (pdefaultVal instanceof Long) {
            return PreferenceUtils.getLong((Enum) pref);
        } else if (pdefaultVal instanceof String) {
            return PreferenceUtils.getString((Enum) pref);
        } else if (pdefaultVal instanceof Float) {
            return PreferenceUtils.getFloat((Enum) pref);
        } else if(pdefaultVal instanceof Set){
            return PreferenceUtils.getStringSet((Enum) pref);
        } else {
            // A null class falls back to Object.class.
            clz = clz != null ? clz : Object.class;
            return PreferenceUtils.getObject((Enum) pref , clz);
        }

    }

}
