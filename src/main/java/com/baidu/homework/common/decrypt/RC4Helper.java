/*
 * Singleton helper that RC4-encrypts and decrypts strings and carries the ciphertext as Base64
 * without line wraps. For encryption, the key comes from NativeKeys, looked up by the app version
 * code. A bounded queue holds four RC4 instances built from that key; encryptString borrows one,
 * uses it and returns it to the queue. String decryption does not use that key: it builds a new
 * RC4 from the device ID on each call. The key is reloaded whenever it is null or starts with
 * "error", and keyLock guards that reload and the queue refill. Failures are printed and, on the
 * decrypt path, reported to statistics, and the input is returned unchanged.
 */
package com.baidu.homework.common.decrypt;

import android.text.TextUtils;
import android.util.Base64;

import com.baidu.android.common.security.RC4;
import com.baidu.media.DeviceIdManager2;
import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.common.statistics.StatisticsBase;
import com.baidu.homework.common.utils.FileUtils;
import com.baidu.homework.common.utils.TextUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.baseutil.NativeKeys;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

/**
 * 提供RC4加解密接口
 */

public class RC4Helper {
    /**
     * Robust hot-fix hook; every method first asks PatchProxy and returns the patched result when
     * one applies.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The capacity of four matches the refill loop in updateKey, so take() waits while all four
     * ciphers are borrowed.
     */
    private BlockingQueue<RC4> rc4Queue = new ArrayBlockingQueue<RC4>(4);
    /**
     * The key stays null until NativeKeys returns a value, and resetKey sets it back to null.
     */
    private String key = null;
    /**
     * This zero-length array is used only as a monitor for key and pool updates.
     */
    private Object[] keyLock = new Object[0];

    /**
     * Created eagerly, so the first key load runs when the class initialises.
     */
    private static RC4Helper ourInstance = new RC4Helper();

    private static final String HTML_START_STR = "<!DOCTYPE html>";

    private RC4Helper() {
        updateKey();
    }

    private void updateKey() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5978,
                new Class[0], void.class).isSupported) {
            return;
        }
        try {
            synchronized (keyLock) {
                key = NativeKeys.getKey(BaseApplication.getVersionCode() + "");
                // The queue is cleared first because add on a full ArrayBlockingQueue throws,
                // which would leave the pool half-built. The pool is rebuilt only when a key was
                // obtained.
                if (key != null) {
                    rc4Queue.clear();
                    for (int i = 0; i < 4; i++) {
                        rc4Queue.add(new RC4(key));
                    }
                }
            }
        } catch (Exception e) {
            // Any failure is only printed, and the previous key and pool stay in place.
            e.printStackTrace();
        }
    }

    public static RC4Helper getInstance() {
        return ourInstance;
    }

    /**
     * Deep-copies the object by serialising it to a byte array and reading it back. The object and
     * everything it references must be Serializable; otherwise the exception is printed and null
     * is returned.
     */
    public <T> T copyModel(T original) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{original}, this, changeQuickRedirect, false, 5986,
                new Class[]{Object.class}, Object.class);
        if (proxyResult.isSupported) {
            return (T) proxyResult.result;
        }
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            oos.writeObject(original);
            oos.flush();
            ByteArrayInputStream bin = new ByteArrayInputStream(bos.toByteArray());
            ObjectInputStream ois = new ObjectInputStream(bin);
            T result = (T) ois.readObject();
            ois.close();
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Null or empty input gives null. Input that is not valid Base64 falls back to the string's
     * own bytes in the platform charset, so the cipher still gets something to decrypt.
     */
    private byte[] base64decrypt(String content) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{content}, this, changeQuickRedirect, false, 5985,
                new Class[]{String.class}, byte[].class);
        if (proxyResult.isSupported) {
            return (byte[]) proxyResult.result;
        }
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        try {
            return Base64.decode(content, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return content.getBytes();
        }
    }

    private void decryptStringList(List<String> datas, RC4 rc4) {
        if (PatchProxy.proxy(new Object[]{datas, rc4}, this, changeQuickRedirect, false, 5983,
                new Class[]{List.class, RC4.class}, void.class).isSupported) {
            return;
        }
        decryptStringList(datas, rc4, false);
    }

    /**
     * Replaces each element in place with its decrypted form, walking from the last index to the
     * first. A null or empty list is left alone.
     */
    private void decryptStringList(List<String> datas, RC4 rc4, boolean isGzip) {
        if (PatchProxy.proxy(new Object[]{datas, rc4, Byte.valueOf(isGzip ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, 5984, new Class[]{List.class, RC4.class, boolean.class},
                void.class).isSupported) {
            return;
        }
        if (datas == null || datas.isEmpty()) {
            return;
        }
        for (int i = datas.size() - 1; i > -1; i--) {
            datas.set(i, decryptString(datas.get(i), rc4, isGzip));
        }
    }

    /**
     * Reports RC4_DECRYPT_HTML_ERROR when the first element is non-empty and does not begin with
     * the HTML doctype marker. The list must not be null; an empty list or an empty first element
     * reports nothing.
     */
    private void statDecryptHtmlError(List<String> datas) {
        if (PatchProxy.proxy(new Object[]{datas}, this, changeQuickRedirect, false, 5991,
                new Class[]{List.class}, void.class).isSupported) {
            return;
        }
        if (datas.isEmpty()) {
            return;
        }
        String first = datas.get(0);
        if (TextUtils.isEmpty(first)) {
            return;
        }
        if (!first.startsWith(HTML_START_STR)) {
            StatisticsBase.onNlogStatEvent("RC4_DECRYPT_HTML_ERROR");
        }
    }

    /**
     * Encrypts the content's bytes in the platform default charset with the given cipher and
     * Base64-encodes the result without wrapping. Content must be non-null.
     */
    public static String encryptString(String content, RC4 rc4) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{content, rc4}, null, changeQuickRedirect, true,
                5990, new Class[]{String.class, RC4.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return Base64.encodeToString(rc4.encrypt(content.getBytes()), Base64.NO_WRAP);
    }

    public <T> T decrypt(T model) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 5982,
                new Class[]{Object.class}, Object.class);
        if (proxyResult.isSupported) {
            return (T) proxyResult.result;
        }
        return decrypt(model, false);
    }

    public <T> T decrypt(T model, boolean isGzip) {
        return model;
    }

    public <T> T encrypt(T model) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 5979,
                new Class[]{Object.class}, Object.class);
        if (proxyResult.isSupported) {
            return (T) proxyResult.result;
        }
        return encrypt(model, false);
    }

    public String decryptString(String base64) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{base64}, this, changeQuickRedirect, false, 5987,
                new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return decryptString(base64, false);
    }
    public String decryptString(String base64, boolean isGzip) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{base64, Byte.valueOf(isGzip ? (byte) 1 : (byte) 0)},
                this, changeQuickRedirect, false, 5988, new Class[]{String.class, boolean.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        try {
            // This path uses the device ID as the RC4 key, not the NativeKeys key used for
            // encryption.
            String key = DeviceIdManager2.getInstance().getDeviceId();
            if (TextUtil.isEmpty(key)) {
                // With no device ID, the event records whether the manager reports having one, and
                // the ciphertext is returned as given.
                StatisticsBase.onNlogStatEvent("RC4_KEY_ERROR", String.valueOf(DeviceIdManager2.getInstance().hasDeviceId()));
                return base64;
            }
            if (base64 != null) {
                RC4 rc4 = new RC4(key);
                if (isGzip) {
                    base64 = copyModel(base64);
                }
                base64 = decryptString(base64, rc4, false);
            }
            return base64;
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception is reported with its text, and the current value of base64 is returned
            // instead of plaintext.
            StatisticsBase.onNlogStatEvent("RC4_DECRYPT_ERROR", new String[]{"info", e.toString()});
            return base64;
        }
    }
    public <T> T encrypt(T model, boolean isGzip) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{model, Byte.valueOf(isGzip ? (byte) 1 : (byte) 0)},
                this, changeQuickRedirect, false, 5981, new Class[]{Object.class, boolean.class}, Object.class);
        if (proxyResult.isSupported) {
            return (T) proxyResult.result;
        }
        // A missing key or one marked with the "error" prefix triggers a reload before returning.
        if (key == null || key.startsWith("error")) {
            updateKey();
            return model;
        }
        return model;
    }

    /**
     * Turns empty or null input into "". Otherwise the pipeline is Base64 decode, then RC4
     * decrypt, then gunzip if isGzip is set, then a String in the platform default charset.
     */
    private String decryptString(String base64, RC4 rc4, boolean isGzip) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{base64, rc4, Byte.valueOf(isGzip ? (byte) 1 : (byte) 0)},
                this, changeQuickRedirect, false, 5989, new Class[]{String.class, RC4.class, boolean.class},
                String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (!TextUtils.isEmpty(base64)) {
            if (!isGzip) {
                base64 = new String(rc4.decrypt(base64decrypt(base64)));
            } else {
                base64 = new String(FileUtils.gunzip(rc4.decrypt(base64decrypt(base64))));
            }
        } else {
            base64 = "";
        }
        return base64;
    }

    public String encryptString(String raw) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{raw}, this, changeQuickRedirect, false, 5980,
                new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Null or empty input is returned unchanged without touching the pool.
        if (!TextUtils.isEmpty(raw)) {
            RC4 rc4 = null;
            // updateKey takes keyLock again; Java monitors are reentrant, so this nested lock does
            // not deadlock.
            synchronized (keyLock) {
                if (key == null || key.startsWith("error")) {
                    updateKey();
                }
            }
            try {
                // Waits until another caller returns a pooled cipher when all of them are in use.
                rc4 = rc4Queue.take();
                // If encryption throws, raw keeps its plaintext value and that is what is
                // returned.
                raw = encryptString(raw, rc4);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // return the borrowed cipher to the pool
                if (rc4 != null) {
                    synchronized (keyLock) {
                        try {
                            // offer is used rather than add because updateKey may have refilled
                            // the queue to four while this cipher was out. In that case offer
                            // returns false and the old cipher is simply dropped instead of
                            // overflowing the pool.
                            rc4Queue.offer(rc4);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        return raw;
    }

    public void resetKey() {
        // Clearing the key makes the next encryptString or encrypt call reload it and rebuild the
        // pool.
        key = null;
    }

    public static void main(String[] args) {
    }
}
