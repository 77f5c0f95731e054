/*
 * Unloads the plugin named by pluginId and deletes its files. If PluginManager3 has no loaded
 * ApkInfo for the plugin, the record in manager.infoStore drives the cleanup: it deletes the
 * backup, records the unload and clears the temp and file-stream directories. For a loaded plugin,
 * the code gets its entry object by reflection and tells it to unload, then removes its
 * registration, stored info and files, and ApkUnloadTimerTask repeats that cleanup ten minutes
 * later. Every Throwable is caught and dropped, so a failing step silently ends the run.
 */
package com.baidu.media;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.techain.core.ApkInfo;

import java.io.File;
import java.util.Timer;

public class ApkUnloadRunnable implements Runnable {
    public final PluginManager2 manager;
    public final String pluginId;

    public ApkUnloadRunnable(PluginManager2 pluginManager2, String str) {
        this.manager = pluginManager2;
        this.pluginId = str;
    }

    @Override
    public void run() {
        try {
            // An empty or null id does nothing.
            if (!TextUtils.isEmpty(this.pluginId)) {
                // PluginManager2.context is a static shared with ApkUnloadTimerTask; the
                // application context is used to reach the plugin registry.
                PluginManager3 pluginManager = PluginManager3.getInstance(PluginManager2.context.getApplicationContext());
                if (pluginManager != null) {
                    ApkInfo apkInfo = pluginManager.getApkInfo(this.pluginId);
                    if (apkInfo == null) {
                        ApkInfo beta = this.manager.infoStore.getInfo(this.pluginId);
                        if (beta != null) {
                            File filesDir = new File(beta.pkgPath).getParentFile();
                            if (filesDir.exists()) {
                                // The backup sits beside the APK and is named key.versionName.b.
                                // For example, key "p1" with version "2.0" gives "p1.2.0.b". It is
                                // deleted only when shouldDelete allows.
                                filesDir = new File(filesDir, beta.key + "." + beta.versionName + ".b");
                                if (NetworkUtils2.shouldDelete(filesDir)) {
                                    filesDir.delete();
                                }
                            }
                            this.manager.recordUnload(this.pluginId, beta.pkgPath);
                            // Removes the plugin's temp folder cache/techain_tmp/.techain_<key>,
                            // then the app file named after its package.
                            NetworkUtils2.deleteDir(new File(NetworkUtils2.getCacheDir(PluginManager2.context), "techain_tmp").getCanonicalPath() + "/.techain_" + beta.key);
                            NetworkUtils2.deleteDir(PluginManager2.context.getFileStreamPath(beta.packageName).getAbsolutePath());
                            return;
                        }
                        // The plugin is neither loaded nor stored, so there is nothing to clean
                        // up.
                        return;
                    }
                    File parentFile = new File(apkInfo.pkgPath).getParentFile();
                    // The entry class name comes from apkInfo.es and is found through the plugin's
                    // own loader, so the cast throws, and the run ends, if that loader is not a
                    // PluginClassLoader.
                    Class findDefinedClass = ((PluginClassLoader) apkInfo.classLoader).findDefinedClass(NetworkUtils2.toClassName(apkInfo.es));
                    // getInstance is static, so the receiver passed to invoke is ignored.
                    Object invokeMethod = findDefinedClass.getDeclaredMethod("getInstance", new Class[]{Context.class}).invoke(findDefinedClass, new Object[]{PluginManager2.context});
                    if (invokeMethod != null) {
                        // The 600000 ms (ten-minute) follow-up is scheduled before unload, so it
                        // stays in place even if a later step throws.
                        new Timer().schedule(new ApkUnloadTimerTask(this, pluginManager, apkInfo, parentFile), 600000L);
                        SecurityHelper.invokeMethod(invokeMethod, "unload", null);
                        pluginManager.removePlugin(this.pluginId);
                        this.manager.infoStore.remove(this.pluginId);
                        NetworkUtils2.clearPluginCache(PluginManager2.context);

                        File filesDir = new File(apkInfo.pkgPath);
                        if (filesDir.exists()) {
                            FileDeleter.delete(filesDir);
                            filesDir.delete();
                        }
                        if (parentFile.exists()) {
                            File backupFile = new File(parentFile, apkInfo.key + "." + apkInfo.versionName + ".b");
                            if (NetworkUtils2.shouldDelete(backupFile)) {
                                backupFile.delete();
                            }
                        }
                        // The APK's directory, which is the same as parentFile, is removed last,
                        // after the backup check above.
                        if (filesDir.getParentFile() != null) {
                            NetworkUtils2.deleteDir(filesDir.getParentFile().getAbsolutePath());
                        }
                    }
                }
            }
        } catch (Throwable e) {
        }
    }
}
