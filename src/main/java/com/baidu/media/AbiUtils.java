/*
 * Resolves the app's ABI string, and picks from a caller's list the ABI that best matches this
 * device. getAbi keeps its first non-empty answer in the static abi field. It tries the hidden
 * primaryCpuAbi field of ApplicationInfo, then Build.CPU_ABI, then the first entry of the 64- or
 * 32-bit supported list, chosen by NetworkUtils2.is64BitRuntime(). selectAbi ranks the primary ABI
 * first, then the runtime's supported ABIs in device order, then "armeabi".
 */
package com.baidu.media;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Field;
import java.util.Collection;

public class AbiUtils
{
    public static String abi = "";

    /**
     * Synchronized so that concurrent first calls fill the cache once. An empty result is not
     * kept, so the lookup runs again on the next call.
     */
    public static synchronized String getAbi(Context context)
    {
        if (!TextUtils.isEmpty(abi))
        {
            return abi;
        }
        abi = getPrimaryCpuAbi(context);
        if (!TextUtils.isEmpty(abi))
        {
            return abi;
        }
        if (TextUtils.isEmpty(abi))
        {
            abi = Build.CPU_ABI;
            if (!TextUtils.isEmpty(abi))
            {
                return abi;
            }
        }
        if (TextUtils.isEmpty(abi))
        {
            boolean runtime64Bit = NetworkUtils2.is64BitRuntime();
            if (runtime64Bit && Build.SUPPORTED_64_BIT_ABIS != null && Build.SUPPORTED_64_BIT_ABIS.length > 0)
            {
                abi = Build.SUPPORTED_64_BIT_ABIS[0];
            }
            else if (!runtime64Bit && Build.SUPPORTED_32_BIT_ABIS != null && Build.SUPPORTED_32_BIT_ABIS.length > 0)
            {
                abi = Build.SUPPORTED_32_BIT_ABIS[0];
            }
            if (!TextUtils.isEmpty(abi))
            {
                return abi;
            }
        }
        return "";
    }


    public static String getPrimaryCpuAbi(Context context)
    {
        try
        {
            ApplicationInfo info = context.getApplicationInfo();
            if (info != null)
            {
                Field field = ApplicationInfo.class.getDeclaredField("primaryCpuAbi");
                field.setAccessible(true);
                // The field is read by reflection. Any Throwable, including one caused by a null
                // context, ends in the empty string, while a null field value is returned as null.
                return (String) field.get(info);
            }
        }
        catch (Throwable e)
        {
            int none = StackTraceUtil.NONE;
        }
        return "";
    }

    public static String selectAbi(Context context, Collection<String> abiList)
    {
        String primaryAbi = getPrimaryCpuAbi(context);
        // abiList must be non-null, since contains is called on it here and below.
        if (!TextUtils.isEmpty(primaryAbi) && abiList.contains(primaryAbi))
        {
            return primaryAbi;
        }
        boolean runtime64Bit = NetworkUtils2.is64BitRuntime();

        String[] supportedAbis = runtime64Bit ? Build.SUPPORTED_64_BIT_ABIS : Build.SUPPORTED_32_BIT_ABIS;
        if (supportedAbis != null && supportedAbis.length > 0)
        {
            for (String abi : supportedAbis)
            {
                if (abiList.contains(abi))
                {
                    return abi;
                }
            }
        }
        // Example: a 32-bit runtime whose supported ABIs match nothing in the list gets "armeabi"
        // if the list contains "armeabi" and the device's first ABI is not "mips".
        if (!runtime64Bit && abiList.contains("armeabi"))
        {
            if (Build.SUPPORTED_ABIS != null && Build.SUPPORTED_ABIS.length > 0 && !"mips".equals(Build.SUPPORTED_ABIS[0]))
            {
                return "armeabi";
            }
        }

        return "";
    }
}
