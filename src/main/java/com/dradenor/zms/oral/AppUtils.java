/*
 * Static helpers for an Android app. registBasicAPPInfo collects the app name, app version, SDK
 * tags and device details into a shared static map and a BasicInfo bean, and stores the Context
 * that the memory methods need later. The CPU methods take two samples of kernel tick counters
 * with a pause between them and turn the difference into a busy share. Below API 26 the per-app
 * figures come from /proc/stat and /proc/<pid>/stat; from API 26 they come from one run of top,
 * while getTotalCpuRate reads /proc/stat on every version. The sampling methods block the calling
 * thread while they sleep or wait on a child process.
 */
package com.dradenor.zms.oral;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.dradenor.homework.api.ApiReplaceRule;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppUtils {
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    /**
     * Both permissions are requested together under request code 1 by verifyStoragePermissions.
     */
    private static String[] PERMISSIONS_STORAGE = {
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE" };

    /**
     * 设备信息
     */
    public final static String device = Build.MANUFACTURER
            + "_" + Build.BRAND
            + "_" + Build.MODEL.replaceAll(" ", "");
    private static final String osVersion = Build.VERSION.RELEASE ;
    private static final String sdkVersion = "zms_rh_0.0.21" ;
    private static final String ver = "2022/03/08 20:56" ;
    private static final String ctype = "1" ;
    private static final String APP_NAME = "appName" ;
    private static final String SDK_VERSION_TAG = "sdkVersionTag" ;
    private static final String APP_VERSION = "appVersion" ;
    private static final String SDK_VERSION = "ver" ;
    /**
     * One static map shared by all callers; getBasicInfo hands out this same instance, so any
     * change a caller makes is seen everywhere.
     */
    private static final HashMap<String,String> paramsMap = new HashMap<>();
    private static final BasicInfo info = new BasicInfo();

    /**
     * Set only by registBasicAPPInfo; getAvailableMemory, getSystemMemUsage and getAppMemUsage
     * dereference it, so registration must happen before any of them is called.
     */
    private static Context ctx = null ;

    /**
     * 访问后台服务数据map， 注意：这些数据是各个服务的接入基本数据。这个会存入到各个子业务的统一通用变量请求上下文map中。
     * @return map
     */
    public static HashMap<String, String> getBasicInfo() {
        // Empty until registBasicAPPInfo has run.
        return paramsMap;
    }

    public static BasicInfo getBasicInfoBean() {
        return info;
    }

    /**
     * 注册app信息
     * @param ctx ctx
     */
    public static void registBasicAPPInfo(Context ctx) {
        // The map and the bean get the same four values, but only the map also receives ctype,
        // device and osversion. Each lookup runs twice, once for the map and once for the bean.
        paramsMap.put(APP_NAME, getAppName(ctx));
        info.setAppName(getAppName(ctx));
        paramsMap.put(APP_VERSION, getVersionName(ctx));
        info.setAppVersion(getVersionName(ctx));
        paramsMap.put(SDK_VERSION, ver);
        info.setVer(ver);
        paramsMap.put(SDK_VERSION_TAG, sdkVersion);
        info.setSdkVersionTag(sdkVersion);
        paramsMap.put("ctype", ctype);
        // device joins manufacturer, brand and model with underscores and strips spaces from the
        // model, e.g. "m", "b", "A 1" give "m_b_A1".
        paramsMap.put("device", device);
        paramsMap.put("osversion", osVersion);
        AppUtils.ctx = ctx;
    }

    /**
     * 获取应用名称
     *
     * @param context 安卓上下文
     * @return 应用名称
     */
    public static synchronized String getAppName(Context context) {
        try {
            android.content.pm.PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo;
            // PackageInfo is fetched through ApiReplaceRule with flags 0 instead of calling
            // PackageManager directly.
            packageInfo = ApiReplaceRule.getPackageInfo(packageManager, context.getPackageName(), 0);
            int labelRes = packageInfo.applicationInfo.labelRes;
            // When the manifest label is a literal string rather than a resource, labelRes is 0,
            // getString throws, and the catch below makes the method return null.
            return context.getResources().getString(labelRes);

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns null on any failure, and registBasicAPPInfo stores that null in both the map and
        // the bean.
        return null;
    }

    /**
     * 获取应用版本号名称
     *
     * @param context 安卓上下文
     * @return 应用版本号名称
     */
    public static synchronized String getVersionName(Context context) {
        try {
            android.content.pm.PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo;
            packageInfo = ApiReplaceRule.getPackageInfo(packageManager, context.getPackageName(), 0);
            return packageInfo.versionName;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取应用版本号
     *
     * @param context 安卓上下文
     * @return 应用版本号
     */
    public static synchronized int getVersionCode(Context context) {
        try {
            android.content.pm.PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo;
            packageInfo = ApiReplaceRule.getPackageInfo(packageManager, context.getPackageName(), 0);
            return packageInfo.versionCode;

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns 0 when the package lookup fails.
        return 0;
    }

    /**
     * 是否是手机分屏模式
     * @param con con
     * @return true/false
     */
    public static boolean isInMagicWindow(Context con) {
        Configuration config = con.getResources().getConfiguration();
        // The check is a plain substring search on the Configuration's toString text; no
        // configuration field is read.
        return config.toString().contains("hwMultiwindow-magic") || config.toString().contains("hw-magic-windows");
    }

    /**
     * 获取总体cpu利用率
     * @return cpu利用率百分比，8.0及以上返回0
     */
    public static int getSystemCpuUsage() {
        // On API 26 and above the method returns 0 without sampling.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return 0;
        }
        float cpu_time_1 = getTotalCpuTime();
        // total minus idletime is the non-idle tick count, so the result is the busy share.
        // getTotalCpuTime must run first because it refreshes sStatus.
        float idle1 = cpu_time_1 - sStatus.idletime;

        try {
            // This pause blocks the calling thread for 360 ms between the two samples.
            Thread.sleep(360L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        float cpu_time_2 = getTotalCpuTime();
        float idle2 = cpu_time_2 - sStatus.idletime;
        // Example: total goes 1000→1100 and busy goes 200→230, so 100×30/100 = 30.
        return (int) (100.0f * (idle2 - idle1) / (cpu_time_2 - cpu_time_1));
    }

    /**
     * 根据/proc/stat两次采样计算总体cpu利用率
     * @return 0~1之间的利用率，无法计算时返回-1
     */
    public static double getTotalCpuRate() {
        long[] totalTimes = new long[2];
        long[] idleTimes = new long[2];
        // Each number must be preceded by a space, so the digit in a label such as "cpu0" is not
        // counted.
        Pattern pattern = Pattern.compile(" [0-9]+");
        BufferedReader reader = null;
        int cpuLines = 0;
        for (int round = 0; round < 2; round++) {
            totalTimes[round] = 0;
            idleTimes[round] = 0;
            try {
                // The file is reopened each round so that each round reads a fresh snapshot.
                reader = new BufferedReader(new FileReader("/proc/stat"), 8192);
                int lineCount = 0;
                String line;
                // 第二次采样只读取与第一次相同数量的行
                while ((line = reader.readLine()) != null && (round == 0 || lineCount < cpuLines)) {
                    // Both the aggregate "cpu" line and every per-core line add into the totals.
                    if (line.toLowerCase().startsWith("cpu")) {
                        lineCount++;
                        Matcher matcher = pattern.matcher(line);
                        int index = 0;
                        while (matcher.find()) {
                            try {
                                long value = Long.parseLong(matcher.group(0).trim());
                                totalTimes[round] += value;
                                // 第4列为idle
                                if (index == 3) {
                                    idleTimes[round] += value;
                                }
                                index++;
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // In the first pass this runs after every line read, cpu or not, so the gap
                    // between the two samples grows with the length of /proc/stat. cpuLines tracks
                    // the cpu lines counted so far.
                    if (round == 0) {
                        try {
                            Thread.sleep(50L);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        cpuLines = lineCount;
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // Example: total 1000→1100 and idle 800→870 give busy 200→230, so 30/100 = 0.3. It returns
        // -1 when either round read nothing or the totals did not change.
        if (totalTimes[0] > 0 && totalTimes[1] > 0 && totalTimes[0] != totalTimes[1]) {
            return ((totalTimes[1] - idleTimes[1]) - (totalTimes[0] - idleTimes[0])) * 1.0
                    / (totalTimes[1] - totalTimes[0]);
        }
        return -1.0;
    }

    /**
     * Shared mutable state: every getTotalCpuTime call overwrites these fields, including calls
     * from different threads.
     */
    static Status sStatus = new Status();

    public static class Status {
        public long usertime;
        public long nicetime;
        public long systemtime;
        public long idletime;
        public long iowaittime;
        public long irqtime;
        public long softirqtime;

        Status() {
        }

        public long getTotalTime() {
            // Only these seven counters are summed; any later columns of the cpu line are ignored.
            return (usertime + nicetime + systemtime + idletime + iowaittime
                    + irqtime + softirqtime);
        }
    }

    // 系统总Cpu使用时间
    public static long getTotalCpuTime() {
        String[] cpuInfos = null;
        try {
            // Only the first line is read, which is the aggregate cpu line.
            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    new FileInputStream("/proc/stat")), 1000);
            String load = reader.readLine();
            reader.close();
            // The aggregate line has two spaces after "cpu", so split(" ") leaves an empty element
            // at index 1. For example "cpu  10 0 5 80 ..." gives user at index 2 and idle at index
            // 5.
            cpuInfos = load.split(" ");
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        // If the read failed, sStatus keeps its previous values, so the total returned is the last
        // successful sample, or 0 before any sample.
        if (cpuInfos != null) {
            sStatus.usertime=Long.parseLong(cpuInfos[2]) ;//user字段
            sStatus.nicetime=Long.parseLong(cpuInfos[3]) ;//nice字段
            sStatus.systemtime=Long.parseLong(cpuInfos[4]) ;//system字段
            sStatus.idletime=Long.parseLong(cpuInfos[5]) ;//idle字段
            sStatus.iowaittime=Long.parseLong(cpuInfos[6]) ;//iowait字段
            sStatus.irqtime=Long.parseLong(cpuInfos[7]) ;//irq字段
            sStatus.softirqtime=Long.parseLong(cpuInfos[8]) ;//softirq字段
        }
        return sStatus.getTotalTime();
    }

    // 当前App的Cpu使用时间
    public static long getAppCpuTime() {
        String[] cpuInfos = null;
        try {
            int pid = android.os.Process.myPid();
            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    new FileInputStream("/proc/" + pid + "/stat")), 1000);
            String load = reader.readLine();
            reader.close();
            cpuInfos = load.split(" ");
        } catch (IOException e) {
            e.printStackTrace();
        }

        long appCpuTime = 0;
        // After splitting, indices 13 to 16 of /proc/<pid>/stat are utime, stime, cutime and
        // cstime in clock ticks, so the sum covers the process and its waited-for children.
        appCpuTime = Long.parseLong(cpuInfos[13]) + Long.parseLong(cpuInfos[14])
                + Long.parseLong(cpuInfos[15]) + Long.parseLong(cpuInfos[16]);
        return appCpuTime ;
    }

    // App Cpu利用率
    public static int getAppCpuUsage() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On API 26 and above the value comes from the top parser, truncated to int.
            return (int) getCurrentCpuHightVersion();
        }

        float total = getTotalCpuTime() ;
        float currApp = getAppCpuTime() ;

        try {
            Thread.sleep(360L);
        } catch (Exception e) {
        }

        float end = getTotalCpuTime() ;
        float currApp2 = getAppCpuTime() ;

        // The app's ticks are divided by ticks across all CPUs. Example: total 1000→1100 and app
        // 50→55 give 100×5/100 = 5.
        float cpuUsage = (100.0f * (currApp2 - currApp) / (end - total));
        return (int) cpuUsage ;
    }

    // 当前进程CPU占用率
    public static float getCurProcessCpuRate(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return getCurrentCpuHightVersion();
        }

        float total = getTotalCpuTime() ;
        float currApp = getAppCpuTime() ;

        try {
            Thread.sleep(360L);
        } catch (Exception e) {
        }

        float end = getTotalCpuTime() ;
        float currApp2 = getAppCpuTime() ;

        // Same sampling as getAppCpuUsage, but the result is returned untruncated as a float.
        return (100.0f * (currApp2 - currApp) / (end - total));
    }

    // 当前进程CPU占用率 8.0以上
    public static float getCurrentCpuHightVersion()
    {
        Process process = null;
        String Result;                                                     //一行的整体内容
        String[] temp1;
        float Cpu = 0;
        int line = 0;                                                      //跳过前5行
        try {
            List<String> cmds = new ArrayList<>();
            cmds.add("top");
            cmds.add("-n");                                                  //取一次之后退出
            cmds.add("1");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                cmds.add("-p");                                             //指定进程
                cmds.add(android.os.Process.myPid() +"");
            }
            ProcessBuilder pb = new ProcessBuilder(cmds);
            process = pb.start();
            BufferedReader in = new BufferedReader(new InputStreamReader(
                    process.getInputStream()));
            while ((Result = in.readLine()) != null) {
                // The first five lines of top output are treated as header and skipped.
                if (line < 5) {                                             //没到第5行，则继续读取
                    ++line;
                    continue;
                } else {
                    temp1 = Result.split("\\s+");
                    // Rows with fewer than nine whitespace-separated tokens are skipped, so the
                    // first row with nine or more tokens is the one parsed.
                    if (temp1 == null || temp1.length <= 8){
                        ++line;
                        continue ;
                    }
                    // The ninth token is parsed. A non-numeric token throws, the exception is
                    // caught, and the method returns 0.
                    Cpu =  Float.parseFloat(temp1[8].trim());
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The output stream is closed and the child process destroyed even when parsing fails.
            if (process != null) {
                try {
                    process.getInputStream().close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                process.destroy();
            }
        }
        return Cpu;
    }

    // 系统总Mem
    public static int getTotalMemory() {
        long mTotal = 0 ;
        String path = "/proc/meminfo";
        String content = null;
        BufferedReader br = null;
        try {
            br = new BufferedReader(new FileReader(path), 8 * 1024);
            String[] arrayOfString;
            long firstMem = 0;
            content = br.readLine();
            // The first line of /proc/meminfo, e.g. "MemTotal: 4194304 kB", splits into label,
            // number and unit.
            arrayOfString = content.split("\\s+");
            for (String num : arrayOfString) {
                // Each token is logged, with the whole line as the log tag.
                Log.i(content, num + "\t");
            }
            firstMem = Long.valueOf(arrayOfString[1]);
            // kB to MB by integer division: 4194304 / 1024 = 4096.
            mTotal = firstMem / 1024;
            br.close();
        } catch (IOException e) {
        }
        return (int) mTotal;
    }

    // 当前系统空闲Mem
    private static long getAvailableMemory() {
        //得到ActivityManager
        ActivityManager am = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);

        //创建ActivityManager.MemoryInfo对象
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        //取得剩余内存空间
        am.getMemoryInfo(mi);

        // availMem is in bytes.
        return mi.availMem;

    }

    // 获取系统总内存使用率
    public static int getSystemMemUsage() {
        try {
            FileReader fr = new FileReader("/proc/meminfo");
            BufferedReader br = new BufferedReader(fr, 2048) ;
            String memInfo = br.readLine() ;
            int subStart = memInfo.indexOf("MemTotal:") ;
            memInfo = memInfo.substring(subStart) ;
           br.close() ;

            //将非数字的字符替换为空
            long total_ = Integer.parseInt(memInfo.replaceAll("\\D+", ""));
            // Bytes are divided by 1024 so both values are in kB.
            long free_ = getAvailableMemory() / 1024;
            if (total_ != 0) {
                // Example: total 4000000 kB and free 1000000 kB give (3000000/4000000)×100 = 75.
                return (int) ((float) (total_ - free_) / total_ * 100);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return 0 ;
    }

    //app内存使用率
    public static int getAppMemUsage() {
        ActivityManager am = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);

        //当前app分配可用内存
        int memoryClass = am.getMemoryClass();

        //当前app已用内存
        long totalMemory = Runtime.getRuntime().totalMemory();
        float memoryUse = (float) (totalMemory * 1.0 / (1024 * 1024));

        //当前app空闲内存
        long freeMemory = Runtime.getRuntime().freeMemory();
        float useFree = (float) (freeMemory * 1.0 / (1024 * 1024));

        // The result is the Java heap in use in whole megabytes, not a percentage. Example: 64 MB
        // total and 24 MB free give 40.
        return (int) (memoryUse - useFree) ;
    }

    /*
     * 判断字符串是不是数字
     * */
    public static boolean isNumeric(String str) {
        // With "*" the empty string matches, so isNumeric("") returns true.
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(str);
        if(!isNum.matches() ){
            return false;
        }
        return true;
    }

    /**
     * 请求存储卡访问权限。
     * @param activity 窗口activity。
     */
    public static void verifyStoragePermissions(android.app.Activity activity) {
        // 检测是否有写的权限
        int permission = ContextCompat.checkSelfPermission(activity,
                "android.permission.WRITE_EXTERNAL_STORAGE");
        // Only the write permission is checked, but both permissions are requested; the result
        // arrives in the activity's permission callback with request code 1.
        if (permission != PackageManager.PERMISSION_GRANTED) {
            // 没有写的权限，去申请写的权限，会弹出对话框
            ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE,REQUEST_EXTERNAL_STORAGE);
        }
    }

}
