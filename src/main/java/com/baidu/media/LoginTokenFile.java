/*
 * Adapts LoginCacheFileStore to the union-login handler interface and keeps the token in a file on
 * external storage. The handler methods map onto inherited store methods: saving calls setToken,
 * reading calls getToken2, presence calls isCacheExist, and clearing saves a null token. cacheFile
 * decides where the file lives and creates it when it is missing.
 */
package com.baidu.media;

import android.os.Environment;

import com.baidu.homework.zybloginunion.LoginUnionUtils;
import com.baidu.homework.zybloginunion.file.LoginCacheFileStore;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;

public class LoginTokenFile extends LoginCacheFileStore implements LoginUnionUtils.UnionLoginHandler {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void saveToken(String token) {
        if (PatchProxy.proxy(new Object[]{token}, this, changeQuickRedirect, false, 17103, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        setToken(token);
    }

    @Override
    public String getToken() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17104, new Class[0], String.class);
        return result.isSupported ? (String) result.result : getToken2();
    }

    /**
     * Presence is judged by isCacheExist, not by reading the token back.
     */
    @Override
    public boolean hasToken() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17105, new Class[0], Boolean.TYPE);
        return result.isSupported ? ((Boolean) result.result).booleanValue() : isCacheExist();
    }

    /**
     * Left empty. The file is created by cacheFile itself when it is asked for.
     */
    @Override
    public void init() {
    }

    /**
     * Clears by storing a null token through the inherited two-argument saveToken overload.
     */
    @Override
    public void clear() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17106, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        saveToken(null, true);
    }

    @Override
    public File cacheFile() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17107, new Class[0], File.class);
        if (result.isSupported) {
            return (File) result.result;
        }
        // The path is <external storage>/homeworkLogin/unionLogin, where unionLogin is the file
        // itself and homeworkLogin is its directory.
        String st = String.valueOf(Environment.getExternalStorageDirectory()) + File.separator + "homeworkLogin" + File.separator + "unionLogin";
        File cacheFile = new File(st);
        // An existing file is returned untouched.
        if (cacheFile.exists()) {
            return cacheFile;
        }
        // Any failure to create the directory or the file is swallowed. The returned File may
        // therefore not exist, and callers must cope with that.
        try {
            if (!cacheFile.getParentFile().exists()) {
                cacheFile.getParentFile().mkdirs();
            }
            cacheFile.createNewFile();
        } catch (Exception e) {
        }
        return cacheFile;
    }
}
