/*
 * Keeps a Robust hotfix patch current. init first reapplies a patch already on disk, preferring
 * the debug one, then hooks Activity stops so that a remote config switch is fetched at most once
 * per 30 minutes and only when online. When the switch is on, checkHotfix asks the server for a
 * patch, and downloadHotfix fetches it if its sign-derived name differs from the saved one.
 * checkFileValid then RSA-decrypts the sign and compares it to the file's MD5 before saving the
 * name and executing the patch on the main thread. lastCheckTime and HotfixManager's saved patch
 * sign are the shared state.
 */
package com.syronix.hotfix;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;

import com.baidu.media.AppContext2;
import com.baidu.media.TaggedLogger;
import com.baidu.media.SignUtils;
import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.model.v1.AppConfig;
import com.baidu.homework.common.utils.FileUtils;
import com.baidu.homework.common.utils.NetUtils;
import com.baidu.homework.common.utils.RSAUtils;
import com.baidu.homework.common.work.TaskUtils;
import com.baidu.homework.common.work.Worker;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.gson.GsonUtils;

import java.io.File;
import java.security.PublicKey;

import javax.crypto.Cipher;

/**
 * Tethys热修复更新包
 */
public class TethysHotfixUpdater {

    /**
     * Slot that Robust fills when a patch is loaded. Each PatchProxy.proxy check below reads it,
     * and when the patch handles that method isSupported is true, so the original body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Wall-clock millis of the last config request started from onActivityStopped. A value of 0
     * lets the next stop check at once.
     */
    static long lastCheckTime;

    // 更新热修复包
    static void checkHotfix(Application application) {
        if (PatchProxy.proxy(new Object[]{application}, null, changeQuickRedirect, true, 25820, new Class[]{Application.class}, Void.TYPE).isSupported) {
            return;
        }
        // The query's result is handled only in the two listeners below, so nothing after this
        // call depends on it.
        Net.post(application, TethysHotUpdateNet.Input.buildInput(), new Net.SuccessListener<TethysHotUpdateNet>() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(TethysHotUpdateNet tethysHotUpdateNet) {
                if (PatchProxy.proxy(new Object[]{tethysHotUpdateNet}, this, changeQuickRedirect, false, 25829, new Class[]{TethysHotUpdateNet.class}, Void.TYPE).isSupported) {
                    return;
                }
                HotfixManager.L.e("Hotfix", "checkHotfix success, res = " + tethysHotUpdateNet);
                String url = "";
                // A patch is offered only when the response exists, match equals 1 and updateInfo
                // is present. Any other case leaves url empty and falls through to clearing the
                // saved sign.
                if (tethysHotUpdateNet != null && tethysHotUpdateNet.match == 1 && tethysHotUpdateNet.updateInfo != null) {
                    url = tethysHotUpdateNet.updateInfo.url;
                }
                if (!TextUtils.isEmpty(url)) {
                    // Reaching here means url came from updateInfo, so tethysHotUpdateNet is
                    // non-null. The sign goes through SignUtils.toFileName because checkFileValid
                    // saves that converted name, not the raw sign. An equal name means this patch
                    // was already accepted, so nothing is downloaded.
                    if (!TextUtils.equals(SignUtils.toFileName(tethysHotUpdateNet.updateInfo.sign), HotfixManager.getLastSavedPatchSign())) {
                        HotfixManager.L.e("Hotfix", "checkHotfix start download");
                        TethysHotfixUpdater.downloadHotfix(application, url, tethysHotUpdateNet.updateInfo.sign);
                        return;
                    }
                    HotfixManager.L.e("Hotfix", "checkHotfix md5 is same, return");
                    return;
                }
                HotfixManager.L.e("Hotfix", "checkHotfix url is null, clean patch");
                // With no patch offered the saved sign is blanked; checkLocalJar reads this sign
                // on the next init to locate the server patch.
                HotfixManager.setLastSavedPatchSign("");
            }
        }, new Net.ErrorListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onErrorResponse(NetError netError) {
                if (PatchProxy.proxy(new Object[]{netError}, this, changeQuickRedirect, false, 25831, new Class[]{NetError.class}, Void.TYPE).isSupported) {
                    return;
                }
                HotfixManager.L.e("Hotfix", "checkHotfix fail, e = " + netError.getErrorCode().toString());
                // Resetting to 0 lets the very next onActivityStopped retry instead of waiting out
                // the 30-minute window. A failed request in requestMercurcy does not reset it.
                TethysHotfixUpdater.lastCheckTime = 0L;
            }
        });
    }

    static void init(Application application) {
        if (PatchProxy.proxy(new Object[]{application}, null, changeQuickRedirect, true, 25817, new Class[]{Application.class}, Void.TYPE).isSupported) {
            return;
        }
        HotfixManager.L.e("Hotfix", "init start");
        // Any stored patch is reapplied before the lifecycle hook is registered, so a patch from
        // an earlier run takes effect without waiting for the network.
        checkLocalJar();
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {

            public static ChangeQuickRedirect changeQuickRedirect;

            public void onActivityCreated(Activity activity, Bundle bundle) {
            }

            public void onActivityDestroyed(Activity activity) {
            }

            public void onActivityPaused(Activity activity) {
            }

            public void onActivityResumed(Activity activity) {
            }

            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
            }

            public void onActivityStarted(Activity activity) {
            }

            public void onActivityStopped(Activity activity) {
                // Returns early when Robust handles the call, when no more than 1,800,000 ms (30
                // minutes) have passed since lastCheckTime, or when offline. For example,
                // lastCheckTime 1,000,000 and now 2,000,000 gives 1,000,000 ≤ 1,800,000, so no
                // check runs.
                if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 25824, new Class[]{Activity.class}, Void.TYPE).isSupported || System.currentTimeMillis() - TethysHotfixUpdater.lastCheckTime <= 1800000 || !NetUtils.isNetworkConnected()) {
                    return;
                }
                // The timestamp is taken before the request is sent, so further stops within the
                // window are skipped even while it is still in flight.
                TethysHotfixUpdater.lastCheckTime = System.currentTimeMillis();
                requestMercurcy();
            }
        });
    }

    private static void checkLocalJar() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 25818, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        HotfixManager.L.e("Hotfix", "checkLocalJar");
        TaskUtils.doRapidWork(new Worker() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void work() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25825, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // A debug patch name takes precedence over the server one. The server sign is
                // consulted only when the debug file is missing.
                String hotfixPath = HotfixManager.getHotfixPath(HotfixManager.getDebugName());
                HotfixManager.L.e("Hotfix", "checkLocalJar, debugPath = " + hotfixPath);
                if (TextUtils.isEmpty(hotfixPath) || !new File(hotfixPath).exists()) {
                    // Clears the debug name so a vanished debug file is not looked for again.
                    HotfixManager.setDebugName("");
                    String lastSavedPatchSign = HotfixManager.getLastSavedPatchSign();
                    String hotfixPath2 = HotfixManager.getHotfixPath(lastSavedPatchSign);
                    HotfixManager.L.e("Hotfix", "checkLocalJar, serverPath = " + hotfixPath2);
                    if (TextUtils.isEmpty(hotfixPath2) || !new File(hotfixPath2).exists()) {
                        // Neither file exists, so the saved sign is cleared. A later checkHotfix
                        // then finds no matching name and downloads again.
                        HotfixManager.setLastSavedPatchSign("");
                        return;
                    }
                    HotfixManager.L.e("Hotfix", "checkLocalJar, serverPath exist, executeRobust");
                    // The tag is prefixed with local_ to mark a start-up reapply of the server
                    // patch, distinct from local_debug below and the bare name used after a fresh
                    // download.
                    HotfixManager.executeRobust(hotfixPath2, false, "local_" + lastSavedPatchSign, null);
                    return;
                }
                HotfixManager.L.e("Hotfix", "checkLocalJar, debugPath exist, executeRobust");
                HotfixManager.executeRobust(hotfixPath, false, "local_debug", null);
            }
        });
    }

    private static void requestMercurcy() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 25819, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Fetches the remote config entry androidHotFixConfig, whose val string is parsed as JSON
        // into the switch bean.
        AppConfig.Input buildInput = AppConfig.Input.buildInput("androidHotFixConfig");
        Net.post(AppContext2.getApplication(), buildInput, new Net.SuccessListener<AppConfig>() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(AppConfig appConfig) {
                if (PatchProxy.proxy(new Object[]{appConfig}, this, changeQuickRedirect, false, 25826, new Class[]{AppConfig.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (appConfig != null && appConfig.val != null) {
                    // A null parse result is handled the same as the switch being off, so no patch
                    // check follows.
                    HotfixSwitchBean hotfixSwitchBean = GsonUtils.fromJsonSafe(appConfig.val, HotfixSwitchBean.class);
                    if (hotfixSwitchBean != null && hotfixSwitchBean.switchOn()) {
                        TethysHotfixUpdater.checkHotfix(AppContext2.getApplication());
                        return;
                    } else {
                        HotfixManager.L.e("Hotfix", "requestMercurcy, switch is off");
                        return;
                    }
                }
                // Reached only when the config or its val is null.
                HotfixManager.L.e("Hotfix", "requestMercurcy, response is null");
            }
        }, new Net.ErrorListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onErrorResponse(NetError netError) {
                if (PatchProxy.proxy(new Object[]{netError}, this, changeQuickRedirect, false, 25828, new Class[]{NetError.class}, Void.TYPE).isSupported) {
                    return;
                }
                HotfixManager.L.e("Hotfix", "requestMercurcy, error = " + netError);
            }
        });
    }


    static void downloadHotfix(Context context, String url, final String sign) {
        if (PatchProxy.proxy(new Object[]{context, url, sign}, null, changeQuickRedirect, true, 25821, new Class[]{Context.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The local file name is derived from the sign; checkFileValid later saves this same name
        // as the last patch sign.
        final String fileName = SignUtils.toFileName(sign);
        TaggedLogger logger = HotfixManager.L;
        logger.e("Hotfix", "补丁本地名称 = " + fileName + ", sign = " + sign);
        // An empty name stops the download, since both the target path and the saved-sign
        // comparison depend on it.
        if (TextUtils.isEmpty(fileName)) {
            logger.e("Hotfix", "停止下载, 服务器返回的文件名有问题");
            return;
        }
        final String hotfixPath = HotfixManager.getHotfixPath(fileName);
        TaggedLogger pathLogger = HotfixManager.L;
        pathLogger.e("Hotfix", "开始下载，传入文件地址： " + hotfixPath);
        Net.download(context, url, hotfixPath, new Net.SuccessListener<File>() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(File file) {
                if (PatchProxy.proxy(new Object[]{file}, this, changeQuickRedirect, false, 25832, new Class[]{File.class}, Void.TYPE).isSupported) {
                    return;
                }
                HotfixManager.L.e("Hotfix", "downloadHotfix success, response = " + file + ", check md5 = " + sign);
                // Validation runs only when the downloaded file actually exists on disk.
                if (file != null && file.exists()) {
                    TethysHotfixUpdater.checkFileValid(sign, fileName, file);
                }
            }
        }, new Net.ErrorListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onErrorResponse(NetError netError) {
            }
        });
    }

    /**
     * Accepts a downloaded patch only when the server's sign, RSA-decrypted, equals the file's
     * MD5. The check runs inside a Worker, and installation is then posted to the main thread.
     */
    static void checkFileValid(final String sign, final String fileName, final File file) {
        if (PatchProxy.proxy(new Object[]{sign, fileName, file}, null, changeQuickRedirect, true, 25822, new Class[]{String.class, String.class, File.class}, Void.TYPE).isSupported) {
            return;
        }
        HotfixManager.L.e("Hotfix", "补丁文件校验，sign = " + sign);
        TaskUtils.doRapidWork(new Worker() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void work() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25834, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                try {
                    PublicKey loadPublicKey = RSAUtils.loadPublicKey("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDGvEm2+Flx7cWom/j1ryNTJWCZ\r9g6fU5H4AAt37aY4hR0WU2lqsV0MTZWH/y8mS+LvTxPdX3guLLtHUeFDdVV1cUyJ\rhXqQ+iRtU5YX3GlQ+sjueQ3PJ3TefCgUfmUud2uYT/BGWUUkNRNPMn8UGPzOTczX\r1J2R312/bNdskpoeKQIDAQAB\r");
                    // Flag 2 is Base64.NO_WRAP, and mode 2 below is Cipher.DECRYPT_MODE. The sign
                    // is decrypted with the embedded public key, recovering the text the server
                    // encrypted with the matching private key.
                    byte[] decode = Base64.decode(sign, 2);
                    Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
                    cipher.init(2, loadPublicKey);
                    String signMd5 = new String(cipher.doFinal(decode), "UTF-8");
                    String md5 = FileUtils.md5(file);
                    TaggedLogger logger = HotfixManager.L;
                    logger.e("Hotfix", "sign md5 = " + signMd5 + ", file md5 = " + md5);
                    // The comparison is exact and case-sensitive, so the decrypted text must match
                    // FileUtils.md5's output character for character.
                    if (signMd5.equals(md5)) {
                        HotfixManager.L.e("Hotfix", "补丁校验通过，开始安装，切换到主线程");
                        TaskUtils.postOnMain(new Worker() {

                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void work() {
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25835, new Class[0], Void.TYPE).isSupported) {
                                    return;
                                }
                                // The name is saved before executeRobust, so checkHotfix treats
                                // this patch as current and checkLocalJar can reapply it on the
                                // next start.
                                HotfixManager.setLastSavedPatchSign("" + fileName);
                                HotfixManager.executeRobust(file.getPath(), false, "" + fileName, null);
                            }
                        });
                        return;
                    }
                    // On mismatch the saved sign stays unchanged, so the next checkHotfix sees a
                    // different name and downloads again.
                    HotfixManager.L.e("Hotfix", "补丁校验不通过");
                } catch (Exception e) {
                    // Failures in key loading, Base64 decoding, decryption or hashing all land
                    // here and are only logged; nothing is installed.
                    HotfixManager.L.e("Hotfix", "密钥校验异常，e = " + e.getMessage());
                }
            }
        });
    }
}
