/*
 * Stores string and object preferences in encrypted form, in one SharedPreferences file per
 * namespace. Each enum key picks its file through INameSpace and its entry name through
 * getStorageKey. Writers encrypt through CommonService before saving, readers decrypt after
 * loading, and objects pass through JSON first. When a key has no stored entry, readers return the
 * key's default from DefaultValueInterface, so key enums must implement both interfaces or the
 * casts throw ClassCastException. setString, getString, setObject and getObject only delegate to
 * the encrypting variants.
 */
package com.baidu.homework.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.baidu.homework.base.BaseAppManager;
import com.baidu.homework.common.net.core.http.GSONUtilDeprecated;
import com.baidu.homework.common.utils.PreferenceUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.spi.provider.ServiceProvider;
import com.syronix.spi.service.common.CommonService;

public class Rc4PreferenceUtils extends PreferenceUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public Rc4PreferenceUtils() {
    }

    /**
     * Returns the SharedPreferences file for the key's namespace. Every read and write in this
     * class goes through it, and the lookup holds the PreferenceUtils class lock.
     */
    public static <T extends PreferenceUtils.INameSpace> SharedPreferences resolvePreference(T key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, (Object)null, changeQuickRedirect, true, 5563, new Class[]{PreferenceUtils.INameSpace.class}, SharedPreferences.class);
        if (result.isSupported) {
            return (SharedPreferences)result.result;
        }
        SharedPreferences sharedPreferences;
        synchronized (PreferenceUtils.class) {
            // The file name is the prefix plus the namespace, e.g. namespace "live" gives
            // "com.baidu.homework.Preference.live"; MODE_PRIVATE keeps the file private to the app.
            sharedPreferences = BaseAppManager.getContext().getSharedPreferences("com.baidu.homework.Preference." + key.getNameSpace(), Context.MODE_PRIVATE);
        }
        return sharedPreferences;
    }

    /**
     * Static synchronized on this class, so this method and setString never run at the same time.
     * apply updates memory at once and writes to disk in the background.
     */
    public static synchronized <T extends Enum<T>> void setEncryptString(T key, String value) {
        if (!PatchProxy.proxy(new Object[]{key, value}, (Object)null, changeQuickRedirect, true, 5558, new Class[]{Enum.class, String.class}, Void.TYPE).isSupported) {
            SharedPreferences.Editor editor = resolvePreference((PreferenceUtils.INameSpace)key).edit();
            editor.putString(getStorageKey(key), ServiceProvider.get(CommonService.class).encryptString(value));
            editor.apply();
        }
    }

    public static <T extends Enum<T>> String getDecryptString(T key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, (Object)null, changeQuickRedirect, true, 5557, new Class[]{Enum.class}, String.class);
        if (result.isSupported) {
            return (String)result.result;
        } else {
            SharedPreferences preference = resolvePreference((PreferenceUtils.INameSpace)key);
            String storageKey = getStorageKey(key);
            if (preference.contains(storageKey)) {
                String ciphertext = preference.getString(storageKey, (String)null);
                // A stored null or empty string is returned as is, without decryption; any other
                // value is decrypted through CommonService.
                return TextUtils.isEmpty(ciphertext) ? ciphertext : ServiceProvider.get(CommonService.class).decryptString(ciphertext);
            } else {
                // With no entry, the key's default is returned; that default must be a String or
                // null, or the cast throws.
                PreferenceUtils.DefaultValueInterface defaultInterface = (PreferenceUtils.DefaultValueInterface)key;
                Object obj = defaultInterface.getDefaultValue();
                return obj != null ? (String)obj : null;
            }
        }
    }

    public static synchronized <T extends Enum<T>> void setString(T key, String value) {
        if (!PatchProxy.proxy(new Object[]{key, value}, (Object)null, changeQuickRedirect, true, 5555, new Class[]{Enum.class, String.class}, Void.TYPE).isSupported) {
            // Every plain string write is encrypted; no method in this class stores a string
            // unencrypted.
            setEncryptString(key, value);
        }
    }

    public static <T extends Enum<T>> String getString(T key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, (Object)null, changeQuickRedirect, true, 5556, new Class[]{Enum.class}, String.class);
        return result.isSupported ? (String)result.result : getDecryptString(key);
    }

    /** Removes the stored value of the key, so reads fall back to its default. */
    public static <T extends Enum<T>> void removeKey(T key) {
        resolvePreference((PreferenceUtils.INameSpace) key).edit().remove(getStorageKey(key)).apply();
    }

    public static <T extends Enum<T>> void setEncryptObject(T key, Object value) {
        if (!PatchProxy.proxy(new Object[]{key, value}, (Object)null, changeQuickRedirect, true, 5562, new Class[]{Enum.class, Object.class}, Void.TYPE).isSupported) {
            SharedPreferences preference = resolvePreference((PreferenceUtils.INameSpace)key);
            // A null object becomes a missing entry, so a later getObject returns the key's
            // default instead of null.
            if (value == null) {
                removeKey(key);
            } else {
                // The object is turned into JSON first, and the JSON text is then encrypted and
                // stored under the key's entry name.
                String data = GSONUtilDeprecated.toJson(value);
                String storageKey = getStorageKey(key);
                SharedPreferences.Editor editor = preference.edit();
                editor.putString(storageKey, ServiceProvider.get(CommonService.class).encryptString(data));
                editor.apply();
            }
        }
    }

    public static <E, T extends Enum<T>> E getDecryptObject(T key, Class<E> cls) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, cls}, (Object)null, changeQuickRedirect, true, 5560, new Class[]{Enum.class, Class.class}, Object.class);
        if (result.isSupported) {
            return (E) result.result;
        } else {
            SharedPreferences preference = resolvePreference((PreferenceUtils.INameSpace)key);
            String storageKey = getStorageKey(key);
            if (preference.contains(storageKey)) {
                // An empty stored string yields null rather than the default, because the entry
                // itself exists.
                String data = preference.getString(storageKey, (String)null);
                // Values that already look like plain JSON are read without decryption
                return TextUtils.isEmpty(data) ? null : GSONUtilDeprecated.fromJsonSafe(data.contains("{") && data.contains("}") ? data : ServiceProvider.get(CommonService.class).decryptString(data), cls);
            } else {
                // The default is cast to E without a check, so a default of another type fails
                // only where the caller uses the result.
                return (E) ((PreferenceUtils.DefaultValueInterface)key).getDefaultValue();
            }
        }
    }

    public static <T extends Enum<T>> void setObject(T key, Object value) {
        if (!PatchProxy.proxy(new Object[]{key, value}, (Object)null, changeQuickRedirect, true, 5561, new Class[]{Enum.class, Object.class}, Void.TYPE).isSupported) {
            setEncryptObject(key, value);
        }
    }

    public static <E, T extends Enum<T>> E getObject(T key, Class<E> cls) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, cls}, (Object)null, changeQuickRedirect, true, 5559, new Class[]{Enum.class, Class.class}, Object.class);
        return result.isSupported ? (E) result.result : getDecryptObject(key, cls);
    }
}
