/*
 * Reads text files line by line and reads length-prefixed UTF-8 signal records from page data
 * files located through IndexFileManager. The asynchronous entry points look up an IndexItem by
 * pack id on one shared worker thread, decode the records there, then post the result through
 * TaskUtils so callbacks run on the main thread. Single-record reads go through an LRU cache keyed
 * by package id; the cache is created on first use and discarded by clearCache. If the pack id has
 * no index entry, no callback is posted at all.
 */
package com.dradenor.yike.mvp.playback.data.read;

import android.util.LruCache;

import com.baidu.homework.common.work.TaskUtils;
import com.baidu.homework.common.work.Worker;
import com.baidu.media.ResultCallback16;
import com.dradenor.yike.mvp.message.recover.data.SignalItem;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.io.Reader;
import java.util.ArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ReadFileUtil {

    /**
     * Holds up to 300 decoded single records keyed by packageId; it is null until judgeCache runs,
     * so any reader must call judgeCache before touching it.
     */
    private static LruCache<Long, SignalItem> signalCache;

    /**
     * Evicts and drops the cache; the next readSingleItem builds an empty one, so later reads go
     * back to disk.
     */
    public static void clearCache() {
        if (signalCache != null) {
            signalCache.evictAll();
            signalCache = null;
        }
    }

    private static void judgeCache() {
        if (signalCache == null) {
            signalCache = new LruCache<>(300);
        }
    }

    /**
     * When the file is missing, the error is printed and the handler is never called.
     */
    public static void readFile(File inputFile, LineHandler handler) {
        FileReader inputStream;
        try {
            inputStream = new FileReader(inputFile);
        } catch (FileNotFoundException e) {
            System.err.println(inputFile + " not found.");
            return;
        }
        readFile(inputStream, handler);
    }

    public static void readFile(InputStream inputStream, LineHandler handler) {

        readFile(new InputStreamReader(inputStream), handler);
    }

    /**
     * Passes each line to the handler after trimming and skips lines that are blank once trimmed.
     * An IOException ends the loop early, and the reader is closed either way, so the caller must
     * not reuse it.
     */
    public static void readFile(Reader reader, LineHandler handler) {
        BufferedReader br = new BufferedReader(reader);
        String s;
        try {
            while ((s = br.readLine()) != null) {
                s = s.trim();
                if (s.equals("")) {
                    continue;
                }

                handler.handleLine(s);
            }
        } catch (IOException e) {
            System.err.println("IO error when reading.");
        } finally {
            try {
                br.close();
            } catch (IOException e) {
                System.err.println("IO error when close.");
            }
        }
    }

    /**
     * Builds a string of the first non-empty trimmed lines, each ending in a newline. A maxLines
     * of zero or less gives an empty string, as does a file that cannot be opened.
     */
    public static String readFile(File inputFile, int maxLines) {
        StringBuilder sb = new StringBuilder();
        String s;
        int count = 0;

        BufferedReader inputStream = null;
        try {
            inputStream = new BufferedReader(new FileReader(inputFile));
            while ((s = inputStream.readLine()) != null) {
                // The check runs before a line is added, so at most maxLines non-empty lines are
                // returned; with maxLines 2 the result holds 2 lines.
                if (count >= maxLines) {
                    break;
                }
                s = s.trim();
                if (s.equals("")) {
                    continue;
                }
                count++;
                sb.append(s);
                sb.append("\n");
            }
        } catch (IOException e) {
            System.err.println("IO error when reading.");
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    System.err.println("IO error when close.");
                }
            }
        }

        return sb.toString();
    }

    /**
     * One core and one maximum thread with an unbounded queue, so read tasks run one at a time in
     * submission order; the thread is non-daemon.
     */
    private static ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1,
        0, TimeUnit.MILLISECONDS,
        new LinkedBlockingQueue<Runnable>(),
        new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r, "thread-read-signal");
                thread.setDaemon(false);
                return thread;
            }
        });


    /**
     * The callback receives every record from the start of the item's page file up to the item's
     * end, or is never called if packId is unknown.
     */
    public static void readMultiItem(final long packId, final ResultCallback16<ArrayList<SignalItem>> callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                IndexItem indexItem = IndexFileManager.getInstance().getIndexList().get(packId);
                if (indexItem != null) {
                    final ArrayList<SignalItem> items = readMultiItem(indexItem);
                    TaskUtils.postOnMain(new Worker() {
                        @Override
                        public void work() {
                            if (callback != null) {
                                callback.callback(items);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Walks the page file from byte 0, so records before the target are returned too, and each
     * SignalItem carries package id and timestamp 0. The stop point is item.offset plus
     * item.signalSize. With records of 10 and 20 bytes, position goes to 14, then 38, so offset 14
     * and signalSize 24 stop after the second record.
     */
    private static ArrayList<SignalItem> readMultiItem(IndexItem item) {
        ArrayList<SignalItem> array = new ArrayList<>();
        long startTime = System.currentTimeMillis();
        File file = new File(IndexFileManager.getInstance().getPageDataFile(item.pageId));
        // An absent or zero-length file gives an empty list instead of an exception.
        if (!file.exists() || file.length() <= 0) {
            IndexFileManager.L.e("Idf_Manager", "读取多条信令：空文件");
            return array;
        }

        long fileLength = file.length();

        BufferedInputStream inputStream = null;

        try {
            inputStream = new BufferedInputStream(new FileInputStream(file));
            long offset = item.offset + item.signalSize;
            int position = 0;
            byte[] bytes = new byte[4];
            // The file-length bound ends the loop once the whole file has been consumed, even if
            // offset lies beyond it.
            while (position < offset && position < fileLength) {
                // each record: 4-byte big-endian length followed by the UTF-8 payload
                inputStream.read(bytes);
                int length = ((bytes[0] & 0xFF) << 24) | ((bytes[1] & 0xFF) << 16)
                    | ((bytes[2] & 0xFF) << 8) | (bytes[3] & 0xFF);
                byte[] data = new byte[length];
                inputStream.read(data);
                position += data.length + 4;
                String s = new String(data, "UTF-8");
                array.add(new SignalItem(s, 0, 0));
            }
            inputStream.close();
            IndexFileManager.L.e("Idf_Manager", "读取多条信令：时间" + (System.currentTimeMillis() - startTime) + ", size = " + array.size());
        } catch (Exception e) {
            IndexFileManager.L.e("Idf_Manager", "读取多条信令：异常");
            IndexFileManager.L.e("Idf_Manager", e);
        }
        finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    IndexFileManager.L.e("Idf_Manager", "读取多条信令：关闭异常");
                    IndexFileManager.L.e("Idf_Manager", e);
                }
            }
        }

        return array;
    }


    /**
     * Uses the same threading as readMultiItem; the callback may receive null when decoding the
     * record fails.
     */
    public static void readSingleItem(final long packId, final ResultCallback16<SignalItem> callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                IndexItem indexItem = IndexFileManager.getInstance().getIndexList().get(packId);
                if (indexItem != null) {
                    final SignalItem item = readSingleItem(indexItem);
                    TaskUtils.postOnMain(new Worker() {
                            @Override
                            public void work() {
                                if (callback != null) {
                                    callback.callback(item);
                                }
                            }
                        });
                }
            }
        });
    }

    /**
     * Returns synchronously on the calling thread. A cached item for the same packageId is
     * returned without opening the file.
     */
    public static SignalItem readSingleItem(IndexItem item) {

        judgeCache();

        SignalItem oldItem = signalCache.get(item.packageId);
        if (oldItem != null) {
            return oldItem;
        }

        RandomAccessFile in = null;
        try {
            in = new RandomAccessFile(IndexFileManager.getInstance().getPageDataFile(item.pageId), "r");

            // The record at item.offset starts with a 4-byte length. RandomAccessFile.readInt
            // reads it big-endian, the same layout readMultiItem decodes by hand.
            in.seek(item.offset);
            byte[] bytes = new byte[in.readInt()];
            in.read(bytes);

            String s = new String(bytes, "UTF-8");
            SignalItem resultItem = new SignalItem(s, item.packageId, item.ts);
            // The item is cached only after a successful decode, so a failed read is tried again
            // on the next call.
            signalCache.put(item.packageId, resultItem);
            return resultItem;
        } catch (IOException e) {
            IndexFileManager.L.e("Idf_Manager", "读取信令：异常");
            IndexFileManager.L.e("Idf_Manager", e);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    IndexFileManager.L.e("Idf_Manager", "读取信令：关闭异常");
                    IndexFileManager.L.e("Idf_Manager", e);
                }
            }
        }
        // Reached only after an IOException, so callers must handle null.
        return null;
    }

    /**
     * Receives each non-empty trimmed line, in file order, from the readFile overloads that take a
     * handler.
     */
    public interface LineHandler {

        public void handleLine(String line);
    }
}
