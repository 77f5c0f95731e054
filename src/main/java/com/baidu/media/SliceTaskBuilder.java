package com.baidu.media;

import com.dradenor.yike.mvp.resourcedown.core.download.DownPathConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the download tasks of the air class's courseware (its DownloadInfo2 entries), with the
 * download and unzip paths of DownPathConfig, as the live room's preload model builds them for its
 * own entries: a task per entry; with slices, the entries of file type 2 give no task of their own
 * but the unzip path that every slice task (flag 2) unzips into. The flag turns on the looping over
 * the entry's CDN urls.
 */
public final class SliceTaskBuilder {

    private SliceTaskBuilder() {
    }

    /** One task per entry; type 1 starts pending. */
    public static List<DownloadTaskInfo> buildTotal(long lessonId, long courseId, List<DownloadInfo2> totalPack, boolean cdnLoop) {
        List<DownloadTaskInfo> result = new ArrayList<>();
        if (totalPack == null) {
            return result;
        }
        for (DownloadInfo2 item : totalPack) {
            result.add(task(lessonId, courseId, item, cdnLoop));
        }
        return result;
    }

    /** The entries' tasks (type 2 aside), then the slice tasks in their order. */
    public static List<DownloadTaskInfo> buildSlices(long lessonId, long courseId, List<DownloadInfo2> totalPack,
                                                     List<DownloadInfo2> slices, boolean cdnLoop) {
        List<DownloadTaskInfo> result = new ArrayList<>();
        String unzipBasePath = "";
        if (totalPack != null) {
            for (DownloadInfo2 item : totalPack) {
                if (item.fileType == 2) {
                    unzipBasePath = DownPathConfig.getUnZipPath(false, courseId, lessonId, item.fileType, item.fileId, 0L, item.md5, item.getVersion());
                } else {
                    result.add(task(lessonId, courseId, item, cdnLoop));
                }
            }
        }
        if (slices != null) {
            for (DownloadInfo2 slice : slices) {
                String path = DownPathConfig.getDownPath(false, courseId, lessonId, slice.fileType, slice.fileId, 0L, slice.md5, slice.getVersion());
                DownloadTaskInfo info = new DownloadTaskInfo(slice.url, slice.md5, path, unzipBasePath);
                info.setUrls(DownloadInfo2.toUrls(slice.cdnUrls), cdnLoop);
                info.setTaskFlag(2);
                info.setMode(slice.upgrade);
                info.setFileName(slice.name);
                info.setFileType(slice.fileType);
                result.add(info);
            }
        }
        return result;
    }

    private static DownloadTaskInfo task(long lessonId, long courseId, DownloadInfo2 item, boolean cdnLoop) {
        String path = DownPathConfig.getDownPath(false, courseId, lessonId, item.fileType, item.fileId, 0L, item.md5, item.getVersion());
        String unzipPath = DownPathConfig.getUnZipPath(false, courseId, lessonId, item.fileType, item.fileId, 0L, item.md5, item.getVersion());
        DownloadTaskInfo info = new DownloadTaskInfo(item.url, item.md5, path, unzipPath);
        info.setFileType(item.fileType);
        info.setUrls(DownloadInfo2.toUrls(item.cdnUrls), cdnLoop);
        info.setMode(item.upgrade);
        if (item.fileType == 1) {
            info.setPending(true);
        }
        return info;
    }
}
