/*
 * Contract for a store of AccController paths keyed by network type. It offers per-type add,
 * remove, enable, disable and reset, plus bulk start and release. getPaths returns the
 * ConcurrentHashMap that TrackerBase iterates over.
 */
package com.android.linkboost.multi;

import android.content.Context;

import java.util.concurrent.ConcurrentHashMap;

public interface NetworkPathRegistry {
    void init(Context context);
    ConcurrentHashMap<Integer,AccController> getPaths();
    AccController getPath(int type);
    String getInterfaceName(int type);
    void addPath(Context context,int type, String ifName,boolean isMaster);
    void removePath(int type);
    void enablePath(int type);
    void disablePath(int type);
    void resetPath(int type);
    void startAll();
    void release(Context context);
}
