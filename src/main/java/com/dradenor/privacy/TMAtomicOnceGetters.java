/*
 * Gates and caches device-identifier reads. Every public getter passes a cache key and a reading
 * lambda to once(). once() returns a cached string if there is one; otherwise it resolves a
 * context, installing a given one into ContextHolder when none is held. While there is no context
 * or no consent it returns "" without caching; otherwise it runs the reader, turns a thrown error
 * or null into "", and stores the result with putIfAbsent. The map is shared by all threads and is
 * never cleared here.
 */
package com.dradenor.privacy;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.lang.reflect.Method;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Reads each privacy-sensitive device value at most once per process and keeps the answer
 * ("atomic once"). Nothing is read before the user accepted the privacy policy
 * ({@link ContextHolder#isInitUserPrivacy()}): until then every getter returns "" and caches
 * nothing. Values the system refuses (missing permission) are cached as "".
 */
@SuppressLint({"MissingPermission", "HardwareIds"})
public final class TMAtomicOnceGetters {
    // Maps a key to a value that is never null, so a null from get means the value has not been
    // read yet.
    private static final ConcurrentHashMap<String, String> sValues = new ConcurrentHashMap<>();

    private TMAtomicOnceGetters() {
    }

    // Declaring Exception lets the reflective and telephony readers skip their own try blocks.
    private interface Reader {
        String read(Context context) throws Exception;
    }

    private static String once(String key, Context context, Reader reader) {
        String cached = sValues.get(key);
        if (cached != null) {
            return cached;
        }
        // With no context passed, the held one is used; every getter except getAndroidId(Context)
        // passes null.
        if (context == null) {
            context = ContextHolder.getContext();
        } else if (ContextHolder.getContext() == null) {
            ContextHolder.installAppContext(context);
        }
        // Nothing is cached here, so a call made after consent is given does read the value.
        if (context == null || !ContextHolder.isInitUserPrivacy()) {
            return "";
        }
        String value;
        try {
            value = reader.read(context);
        } catch (Throwable t) {
            value = null;
        }
        if (value == null) {
            value = "";
        }
        // If two threads read at the same time, putIfAbsent keeps the first stored value and both
        // callers return it.
        String previous = sValues.putIfAbsent(key, value);
        return previous != null ? previous : value;
    }

    private static TelephonyManager telephony(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    public static String getAndroidId() {
        return getAndroidId(null);
    }

    public static String getAndroidId(Context context) {
        return once("android_id", context,
                c -> Settings.Secure.getString(c.getContentResolver(), Settings.Secure.ANDROID_ID));
    }

    public static String getDeviceId() {
        return once("device_id", null, c -> telephony(c).getDeviceId());
    }

    public static String getDeviceId(int slotIndex) {
        // Slot 1, for example, caches under "device_id_1", separately from getDeviceId()'s
        // "device_id".
        return once("device_id_" + slotIndex, null, c -> telephony(c).getDeviceId(slotIndex));
    }

    public static String getImei() {
        return once("imei", null, c -> telephony(c).getImei());
    }

    public static String getImei(int slotIndex) {
        return once("imei_" + slotIndex, null, c -> telephony(c).getImei(slotIndex));
    }

    public static String getMeid() {
        return once("meid", null, c -> telephony(c).getMeid());
    }

    public static String getMeid(int slotIndex) {
        return once("meid_" + slotIndex, null, c -> telephony(c).getMeid(slotIndex));
    }

    public static String getSubscriberId() {
        return once("subscriber_id", null, c -> telephony(c).getSubscriberId());
    }

    public static String getSimOperatorName() {
        return once("sim_operator_name", null, c -> telephony(c).getSimOperatorName());
    }

    public static String getSimOperator() {
        return once("sim_operator", null, c -> telephony(c).getSimOperator());
    }

    public static String getSimSerialNumber() {
        return once("sim_serial", null, c -> telephony(c).getSimSerialNumber());
    }

    public static String getNetworkOperator() {
        return once("network_operator", null, c -> telephony(c).getNetworkOperator());
    }

    /** Serial from the Build constant (filled only on old systems). */
    @SuppressWarnings("deprecation")
    public static String getSN1() {
        return once("sn1", null, c -> Build.SERIAL);
    }

    /** Serial from Build.getSerial(), which needs the phone-state permission. */
    public static String getSN2() {
        // Below O it reads the Build constant, so it can return the same value as getSN1.
        return once("sn2", null, c -> Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? Build.getSerial() : Build.SERIAL);
    }

    /** Serial from the "ro.serialno" system property. */
    public static String getSN3() {
        return once("sn3", null, c -> {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method get = clazz.getMethod("get", String.class, String.class);
            // A static method takes null as the invoke target; the second argument is the default
            // returned when the property is unset.
            return (String) get.invoke(null, "ro.serialno", "");
        });
    }
}
