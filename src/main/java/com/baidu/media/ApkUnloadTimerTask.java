/*
 * Runs as the delayed second pass of ApkUnloadRunnable. It looks the plugin up again and repeats
 * the unregistering, info removal and file deletion, but only if the same versionName is still
 * registered. A plugin replaced by another version in the meantime is left in place.
 */
package com.baidu.media;

import com.baidu.techain.core.ApkInfo;

import java.io.File;
import java.util.TimerTask;

public class ApkUnloadTimerTask extends TimerTask {
    public final ApkUnloadRunnable outer;
    public final PluginManager3 pluginManager;
    /**
     * Snapshot taken at unload time; its versionName and paths drive the checks and deletions
     * below.
     */
    public final ApkInfo info;
    public final File parentFile;

    public ApkUnloadTimerTask(ApkUnloadRunnable apkUnloadRunnable, PluginManager3 pluginManager, ApkInfo apkInfo, File file) {
        this.outer = apkUnloadRunnable;
        this.pluginManager = pluginManager;
        this.info = apkInfo;
        this.parentFile = file;
    }

    @Override
    public void run() {
        ApkInfo info = this.pluginManager.getApkInfo(this.outer.pluginId);

        if (info != null) {
            String currentVersion = info.versionName;
            // For example, if version "2.0" was unloaded and "2.0" is still registered, it is
            // removed again; if "2.1" is registered, nothing happens.
            if (currentVersion != null && currentVersion.equals(this.info.versionName)) {
                this.pluginManager.removePlugin(this.outer.pluginId);
                this.outer.manager.infoStore.remove(this.outer.pluginId);
                NetworkUtils2.clearPluginCache(PluginManager2.context);

                // Despite the name, this is the APK file itself; its parent directory is removed
                // last.
                File cacheDir = new File(this.info.pkgPath);
                if (cacheDir.exists()) {
                    FileDeleter.delete(cacheDir);
                    cacheDir.delete();
                }

                if (this.parentFile.exists()) {
                    File backupFile = new File(this.parentFile, this.info.key + "." + this.info.versionName + ".b");
                    if (NetworkUtils2.shouldDelete(backupFile)) {
                        backupFile.delete();
                    }
                }

                if (cacheDir.getParentFile() != null) {
                    NetworkUtils2.deleteDir(cacheDir.getParentFile().getAbsolutePath());
                }

            }
        }
    }
}
