/*
 * Works out the app's ABI from the suffix of its native library directory and reports it, together
 * with a 64-bit flag from AbiUtils2, as one statistics event and one log line. The constructor
 * gives the base task a 2000 ms timeout and a name. run calls detectAbi and passes its result to
 * is64BitAbi. Each method first calls PatchProxy with its own number and the shared
 * changeQuickRedirect field. When that result is marked supported, the method returns it and skips
 * its own body.
 */
package com.baidu.media;

import android.app.Application;
import android.text.TextUtils;

import com.baidu.homework.common.statistics.StatisticsBase;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class AbiStatTask extends PrioritizedTask
{
    public static ChangeQuickRedirect changeQuickRedirect;
    Application application;
    public static TaggedLogger logger = new TaggedLogger("AbiStat", true);

    private static int timeoutMs = 2000;

    public AbiStatTask(Application application)
    {
        super(timeoutMs, "AbiStatTask");
        this.application = application;
    }

    public String detectAbi()
    {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12174,
                new Class[0], String.class);
        if (result.isSupported)
        {
            return (String) result.result;
        }
        if(null != application)
        {
            if(null != application.getApplicationInfo())
            {
                String nativeLibraryDir = application.getApplicationInfo().nativeLibraryDir;
                if(!TextUtils.isEmpty(nativeLibraryDir))
                {
                    // The suffix checks cannot shadow each other: a path ending in "arm64" does
                    // not end in "arm", and "x86_64" does not end in "x86". For example, a
                    // directory ending in "/lib/arm64" yields "arm64-v8a".
                    if(nativeLibraryDir.endsWith("arm"))
                    {
                        return "armeabi-v7a";
                    }
                    else if(nativeLibraryDir.endsWith("arm64"))
                    {
                        return "arm64-v8a";
                    }
                    else if(nativeLibraryDir.endsWith("x86"))
                    {
                        return "x86";
                    }
                    else if(nativeLibraryDir.endsWith("x86_64"))
                    {
                        return "x86_64";
                    }
                }
            }
        }
        // Reached for a null application or application info, an empty directory path, or any
        // other suffix.
        return "fail";
    }

    public boolean is64BitAbi(String abi)
    {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{abi}, this, changeQuickRedirect, false, 12173,
                new Class[]{String.class}, boolean.class);
        if (result.isSupported)
        {
            return (Boolean) result.result;
        }
        // The "fail" string from detectAbi matches none of these, so it counts as 32-bit.
        return "arm64-v8a".equals(abi) || "mips64".equals(abi) || "x86_64".equals(abi);
    }

    @Override
    public void run()
    {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12172, new Class[0], void.class).isSupported)
        {
            return;
        }
        String detectAbi = detectAbi();
        // Booleans are sent as "1" or "0" strings, next to the ABI string itself.
        StatisticsBase.onNlogStatEvent("cpu_abi_points", "net_post_is64", ""+(AbiUtils2.INSTANCE.is64Bit() ? 1 : 0), "bugly_abi", "" + detectAbi, "bugly_is64", "" + (is64BitAbi(detectAbi) ? 1 : 0));
        logger.e( "cpu_abi_points","net_post_is64: " + (AbiUtils2.INSTANCE.is64Bit() ? 1 : 0)
                + "; bugly_abi: " + detectAbi + "; bugly_is64: " + ( is64BitAbi(detectAbi) ? 1 : 0));
    }
}
