package com.baidu.media;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A {@link CacheStore} of network responses kept as one file per key in a root directory (the cache that
 * CacheProxy forwards to). Each file holds the key, the stored, soft-expire and hard-expire times, the headers
 * and the body. Sizes are tracked in memory in access order; when a put would pass the size limit the least
 * recently used entries are deleted first. initialize() reads the existing files' headers; call it before use.
 */
public class FileCache implements CacheStore {
    private static final String TAG = "FileCache";
    /** Marks a file written by this cache; other files are skipped and deleted. */
    private static final int MAGIC = 0x20150306;
    private static final int DEFAULT_MAX_BYTES = 5 * 1024 * 1024;
    private static final float PRUNE_TARGET = 0.9f;

    private final File rootDirectory;
    private final int maxBytes;
    /** key -> size of its file, least recently used first. */
    private final Map<String, Long> sizes = new LinkedHashMap<>(16, 0.75f, true);
    private long totalSize;

    public FileCache(File rootDirectory) {
        this.rootDirectory = rootDirectory;
        this.maxBytes = DEFAULT_MAX_BYTES;
    }

    @Override
    public synchronized void initialize() {
        if (!rootDirectory.exists()) {
            if (!rootDirectory.mkdirs()) {
                Log.e(TAG, "Unable to create cache dir " + rootDirectory.getAbsolutePath());
            }
            return;
        }
        File[] files = rootDirectory.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            try (DataInputStream in = new DataInputStream(new BufferedInputStream(new FileInputStream(file)))) {
                if (in.readInt() != MAGIC) {
                    throw new IOException("not a cache file");
                }
                String key = in.readUTF();
                putSize(key, file.length());
            } catch (IOException e) {
                file.delete();
            }
        }
    }

    @Override
    public synchronized CacheStore.CacheEntry2 get(String key) {
        if (sizes.get(key) == null) {
            return null;
        }
        File file = getFileForKey(key);
        try (DataInputStream in = new DataInputStream(new BufferedInputStream(new FileInputStream(file)))) {
            if (in.readInt() != MAGIC || !key.equals(in.readUTF())) {
                throw new IOException("cache file does not hold " + key);
            }
            CacheStore.CacheEntry2 entry = new CacheStore.CacheEntry2();
            entry.key = key;
            entry.storedTime = in.readLong();
            entry.softExpireTime = in.readLong();
            entry.hardExpireTime = in.readLong();
            int headerCount = in.readInt();
            Map<String, String> headers = headerCount == 0
                    ? Collections.<String, String>emptyMap() : new HashMap<String, String>(headerCount);
            for (int i = 0; i < headerCount; i++) {
                headers.put(in.readUTF(), in.readUTF());
            }
            entry.headers = headers;
            byte[] data = new byte[in.readInt()];
            in.readFully(data);
            entry.data = data;
            return entry;
        } catch (IOException e) {
            Log.d(TAG, "get " + key + " failed: " + e);
            remove(key);
            return null;
        }
    }

    @Override
    public synchronized void put(String key, CacheStore.CacheEntry2 entry) {
        byte[] data = entry.data == null ? new byte[0] : entry.data;
        pruneIfNeeded(data.length);
        File file = getFileForKey(key);
        try (DataOutputStream out = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(file)))) {
            out.writeInt(MAGIC);
            out.writeUTF(key);
            out.writeLong(entry.storedTime);
            out.writeLong(entry.softExpireTime);
            out.writeLong(entry.hardExpireTime);
            Map<String, String> headers = entry.headers == null ? Collections.<String, String>emptyMap() : entry.headers;
            out.writeInt(headers.size());
            for (Map.Entry<String, String> header : headers.entrySet()) {
                out.writeUTF(header.getKey());
                out.writeUTF(header.getValue() == null ? "" : header.getValue());
            }
            out.writeInt(data.length);
            out.write(data);
        } catch (IOException e) {
            Log.d(TAG, "put " + key + " failed: " + e);
            file.delete();
            removeSize(key);
            return;
        }
        putSize(key, file.length());
    }

    /**
     * Marks the entry stale so the next request revalidates it: its soft expiry is set to 0, and with
     * {@code fullExpire} its hard expiry too.
     */
    public synchronized void invalidate(String key, boolean fullExpire) {
        CacheStore.CacheEntry2 entry = get(key);
        if (entry != null) {
            entry.softExpireTime = 0;
            if (fullExpire) {
                entry.hardExpireTime = 0;
            }
            put(key, entry);
        }
    }

    public synchronized void remove(String key) {
        getFileForKey(key).delete();
        removeSize(key);
    }

    /** Deletes every file of the cache. */
    public synchronized void clear() {
        File[] files = rootDirectory.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
        sizes.clear();
        totalSize = 0;
    }

    /** The file of a key: the hash codes of its two halves, so distinct keys rarely share a file. */
    private File getFileForKey(String key) {
        int half = key.length() / 2;
        String name = String.valueOf(key.substring(0, half).hashCode())
                + String.valueOf(key.substring(half).hashCode());
        return new File(rootDirectory, name);
    }

    private void pruneIfNeeded(int neededSpace) {
        if (totalSize + neededSpace < maxBytes) {
            return;
        }
        Iterator<Map.Entry<String, Long>> iterator = sizes.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, Long> eldest = iterator.next();
            getFileForKey(eldest.getKey()).delete();
            totalSize -= eldest.getValue();
            iterator.remove();
            if (totalSize + neededSpace < maxBytes * PRUNE_TARGET) {
                break;
            }
        }
    }

    private void putSize(String key, long size) {
        Long old = sizes.put(key, size);
        totalSize += size - (old == null ? 0 : old);
    }

    private void removeSize(String key) {
        Long old = sizes.remove(key);
        if (old != null) {
            totalSize -= old;
        }
    }
}
