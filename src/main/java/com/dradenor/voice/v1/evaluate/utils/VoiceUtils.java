/*
 * Static helpers for a voice evaluation client. They convert PCM samples between short and byte
 * arrays, derive a 0–100 volume level, read device memory and network state, and validate
 * RequestConfig and GlobalConfig before work starts. The only shared state is the cached total
 * memory size. The check methods throw in QA or debug builds and report the error and return a
 * failure in release builds. The mode predicates read the two evaluator flags on RequestConfig,
 * and convertErrorCode uses them to decide whether to shift error codes.
 */
package com.dradenor.voice.v1.evaluate.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.baidu.homework.base.BaseAppManager;
import com.baidu.homework.common.utils.NetUtils;
import com.baidu.homework.common.utils.TextUtil;
import com.baidu.homework.common.work.TaskUtils;
import com.dradenor.base.ExceptionReporter;
import com.dradenor.voice.v1.evaluate.news.config.GlobalConfig;
import com.dradenor.voice.v1.evaluate.news.config.RequestConfig;
import com.dradenor.voice.v1.evaluate.news.config.audio.RecordConfig;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class VoiceUtils {
    /**
     * Divisor that turns byte counts from ActivityManager.MemoryInfo into whole megabytes.
     */
    private static final int UNIT_MB = 1024 * 1024;
    /**
     * Cache for getSysteTotalMemorySize. It stays 0 until a call with a non-null Context and an
     * available ActivityManager fills it.
     */
    private static long totalMemorySize;
    /**
     * Offset added to engine error codes by convertErrorCode.
     */
    public static final int ERROR_CODE_BASE = 10000;

    /**
     * Scales value to a percentage of maxValue and clamps it to 0–100. For example, 500 of 1000
     * gives 50, and 1500 of 1000 gives 150, which is clamped to 100. A maxValue of 0 throws
     * ArithmeticException from integer division.
     */
    public static int calVolume(int value, int maxValue) {
        int volume = value * 100 / maxValue;
        if (volume > 100) {
            volume = 100;
        }
        if (volume < 0) {
            volume = 0;
        }
        return volume;
    }

    /**
     * Returns the root mean square of the first readSize samples. For samples 3 and -4, sum = 25,
     * mean = 12.5, sqrt ≈ 3.54, and the result is 3. Each square is at most 2^30, so it fits in an
     * int before being added to the double.
     */
    public static int calculateRealVolume(short[] buffer, int readSize) {
        double sum = 0;
        for (int i = 0; i < readSize; i++) {
            sum += buffer[i] * buffer[i];
        }
        // A readSize of 0 or less gives 0, so the mean never divides by zero.
        if (readSize > 0) {
            double amplitude = sum / readSize;
            return (int) Math.sqrt(amplitude);
        }
        return 0;
    }

    /**
     * short[] 转byte[]
     */
    public static byte[] short2Bytes(short[] data) {
        if (data == null) {
            return null;
        }

        int len = data.length;
        byte[] byts = new byte[len * 2];

        // Always writes little-endian, low byte first. For example, 0x0102 becomes {0x02, 0x01}.
        ByteBuffer.wrap(byts).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().put(data);

        return byts;
    }

    /**
     * byte[] 转short[]
     */
    public static short[] bytes2Shorts(byte[] data) {
        // An odd trailing byte is dropped by the integer division. A 5-byte input gives 2 shorts.
        int length = data.length / 2;
        short[] shortValues = new short[length];
        int offset;
        for (int i = 0; i < length; i++) {
            offset = i * 2;
            byte[] buffer = new byte[2];
            for (int j = 0; j < buffer.length; j++) {
                buffer[j] = data[offset + j];
            }
            // Decodes each pair in the device's native byte order. It therefore reverses
            // short2Bytes only where the native order is little-endian.
            shortValues[i] = getShort(buffer);
        }
        return shortValues;
    }

    public static short getShort(byte[] buf, boolean bEndian) {
        // 先验断言
        if (buf == null) {
            throw new IllegalArgumentException("byte array is null!");
        }
        // Arrays shorter than 2 are accepted. An empty array yields 0, and a single byte yields
        // its unsigned value.
        if (buf.length > 2) {
            throw new IllegalArgumentException("byte array size > 2 !");
        }
        short s = 0; // 用于数据装载的临时变量
        // Big-endian folds bytes from first to last. {0x01, 0x02} becomes 0x0102.
        if (bEndian) { // 大端模式
            for (int i = 0; i < buf.length; i++) {
                s <<= 8;
                s |= buf[i] & 0xff;
            }
        } else { // 小端模式
            // Little-endian folds from the last byte back. {0x01, 0x02} becomes 0x0201.
            for (int i = buf.length - 1; i >= 0; i--) {
                s <<= 8;
                s |= (buf[i]) & 0xff;
            }
        }
        return s;
    }

    public static short getShort(byte[] arr) {
        return getShort(arr, ByteOrder.nativeOrder() == ByteOrder.BIG_ENDIAN);
    }

    //获取手机内存大小
    public static long getSysteTotalMemorySize(Context ctx) {
        // With no Context, returns whatever was cached, which is 0 if it was never computed.
        if (ctx == null) {
            return totalMemorySize;
        }
        // Queries the system only while the cache is still non-positive. Later calls reuse the
        // first result.
        if (totalMemorySize <= 0) {
            ActivityManager am = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
            if (am != null) {
                ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
                am.getMemoryInfo(mi);
                totalMemorySize = mi.totalMem / UNIT_MB;
            }
        }
        return totalMemorySize;
    }

    //获取手机可用内存大小
    public static long getSystemAvaialbeMemorySize(Context ctx) {
        if (ctx == null) {
            return 0;
        }
        ActivityManager am = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = null;
        if (am != null) {
            mi = new ActivityManager.MemoryInfo();
            am.getMemoryInfo(mi);
        }
        return mi == null ? 0 : (mi.availMem / UNIT_MB);
    }

    /**
     * 检测String是否是合法的Url有效性
     */
    public static boolean isUrlValid(String url) {
        if (TextUtil.isEmpty(url)) {
            return false;
        }
        if (url.startsWith("http:") || url.startsWith("https:") || url.startsWith("ws:") || url.startsWith("wss:")) {
            return true;
        }
        return false;
    }

    public static boolean isValidHttpUrl(String url) {
        if (TextUtil.isEmpty(url)) {
            return false;
        }
        if (url.startsWith("http:") || url.startsWith("https:")) {
            return true;
        }
        return false;
    }

    /**
     * Returns a new array with bt1's bytes followed by bt2's. A null argument throws
     * NullPointerException.
     */
    public static byte[] byteMerger(byte[] bt1, byte[] bt2) {
        byte[] bt3 = new byte[bt1.length + bt2.length];
        System.arraycopy(bt1, 0, bt3, 0, bt1.length);
        System.arraycopy(bt2, 0, bt3, bt1.length, bt2.length);
        return bt3;
    }

    public static String getNetWorkStatus() {
        String netType = "NoNetWork";
        // Checks Wi-Fi only once a connection exists, so an offline device always reports
        // "NoNetWork".
        boolean isConntect = NetUtils.isNetworkConnected();
        if (isConntect) {
            if (NetUtils.isWifiConnected()) {
                netType = "Wifi";
            } else {
                netType = "Mobile";
            }
        }
        return netType;
    }

    public static boolean isSuccessResponse(int code) {
        // Codes 0 and 20 both count as success.
        return code == 0 || code == 20;
    }

    public static String getEvalHttpUrl(RequestConfig requestConfig) {
        String evaluateUrl = "";
        // A null config or a null zybRequestConfig yields an empty string, not an exception. An
        // exception is thrown only when the nested config exists but has no URL.
        if (requestConfig != null && requestConfig.zybRequestConfig != null) {
            evaluateUrl = requestConfig.zybRequestConfig.getEvaluateUrl();
            if (TextUtils.isEmpty(evaluateUrl)) {
                throw new IllegalArgumentException("EvaluateUrl is empty!");
            }
        }
        return evaluateUrl;
    }

    public static String getEvalWssUrl(RequestConfig requestConfig) {
        String evaluateUrl = "";
        if (requestConfig != null && requestConfig.zybRequestConfig != null) {
            // Reads the same evaluate URL as getEvalHttpUrl. Only the error message differs.
            evaluateUrl = requestConfig.zybRequestConfig.getEvaluateUrl();
            if (TextUtils.isEmpty(evaluateUrl)) {
                throw new IllegalArgumentException("EvaluateWss url is empty!");
            }
        }
        return evaluateUrl;
    }

    public static String getRecognizeUrl(RequestConfig requestConfig) {
        String evaluateUrl = "";
        if (requestConfig != null && requestConfig.zybRequestConfig != null) {
            evaluateUrl = requestConfig.zybRequestConfig.getRecognitionUrl();
            if (TextUtils.isEmpty(evaluateUrl)) {
                throw new IllegalArgumentException("getRecognizeUrl url is empty!");
            }
        }
        return evaluateUrl;
    }

    public static int convertErrorCode(RequestConfig requestConfig, int code) {
        if (requestConfig != null && requestConfig.zybRequestConfig != null
                && (requestConfig.zybRequestConfig.isSelectV2() || isZybMixMode(requestConfig)
                || isZybNativeMode(requestConfig))) {
            // Under V2, mix or native mode, codes above 10 are moved into the ERROR_CODE_BASE
            // range, except code 31. For example, 12 becomes 10012, while 31 and 5 stay as they
            // are. Online-only, non-V2 requests return every code unchanged.
            if (code > 10 && code != 31) {
                return code + ERROR_CODE_BASE;
            }
        }
        return code;
    }

    public static boolean isZybOnlineMode(RequestConfig requestConfig) {
        if (requestConfig == null) {
            return false;
        }
        // The three mode predicates split the two flags: online only, native only, or both. With
        // both flags off, all three return false.
        return requestConfig.runZybEvaluator && !requestConfig.runZybNativeEvaluator;
    }

    public static boolean isZybNativeMode(RequestConfig requestConfig) {
        if (requestConfig == null) {
            return false;
        }
        return requestConfig.runZybNativeEvaluator && !requestConfig.runZybEvaluator;
    }

    public static boolean isZybMixMode(RequestConfig requestConfig) {
        if (requestConfig == null) {
            return false;
        }
        return requestConfig.runZybEvaluator && requestConfig.runZybNativeEvaluator;
    }

    /**
     * 检测请求参数，出错返回 true
     */
    public static boolean checkParams(RequestConfig requestConfig) {
        // Checks run in order and stop at the first failure. A null recordConfig or
        // zybRequestConfig raises NullPointerException, which the catch below handles like any
        // other failed check.
        try {
            if (requestConfig == null) {
                throw new IllegalArgumentException("requestConfig == null");
            }
            RecordConfig recordConfig = requestConfig.recordConfig;
            if (recordConfig.channel != 1) {
                throw new Exception("录音 只支持 单声道");
            }
            if (recordConfig.sampleRate != 16000) {
                throw new IllegalArgumentException("录音比特率 只支持 16000");
            }
            if (TextUtils.isEmpty(requestConfig.getFrom())) {
                throw new IllegalArgumentException("from  必须，业务方标识");
            }

            // Passes when either URL is set. Only both being empty fails.
            if (TextUtils.isEmpty(requestConfig.zybRequestConfig.getEvaluateUrl())
                    && TextUtils.isEmpty(requestConfig.zybRequestConfig.getRecognitionUrl())) {
                throw new IllegalArgumentException("evaluateUrl 和 recognitionUrl 不能同时为空，至少配置一个");
            }
            //操作类型 0：评测
            if (requestConfig.getOperationType() == 0) {
                if (requestConfig.getScoreType() == 0) {
                    throw new IllegalArgumentException("score-type  必须，评分类型 1 单词；2 句子； 3 段落； 4 问题回答； 5 复述;  6 音标");
                }
                if (requestConfig.zybRequestConfig.isSelectV2()) {
                    if (requestConfig.refTextV2 == null || requestConfig.refTextV2.length <= 0) {
                        throw new IllegalArgumentException("ref-text 必须，v2评测文本为String[]数组类型其中至少包含一条数据");
                    }
                } else {
                    if (requestConfig.runZybNativeEvaluator) {
                        throw new IllegalArgumentException(" 开启本地模式必须选V2接口!!!");
                    }
                    if (TextUtil.isEmpty(requestConfig.getRefText())) {
                        throw new IllegalArgumentException("ref-text 必须，对1-3类型为朗读英文文本， 对4类型为所有可能的问题回答（数组），" +
                                " 对5类型为参考复述文本， 6 类型为音标；如果是句子，可添加升调标识：(t:1)，例如：Are you ok?(t:1) 注意符号加在标点外");
                    }
                }
                // At least one engine must be on for evaluation. Other operation types require the
                // online engine specifically.
                if (!requestConfig.runZybEvaluator && !requestConfig.runZybNativeEvaluator) {//都关了
                    throw new IllegalArgumentException(" 没有配置引擎 ：!requestConfig.runZybEvaluator && !requestConfig.runZybNativeEvaluator is true");
                }

            } else {//非评测
                if (!requestConfig.runZybEvaluator) {
                    throw new IllegalArgumentException(" 没有配置引擎 ：!requestConfig.runZybEvaluator is true");
                }
            }
            return false;
        } catch (Exception e) {
            if (BaseAppManager.isQaOrDebug()) {
                throw new RuntimeException("globalConfig check failed!", e);
            } else {
                ExceptionReporter.report(e);
                return true;
            }
        }
    }

    /**
     * 检测全局参数，出错返回 true
     */
    public static boolean checkParams(GlobalConfig globalConfig) {
        try {
            if (globalConfig == null) {
                throw new IllegalArgumentException("globalConfig == null");
            }
            // Requires a Context and a non-empty cuid. Any other GlobalConfig field is not checked
            // here.
            if (globalConfig.context == null) {
                throw new IllegalArgumentException("GlobalConfig globalConfig.context==null");
            }
            if (TextUtil.isEmpty(globalConfig.cuid)) {
                throw new IllegalArgumentException("GlobalConfig TextUtil.isEmpty(cuid)");
            }

            return false;
        } catch (Exception e) {
            if (BaseAppManager.isQaOrDebug()) {
                throw new RuntimeException("globalConfig check failed!", e);
            } else {
                ExceptionReporter.report(e);
                return true;
            }
        }
    }

    /**
     * native 模式时必要检测
     * 检测数据文件config_url是否配置
     * */
    public static void checkGlobalParamsUrl(@NonNull RequestConfig requestConfig, GlobalConfig globalConfig) {
        // This method returns nothing. In QA or debug builds a bad config_url throws, but in
        // release builds the exception is reported and not rethrown. Nothing is checked
        // unless the native evaluator is enabled.
        try {
            if (requestConfig.runZybNativeEvaluator) {
                if (globalConfig == null) {
                    throw  new IllegalArgumentException("GlobalConfig is null" );
                }
                // Rejects an empty config_url first, then any scheme other than http or https. A
                // "wss:" URL fails here even though isUrlValid would accept it.
                if(TextUtil.isEmpty(globalConfig.config_url) ){
                    throw  new IllegalArgumentException("GlobalConfig TextUtil.isEmpty(config_url)" );

                }else if (!isValidHttpUrl(globalConfig.config_url)) {
                    throw  new IllegalArgumentException("GlobalConfig config_url valid not startWith http/https" );

                }

            }
        } catch (Exception e) {
            if (BaseAppManager.isQaOrDebug()) {
                throw new RuntimeException("globalConfig.config_url check failed! set module download url if you want to use native evaluate", e);
            } else {
                ExceptionReporter.report(e);
            }
        }

    }

    /**
     *  Runnable在主线程运行
     */
    public static void  checkRunOnMainThread(Runnable runnable){
        if(runnable == null){
            return;
        }
        // Runs synchronously when already on the main looper. Otherwise it posts to the main
        // handler and returns before the runnable has executed. A null runnable is ignored.
        if(Looper.getMainLooper()==Looper.myLooper()){
            runnable.run();
        }else {
            TaskUtils.getMainHandler().post(runnable);
        }
    }

}
