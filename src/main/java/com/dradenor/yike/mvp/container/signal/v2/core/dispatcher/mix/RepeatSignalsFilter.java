/*
 * Drops duplicate MediaMessages, treating two messages as the same when they share the key
 * uid_time_traceId. Within one batch the first occurrence is kept and later ones are removed. The
 * record variant works on a map and removes the entries whose values were dropped. The recover
 * variant filters a list in place against a fresh history, so only duplicates within that list are
 * caught. The channel variant is the only instance method: it keeps its seen keys in this.keys
 * across calls and trims that history once it reaches 200 keys. Messages with time at or below 0
 * or an empty traceId are never keyed and always pass through.
 */
package com.dradenor.yike.mvp.container.signal.v2.core.dispatcher.mix;

import android.util.Pair;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.container.signal.v2.log.RecoverLog;
import com.dradenor.yike.mvp.video.message.MediaMessage;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 连麦直播的回放恢复线程与信道线程处理了相同的消息, 需在此对重复的信令进行处理
 */
public class RepeatSignalsFilter {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "RepeatSignalsFilter";
    private static final int MAX_CACHE_SIZE = 200;
    /**
     * Keys seen by the channel filter, oldest first; keys are only appended when they are not
     * already present, so they are unique. The list is null after release.
     */
    private List<String> keys = new ArrayList<>();

    /**
     * 处理掉重复的信令 - 输入的map会被修改
     */
    public static Map<Long, MediaMessage> filterRepeatSignalsForRecord(Map<Long, MediaMessage> signals) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{signals}, null, changeQuickRedirect, true, 64977, new Class[]{Map.class}, Map.class);
        if (result.isSupported) {
            return (Map) result.result;
        } else if (signals != null && !signals.isEmpty()) {
            int size = signals.size();
            // The map values are copied into a new list, so removals inside the helper do not
            // touch the map; the second element of the result holds the dropped messages.
            Set<MediaMessage> removeList = (Set) filterRepeatSignalsFrom(new ArrayList(signals.values()), null).second;
            if (removeList != null && !removeList.isEmpty()) {
                Set<Long> mids = new HashSet<>();
                for (Map.Entry<Long, MediaMessage> entry : signals.entrySet()) {
                    if (removeList.contains(entry.getValue())) {
                        mids.add(entry.getKey());
                    }
                }
                // Keys are collected first and removed afterwards, because removing while
                // iterating entrySet would throw ConcurrentModificationException.
                if (!mids.isEmpty()) {
                    for (Long timeSort : mids) {
                        signals.remove(timeSort);
                    }
                }
            }
            RecoverLog.d("RepeatSignalsFilter", "处理掉重复的信令后, 输入= " + size + " , 输出= " + signals.size());
            return signals;
        } else {
            return signals;
        }
    }

    /**
     * 回放恢复线程处理重复的信令 - 输入的list会被修改
     */
    public static List<MediaMessage> filterRepeatSignalsForRecoverForMix(List<MediaMessage> signals) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{signals}, null, changeQuickRedirect, true, 64975, new Class[]{List.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        } else if (signals == null || signals.isEmpty()) {
            return signals;
        } else {
            // A null history makes the helper start an empty set, so only repeats inside this list
            // are removed.
            return (List) filterRepeatSignalsFrom(signals, null).first;
        }
    }

    private static Pair<List<MediaMessage>, Set<MediaMessage>> filterRepeatSignalsFrom(@NonNull List<MediaMessage> signals, Collection<String> history) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{signals, history}, null, changeQuickRedirect, true, 64976, new Class[]{List.class, Collection.class}, Pair.class);
        if (result.isSupported) {
            return (Pair) result.result;
        }
        if (history == null) {
            history = new HashSet<>();
        }
        Set<MediaMessage> invalidList = new HashSet<>();
        Iterator<MediaMessage> it = signals.iterator();
        while (it.hasNext()) {
            MediaMessage value = it.next();
            // Messages that fail this check are neither compared nor recorded, so they are always
            // kept.
            if (value.time > 0 && !value.traceId.isEmpty()) {
                // For example, uid 7, time 1000 and traceId "abc" give the key "7_1000_abc".
                String checkKey = value.uid + "_" + value.time + "_" + value.traceId;
                if (history.contains(checkKey)) {
                    invalidList.add(value);
                    // Removes the message from the caller's list itself; the first occurrence has
                    // already added the key, so it stays.
                    it.remove();
                    RecoverLog.d("RepeatSignalsFilter", "重复的信令过滤, key= " + checkKey + " , data= " + value.toString());
                } else {
                    history.add(checkKey);
                }
            }
        }
        // first is the same list object that was passed in, now filtered; second holds every
        // removed message.
        return Pair.create(signals, invalidList);
    }

    /**
     * 信道线程处理重复的信令 - 输入的list会被修改
     */
    public List<MediaMessage> filterRepeatSignalsForChannelForMix(List<MediaMessage> signals) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{signals}, this, changeQuickRedirect, false, 64974, new Class[]{List.class}, List.class);
        if (patchResult.isSupported) {
            return (List) patchResult.result;
        } else if (signals == null || signals.isEmpty()) {
            return signals;
        } else {
            // The helper appends new keys directly into this instance list, so history carries
            // over to the next batch.
            List<String> history = this.keys;
            if (history == null) {
                return signals;
            }
            Pair<List<MediaMessage>, Set<MediaMessage>> result = filterRepeatSignalsFrom(signals, history);
            // The trim runs after the current batch's keys have been added. At 230 keys the
            // sublist covers the first 30; at exactly 200 it is empty. Any exception from the trim
            // is swallowed, so the filtered batch is still returned.
            if (this.keys.size() >= 200) {
                try {
                    List<String> list = this.keys;
                    list.removeAll(list.subList(0, list.size() - 200));
                } catch (Exception ignored) {
                }
            }
            return (List) result.first;
        }
    }

    /**
     * After release keys is null, so later channel filtering returns its input unfiltered, and
     * nothing in this class creates the list again.
     */
    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64978, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        List<String> list = this.keys;
        if (list != null) {
            list.clear();
            this.keys = null;
        }
    }
}
