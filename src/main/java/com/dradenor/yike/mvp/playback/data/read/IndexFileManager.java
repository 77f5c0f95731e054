/*
 * Loads one recording's index into memory on a background task and builds two sorted lists of
 * start/end time spans from its signals. generateData runs readFile through TaskUtils.doRapidWork,
 * and post then hands null to the callback. readFile reads a stream index of
 * package-id-to-timestamp pairs, parses each .MYI line into an IndexItem stored in mIndexList by
 * package id, and sends items with a nonzero signal type to initInteractList and
 * initCameraFullList for pairing. setInfo must run before generateData because every path is built
 * from its fields. onDurationInfo later prunes spans that fall outside the media duration, and the
 * getters hand out the shared lists themselves.
 */
package com.dradenor.yike.mvp.playback.data.read;

import android.util.LongSparseArray;

import com.baidu.homework.common.work.TaskUtils;
import com.baidu.media.ResultCallback16;
import com.baidu.media.TaggedLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.message.recover.data.SignalItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;

public class IndexFileManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String TAG = "Idf_Manager";
    public static final TaggedLogger L = new TaggedLogger("read_file", true);

    /**
     * Single eager instance: every caller shares its paths and lists, so loading another recording
     * replaces the data of the previous one.
     */
    private static IndexFileManager Instance = new IndexFileManager();
    /**
     * Null until setInfo runs; string concatenation would then put the text null into the built
     * paths.
     */
    private String basePath;
    private String fileId;
    private String streamIndexPath;

    //所有索引数据
    private LongSparseArray<IndexItem> mIndexList = new LongSparseArray<>();

    //互动
    private ArrayList<InteractItem> mInteractList = new ArrayList<>();

    //摄像头全屏
    private ArrayList<InteractItem> mCameraFullList = new ArrayList<>();

    public static IndexFileManager getInstance() {
        return Instance;
    }

    private IndexFileManager() {

    }

    /**
     * Pairs type-4 signals, where 36008 opens a span and 36009 closes it. A second 36008 before a
     * 36009 replaces the pending start, and a 36009 with no pending start is dropped. Example:
     * start ts 5000, start ts 8000, end ts 12000, end ts 15000 gives one item from 8 to 12.
     */
    private void initCameraFullList(ArrayList<IndexItem> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 68217, new Class[]{ArrayList.class}, Void.TYPE).isSupported) {
            return;
        }
        // The list is cleared in place, so references returned earlier by getCameraFullList are
        // emptied before the refill.
        if (mCameraFullList != null) {
            mCameraFullList.clear();
        }
        if (mCameraFullList == null) {
            mCameraFullList = new ArrayList<>();
        }

        IndexItem startItem = null;
        IndexItem endItem = null;
        for (int i = 0; i < list.size(); i++) {
            IndexItem cur = list.get(i);
            int type = SignalReadHelper.getSignalType(cur);
            if (type == 4) {
                if (cur.signNo == 36008) {
                    startItem = cur;
                }
                if (cur.signNo == 36009) {
                    endItem = cur;
                    if (startItem != null) {
                        InteractItem item = new InteractItem(startItem, endItem, "", InteractItem.TYPE_CAMERA_FULL, "摄像头全屏");
                        mCameraFullList.add(item);
                        startItem = null;
                    }
                }
            }
        }
        // Items are added in package-id order; this sort puts them in startTime order.
        Collections.sort(mCameraFullList, new Comparator<InteractItem>() {
            @Override
            public int compare(InteractItem o1, InteractItem o2) {
                return (int) (o1.startTime - o2.startTime);
            }
        });

        for (InteractItem sort : mCameraFullList) {
            L.e(TAG, "摄像头全屏列表：" + sort);
        }
    }

    /**
     * Builds the interaction spans into a new list. Type 1 and every other type are paired by
     * different rules, and each finished list is sorted by startTime.
     */
    private void initInteractList(ArrayList<IndexItem> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 68218, new Class[]{ArrayList.class}, Void.TYPE).isSupported) {
            return;
        }
        ArrayList<InteractItem> temp = new ArrayList<>();
        HashMap<String, IndexItem> hashMap = new HashMap<>();
        L.e(TAG, " -------- 互动数据start --------  ");
        // This first pass only logs each decoded signal; pairing is done in the second pass.
        for (int i = 0; i < list.size(); i++) {
            SignalItem signalItem = ReadFileUtil.readSingleItem(list.get(i));
            L.e(TAG, " 互动"+ i + " == " + signalItem);
        }
        L.e(TAG, " -------- 互动数据end --------  \n");
        IndexItem startSignal = null;
        IndexItem endSignal = null;
        for (int i = 0; i < list.size(); i++) {
            boolean match = false;
            IndexItem cur = list.get(i);
            String id = SignalReadHelper.getSignalId(cur);
            String text = SignalReadHelper.getText(cur);
            int type = SignalReadHelper.getSignalType(cur);
            SignalItem signalItem = ReadFileUtil.readSingleItem(cur);
            L.e(TAG,"互动判断：signal = " + signalItem);
            L.e(TAG,"互动判断：id = " + id + ", text = " + text + ", type = " + type);
            // Type-1 signals are not paired by id: startSignal and endSignal just keep the last
            // start and the last end seen in the whole list.
            if (type == 1) {
                if (SignalReadHelper.isStartSignal(cur)) {
                    match = true;
                    startSignal = cur;
                    L.e(TAG,"互动"+(i + 1)+"：'" + text + "' 开始信令：" + "cur =" + cur + " id = " + id + ", text = " + text + ", type = " + type);
                }
                if (SignalReadHelper.isEndSignal(cur)) {
                    match = true;
                    endSignal = cur;
                    L.e(TAG,"互动"+(i + 1)+"：'" + text + "' 结束信令：" + "cur = " + cur + ", id = " + id + ", text = " + text + ", type = " + type);
                }
            } else {
                // Other types pair by signal id. A repeated start with the same id replaces the
                // pending one, and starts that never see an end are dropped when the method
                // returns.
                if (SignalReadHelper.isStartSignal(cur)) {
                    match = true;
                    L.e(TAG,"互动"+(i + 1)+"：'" + text + "' 开始信令：" + "cur = " + cur + ", id = " + id + ", text = " + text + ", type = " + type);
                    hashMap.put(id, cur);
                }
                if (SignalReadHelper.isEndSignal(cur)) {
                    match = true;
                    // An end yields an item only when a start with its id is pending. Removing
                    // that start lets the id pair again, so A start, A end, A start, A end gives
                    // two items.
                    if (hashMap.containsKey(id)) {
                        InteractItem item = new InteractItem(hashMap.get(id), cur, id, type, text);
                        temp.add(item);
                        L.e(TAG,"互动"+(i + 1)+"：'" + text + "' 结束信令, 匹配添加：" + "cur = " + cur + ", id = " + id + ", text = " + text + ", type = " + type);
                        //移除
                        hashMap.remove(id);
                    } else {
                        L.e(TAG,"互动"+(i + 1)+"：" + "    '" + text + "' 结束信令, 不正常, 没有开始信令：" + "cur " + cur + ", id = " + id + ", text = " + text + ", type = " + type);
                    }
                }
            }
            if (!match) {
                String sigText = SignalReadHelper.getSignText(cur);
                L.e(TAG, "互动" + (i + 1) + "：" + "    其他信令: [ sigNo = " + cur.signNo + " ," + sigText + " ] " + ", cur " + cur);
            }
        }
        // At most one type-1 item results, with the start signal's id and text. The two signals
        // are not checked for order, so an end before its start gives startTime > endTime, which
        // onDurationInfo later removes.
        if (startSignal != null && endSignal != null) {
            InteractItem item = new InteractItem(startSignal, endSignal, SignalReadHelper.getSignalId(startSignal),
                    1,
                    SignalReadHelper.getText(startSignal)
            );
            temp.add(item);
        }
        Collections.sort(temp, new Comparator<InteractItem>() {
            @Override
            public int compare(InteractItem o1, InteractItem o2) {
                return (int) (o1.startTime - o2.startTime);
            }
        });

        L.e(TAG,"互动列表start ====================");
        for (InteractItem item : temp) {
            L.e(TAG,"互动 == " + item);
        }
        L.e(TAG,"互动列表end ====================");

        // The field is replaced rather than filled in place, so a list obtained earlier from
        // getInteractList keeps the old, already-cleared contents.
        mInteractList = temp;
    }


    /**
     * Runs on the worker thread. It must read the stream index first, because each index line
     * looks up its timestamp in that map.
     */
    private void readFile() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68216, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        final LongSparseArray<Long> streamIndexMap = new LongSparseArray<>();
        File streamFile = new File(streamIndexPath);
        L.d(TAG,"开始读取流媒体文件(readFile) -> filePath: " + streamIndexPath + " , exist: " + streamFile.exists() + " , len: " + streamFile.length());
        if (streamFile.exists() && streamFile.length() > 0) {
            ReadFileUtil.readFile(streamFile, new ReadFileUtil.LineHandler() {
                @Override
                public void handleLine(String line) {
                    if (PatchProxy.proxy(new Object[]{line}, this, changeQuickRedirect, false, 68225, new Class[]{String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // A stream line is "value,key": the second field is the package id and the
                    // first is the timestamp stored for it. Lines with fewer than two fields are
                    // skipped, lines that fail to parse are printed and skipped, and a repeated
                    // key keeps its last value.
                    try {
                        String[] content = line.split(",");
                        if (content.length >= 2) {
                            long value = Long.parseLong(content[0]);
                            long key = Long.parseLong(content[1]);
                            streamIndexMap.put(key, value);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        // Fewer than three entries is only logged; loading goes on, and items then keep the ts
        // from their own line.
        if (streamIndexMap.size() < 3) {
            L.e(TAG, "读取流媒体文件异常。。。");
        }

        L.d(TAG,"结束读取流媒体文件 -> size: " + streamIndexMap.size());


        File file = new File(getIndexFile());
        final ArrayList<IndexItem> tempList = new ArrayList<>();
        if (mIndexList != null) {
            mIndexList.clear();
        }
        if (mIndexList == null) {
            mIndexList = new LongSparseArray<>();
        }

        L.d(TAG,"开始读取索引文件(readFile) -> filePath: " + getIndexFile() + " , exist: " + file.exists() + " , len: " + file.length());
        if (file.exists() && file.length() > 0) {
            ReadFileUtil.readFile(file, new ReadFileUtil.LineHandler() {
                @Override
                public void handleLine(String line) {
                    if (PatchProxy.proxy(new Object[]{line}, this, changeQuickRedirect, false, 68226, new Class[]{String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    IndexItem item = new IndexItem(line);
                    // A timestamp from the stream index overrides the one parsed from the line.
                    Long ts = streamIndexMap.get(item.packageId);
                    if (ts != null) {
                        item.ts = ts;
                    }
                    try {
                        // Lines that failed to parse carry ERROR_PACK_ID and are skipped. A
                        // repeated package id replaces the earlier item in mIndexList, but both
                        // copies still enter tempList.
                        if (item.packageId != IndexItem.ERROR_PACK_ID) {
                            mIndexList.put(item.packageId, item);
                            if (SignalReadHelper.getSignalType(item) != 0) {
                                tempList.add(item);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
        L.d(TAG,"结束读取索引文件 -> size: " + mIndexList.size());
        if (mIndexList.size() < 3) {
            L.e(TAG, "读取索引文件异常。。。");
        }

        if (mInteractList != null) {
            mInteractList.clear();
        }
        if (mInteractList == null) {
            mInteractList = new ArrayList<>();
        }

        // Pairing then walks items in package-id order, not file order, so a start is matched only
        // when its package id is smaller than its end's.
        Collections.sort(tempList, new Comparator<IndexItem>() {
            @Override
            public int compare(IndexItem o1, IndexItem o2) {
                return (int) (o1.packageId - o2.packageId);
            }
        });
        initInteractList(tempList);
        initCameraFullList(tempList);
    }

    /**
     * 资源清理
     */
    public void clearData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68221, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mIndexList != null) {
            mIndexList.clear();
        }
        if (mInteractList != null) {
            mInteractList.clear();
        }
        if (mCameraFullList != null) {
            mCameraFullList.clear();
        }
        ReadFileUtil.clearCache();
    }

    /**
     * Returns at once. Results reach callers only through the getters, since the callback always
     * receives null.
     */
    public void generateData(final ResultCallback16 callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 68215, new Class[]{ResultCallback16.class}, Void.TYPE).isSupported) {
            return;
        }
        L.d(TAG,"准备读取文件(generateData) -> callback: " + callback);
        TaskUtils.doRapidWork(new TaskUtils.AsyncWorker<Object>() {
            @Override
            public Object work() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68223, new Class[0], Object.class);
                if (proxy.isSupported) {
                    return proxy.result;
                }
                readFile();
                return null;
            }

            @Override
            public void post(Object o) {
                if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 68224, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (callback != null) {
                    callback.callback(null);
                }
            }
        });
    }

    /**
     * Returns the live list itself, so later reloads, clearData and onDurationInfo pruning change
     * what the caller holds.
     */
    public ArrayList<InteractItem> getCameraFullList() {
        return mCameraFullList;
    }

    /**
     * With basePath "/data/r" and fileId "42", this gives "/data/r/42.MYI" on Android.
     */
    public String getIndexFile() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68219, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return basePath + File.separator + fileId + ".MYI";
    }

    /**
     * Live map keyed by package id, cleared and refilled by each readFile.
     */
    public LongSparseArray<IndexItem> getIndexList() {
        return mIndexList;
    }

    public ArrayList<InteractItem> getInteractList() {
        return mInteractList;
    }

    /**
     * With basePath "/data/r", fileId "42" and pageId "p1", this gives "/data/r/42_p1.MYD".
     */
    public String getPageDataFile(String pageId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{pageId}, this, changeQuickRedirect, false, 68220, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return basePath + File.separator + fileId + "_" + pageId + ".MYD";
    }

    /**
     * Removes spans in place, comparing duration directly with startTime and endTime (ts / 1000).
     * With duration 600, a span 590–610 is removed because its end exceeds 600. A duration of zero
     * or less changes nothing.
     */
    public void onDurationInfo(int duration) {
        if (PatchProxy.proxy(new Object[]{new Integer(duration)}, this, changeQuickRedirect, false, 68213, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (duration > 0) {
            Iterator<InteractItem> iterator = mInteractList.iterator();
            while (iterator.hasNext()) {
                InteractItem item = iterator.next();
                if (item.startTime < 0 || item.endTime < 0
                        || item.startTime > item.endTime
                        || item.startTime > duration
                        || item.endTime > duration) {
                    L.e(TAG,"互动题移除 >>>>>>" + item);
                    iterator.remove();
                }
            }

            Iterator<InteractItem> iterator2 = mCameraFullList.iterator();
            while (iterator2.hasNext()) {
                InteractItem item = iterator2.next();
                if (item.startTime < 0 || item.endTime < 0
                        || item.startTime > item.endTime
                        || item.startTime > duration
                        || item.endTime > duration) {
                    L.e(TAG,"camrar全屏移除 >>>>>>" + item);
                    iterator2.remove();
                }
            }
        }
    }

    /**
     * The indexFile argument becomes the stream index path that readFile reads first; the .MYI
     * path comes from basePath and fileId through getIndexFile.
     */
    public void setInfo(String basePath, String indexFile, String fileId) {
        this.basePath = basePath;
        this.fileId = fileId;
        this.streamIndexPath = indexFile;
    }

    /**
     * The values in timeIntervals are matched against item.type, so the list acts as a set of
     * types to leave out. An empty list gives a fresh copy of all interaction spans.
     */
    public ArrayList<InteractItem> getInteractList(ArrayList<Integer> timeIntervals){
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{timeIntervals}, this, changeQuickRedirect, false, 68214, new Class[]{ArrayList.class}, ArrayList.class);
        if (proxy.isSupported) {
            return (ArrayList<InteractItem>) proxy.result;
        }
        ArrayList<InteractItem> list = new ArrayList<>();
        for (InteractItem item : mInteractList) {
            if (!timeIntervals.contains(item.type)){
                list.add(item);
            }
        }
        return list;
    }

}
