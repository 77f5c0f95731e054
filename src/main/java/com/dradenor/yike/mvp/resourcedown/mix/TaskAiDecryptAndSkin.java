/*
 * Holds back the AI decrypt and skin install step until every source type it depends on has
 * finished unzipping. The constructor scans the lesson's valid download infos for sources of type
 * 5, 11, 12, 14 or 15 that have a non-empty URL and collects those types. notifyDownloadStatus
 * records the file type of each UnzipSuccess event and marks the task executable once all
 * collected types have been seen. executeTask calls taskStart, runs
 * ExtractMethodHelper.doAiDecryptAndSkin and reports success from its callback. cleanTask drops
 * data and empties both sets.
 */
package com.dradenor.yike.mvp.resourcedown.mix;

import android.text.TextUtils;

import com.baidu.media.TaskInfo;
import com.baidu.media.DownloadEvent;
import com.baidu.media.ResultCallback16;
import com.baidu.homework.livecommon.baseroom.model.RoomDownInfoList;
import com.baidu.homework.livecommon.baseroom.model.SourceListItem;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashSet;
import java.util.List;

/**
 * @description ai解密、和皮肤安装任务
 */
public class TaskAiDecryptAndSkin extends EntryTask {
    public static ChangeQuickRedirect changeQuickRedirect;
    private MixDownData data;
    private HashSet<Integer> focusTypeSet; // 被下载的类型
    private HashSet<Integer> downTypeSet; // 下载完成类型

    public TaskAiDecryptAndSkin(MixDownData data) {
        super(false);
        this.data = data;
        this.focusTypeSet = new HashSet<>();
        this.downTypeSet = new HashSet<>();

        // data and its downInfoList are dereferenced here, so both must be non-null when the task
        // is built; if no valid info is found, the focus set stays empty.
        List<RoomDownInfoList.RoomDownInfo> taskList = this.data.downInfoList.getValidInfoList();
        if (null == taskList || taskList.isEmpty()) { // 全是无效任务
            return;
        }

        for (RoomDownInfoList.RoomDownInfo task : taskList) {
            if (null == task.sourceList || task.sourceList.size() <= 0) { // 单个资源都为空的任务
                continue;
            }
            for (SourceListItem source : task.sourceList) {
                // Only sources with a non-empty URL count, and the set collapses repeats. For
                // example, two type-11 sources and one type-5 source with an empty URL give the
                // focus set {11}.
                if (source.sourceType == 5 && !TextUtils.isEmpty(source.url)) {
                    focusTypeSet.add(5);
                }

                if (source.sourceType == 11 && !TextUtils.isEmpty(source.url)) {
                    focusTypeSet.add(11);
                }

                if (source.sourceType == 12 && !TextUtils.isEmpty(source.url)) {
                    focusTypeSet.add(12);
                }
                if (source.sourceType == 14 && !TextUtils.isEmpty(source.url)) {
                    focusTypeSet.add(14);
                }
                if (source.sourceType == 15 && !TextUtils.isEmpty(source.url)) {
                    focusTypeSet.add(15);
                }
            }
        }

        MixDownloadPresenterV2.L.e("MixEntryTask", this + "关注类型 = " + focusTypeSet);
    }

    @Override
    public void cleanTask() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 77253, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.data = null;
        this.focusTypeSet.clear();
        this.downTypeSet.clear();
    }

    @Override
    public void executeTask() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 77252, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        taskStart();

        // The callback ignores ret, so any completion of doAiDecryptAndSkin counts as success;
        // this task never calls taskError.
        ExtractMethodHelper.doAiDecryptAndSkin(this.data, new ResultCallback16<Object>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void callback(Object ret) {
                if (PatchProxy.proxy(new Object[]{ret}, this, changeQuickRedirect, false, 77255, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                taskSuccess();
            }
        });
    }

    @Override
    public void notifyDownloadStatus(DownloadEvent event, TaskInfo taskInfo) {
        // Only UnzipSuccess events matter; download starts, progress and other events return
        // without changing anything.
        if (PatchProxy.proxy(new Object[]{event, taskInfo}, this, changeQuickRedirect, false, 77254, new Class[]{DownloadEvent.class, TaskInfo.class}, Void.TYPE).isSupported || event != DownloadEvent.UnzipSuccess) {
            return;
        }
        if (isExecutable()) { // 已经可以执行了，后续的回调不管了
            return;
        }
        // Types outside the focus set are also stored; they are harmless because only focus types
        // are looked up below.
        downTypeSet.add(taskInfo.getFileType());

        // Every focus type must already be in downTypeSet, and the inner loop works like a
        // contains check. With focus {5, 11}, unzipping 11 returns early because 5 is missing, and
        // unzipping 5 then passes. An empty focus set passes on the first UnzipSuccess.
        for (int focusType : focusTypeSet) {
            boolean match = false;
            for (int downType : downTypeSet) {
                if (focusType == downType) {
                    match = true;
                    break;
                }
            }
            if (!match) { // 还存在部分类型未下载
                return;
            }
        }

        MixDownloadPresenterV2.L.e("MixEntryTask", this + ", 关注类型都下载完成");
        setExecutable(true);
    }
}
