/*
 * Downloads a native library described by a remote config, checks its MD5, records where it lives
 * in preferences, and loads it with System.load after putting its folder on the native search
 * path. requestConfig posts the CPU architecture and SDK version as JSON and parses the reply.
 * downloadSoFile uses that reply to fetch the file into a per-architecture app directory and saves
 * path, name, hash, version and architecture only when the MD5 matches. isNeedDownload compares
 * those saved values with the current ones. soDirPath is set by prepareSoFile and read by
 * loadDownloadedSo, so a download must come before that call.
 */
package com.tencent.dynamicso;

import android.content.Context;
import android.text.TextUtils;

import com.android.linkboost.multi.DynamicSoPlugin;
import com.android.linkboost.multi.log.MpAccLog;
import com.google.gson.Gson;
import com.tencent.dynamicso.models.DynamicSoRequest;
import com.tencent.dynamicso.models.DynamicSoResponse;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

public class SoLoader {
    private final String TAG = "SoLoader";
    public final Context context;
    public final String sdkVersion;
    /**
     * Optional override from setCpuArch; while it is empty, resolveCpuArch asks SoUtils instead.
     */
    public String cpuArch;
    public String soDirPath;
    public final String soFileName = "libgojni.so";
    /**
     * 0 means idle and 1 means a download is running; downloadSoFile takes it with compareAndSet,
     * and only setLoadState returns it to 0.
     */
    public final AtomicInteger loadState;
    public DynamicSoPlugin.LoadListener loadListener;

    public SoLoader(Context context, String sdkVersion) {
        this.context = context;
        this.sdkVersion = sdkVersion;
        this.loadState = new AtomicInteger(0);
        MpAccLog.i(TAG, "sdkVersion: " + this.sdkVersion);
    }

    public final String resolveCpuArch() {
        if (!TextUtils.isEmpty(cpuArch)) {
            return cpuArch;
        }
        return SoUtils.getCpuArch();
    }

    /**
     * Returns null after any exception or a non-200 status; callers treat null as having no
     * config.
     */
    public DynamicSoResponse fetchSdkPackage(DynamicSoRequest requestBody) {
        DynamicSoResponse dynamicSoResponse = null;
        try {
            // 设置请求地址
            Gson gson = new Gson();
            String jsonString = gson.toJson(requestBody);
            URL url = new URL("https://sdk-config.example/mp/getSdkPackage");
            // 创建一个 HttpURLConnection 对象
            HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
            try {
            // 设置请求方法
            httpURLConnection.setRequestMethod("POST");
            // 设置 Connection
            httpURLConnection.setRequestProperty("Connection", "keep-Alive");
            // 设置 Content-Type
            httpURLConnection.setRequestProperty("Content-Type", "application/json");
            // 设置需要传输请求包体
            httpURLConnection.setDoOutput(true);
            // 设置需要输入数据
            httpURLConnection.setDoInput(true);
            // 设置不使用缓存
            httpURLConnection.setUseCaches(false);
            // 发起 HTTP 请求
            httpURLConnection.connect();
            // 获取 HTTP 输出流
            OutputStream outputStream = httpURLConnection.getOutputStream();
            // 写入 JSON 字符串
            outputStream.write(jsonString.getBytes(StandardCharsets.UTF_8));
            // 刷新输出流
            outputStream.flush();
            // 关闭输出流
            outputStream.close();
            // 获取 HTTP 响应码
            int responseCode = httpURLConnection.getResponseCode();
            MpAccLog.i(TAG, "getDynamicSoResponse responseCode = " + responseCode);
            if (responseCode == HttpURLConnection.HTTP_OK) {
                // 获取 HTTP 输入流
                InputStream inputStream = httpURLConnection.getInputStream();
                // 读取响应内容
                StringBuilder responseContent = new StringBuilder();
                // The whole body is read to end of stream before parsing. A body Gson cannot parse
                // throws and is caught below, so the result stays null.
                InputStreamReader reader = new InputStreamReader(inputStream, StandardCharsets.UTF_8);
                int ch;
                while ((ch = reader.read()) != -1) {
                    responseContent.append((char) ch);
                }
                // 关闭输入流
                inputStream.close();
                dynamicSoResponse = gson.fromJson(responseContent.toString(), DynamicSoResponse.class);
                // 打印响应内容
                MpAccLog.i(TAG, "getDynamicSoResponse: " + dynamicSoResponse);
            }
            } finally {
                // Runs on both the success and exception paths, after the streams are finished.
                httpURLConnection.disconnect();
            }
        } catch (Exception e) {
            // 异常处理
            e.printStackTrace();
        }
        return dynamicSoResponse;
    }

    /**
     * Does network I/O synchronously; TXDynamicSoPlugin.init calls it from a background thread.
     */
    public final DynamicSoResponse requestConfig() {
        DynamicSoRequest dynamicSoRequest = new DynamicSoRequest();
        dynamicSoRequest.setCpuArch(resolveCpuArch());
        dynamicSoRequest.setSdkVersion(this.sdkVersion);
        MpAccLog.i(TAG, "getDynamicSoConfig: " + dynamicSoRequest);
        return fetchSdkPackage(dynamicSoRequest);
    }

    /**
     * Creates the file libgojni.so under parentDir inside the app's private libs directory if it
     * is missing, and records that directory in soDirPath as a side effect. An existing file is
     * reused, and the download overwrites it.
     */
    public final File prepareSoFile(String parentDir) {
        File soDir = context.getDir("libs", Context.MODE_PRIVATE);
        soDirPath = new File(soDir, parentDir).getPath();
        File file = new File(soDirPath);
        if (!file.exists()) {
            file.mkdirs();
        }
        File soFile = new File(soDirPath, soFileName);
        if (!soFile.exists()) {
            try {
                soFile.createNewFile();
            } catch (IOException ioException) {
                if (loadListener != null) {
                    loadListener.failure("loadSoDynamically: File creation exception:" + ioException.getMessage());
                    soFile = null;
                }
                return soFile;
            }
        }
        return soFile;
    }

    public void setCpuArch(String cpuArch) {
        MpAccLog.i(TAG, "setCpuArch:" + cpuArch);
        this.cpuArch = cpuArch;
    }

    /**
     * Empty strings make isNeedDownload return true on its first check, which forces a new
     * download next time; so_name is left as it was.
     */
    public void clearCacheConfig() {
        MpAccLog.i(TAG, "clearCacheConfig");
        SoPrefs.setSdkVersion(context, "");
        SoPrefs.setSoPath(context, "");
        SoPrefs.setMd5(context, "");
        SoPrefs.setCpuArch(context, "");
    }

    /**
     * Any Throwable from System.load, such as UnsatisfiedLinkError, turns into false. Errors while
     * installing the path are already swallowed inside installLibraryPath.
     */
    public final boolean loadNativeLibrary(String soPath, String soName) {
        try {
            File soDirFile = new File(soPath);

            LibraryPathInstaller.installLibraryPath(context, soDirFile);
            File soFile = new File(soPath, soName);
            System.load(soFile.getPath());
            return true;
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        }
    }

    public void setLoadState(int state) {
        loadState.set(state);
    }

    public void setLoadListener(DynamicSoPlugin.LoadListener loadListener) {
        this.loadListener = loadListener;
    }

    /**
     * The outcome goes to loadListener, not to a return value. With an empty path and a listener
     * set, it reports failure without trying to load.
     */
    public void loadSoDynamically(String soPath, String soName) {
        MpAccLog.i(TAG, "loadSoDynamically:" + soPath + " soName:" + soName);
        if (TextUtils.isEmpty(soPath)) {
            MpAccLog.e(TAG, "loadSoDynamically: Invalid so file path");
            if (loadListener != null) {
                loadListener.failure("loadSoDynamically: Invalid so file path");
                return;
            }
        }
        boolean loadSoFileSuccess = loadNativeLibrary(soPath, soName);
        if (loadSoFileSuccess) {
            MpAccLog.i(TAG, "loadSoDynamically: Dynamically loaded so file successfully");
            if (loadListener != null) {
                loadListener.success();
            }
        } else {
            if (loadListener != null) {
                loadListener.failure("loadSoDynamically:loadSoFile fail");
            }
        }
    }


    /**
     * Returns true only when the config is valid and enabled, the download answers 200, and the
     * file's MD5 matches the config; every other outcome returns false. It sets loadState to 1 and
     * never resets it; the listener's success or failure path does that.
     */
    public boolean downloadSoFile() {
        try {
            // Only one caller can move the state from 0 to 1; a second caller returns false at
            // once.
            boolean acquireLock = loadState.compareAndSet(0, 1);
            if (!acquireLock) {
                MpAccLog.w(TAG, "The so file is being dynamically loaded and called repeatedly!");
                return false;
            }
            DynamicSoResponse dynamicSoResponse = requestConfig();
            if (dynamicSoResponse == null) {
                MpAccLog.e(TAG, "Invalid configuration parameter:dynamicSoResponse");
                return false;
            }
            if (dynamicSoResponse.getCode() != 0) {
                MpAccLog.e(TAG, "getDynamicSoConfig: code error");
                return false;
            }
            DynamicSoResponse.Data data = dynamicSoResponse.getData();
            if (data == null) {
                MpAccLog.e(TAG, "Invalid configuration parameter:dynamicSoResponse:DynamicSoResponse.Data");
                return false;
            }
            if (!data.isEnable()) {
                MpAccLog.e(TAG, "getDynamicSoConfig: so configuration enable switch is not turned on");
                return false;
            }
            String httpUrlString = data.getUrl();

            String parentDir = resolveCpuArch();
            MpAccLog.i(TAG, "parentDir: " + parentDir);
            boolean isEmptyDir = TextUtils.isEmpty(parentDir);
            // When no architecture is known, the file goes under arm64-v8a.
            File soFile = prepareSoFile(isEmptyDir ? "arm64-v8a" : parentDir);
            if (soFile == null) {
                if (loadListener != null) {
                    loadListener.failure("Failed to create so file");
                    return false;
                }
            }
            URL url = new URL(httpUrlString);
            HttpURLConnection con = (HttpURLConnection) url.openConnection();
            try {
            // Only a 4000 ms connect timeout is set; reads use the connection's default timeout.
            con.setConnectTimeout(4000);
            con.setDoInput(true);
            con.setRequestProperty("Content-Type", "application/octet-stream");
            con.setRequestMethod("GET");
            con.connect();
            int code = con.getResponseCode();
            MpAccLog.i(TAG, "httpsDown: " + code + " ResponseMessage:" + con.getResponseMessage());
            if (code != 200) {
                con.disconnect();
                return false;
            }
            InputStream is = con.getInputStream();
            // 2.建立文件,保存下载文件
            FileOutputStream fos = new FileOutputStream(soFile);
            BufferedInputStream bis = new BufferedInputStream(is);
            try {
            // 3.保存文件
            byte[] buffer = new byte[1024 * 1];
            int len;
            while ((len = bis.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
            }
            } finally {
                // Closed in finally so a read error still releases the file handle; the partly
                // written file stays on disk.
                fos.close();
            }
            is.close();
            bis.close();
            } finally {
                con.disconnect();
            }

            String md5Value = data.getMd5();
            // 获取下载后文件的md5，并验证
            String fileMd5 = SoUtils.getFileMd5(soFile);
            MpAccLog.i(TAG, "httpsDown: config md5:" + md5Value + " file md5:" + fileMd5);
            // A null md5 in the config throws here, and the catch below turns it into false.
            boolean equalsMd5 = md5Value.equals(fileMd5);
            if (!equalsMd5) {
                MpAccLog.e(TAG, "httpsDown: md5 value does not match");
                return false;
            }
            // Preferences are written only after the MD5 check, so a failed check leaves the
            // previously saved values untouched.
            SoPrefs.setSoPath(context, soDirPath);
            SoPrefs.setMd5(context, md5Value);
            SoPrefs.setSdkVersion(context, this.sdkVersion);
            SoPrefs.setSoName(context, soFileName);
            SoPrefs.setCpuArch(context, resolveCpuArch());
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Returns true if the saved SDK version or architecture is empty or differs from the current
     * one, or if the file's MD5 is empty or differs from the saved hash. Any exception also gives
     * true. Example: a saved version 1.0 with sdkVersion 1.1 returns true without reading the
     * file.
     */
    public boolean isNeedDownload() {
        try {
            String oldVersion = SoPrefs.getSdkVersion(context);
            if (TextUtils.isEmpty(oldVersion)) {
                MpAccLog.i(TAG, "isNeedPullConfig: Empty configuration ，will pull the latest configuration");
                return true;
            }
            MpAccLog.i(TAG, "isNeedDownloadSoFile oldVersion:" + oldVersion + " sdkVersion:" + this.sdkVersion);
            if (!oldVersion.equals(this.sdkVersion)) {
                return true;
            }
            String oldCpuArch = SoPrefs.getCpuArch(context);
            String currentCpuArch = resolveCpuArch();
            MpAccLog.i(TAG, "isNeedDownloadSoFile oldCpuArch:" + oldCpuArch + " cpuArch:" + currentCpuArch);
            if (TextUtils.isEmpty(oldCpuArch) || !oldCpuArch.equals(currentCpuArch)) {
                return true;
            }
            String soDir = SoPrefs.getSoPath(context);
            String soName = SoPrefs.getSoName(context);
            File file = new File(soDir, soName);

            String fileMD5 = SoUtils.getFileMd5(file);
            String spMD5 = SoPrefs.getMd5(context);
            MpAccLog.i(TAG, "isNeedDownloadSoFile file md5:" + fileMD5 + " sp md5:" + spMD5);
            if (TextUtils.isEmpty(fileMD5) || !fileMD5.equals(spMD5)) {
                return true;
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Uses soDirPath from this instance's last prepareSoFile call. If that never ran, the path is
     * null, and loadSoDynamically reports an invalid path when a listener is set.
     */
    public void loadDownloadedSo() {
        loadSoDynamically(soDirPath, soFileName);
    }
}
