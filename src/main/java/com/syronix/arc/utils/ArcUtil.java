/*
 * Helpers for log handling: date formatting, checking whether this is the ":live" process, and
 * deciding from a file name's date whether a log is older than a given age. Failures return a
 * default value instead of throwing.
 */
package com.syronix.arc.utils;

import android.text.TextUtils;
import android.util.Log;

import com.baidu.homework.base.BaseAppManager;
import com.baidu.homework.common.utils.ProcessUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class ArcUtil {

    private static final String TAG = "FileUtil";

    /**
     * 转换为标准时间格式字符串，如：2021-10-10 08:00:00
     */
    public static String getStandardTimeFormat(long millisecond) {
        try{
            // Formats in the device's default time zone and locale.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            return simpleDateFormat.format(new Date(millisecond));
        }catch (Exception e){
            e.printStackTrace();
        }

        // Reached only when formatting throws, and returns the current time in milliseconds rather
        // than the input.
        return String.valueOf(System.currentTimeMillis());
    }

    /**
     * 当前进程是否是live
     */
    public static boolean isLiveProcess(){

        String curProcessName = ProcessUtils.getCurrentProcessName(BaseAppManager.getApplication());
        // Android names secondary processes "package:suffix", so this matches any process whose
        // name contains ":live".
        boolean contains = curProcessName.contains(":live");

        return contains;
    }


    public static boolean isLogFileExpired(File file, long expiredTime) {
        try {
            String name = file.getName();
            if (TextUtils.isEmpty(name)) {
                return false;
            }
            // Expects names of the form "year-month-day...". For example, "x_y_2021-03-05-01.zip"
            // splits into "x_y_2021", "03", "05" and "01.zip".
            String[] split = name.split("-");
            if (split == null || split.length == 0) {
                return false;
            }
            String year = split[0];
            if (TextUtils.isEmpty(year)) {
                return false;
            }
            int yearValue;
            // 年份部分可能带有"_"分隔的前缀，取第三段
            if (year.contains("_")) {
                String[] split1 = year.split("_");
                if (split1 == null || split1.length == 0) {
                    return false;
                }
                // Takes the third underscore piece, so "x_y_2021" gives 2021. Fewer than three
                // pieces throw, and the name is then treated as not expired.
                yearValue = Integer.parseInt(split1[2]);
            } else {
                yearValue = Integer.parseInt(year);
            }
            String month = split[1];
            if (TextUtils.isEmpty(month)) {
                return false;
            }
            String day = split[2];
            if (TextUtils.isEmpty(day)) {
                return false;
            }
            // Turns "03" into "3". The day part must be all digits, so a day part such as "05.zip"
            // throws and the file counts as not expired.
            if (month.startsWith("0") && month.length() == 2) {
                month = month.substring(1, 2);
            }
            if (day.startsWith("0") && day.length() == 2) {
                day = day.substring(1, 2);
            }
            Calendar instance = Calendar.getInstance();
            // Calendar keeps the current time of day, so the gap is close to whole days. The month
            // is zero-based, so "3" becomes index 2.
            instance.set(yearValue, Integer.parseInt(month) - 1, Integer.parseInt(day));
            long selectTime = instance.getTimeInMillis();
            long currentTimeMillis = System.currentTimeMillis();
            // The absolute value makes far-future dates count as expired too; expiredTime is in
            // milliseconds.
            long diff = Math.abs(currentTimeMillis - selectTime);
            if (diff > expiredTime) {
                return true;
            }
        } catch (Exception e) {
            // Any parse or index error lands here, and the method then returns false.
            Log.e(TAG, e.getMessage());
        }
        return false;
    }


}
