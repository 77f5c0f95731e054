/*
 * Reports the app process's memory footprint against the device's total and free memory, with each
 * size scaled down by 1024. getInstance hands out one shared reporter. getMemoryReport fills and
 * returns the same MemoryModel object on every call, so a later report overwrites what earlier
 * callers hold.
 */
package com.dradenor.zms.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;

public class ZYBLiveAPMEyeOfMemory {
    private static volatile ZYBLiveAPMEyeOfMemory mInstance;

    private Context mContext;
    private int mCurProcessMemory;
    private float mCurProcessMemoryUsed;
    private static int mSystemFreeMemory;
    /**
     * Computed once when the class loads and shared by every instance; it is the divisor for the
     * usage percentage.
     */
    private static int mSystemMemory = (int) (DeviceUtils.getTotalMemorySize() * 1.0f / 1024);
    private MemoryModel mEyeOfMemoryModel = new MemoryModel();

    public class MemoryModel {
        //总内存
        public float memoryOfTotal;
        //应用占用了多少MB
        public float memoryOfAppUsed;
        //剩余了多少MB
        public float memoryOfFree;
        //应用占用的占总内存的百分比，粗略计算：memoryUsedOfProcess占用计算到得total内存/total内存
        public float memoryOfUsedPercent;
    }

    public static ZYBLiveAPMEyeOfMemory getInstance(Context ctx) {
        if (mInstance == null) {
            synchronized (ZYBLiveAPMEyeOfMemory.class) {
                if (mInstance == null) {
                    mInstance = new ZYBLiveAPMEyeOfMemory(ctx);
                }
            }
        }

        return mInstance;
    }

    public ZYBLiveAPMEyeOfMemory(Context ctx){
        mContext = ctx;
    }

    private int getMemoryStats() {
        ActivityManager activityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        // Requests only this process's PID, so the first array entry is the one used. Total PSS
        // arrives in kilobytes and is divided by 1024, so 307200 becomes 300.
        Debug.MemoryInfo[] mi = activityManager.getProcessMemoryInfo(new int[]{android.os.Process.myPid()});
        if (mi == null) {
            return 0;
        }
        Debug.MemoryInfo argh = mi[0];
        return argh != null ? argh.getTotalPss() / 1024 : 0;
    }

    public MemoryModel getMemoryReport() {
	    try {
            mCurProcessMemory = getMemoryStats();
            if (mCurProcessMemory > 0) {
                // For example, 300 used against a total of 4000 gives 7.5, which rounds to 8, and
                // results above 100 are capped. When the process reading is 0, the percentage from
                // the previous call is left unchanged.
                mCurProcessMemoryUsed = Math.round(mCurProcessMemory * 100.0f / mSystemMemory);
                if (mCurProcessMemoryUsed > 100) {
                    mCurProcessMemoryUsed = 100;
                }
                mCurProcessMemoryUsed = (int) mCurProcessMemoryUsed;
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
            mCurProcessMemoryUsed = 0.0f;
		}

        mSystemFreeMemory = (int) (DeviceUtils.getFreeMemorySize() * 1.0f / 1024);
        mEyeOfMemoryModel.memoryOfTotal = mSystemMemory;
        mEyeOfMemoryModel.memoryOfFree = mSystemFreeMemory;
        mEyeOfMemoryModel.memoryOfAppUsed = mCurProcessMemory;
        mEyeOfMemoryModel.memoryOfUsedPercent = mCurProcessMemoryUsed;
        return mEyeOfMemoryModel;
    }
}
