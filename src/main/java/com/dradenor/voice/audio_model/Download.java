/*
 * Downloads one remote file over OkHttp on a background callback and streams the body into a
 * target file that the caller has already created. Successful files are recorded in a
 * ModelResRoot, which is then written as JSON to a per-language preference. Every method first
 * passes its arguments to PatchProxy.proxy and returns early when that reports isSupported. Model
 * files are recorded only after their checksum matches, while other files are recorded as soon as
 * they are written. All download callbacks of one batch share the same ModelResRoot, and the
 * synchronized saveModelInfo makes them update it one at a time.
 */
package com.dradenor.voice.audio_model;

import android.text.TextUtils;

import okhttp3.Callback;
import okhttp3.Call;
import com.baidu.homework.common.net.core.http.GsonBuilderFactory;
import com.baidu.homework.common.utils.FileUtils;
import com.baidu.homework.common.utils.IoUtils;
import com.baidu.homework.common.utils.PreferenceUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.base.ExceptionReporter;
import com.dradenor.net.OkHttpClientFactory;
import com.dradenor.voice.v1.evaluate.Constant;
import com.dradenor.voice.v1.evaluate.utils.ExtraDotUtils;
import com.dradenor.voice.v1.evaluate.utils.LogUtils;
import com.dradenor.voice.v1.evaluate.utils.StatistUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class Download {
    /**
     * Patch hook passed to PatchProxy.proxy; when a patch claims the call, the method body is
     * skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Returns at once, and the result arrives on OkHttp's callback thread. The md5 is compared
     * only when isModelFile is true, and the booleans are boxed as Byte so they can travel in the
     * proxy's argument array.
     */
    static void downLoadModel(final File file, String url, final String md5, final boolean isModelFile, final boolean isDownZH, final ModelResRoot modelResRoot) {
        if (PatchProxy.proxy(new Object[]{file, url, md5, new Byte(isModelFile ? (byte) 1 : (byte) 0), new Byte(isDownZH ? (byte) 1 : (byte) 0), modelResRoot}, null, changeQuickRedirect, true, 57596, new Class[]{File.class, String.class, String.class, Boolean.TYPE, Boolean.TYPE, ModelResRoot.class}, Void.TYPE).isSupported) {
            return;
        }
        // Built once and captured by both callbacks, so every statistic line carries the path, URL
        // and expected md5.
        final String downloadInfo = LogUtils.stringFormat("path = %s,url = %s,md5 = %s", file.getAbsolutePath(), url, md5);
        // A new client is built from the factory builder for each download.
        OkHttpClient.Builder builder = OkHttpClientFactory.getInstance().createClientBuilder();
        // The build's OkHttp (4.x) has no Cronet engine switch, so the isUseCronetHttp() flag
        // cannot be applied here: the download always uses OkHttp's own stack.
        builder.build().newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            // The anonymous callback has its own patch hook, separate from the class-level one.
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(Call httpCall, Response response) throws IOException {
                if (PatchProxy.proxy(new Object[]{httpCall, response}, this, changeQuickRedirect, false, 57600, new Class[]{Call.class, Response.class}, Void.TYPE).isSupported) {
                    return;
                }
                InputStream inputStream = null;
                OutputStream outputStream = null;
                try {
                    // A non-2xx reply is reported as 7_7 with the HTTP code, and the method
                    // returns without recording the file, which stays as the empty file the caller
                    // created. The finally block still closes the response.
                    if (!response.isSuccessful()) {
                        String failMsg = isModelFile ? "ModelFile Download Fail" : "IniFile Download Fail";
                        ExtraDotUtils.onStatistic(String.format("7_7 (%s, %s, %s)", downloadInfo, failMsg, response.code()));
                        return;
                    }
                    inputStream = response.body().byteStream();
                    if (inputStream == null) {
                        ExtraDotUtils.onStatistic(String.format("7_8 (%s, %b)", downloadInfo, inputStream == null));
                        return;
                    }
                    // A 32 KiB buffer; each chunk is written with its actual byte count, so a
                    // short last read never writes leftover bytes from the previous chunk.
                    byte[] buffer = new byte[32768];
                    // Opening without append truncates whatever is already in the file before
                    // copying.
                    outputStream = new FileOutputStream(file);
                    while (true) {
                        int read = inputStream.read(buffer);
                        if (read == -1) {
                            break;
                        }
                        outputStream.write(buffer, 0, read);
                    }
                    if (isModelFile) {
                        // The model file is only recorded when its checksum matches the configured one
                        String fileMd5 = FileUtils.md5(file);
                        if (fileMd5.equals(md5)) {
                            // Recording happens before the success statistics, so the preference
                            // already lists this file when 7_9 is reported.
                            Download.saveModelInfo(modelResRoot, md5, file, isDownZH);
                            StatistUtils.modelDownloadStatis(true);
                            StatistUtils.modelDownloadSusRatio(Constant.STATUS_SUS, 0, "");
                            LogUtils.printLog("voice_download_mode", null, "ModelFile Download Success", System.currentTimeMillis());
                            ExtraDotUtils.onStatistic(String.format("7_9 (%s, %s)", downloadInfo, "ModelFile Download Success"));
                        } else {
                            // Failure code 32 with the computed md5 appended. The file stays on
                            // disk but is not added to modelResRoot, so the saved preference does
                            // not list it.
                            StatistUtils.modelDownloadSusRatio(Constant.STATUS_FAIL, 32, LogUtils.stringFormat("%s,fileMD5md5 = %s", downloadInfo, fileMd5));
                            LogUtils.printLog("voice_download_mode", null, "ModelFile Md5 != ConfigMd5", System.currentTimeMillis());
                            ExtraDotUtils.onStatistic(String.format("7_10 (%s, %s)", downloadInfo, "ModelFile Md5 != ConfigMd5"));
                        }
                    } else {
                        // Non-model files have no checksum; the empty md5 leaves
                        // modelResRoot.md5Cur unchanged because saveModelInfo skips empty values.
                        Download.saveModelInfo(modelResRoot, "", file, isDownZH);
                        StatistUtils.iniDownloadStatis(true);
                        StatistUtils.modelDownloadSusRatio(Constant.STATUS_SUS, 0, "");
                        LogUtils.printLog("voice_download_mode", null, "IniFile Download Success", System.currentTimeMillis());
                        ExtraDotUtils.onStatistic(String.format("7_11 (%s, %s)", downloadInfo, "IniFile Download Success"));
                    }
                } catch (Exception e) {
                    ExtraDotUtils.onStatistic(String.format("7_12 (%s)", e.getMessage()));
                    ExceptionReporter.report(e);
                } finally {
                    // Each close is quiet, so a failure closing one stream does not stop the
                    // others or the response from being released.
                    IoUtils.closeQuietly(inputStream);
                    IoUtils.closeQuietly(outputStream);
                    IoUtils.closeQuietly(response);
                }
            }

            @Override
            public void onFailure(Call httpCall, IOException e) {
                if (PatchProxy.proxy(new Object[]{httpCall, e}, this, changeQuickRedirect, false, 57599, new Class[]{Call.class, IOException.class}, Void.TYPE).isSupported) {
                    return;
                }
                StatistUtils.modelDownloadSusRatio(Constant.STATUS_FAIL, 32, downloadInfo + e.getMessage());
                String failMsg = isModelFile ? "ModelFile Download Fail" : "IniFile Download Fail";
                LogUtils.printLog("voice_download_mode", null, failMsg, System.currentTimeMillis());
                ExtraDotUtils.onStatistic(String.format("7_7 (%s, %s, %s)", downloadInfo, failMsg, e.getMessage()));
            }
        });
    }

    /**
     * Static synchronized, so it locks on Download.class, and concurrent callbacks from one batch
     * append to the non-thread-safe ArrayList and write the preference one after another. The
     * whole root is reserialized each time. For example, after a.ini succeeds,
     * filePaths=[dir/a.ini] and md5Cur=""; after b.dat matches, filePaths=[dir/a.ini, dir/b.dat]
     * and md5Cur equals the configured md5.
     */
    private static synchronized void saveModelInfo(ModelResRoot modelResRoot, String md5Cur, File file, boolean isDownZH) {
        if (PatchProxy.proxy(new Object[]{modelResRoot, md5Cur, file, new Byte(isDownZH ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 57597, new Class[]{ModelResRoot.class, String.class, File.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // Overwritten on every call with the same parent directory, since all files of a batch
            // are created in one directory.
            modelResRoot.dirPath = file.getParentFile().getAbsolutePath();
            modelResRoot.filePaths.add(file.getAbsolutePath());
            if (!TextUtils.isEmpty(md5Cur)) {
                modelResRoot.md5Cur = md5Cur;
            }
            // The key depends on the language, so Chinese and English records never overwrite each
            // other.
            PreferenceUtils.setString(isDownZH ? ModelPreference.VOICE_ZYB_ZH_RES : ModelPreference.VOICE_ZYB_EN_RES, GsonBuilderFactory.createBuilder().toJson(modelResRoot));
        } catch (Exception e) {
            ExceptionReporter.report(e);
        }
    }
}
