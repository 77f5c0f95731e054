/*
 * Holds back installation of the lesson's Cocos lbp resources until every lbp bundle or CPK source
 * type in its download list has unzipped. The constructor collects those source types from the
 * valid download infos into a focus set, skipping type 82. notifyDownloadStatus adds the file type
 * of each UnzipSuccess event and marks the task executable once all focus types have been seen.
 * executeTask calls taskStart and then ExtractMethodHelper.doCocosInstall, which ends in
 * taskSuccess or taskError. cleanTask drops data and empties both sets.
 */
package com.dradenor.yike.mvp.resourcedown.mix;

import com.baidu.media.TaskInfo;
import com.baidu.media.DownloadEvent;
import com.baidu.homework.livecommon.baseroom.model.RoomDownInfoList;
import com.baidu.homework.livecommon.baseroom.model.SourceListItem;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.yike.mvp.resourcedown.core.download.ResourcesType;

import java.util.HashSet;
import java.util.List;

/**
 * @description Cocos lbp 资源安装
 */
public class TaskCocosInstall extends EntryTask {
    public static ChangeQuickRedirect changeQuickRedirect;
    private MixDownData data;
    private HashSet<Integer> focusTypeSet; // 被下载的类型
    private HashSet<Integer> downTypeSet; // 下载完成类型

    public TaskCocosInstall(MixDownData data) {
        super(false);
        this.data = data;
        this.focusTypeSet = new HashSet<>();
        this.downTypeSet = new HashSet<>();

        // data and its downInfoList must be non-null here; with no valid infos the focus set stays
        // empty, and the first UnzipSuccess makes the task executable.
        List<RoomDownInfoList.RoomDownInfo> taskList = this.data.downInfoList.getValidInfoList();
        if (null == taskList || taskList.isEmpty()) { // 全是无效任务
            return;
        }

        for (RoomDownInfoList.RoomDownInfo task : taskList) {
            if (null == task.sourceList || task.sourceList.size() <= 0) { // 单个资源都为空的任务
                continue;
            }
            for (SourceListItem source : task.sourceList) {
                // Type 82 never enters the focus set, even if ResourcesType would treat it as lbp,
                // so its unzip never holds this task back.
                if (source.sourceType == 82) {
                    continue;
                }
                // Unlike the AI decrypt task, this scan does not check the URL, and a type that
                // matches both predicates is stored only once because the set removes duplicates.
                if (ResourcesType.isLbpBundleResource(source.sourceType)) {
                    focusTypeSet.add(source.sourceType);
                }
                if (ResourcesType.isLbpCPKResource(source.sourceType)) {
                    focusTypeSet.add(source.sourceType);
                }
            }
        }

        MixDownloadPresenterV2.L.e("MixEntryTask", this + "关注类型 = " + focusTypeSet);
    }

    @Override
    public void cleanTask() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 77257, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.data = null;
        this.focusTypeSet.clear();
        this.downTypeSet.clear();
    }

    @Override
    public void executeTask() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 77256, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        taskStart();

        // The install has two outcomes: onSuccess completes the task and onError fails it with a
        // fixed message.
        ExtractMethodHelper.doCocosInstall(this.data, new ExtractMethodHelper.CocosInstallCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 77259, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                taskSuccess();
            }

            @Override
            public void onError() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 77260, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                taskError("cocos install failure");
            }
        });
    }

    @Override
    public void notifyDownloadStatus(DownloadEvent event, TaskInfo taskInfo) {
        // Events other than UnzipSuccess are ignored, as is every event once the task has been
        // marked executable.
        if (PatchProxy.proxy(new Object[]{event, taskInfo}, this, changeQuickRedirect, false, 77258, new Class[]{DownloadEvent.class, TaskInfo.class}, Void.TYPE).isSupported || event != DownloadEvent.UnzipSuccess) {
            return;
        }
        if (isExecutable()) { // 已经可以执行了，后续的回调不管了
            return;
        }
        downTypeSet.add(taskInfo.getFileType());

        // All focus types must appear among the unzipped types before setExecutable runs. For
        // example, with focus {a, b}, only the event that brings in the last missing type passes
        // this loop.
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
