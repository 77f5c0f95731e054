/*
 * Loads back-host rules from a disk file and delivers them to the caller at once, even when null.
 * It then asks CDNSwitchNetLoader for fresh rules, using the disk version, when there is no disk
 * rule or isDiskRuleOutDate reports it out of date. A 304 marker from the network only refreshes
 * the disk rule's update time and rewrites the file. Valid new rules are delivered a second time
 * and saved. The caller's callback can therefore fire twice: first on the calling thread, then on
 * the network thread.
 */
package com.dradenor.net.cdn.loader;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.media.CrashReporter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.net.cdn.bean.CDNBackHostRules;
import com.dradenor.net.cdn.config.ICDNConfig;
import com.dradenor.net.cdn.util.CDNUtil;

import java.io.File;

public class DefaultBackHostRulesLoader implements ICDNBackHostRulesLoader {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final String filePath;
    @NonNull
    private final ICDNConfig mConfig;

    public DefaultBackHostRulesLoader(@NonNull ICDNConfig config) {
        mConfig = config;
        // The path is read once here, so later config changes do not move the file.
        filePath = config.diskBackHostRulesPath();
    }

    private String getCDNVersion(@Nullable CDNBackHostRules rules) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{rules}, this, changeQuickRedirect, false, 54283, new Class[]{CDNBackHostRules.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // A missing rule maps to "", which makes CDNSwitchNetLoader omit the version header.
        if (rules == null) {
            return "";
        }
        return rules.getVersion();
    }

    private void loadFromDisk(@NonNull final OnLoadFinishCallback callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 54285, new Class[]{OnLoadFinishCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // data stays "" when the file is missing or reading fails, and that leads to a null
        // result.
        String data = "";
        try {
            File file = new File(filePath);
            if (file.exists()) {
                data = CDNUtil.readFile(file);
            }
        } catch (Throwable e) {
            CrashReporter.reportException(e);
        }
        if (data.isEmpty()) {
            callback.onLoadFinish(null);
            return;
        }
        CDNBackHostRules rules = null;
        try {
            // If parsing throws, null is reported, so load() still starts a network refresh.
            rules = CDNBackHostRules.fromJson(data);
        } catch (Throwable e2) {
            CrashReporter.reportException(e2);
        }
        callback.onLoadFinish(rules);
    }

    private void loadFromNetIfNeeded(@Nullable CDNBackHostRules ruleFromDisk, @NonNull OnLoadFinishCallback callback) {
        // Returns early when a disk rule exists and isDiskRuleOutDate(dataValidateTime) returns
        // false; a null or out-of-date rule goes to the network.
        if (PatchProxy.proxy(new Object[]{ruleFromDisk, callback}, this, changeQuickRedirect, false, 54282, new Class[]{CDNBackHostRules.class, OnLoadFinishCallback.class}, Void.TYPE).isSupported || ruleFromDisk != null && !ruleFromDisk.isDiskRuleOutDate(mConfig.dataValidateTime())) {
            return;
        }
        new CDNSwitchNetLoader(mConfig.apiUrl(), getCDNVersion(ruleFromDisk)).load(callback);
    }

    @Override
    public void load(@NonNull final OnLoadFinishCallback onLoadFinish) {
        if (PatchProxy.proxy(new Object[]{onLoadFinish}, this, changeQuickRedirect, false, 54281, new Class[]{OnLoadFinishCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        loadFromDisk(new OnLoadFinishCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onLoadFinish(@Nullable final CDNBackHostRules rulesFromDisk) {
                if (PatchProxy.proxy(new Object[]{rulesFromDisk}, this, changeQuickRedirect, false, 54287, new Class[]{CDNBackHostRules.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The disk result is delivered before any network request starts.
                onLoadFinish.onLoadFinish(rulesFromDisk);
                loadFromNetIfNeeded(rulesFromDisk, new OnLoadFinishCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onLoadFinish(@Nullable CDNBackHostRules ruleFromNet) {
                        // A null network result, from a failed request or parse, is dropped, so
                        // the caller keeps the disk rules.
                        if (PatchProxy.proxy(new Object[]{ruleFromNet}, this, changeQuickRedirect, false, 54288, new Class[]{CDNBackHostRules.class}, Void.TYPE).isSupported || ruleFromNet == null) {
                            return;
                        }
                        // Rules unchanged on the server: only refresh the update time and save
                        if (rulesFromDisk != null && ruleFromNet.isJustUpdateTime()) {
                            // This changes the same object already given to the caller, then
                            // persists it.
                            rulesFromDisk.setUpdateTime(System.currentTimeMillis());
                            saveToDisk(rulesFromDisk);
                            return;
                        }
                        // New valid rules: deliver them and save to disk
                        if (ruleFromNet.isValidate()) {
                            // This is the second callback call, made on the OkHttp thread.
                            onLoadFinish.onLoadFinish(ruleFromNet);
                            saveToDisk(ruleFromNet);
                        }
                    }
                });
            }
        });
    }

    public void saveToDisk(@NonNull CDNBackHostRules ruleToDisk) {
        if (PatchProxy.proxy(new Object[]{ruleToDisk}, this, changeQuickRedirect, false, 54284, new Class[]{CDNBackHostRules.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // Invalid rules are not written; the throw is caught below and only reported.
            if (!ruleToDisk.isValidate()) {
                throw new RuntimeException("cdnswitch: rulesMap is empty");
            }
            File file = new File(filePath);
            File parentFile = file.getParentFile();
            // A path with no parent is written directly; otherwise its directory must exist or be
            // created.
            if (parentFile == null || parentFile.exists() || parentFile.mkdirs()) {
                CDNUtil.writeFile(file, ruleToDisk.toJson());
                return;
            }
            throw new RuntimeException("cdnswitch: mkdir failed when save rules to disk");
        } catch (Throwable e) {
            // Write and mkdir failures are reported, never passed to callers.
            CrashReporter.reportException(e);
        }
    }
}
