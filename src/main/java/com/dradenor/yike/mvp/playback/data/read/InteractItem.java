/*
 * Holds a time span built from a start and an end IndexItem, with its inherited startTime and
 * endTime set to each item's ts / 1000 by integer division, so ts 12345 becomes 12. The first
 * constructor decodes both signals through ReadFileUtil and takes pid from the start signal. The
 * second takes signals already decoded, leaving exerciseId null and pid 0.
 */
package com.dradenor.yike.mvp.playback.data.read;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.message.recover.data.SignalItem;

public class InteractItem extends AbsInteractItem {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * IndexFileManager uses TYPE_CAMERA_FULL for camera spans and the literal 1, equal to
     * TYPE_TEST, for its single paired type-1 span.
     */
    public static final int TYPE_NONE = 0;
    public static final int TYPE_TEST = 1;
    public static final int TYPE_H5 = 2;
    public static final int TYPE_QUESTION = 3;
    public static final int TYPE_CAMERA_FULL = 4;
    public static final int TYPE_MIC = 5;
    public static final int TYPE_RED = 6;
    public static final int TYPE_DANMU = 7;

    public String exerciseId;
    public int type;
    public int pid;
    public SignalItem startSignal;
    public SignalItem endSignal;

    public InteractItem(IndexItem startItem, IndexItem endItem, String exercisesId, int interactType, String title) {
        this.startTime =  startItem.ts / 1000;
        this.endTime = endItem.ts / 1000;
        this.exerciseId = exercisesId;
        this.type = interactType;
        this.text = title;
        this.startSignal = ReadFileUtil.readSingleItem(startItem);
        this.endSignal = ReadFileUtil.readSingleItem(endItem);
        // This must follow the assignment of startSignal, since pid is read from the decoded start
        // signal.
        this.pid = SignalReadHelper.getCommonWebPid(startSignal);
    }

    @Override
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68231, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return "InteractItem{" +
                "startTime=" + startTime +
                ", endTime=" + endTime +
                ", exerciseId=" + exerciseId +
                ", type=" + type +
                ", text='" + text + '\'' +
                ", startSignal=" + startSignal +
                ", endSignal=" + endSignal +
                '}';
    }

    public InteractItem(IndexItem startItem, IndexItem endItem,int interactType, String title,SignalItem start,SignalItem end) {
        this.startTime =  startItem.ts / 1000;
        this.endTime = endItem.ts / 1000;
        this.type = interactType;
        this.text = title;
        this.startSignal = start;
        this.endSignal = end;
    }
}
