/*
 * Decides when an entry step may run and whether it passes, based on downloaded files. The
 * constructor collects the source types to watch. notifyDownloadStatus marks the task executable
 * once every watched type has reported an UnzipSuccess. executeTask then reports success or error,
 * either directly or from the integrity-check callback. cleanTask empties the two sets and clears
 * data.
 */
package com.dradenor.yike.mvp.resourcedown.mix;

import com.baidu.homework.livecommon.baseroom.model.RoomData;
import com.baidu.homework.livecommon.baseroom.model.RoomDownInfoList;
import com.baidu.homework.livecommon.baseroom.model.SourceListItem;
import com.baidu.media.DownloadEvent;
import com.baidu.media.TaskInfo;
import com.baidu.media.FlowLogger;
import com.dradenor.yike.mvp.resourcedown.IFileCallBack;

import java.util.HashSet;
import java.util.List;

public class TaskFileIntegration extends EntryTask {
    private HashSet<Integer> focusTypeSet;  // 关注完整性的类型
    private HashSet<Integer> downTypeSet;  // 已经下载完成的类型
    private MixDownData data;

    public TaskFileIntegration(MixDownData data) {
        super(false);

        this.data = data;
        focusTypeSet = new HashSet<>();
        downTypeSet = new HashSet<>();

        List<RoomDownInfoList.RoomDownInfo> infos = data.downInfoList.getValidInfoList();
        // With no valid infos the watched set stays empty, so the first later UnzipSuccess marks
        // the task executable.
        if(infos == null || infos.isEmpty()) return;
        for(RoomDownInfoList.RoomDownInfo info : infos){
            if(info.sourceList != null && info.sourceList.size() > 0){
                for(SourceListItem item : info.sourceList){
                    // Only type 9 is ever added, so the set holds at most one element.
                    if(item.sourceType == 9){
                        focusTypeSet.add(item.sourceType);
                    }
                }
            }
        }
        MixDownloadPresenterV2.L.e("MixEntryTask", this + "关注类型 = " + focusTypeSet);
    }

    @Override
    public void cleanTask() {
        data = null;
        focusTypeSet.clear();
        downTypeSet.clear();
    }

    @Override
    public void executeTask() {
        taskStart();

        // Mix-screen lessons skip the integrity check and succeed at once.
        if (RoomData.isMixScreen(data.courseId, data.lessonId)) {
            taskSuccess();
            return;
        }
        // The result arrives through the callback: onSuccess leads to taskSuccess, and onError to
        // taskError with the code and message.
        ExtractMethodHelper.checkFileIntegrity(data, new IFileCallBack() {
            @Override public void onSuccess() {
                FlowLogger.debug("loadEntryData 文件完整性检查成功");
                taskSuccess();
            }

            @Override public void onError(int errorNo, String errorMsg) {
                FlowLogger.error("文件完整性检查失败, errorNo: " + errorNo + ", errorMsg: " + errorMsg);
                taskError("文件完整性检查失败, errorNo: " + errorNo + ", errorMsg: " + errorMsg);
            }
        });
    }

    @Override
    public void notifyDownloadStatus(final DownloadEvent event, final TaskInfo info) {
        // Only unzip completions count, and only while isExecutable() is false.
        if(event == DownloadEvent.UnzipSuccess && !isExecutable()){
            // 下载完成记录下来
            downTypeSet.add(info.getFileType());

            boolean allDowns = true;

            // Each watched type must appear in downTypeSet. For example, watched {9} with
            // downloaded {3, 9} gives allDowns true, while downloaded {3} gives false. An empty
            // watched set leaves allDowns true.
            for (Integer focusType : focusTypeSet) {
                boolean finish = false;
                for (Integer downType : downTypeSet) {
                    if(focusType.intValue() == downType.intValue()){
                        finish = true;
                        break;
                    }
                }

                if(!finish){
                    allDowns = false;
                    break;
                }

            }
            if(allDowns){
                MixDownloadPresenterV2.L.e("MixEntryTask", this + ", 关注类型都下载完成");
                setExecutable(true);
            }
        }
    }
}
