/*
 * Keeps a local file cache of LogCatModel records, stored in batches of up to ten as this code
 * writes them. Each batch is turned into JSON with Gson. The MD5 hex digest of that JSON becomes
 * the batch key, and the JSON is encrypted to hex with Rc4Codec under that same key. The file
 * holds alternating key and value lines. saveLogs first tops up the batch at the stored map's last
 * index through appendLogs, then writes the rest as new batches; loadLogs reads pairs back and
 * decrypts them into lists keyed by digest, and removeEntries rewrites the file without the given
 * keys.
 */
package com.baidu.media;

import android.text.TextUtils;

import androidx.collection.SimpleArrayMap;

import com.baidu.homework.livecommon.logreport.logcat.model.LogCatModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

public class LogCacheManager {

    /**
     * Passed to every PatchProxy.proxy call below; it is static so the static md5 method can pass
     * it too. When a call's result reports isSupported, the method returns that result and skips
     * its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set by createCacheFile from config.cacheFile; every read and write in this class goes
     * through it.
     */
    private File cacheFile;
    private LogConfig config;

    public LogCacheManager(LogConfig config) {
        // config must be set before createCacheFile runs, because that method reads
        // config.cacheFile for the path.
        this.config = config;
        createCacheFile();
    }

    /* 创建cache文件 */
    private synchronized void createCacheFile() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14215,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String path = config.cacheFile;
        cacheFile = new File(path);
        // An existing file is kept with its content; if createNewFile throws, the error is only
        // printed and cacheFile still points at the path.
        if (!cacheFile.exists()) {
            try {
                cacheFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the hex ciphertext from Rc4Codec, or an empty string if it throws. An empty value
     * makes appendEntry drop the pair, but writeEntries would still write it.
     */
    private String encrypt(String content, String key) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{content, key}, this, changeQuickRedirect, false, 14216,
                new Class[]{String.class, String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String result = "";
        try {
            result = Rc4Codec.encryptToHex(content, key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Adds pairs at the end of the file and leaves the existing pairs as they are.
     */
    private void appendEntries(SimpleArrayMap<String, String> entries) {
        if (PatchProxy.proxy(new Object[]{entries}, this, changeQuickRedirect, false, 14227,
                new Class[]{SimpleArrayMap.class}, Void.TYPE).isSupported) {
            return;
        }
        writeEntries(entries, true);
    }

    /**
     * Writes each key and then its value, each on its own line in UTF-8, truncating the file first
     * when append is false. A null or empty map returns before the file is opened, so this method
     * can never be used to empty the file.
     */
    private void writeEntries(SimpleArrayMap<String, String> entries, boolean append) {
        if (PatchProxy.proxy(new Object[]{entries, new Byte(append ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 14228, new Class[]{SimpleArrayMap.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (entries == null || entries.size() == 0) {
            return;
        }
        ensureCacheFile();
        OutputStreamWriter writer = null;
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(cacheFile, append);
            writer = new OutputStreamWriter(fos, "UTF-8");
            // Walks the map by index, so pairs go out in the map's index order, which need not be
            // the order they were put in.
            for (int i = 0, size = entries.size(); i < size; i++) {
                String key = entries.keyAt(i);
                String md5 = entries.get(key);
                writer.write(key + "\n");
                writer.write(md5 + "\n");
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (writer != null) {
                try {
                    writer.flush();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (fos != null) {
                try {
                    fos.flush();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Appends one pair through a writer with the platform default charset. The pair is skipped
     * when either string is null or empty.
     */
    private void appendEntry(String key, String md5) {
        if (PatchProxy.proxy(new Object[]{key, md5}, this, changeQuickRedirect, false, 14229, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(md5) && !TextUtils.isEmpty(key)) {
            ensureCacheFile();
            FileOutputStream fos = null;
            BufferedWriter writer = null;
            try {
                fos = new FileOutputStream(cacheFile, true);
                writer = new BufferedWriter(new OutputStreamWriter(fos));
                writer.write(key + "\n");
                writer.write(md5 + "\n");
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (writer != null) {
                    try {
                        writer.flush();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    try {
                        writer.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                if (fos != null) {
                    try {
                        fos.flush();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Rewrites the file, keeping only the pairs whose key is not in keys. A key that appears twice
     * in the file ends up once, because later puts overwrite earlier ones in the map.
     */
    private void removeKeys(List<String> keys) {
        if (PatchProxy.proxy(new Object[]{keys}, this, changeQuickRedirect, false, 14222, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (keys == null || keys.size() == 0) {
            return;
        }
        BufferedReader reader = null;
        FileOutputStream fos = null;
        BufferedWriter writer = null;
        try {
            reader = new BufferedReader(new FileReader(cacheFile));
            SimpleArrayMap<String, String> entries = new SimpleArrayMap<>();
            WeakReference<SimpleArrayMap<String, String>> entriesWR = new WeakReference<>(entries);
            while (reader.ready()) {
                String key = reader.readLine();
                // For a removed key, the value line that follows is still read and thrown away, so
                // the next readLine starts on a key line again and the two-line pairing stays
                // aligned.
                if (keys.contains(key)) {
                    reader.readLine();
                } else {
                    String md5 = reader.readLine();
                    entries.put(key, md5);
                }
            }
            // 读完之后再覆盖写入，避免文件在读取前被清空
            fos = new FileOutputStream(cacheFile, false);
            writer = new BufferedWriter(new OutputStreamWriter(fos));
            entries = entriesWR.get();
            // When every pair was removed, the file is deleted and recreated empty through
            // clearCacheFile, and nothing is written.
            if (entries == null || entries.size() <= 0) {
                clearCacheFile();
            } else {
                for (int i = 0, size = entries.size(); i < size; i++) {
                    String key = entries.keyAt(i);
                    String md5 = entries.get(key);
                    writer.write(key + "\n");
                    writer.write(md5 + "\n");
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (writer != null) {
                try {
                    writer.flush();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                try {
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (fos != null) {
                try {
                    fos.flush();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Deletes the file and recreates it empty, but only when cacheFile is set and exists;
     * otherwise it does nothing.
     */
    private void clearCacheFile() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14223, new Class[0], Void.TYPE).isSupported && cacheFile != null && cacheFile.exists()) {
            cacheFile.delete();
            createCacheFile();
        }
    }

    /**
     * Reads up to size key/value pairs from the start of the file into a map from key to encrypted
     * value.
     */
    private SimpleArrayMap<String, String> loadEntries(int size) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, 14231, new Class[]{Integer.TYPE}, SimpleArrayMap.class);
        if (proxyResult.isSupported) {
            return (SimpleArrayMap) proxyResult.result;
        }
        ensureCacheFile();
        //所有的log
        boolean all = size <= 0;
        SimpleArrayMap<String, String> entries = new SimpleArrayMap<>();
        InputStreamReader isr = null;
        BufferedReader reader = null;
        try {
            isr = new InputStreamReader(new FileInputStream(cacheFile));
            reader = new BufferedReader(isr);
            int count = 0;
            // count counts pairs, not lines. For example, size 3 on a file of five pairs reads six
            // lines and stops with count at 3; with size 0 it reads while the reader reports data
            // ready.
            while (all ? reader.ready() : (reader.ready() && (count < size))) {
                count++;
                String key = reader.readLine();
                String md5 = reader.readLine();
                entries.put(key, md5);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (isr != null) {
                try {
                    isr.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return entries;
    }

    /**
     * Decrypts each pair into its log list, keeping the digest as the key. A pair whose decode
     * gives null is left out, and a pair that fails to decrypt maps to an empty list.
     */
    private SimpleArrayMap<String, List<LogCatModel>> decodeEntries(SimpleArrayMap<String, String> entries) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{entries}, this, changeQuickRedirect, false, 14219, new Class[]{SimpleArrayMap.class}, SimpleArrayMap.class);
        if (proxyResult.isSupported) {
            return (SimpleArrayMap) proxyResult.result;
        }
        SimpleArrayMap<String, List<LogCatModel>> list = new SimpleArrayMap<>();
        if (entries == null || entries.size() == 0) {
            return list;
        }

        for (int i = 0, size = entries.size(); i < size; i++) {
            String md5 = entries.keyAt(i);
            List<LogCatModel> logs = decodeLogs(entries.get(md5), md5);
            if (logs != null) {
                list.put(md5, logs);
            }
        }

        return list;
    }

    /**
     * Decrypts the hex value with its own digest as key and parses the JSON as a list of
     * LogCatModel. An empty value gives an empty list, and any exception is logged through
     * ChatLog2 and also gives an empty list, so callers never see a throw from here.
     */
    private List<LogCatModel> decodeLogs(String encodeLogs, String md5) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{encodeLogs, md5}, this, changeQuickRedirect, false, 14220, new Class[]{String.class, String.class}, List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        if (TextUtils.isEmpty(encodeLogs)) {
            return new ArrayList<>();
        }

        List<LogCatModel> list;

        try {
            String json = Rc4Codec.decryptFromHex(encodeLogs, md5);
            Gson gson = new Gson();
            // Gson returns null for a JSON null or empty input, which is why decodeEntries checks
            // for null.
            list = gson.fromJson(json, new TypeToken<List<LogCatModel>>() {
            }.getType());
        } catch (Exception e) {
            //exception都捕获，不抛

            ChatLog2.log("logreport LogCacheManager.decrypt Exception=[" + e.getMessage() + "]");
            e.printStackTrace();
            list = new ArrayList<>();
        }

        return list;
    }

    /* 判断cache文件是否存在 */
    private void ensureCacheFile() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14230, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Called before reads and writes so that a file deleted elsewhere is recreated empty
        // first.
        createCacheFile();
    }

    /**
     * Tops up the batch at the last index of the stored map with logs from the front of the given
     * list, then rewrites the whole file. It removes the moved logs from the caller's list in
     * place, and saveLogs relies on that. An empty file leaves both the file and the list
     * untouched.
     */
    private void appendLogs(List<LogCatModel> logs) {
        if (PatchProxy.proxy(new Object[]{logs}, this, changeQuickRedirect, false, 14225, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (logs == null || logs.size() == 0) {
            return;
        }

        ensureCacheFile();

        //追加log，检查最后一个
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(cacheFile)));
            SimpleArrayMap<String, String> entries = new SimpleArrayMap<>();
            // Reads the whole file as pairs. The key line is stored as the map key and the
            // following encrypted line as its value, whatever the local names suggest.
            while (reader.ready()) {
                String key = reader.readLine();
                String md5 = reader.readLine();
                entries.put(key, md5);
            }
            if (entries.size() > 0) {
                String key = entries.keyAt(entries.size() - 1);
                List<LogCatModel> lastBatch = decodeLogs(entries.get(key), key);
                int size1 = lastBatch.size();
                int size2 = logs.size();
                List<LogCatModel> fills = null;
                // Only a batch under ten entries is topped up. For example, with seven stored and
                // five new, left is 3: three logs join the batch and two stay in logs. With seven
                // stored and two new, both join and logs ends up empty.
                if (size1 < 10) {
                    int left = 10 - size1;
                    if (size2 <= left) {
                        //直接追加到lastBatch里
                        lastBatch.addAll(logs);
                        logs.clear();
                    } else {
                        //先填充到lastBatch里，剩余的留在logs里
                        fills = new ArrayList<>(logs.subList(0, left));
                        List<LogCatModel> remains = new ArrayList<>(logs.subList(left, size2));
                        logs.clear();
                        logs.addAll(remains);
                        lastBatch.addAll(fills);
                    }

                    String module = new Gson().toJson(lastBatch);
                    // The batch content has changed, so its digest, and with it its key and cipher
                    // key, are computed again, and the old key is replaced.
                    String lastKey = md5(module);
                    String encrypt = encrypt(module, lastKey);
                    entries.remove(key);
                    entries.put(lastKey, encrypt);
                }
                // Runs even when the batch was already full, so the file is rewritten in the map's
                // index order either way.
                writeEntries(entries, false);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Takes a map shaped like the one loadLogs returns and deletes the pairs with those keys from
     * the file. The lists in the map are not read, and an empty map does nothing.
     */
    public void removeEntries(SimpleArrayMap<String, List<LogCatModel>> entries) {
        if (PatchProxy.proxy(new Object[]{entries}, this, changeQuickRedirect, false, 14221, new Class[]{SimpleArrayMap.class}, Void.TYPE).isSupported) {
            return;
        }
        if (entries == null || entries.size() == 0) {
            return;
        }
        List<String> keys = new ArrayList<>();
        for (int i = 0, size = entries.size(); i < size; i++) {
            keys.add(entries.keyAt(i));
        }
        removeKeys(keys);
    }

    /**
     * 一次性从本地读取一定条数的日志，返回值为md5串和对应的日志
     */
    public SimpleArrayMap<String, List<LogCatModel>> loadLogs(int size) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, 14218, new Class[]{Integer.TYPE}, SimpleArrayMap.class);
        if (proxyResult.isSupported) {
            return (SimpleArrayMap) proxyResult.result;
        }
        // An empty or missing file gives an empty map without going through decodeEntries.
        SimpleArrayMap<String, String> entries = loadEntries(size);
        if (entries == null || entries.size() == 0) {
            return new SimpleArrayMap<>();
        }

        return decodeEntries(entries);
    }

    /**
     * 批量保存日志
     */
    public void saveLogs(List<LogCatModel> logs) {
        if (PatchProxy.proxy(new Object[]{logs}, this, changeQuickRedirect, false, 14224, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (logs == null || logs.size() == 0) {
            return;
        }

        //保存之前先把已经保存的最后一个日志list和新日志进行拼接
        appendLogs(logs);

        // The size is read again after appendLogs. If every log went into the stored batch, the
        // list is now empty and nothing more is written.
        int size = logs.size();
        if (size == 0) {
            return;
        }

        Gson gson = new Gson();
        // Up to ten logs become one pair, appended on its own.
        if (size <= 10) {
            String module = gson.toJson(logs);
            String key = md5(module);
            String value = encrypt(module, key);
            appendEntry(key, value);
            return;
        }

        SimpleArrayMap<String, String> entries = new SimpleArrayMap<>();
        // Splits into full batches of ten plus one batch with the remainder. For example, 23 logs
        // give batches for indexes 0–9 and 10–19 (div 2), then one for 20–22 (remain 3), three
        // pairs in all. Identical batches share a digest, so the map keeps only one of them.
        int div = size / 10;
        for (int i = 0; i < div; i++) {
            String module = gson.toJson(logs.subList(i * 10, (i + 1) * 10));
            String key = md5(module);
            String value = encrypt(module, key);
            entries.put(key, value);
        }
        int remain = size % 10;
        if (remain > 0) {
            String module = gson.toJson(logs.subList(size - remain, size));
            String key = md5(module);
            String value = encrypt(module, key);
            entries.put(key, value);
        }
        appendEntries(entries);
    }

    /**
     * Returns the lowercase hex MD5 of the string's bytes in the platform default charset, always
     * 32 characters. NoSuchAlgorithmException is rethrown unchecked.
     */
    public static String md5(String content) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{content}, null, changeQuickRedirect, true, 14217, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        try {
            byte[] bytes = MessageDigest.getInstance("MD5").digest(content.getBytes());
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < bytes.length; i++) {
                // Setting bit 0x100 forces three hex digits, and substring(1) keeps the last two,
                // so leading zeros survive. For example, byte 0x0A becomes 0x10A, then "10a", then
                // "0a".
                builder.append(Integer.toHexString((bytes[i] & 0xFF) | 0x100).substring(1));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }
}
