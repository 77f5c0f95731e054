/*
 * Keeps a login token in an encrypted file where each package has its own entry. Every save reads
 * the file, decodes it, drops this package's old entry, puts the new token first and writes the
 * whole bean back, so entries from other packages survive. On disk the file holds Base64 text of
 * the encrypted string "1_" plus the FileBean JSON; decodeBean reverses that and deletes the file
 * when any step fails. getToken2 returns the in-memory copy of the last saved token before it
 * reads the file, and subclasses only supply the file location.
 */
package com.baidu.homework.zybloginunion.file;

import android.util.Base64;

import com.baidu.homework.base.BaseAppManager;
import com.baidu.media.CryptoHelper;
import com.baidu.homework.common.net.core.http.GsonBuilderFactory;
import com.baidu.homework.common.utils.FileUtils;
import com.baidu.homework.common.utils.TextUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.util.Iterator;

/**
 *
 * 登录凭证加密缓存和读取类，数据结构带版本号
 * 本类没有静态方法
 */
public abstract class LoginCacheFileStore {
    /**
     * Last token passed to saveToken; until a save happens it is empty, so getToken2 falls back to
     * reading the file on every call.
     */
    private String cachedToken = "";
    /**
     * The same helper encrypts in encodeBean and decrypts in decodeBean, so both directions share
     * one configuration.
     */
    private final CryptoHelper crypto = new CryptoHelper(FileBean.class.getName());
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 缓存文件
     */
    public abstract File cacheFile();

    public String findToken(FileBean fileBean) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{fileBean}, this, changeQuickRedirect, false, 17082, new Class[]{FileBean.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Returns the first non-empty token in list order; because saves insert at the front, that
        // is the most recently saved one. Example: list [A:tA, B:tB], package B saves tB2, the
        // list becomes [B:tB2, A:tA] and tB2 is returned.
        if (fileBean != null && FileBean.version == 1 && fileBean.list != null && !fileBean.list.isEmpty()) {
            for (FileBean.SingleData item : fileBean.list) {
                if (item != null && !TextUtil.isEmpty(item.token)) {
                    return item.token;
                }
            }
        }
        return null;
    }

    public void saveToken(String token, boolean forceSave) {
        if (PatchProxy.proxy(new Object[]{token, new Byte(forceSave ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 17084, new Class[]{String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // An empty token is ignored unless forceSave is set; with forceSave it empties the memory
        // copy and removes this package's entry from the file.
        if (TextUtil.isEmpty(token) && !forceSave) {
            return;
        }
        cachedToken = token;
        File file = cacheFile();
        // An unreadable or undecodable file yields a null bean, and the save starts from scratch.
        byte[] content = readFileBytes(file);
        FileBean fileBeanItem = decodeBean(content);
        fileBeanItem = addCurrentPackageData(token, fileBeanItem);
        String toSave = encodeBean(fileBeanItem);
        writeToFile(toSave, file);
    }


    public String getToken2() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17081, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (!TextUtil.isEmpty(cachedToken)) {
            return cachedToken;
        }
        File file = cacheFile();
        byte[] content = readFileBytes(file);
        FileBean fileBean = decodeBean(content);
        return findToken(fileBean);
    }

    public boolean isCacheExist() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17085, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        File file = cacheFile();
        // File.length() is 0 for a missing file, so this is true only for an existing non-empty
        // file, even one whose content cannot be decrypted.
        return file.length() > 0;
    }

    public FileBean decodeBean(byte[] content) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{content}, this, changeQuickRedirect, false, 17086, new Class[]{byte[].class}, FileBean.class);
        if (result.isSupported) {
            return (FileBean) result.result;
        }
        if (content != null) {
            try {
                String decrypted = new String(crypto.decrypt(Base64.decode(content, Base64.NO_WRAP)));
                if (!TextUtil.isEmpty(decrypted)) {
                    // 格式为 "版本号_json"
                    String ver = decrypted.substring(0, decrypted.indexOf("_"));
                    // A version other than "1" returns null but leaves the file in place.
                    if (!TextUtil.isEmpty(ver) && ver.equals("1")) {
                        String jsonStr = decrypted.substring(decrypted.indexOf("_") + 1);
                        return GsonBuilderFactory.createBuilder().fromJson(jsonStr, FileBean.class);
                    }
                }
            } catch (Exception e) {
                // Any failure in Base64 decoding, decryption, splitting or JSON parsing deletes
                // the cache file, so the next save starts from an empty bean.
                File file = cacheFile();
                if (file != null) {
                    file.delete();
                }
            }
        }
        return null;
    }

    private String encodeBean(FileBean fileBean) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{fileBean}, this, changeQuickRedirect, false, 17087, new Class[]{FileBean.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String jsonStr = GsonBuilderFactory.createBuilder().toJson(fileBean);
        // The "1_" prefix is the version tag that decodeBean checks before parsing.
        String toEncrypt = "1_" + jsonStr;
        byte[] bytes = toEncrypt.getBytes();
        bytes = crypto.encrypt(bytes);
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    private byte[] readFileBytes(File file) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{file}, this, changeQuickRedirect, false, 17088, new Class[]{File.class}, byte[].class);
        if (result.isSupported) {
            return (byte[]) result.result;
        }
        byte[] content = null;
        if (file != null && file.exists() && file.isFile() && file.canRead()) {
            content = FileUtils.readFile(file);
        }
        return content;
    }

    public void writeToFile(String encodeBean, File file) {
        if (PatchProxy.proxy(new Object[]{encodeBean, file}, this, changeQuickRedirect, false, 17089, new Class[]{String.class, File.class}, Void.TYPE).isSupported) {
            return;
        }
        // Writes only to a file that already exists and is writable, so this never creates the
        // file; an empty encoded string is not written.
        if (file != null && file.exists() && file.isFile() && file.canWrite() && !TextUtil.isEmpty(encodeBean)) {
            FileUtils.writeFile(file.getAbsolutePath(), encodeBean);
        }
    }

    private FileBean addCurrentPackageData(String token, FileBean fileBean) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{token, fileBean}, this, changeQuickRedirect, false, 17090, new Class[]{String.class, FileBean.class}, FileBean.class);
        if (result.isSupported) {
            return (FileBean) result.result;
        }
        String pkgName = BaseAppManager.getApplication().getPackageName();
        // Removing first leaves at most one entry for this package; with an empty token nothing is
        // added, so the package's entry is simply dropped.
        removeEntriesForPackage(fileBean, pkgName);
        if (!TextUtil.isEmpty(token)) {
            if (fileBean == null) {
                fileBean = new FileBean();
            }
            fileBean.list.addFirst(new FileBean.SingleData(token, pkgName));
        }
        return fileBean;
    }

    public void removeEntriesForPackage(FileBean fileBean, String pkgName) {
        if (PatchProxy.proxy(new Object[]{fileBean, pkgName}, this, changeQuickRedirect, false, 17091, new Class[]{FileBean.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (fileBean != null) {
            Iterator<FileBean.SingleData> it = fileBean.list.iterator();
            while (it.hasNext()) {
                FileBean.SingleData item = it.next();
                // Null items are kept; pkgName must be non-null because equals is called on it,
                // and a non-null bean's list is used without a null check.
                if (item != null && pkgName.equals(item.pkgName)) {
                    it.remove();
                }
            }
        }
    }

    public void setToken(String token) {
        if (PatchProxy.proxy(new Object[]{token}, this, changeQuickRedirect, false, 17083, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Passes forceSave as false, so an empty token here is ignored.
        saveToken(token, false);
    }
}
