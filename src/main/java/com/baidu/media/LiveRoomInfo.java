/*
 * Holds one live room's activity, name, its index among a total, and a result string set
 * afterwards.
 */
package com.baidu.media;

import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.meituan.robust.ChangeQuickRedirect;

public class LiveRoomInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    public LiveBaseActivity activity;
    public String name;
    public int index;
    public int total;
    /**
     * Null until setResult is called, because the constructor does not set it.
     */
    public String result;

    public LiveRoomInfo(LiveBaseActivity activity, int index, String name, int total){
        this.activity = activity;
        this.name = name;
        this.index = index;
        this.total = total;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
