/*
 * Base for the download list adapters, adding three hooks to BaseListAdapter: a checked-item
 * count, a bulk check flag and the edit state. Both constructors pass their layout ids straight to
 * the superclass.
 */
package com.dradenor.yike.senior.secondpage.playbackcache.download.adapter;

import android.content.Context;

import com.baidu.homework.livecommon.util.playback.VideoInfo;
import com.baidu.media.BaseListAdapter;
import com.meituan.robust.ChangeQuickRedirect;

public abstract class DownloadListBaseAdapter extends BaseListAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;

    public DownloadListBaseAdapter(Context context, int[]... viewIds) {
        super(context, viewIds);
    }

    public DownloadListBaseAdapter(Context context, int viewId) {
        super(context, viewId);
    }

    public abstract int getCheckCount();

    public abstract void allChecked(int i);

    public abstract void setCurrentState(int i);
}
