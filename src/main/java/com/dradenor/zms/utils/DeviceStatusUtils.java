/*
 * Reports device network and SIM state, mostly through static helpers that read system services
 * from the context stored by ContextUtils, so ContextUtils.initialize must have run first. Each
 * instance keeps its own context, a CpuMonitor and a cached SIM check, and exposes memory and CPU
 * figures taken from CpuMonitor and the ZYBLiveAPMEyeOfMemory report. Every method first asks
 * Robust's PatchProxy whether a patch handles the call, and returns that patched result if so.
 */
package com.dradenor.zms.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import androidx.annotation.RequiresApi;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.Method;

public class DeviceStatusUtils {
    public static ChangeQuickRedirect changeQuickRedirect;
    Context mContext;
    CpuMonitor cpuMonitor;
    /**
     * Static, so one value is shared by every instance; it starts empty and changes only through
     * setNetworkInfo.
     */
    private static String network = "";
    /**
     * hasSIM caches its answer here; isCheckSIM turns true after the first lookup, and the SIM
     * state is not read again for this instance.
     */
    private boolean hasSIM = false;
    private boolean isCheckSIM = false;

    public DeviceStatusUtils(Context context) {
        this.mContext = context;
        this.cpuMonitor = new CpuMonitor(context);
    }

    /**
     * Returns false whenever the reflective call fails, for example when the method is not present
     * on this platform, so false means either disabled or unknown.
     */
    public static boolean getMobileDataEnabled(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, (Object)null, changeQuickRedirect, true, 82193, new Class[]{Context.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean)result.result;
        } else {
            try {
                // The hidden ConnectivityManager method is reached by reflection
                ConnectivityManager cm = (ConnectivityManager)context.getSystemService("connectivity");
                Method declaredMethod = cm.getClass().getDeclaredMethod("getMobileDataEnabled");
                declaredMethod.setAccessible(true);
                return (Boolean)declaredMethod.invoke(cm);
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
    }

    public static void setNetworkInfo(String nwInfo) {
        network = nwInfo;
    }

    private String getNetworkInfo() {
        return network;
    }

    private boolean hasSIM() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 82192, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean)result.result;
        } else {
            if (!this.isCheckSIM) {
                int simState = ((TelephonyManager)this.mContext.getSystemService("phone")).getSimState();
                ZmsUtils.printLog("DeviceStatusUtils SIM state:" + simState);
                // Only ABSENT and UNKNOWN count as no SIM; every other state, such as PIN_REQUIRED
                // or READY, counts as a SIM being present.
                this.hasSIM = simState != TelephonyManager.SIM_STATE_ABSENT && simState != TelephonyManager.SIM_STATE_UNKNOWN;
                this.isCheckSIM = true;
            }

            return this.hasSIM;
        }
    }

    /**
     * Requires API 23 because of getPhoneCount, and reads the stored application context, so it
     * fails if ContextUtils was not initialized.
     */
    @RequiresApi(
            api = 23
    )
    public static boolean isMobileDataAvailable() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], (Object)null, changeQuickRedirect, true, 82195, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean)result.result;
        } else {
            Context context = ContextUtils.getApplicationContext();
            TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService("phone");
            int simCount = telephonyManager.getPhoneCount();

            // Stops at the first ready slot: with slot 0 empty and slot 1 ready, slot 1 ends the
            // loop and the mobile-data setting decides the result; if no slot is ready the answer
            // is false.
            for(int i = 0; i < simCount; ++i) {
                if (isSimcardReady(i, context)) {
                    return getMobileDataEnabled(context);
                }
            }

            return false;
        }
    }

    public static boolean isSimcardReady(int slotIndex, Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{slotIndex, context}, (Object)null, changeQuickRedirect, true, 82194, new Class[]{Integer.TYPE, Context.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean)result.result;
        } else {
            TelephonyManager telephony = (TelephonyManager)context.getSystemService("phone");
            if (telephony == null) {
                return false;
            } else {
                // getSimState(int) for a single slot needs API 26, so below Android O this returns
                // false, which makes isMobileDataAvailable false on API 23 to 25.
                return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && telephony.getSimState(slotIndex) == TelephonyManager.SIM_STATE_READY;
            }
        }
    }

    public static boolean isWifiConnected() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], (Object)null, changeQuickRedirect, true, 82196, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean)result.result;
        } else {
            ConnectivityManager connectivityManager = (ConnectivityManager)ContextUtils.getApplicationContext().getSystemService("connectivity");
            // Type 1 is ConnectivityManager.TYPE_WIFI; a null NetworkInfo counts as not connected.
            NetworkInfo wifi = connectivityManager.getNetworkInfo(1);
            return wifi != null && wifi.isConnected();
        }
    }

    /**
     * Total and free memory come from the memory report of the ZYBLiveAPMEyeOfMemory instance for
     * this context; the patched path returns the boxed patch value instead.
     */
    private float getMemoryOfTotal() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 82187, new Class[0], Float.TYPE);
        return result.isSupported ? (Float)result.result : ZYBLiveAPMEyeOfMemory.getInstance(this.mContext).getMemoryReport().memoryOfTotal;
    }

    private float getMemoryOfFree() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 82188, new Class[0], Float.TYPE);
        return result.isSupported ? (Float)result.result : ZYBLiveAPMEyeOfMemory.getInstance(this.mContext).getMemoryReport().memoryOfFree;
    }

    /**
     * The app memory, frequency scale and CPU usage figures below are read from this instance's
     * CpuMonitor.
     */
    private long getMemoryOfApp() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 82189, new Class[0], Long.TYPE);
        return result.isSupported ? (Long)result.result : this.cpuMonitor.getMemory();
    }

    private double getCPUFrequencyScale() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 82190, new Class[0], Double.TYPE);
        return result.isSupported ? (Double)result.result : this.cpuMonitor.getFrequencyScaleAverage();
    }

    private float getAppCpuUsage() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 82191, new Class[0], Float.TYPE);
        return result.isSupported ? (Float)result.result : this.cpuMonitor.getAppCpuUsage();
    }
}
