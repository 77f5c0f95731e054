/*
 * Decides from a cloud config whether to fetch the on-device evaluation model for one language,
 * and if so starts its downloads. managerModel checks that the config is complete, skips when the
 * saved model already has the configured md5, and then requires wifi mode with wifi connected, a
 * supported device and membership in the gray rollout. Only after all of these pass does it clear
 * the model directory, create each target file inside it and hand each one to
 * Download.downLoadModel together with a single shared ModelResRoot. Each early exit reports a
 * statistic whose flags show which check failed.
 */
package com.dradenor.voice.audio_model;

import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;

import com.baidu.homework.common.utils.FileUtils;
import com.baidu.homework.common.utils.NetUtils;
import com.baidu.homework.common.utils.PreferenceUtils;
import com.baidu.homework.common.utils.TextUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.base.ExceptionReporter;
import com.dradenor.voice.v1.evaluate.Constant;
import com.dradenor.voice.v1.evaluate.news.config.GlobalConfig;
import com.dradenor.voice.v1.evaluate.news.config.cloud.CloudConfig;
import com.dradenor.voice.v1.evaluate.news.config.cloud.ModelGopBean;
import com.dradenor.voice.v1.evaluate.utils.ExtraDotUtils;
import com.dradenor.voice.v1.evaluate.utils.LogUtils;
import com.dradenor.voice.v1.evaluate.utils.StatistUtils;
import com.dradenor.voice.v1.evaluate.utils.VoicePreference;
import com.dradenor.voice.v1.evaluate.utils.VoiceUtils;

import java.io.File;
import java.util.List;

public class ModelManager {
    /**
     * Subdirectory of the app's internal files directory that holds every downloaded file for the
     * current batch.
     */
    private static final String FILE_DIR_NAME = "voice_model_files";
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Returns null if the directory is null or missing, if the resolved name leaves the directory,
     * or on any exception; otherwise it replaces any existing file with a new empty one. For
     * example, the name "../a.dat" resolves outside voice_model_files and yields null. The
     * trailing separator stops a sibling such as "voice_model_files2" from passing the prefix
     * test.
     */
    private static File createDestFile(File file, String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{file, str}, null, changeQuickRedirect, true, 57605, new Class[]{File.class, String.class}, File.class);
        if (proxy.isSupported) {
            return (File) proxy.result;
        }
        if (file == null || !file.exists()) {
            return null;
        }
        try {
            File destFile = new File(file.getAbsolutePath(), str);
            String dirPath = file.getCanonicalPath();
            if (!dirPath.endsWith(File.separator)) {
                dirPath = dirPath + File.separator;
            }
            if (!destFile.getCanonicalPath().startsWith(dirPath)) {
                return null;
            }
            if (destFile.exists()) {
                destFile.delete();
            }
            destFile.createNewFile();
            return destFile;
        } catch (Exception e) {
            ExceptionReporter.report(e);
            return null;
        }
    }

    @NonNull
    private static File createDirFile(Context context) {
        File file;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 57604, new Class[]{Context.class}, File.class);
        if (proxy.isSupported) {
            return (File) proxy.result;
        }
        String str = context.getFilesDir().getAbsolutePath() + "/" + FILE_DIR_NAME;
        File dir = new File(str);
        if (dir.exists()) {
            FileUtils.clearDir(dir);
            file = dir;
        } else {
            dir.mkdirs();
            file = dir;
        }
        return file;
    }

    /**
     * True only when both arguments are non-null, enable is 1, and the bucket that
     * ModelUtils.dealMod computes from cuid is strictly below the configured value; a null or
     * disabled strategy therefore blocks the download.
     */
    private static boolean isSupportGray(GlobalConfig globalConfig, ModelGopBean.GrayStrategyBean grayStrategyBean) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{globalConfig, grayStrategyBean}, null, changeQuickRedirect, true, 57603, new Class[]{GlobalConfig.class, ModelGopBean.GrayStrategyBean.class}, Boolean.TYPE);
        return proxy.isSupported ? (Boolean) proxy.result : globalConfig != null && grayStrategyBean != null && grayStrategyBean.enable == 1 && ModelUtils.dealMod(globalConfig.cuid) < grayStrategyBean.value;
    }

    /**
     * Reads the thresholds from preferences. A stored 0 for either one makes the device
     * unsupported (reported as 6_7). Otherwise the SDK level must be at least the minimum and
     * total memory strictly greater than the minimum memory size.
     */
    public static boolean isSupportNative(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 57602, new Class[]{Context.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        try {
            int minSdkVersion = PreferenceUtils.getInt(VoicePreference.NATIVE_EVALUATE_MIN_SDK_VERSION);
            int minMemorySize = PreferenceUtils.getInt(VoicePreference.NATIVE_EVALUATE_MIN_MEMORY_SIZE);
            if (minSdkVersion != 0 && minMemorySize != 0) {
                boolean sdkSupported = Build.VERSION.SDK_INT >= minSdkVersion;
                boolean memorySupported = VoiceUtils.getSysteTotalMemorySize(context) > minMemorySize;
                // Memory size is queried again for the statistic, separately from the comparison
                // above.
                ExtraDotUtils.onStatistic(String.format("6_8 (%b, %b, %d, %d)", Boolean.valueOf(sdkSupported), Boolean.valueOf(memorySupported), Long.valueOf(VoiceUtils.getSysteTotalMemorySize(context)), Integer.valueOf(minMemorySize)));
                return sdkSupported && memorySupported;
            }
            ExtraDotUtils.onStatistic(String.format("6_7 (%d, %d)", Integer.valueOf(minSdkVersion), Integer.valueOf(minMemorySize)));
            return false;
        } catch (Exception e) {
            ExtraDotUtils.onStatistic(String.format("6_9 (%s)", e.getMessage()));
            ExceptionReporter.report(e);
            return false;
        }
    }

    public static void managerModel(CloudConfig cloudConfig, GlobalConfig globalConfig, boolean isDownZH) {
        if (PatchProxy.proxy(new Object[]{cloudConfig, globalConfig, new Byte(isDownZH ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 57601, new Class[]{CloudConfig.class, GlobalConfig.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Only the presence of nativeEnable is checked here; its value is not read.
        if (cloudConfig == null || cloudConfig.nativeConfigs == null || cloudConfig.nativeEnable == null) {
            ExtraDotUtils.onStatistic(String.format("7_1 (%b, %b, %b)", Boolean.valueOf(cloudConfig == null), Boolean.valueOf(cloudConfig == null || cloudConfig.nativeConfigs == null), Boolean.valueOf(cloudConfig == null || cloudConfig.nativeEnable == null)));
            return;
        }
        ModelGopBean modelGopBean = isDownZH ? cloudConfig.nativeConfigs.zhcngop : cloudConfig.nativeConfigs.enusgop;
        if (modelGopBean == null || TextUtil.isEmpty(modelGopBean.md5) || modelGopBean.files == null) {
            ExtraDotUtils.onStatistic(String.format("7_2 (%b, %b, %b)", Boolean.valueOf(modelGopBean == null), Boolean.valueOf(modelGopBean == null || TextUtil.isEmpty(modelGopBean.md5)), Boolean.valueOf(modelGopBean == null || modelGopBean.files == null)));
            return;
        }
        // The saved model already matches the configured md5, nothing to download
        if (ModelUtils.equalsModel(isDownZH ? ModelPreference.VOICE_ZYB_ZH_RES : ModelPreference.VOICE_ZYB_EN_RES, modelGopBean.md5) != null) {
            ExtraDotUtils.onStatistic(String.format("7_3 (%b)", Boolean.valueOf(true)));
            return;
        }
        // One instance is shared by every file in this batch, so the saved JSON accumulates all
        // files that succeed.
        ModelResRoot modelResRoot = new ModelResRoot();
        // Any download mode other than the exact string "wifi" disables downloading, as does being
        // off wifi.
        boolean wifiDownload = "wifi".equals(cloudConfig.nativeConfigs.download) && NetUtils.isWifiConnected();
        if (!wifiDownload || !isSupportNative(globalConfig.context) || !isSupportGray(globalConfig, modelGopBean.grayStrategy)) {
            // The statistic reevaluates each check, so isSupportNative emits its own 6_x event a
            // second time.
            ExtraDotUtils.onStatistic(String.format("7_4 (%b, %b, %b)", Boolean.valueOf(!wifiDownload), Boolean.valueOf(!isSupportNative(globalConfig.context)), Boolean.valueOf(!isSupportGray(globalConfig, modelGopBean.grayStrategy))));
            return;
        }
        // The directory is cleared only after every check has passed, immediately before new files
        // are created.
        File dirFile = createDirFile(globalConfig.context);
        List<ModelGopBean.FilesBean> files = modelGopBean.files;
        // Entries with an empty URL are skipped. A file that cannot be created ends the loop, but
        // downloads already started for earlier entries continue.
        for (int i = 0; i < files.size(); i++) {
            String url = files.get(i).url;
            // .dat files are model files, the others are ini files
            boolean endsWith = files.get(i).name.endsWith(".dat");
            if (!TextUtil.isEmpty(url)) {
                File destFile = createDestFile(dirFile, files.get(i).name);
                if (destFile == null || !destFile.exists()) {
                    ExtraDotUtils.onStatistic(String.format("7_5 (%b, %b)", Boolean.valueOf(destFile == null), Boolean.valueOf(destFile == null || !destFile.exists())));
                    return;
                }
                reportStartStatist(endsWith);
                String startMsg = endsWith ? "ModelFile Download Start" : "IniFile Download Start";
                LogUtils.printLog("voice_download_mode", null, startMsg, System.currentTimeMillis());
                ExtraDotUtils.onStatistic(String.format("7_6 (%s)", startMsg));
                // Every file gets the same configured md5, but only .dat files are compared
                // against it.
                Download.downLoadModel(destFile, url, modelGopBean.md5, endsWith, isDownZH, modelResRoot);
            }
        }
    }

    /**
     * Reports the start status and marks the per-type statistic false; Download marks the same
     * statistic true on success.
     */
    private static void reportStartStatist(boolean isModelFile) {
        if (PatchProxy.proxy(new Object[]{new Byte(isModelFile ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 57606, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        StatistUtils.modelDownloadSusRatio(Constant.STATUS_START, 0, "is modelFile = " + isModelFile);
        if (isModelFile) {
            StatistUtils.modelDownloadStatis(false);
        } else {
            StatistUtils.iniDownloadStatis(false);
        }
    }
}
