/*
 * Holds up to 30 sign strings in arrival order, dropping the oldest once a new one pushes the
 * count past the limit. getSigns drains the buffer and returns a snapshot. release drops the list,
 * and a later addSign recreates it.
 */
package com.dradenor.yike.mvp.plugin.ppt.cache;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 缓存与fe交互的sign
 */
public class FeSignCache {

    private LinkedList<String> signCacheList;

    private int maxSize = 30;

    public FeSignCache() {
        signCacheList = new LinkedList<>();
    }

    public void addSign(String sign) {
        if (signCacheList == null) {
            signCacheList = new LinkedList<>();

        }
        signCacheList.add(sign);
        // With maxSize 30, the 31st add briefly makes 31 entries, then index 0 (the oldest) is
        // removed so 30 remain.
        if (signCacheList.size() > maxSize) {
            signCacheList.remove(0);
        }
    }

    public List<String> getSigns() {
        if (hasSigns()) {
            LinkedList<String> cacheList = new LinkedList<>();
            cacheList.addAll(signCacheList);
            // Clearing after copying means each sign is returned by at most one getSigns call.
            signCacheList.clear();
            return cacheList;
        } else {
            return new ArrayList<>();
        }
    }

    public boolean hasSigns() {
        if (signCacheList != null && signCacheList.size() > 0) {
            return true;
        }
        return false;
    }

    public void release() {
        if (signCacheList != null) {
            signCacheList.clear();
            signCacheList = null;
        }
    }
}
