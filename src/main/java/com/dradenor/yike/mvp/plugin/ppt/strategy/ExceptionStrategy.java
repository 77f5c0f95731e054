/*
 * Re-extracts downloaded courseware zip archives into their target directories. Paths come either
 * as zip/target pairs or are derived from a lesson id and course id, and both routes end in the
 * private unZip. unZip skips empty paths or absent archives, and on a failed extraction it deletes
 * the target directory. Every step is logged through one shared tagged logger.
 */
package com.dradenor.yike.mvp.plugin.ppt.strategy;

import android.text.TextUtils;
import android.util.Pair;

import com.baidu.media.FileDeleter;
import com.baidu.media.ResultCallback16;
import com.baidu.media.TaggedLogger;
import com.baidu.media.ZipExtractor2;
import com.baidu.homework.common.work.TaskUtils;
import com.dradenor.yike.mvp.data.RoomDownInfoConverter;
import com.dradenor.yike.mvp.resourcedown.core.download.DownPathConfig;

import java.io.File;
import java.util.List;

public class ExceptionStrategy {

    private static final String TAG = "unzip ";

    private static final TaggedLogger LOGGER = new TaggedLogger("ppt_strategy", true);

    /**
     * A null or empty list is a no-op. Null pairs are skipped. In each pair, first is the zip path
     * and second is the extraction directory, and pairs are handled in list order.
     */
    public static void checkMustUnZipEnvironment(List<Pair<String, String>> lists) {
        if (lists == null || lists.isEmpty()) {
            return;
        }
        for (Pair<String, String> list : lists) {
            if (list != null) {
                unZip(list.first, list.second);
            }
        }
    }



    @Deprecated
    public static void pptLoadFileStrategy(final long lessonId, final long courseId,
                                           final ResultCallback16<Object> callback) {
        LOGGER.e(TAG, "课件加载失败,开始自动重新解压 lessonId [ " + lessonId + " ] courseId [ "
                + courseId + "] !!!");
        // The extraction runs in the worker. post then hands the callback null whatever the
        // outcome, so callers learn only that the attempt ended.
        TaskUtils.doRapidWork(new TaskUtils.AsyncWorker<Object>() {
            @Override
            public Object work() {
                unzip(lessonId, courseId);
                return null;
            }

            @Override
            public void post(Object result) {
                if (callback != null) {
                    callback.callback(null);
                }
            }
        });
    }

    private static void unZip(final String zipPath, final String unzipPath) {
        LOGGER.e(TAG, "zip目录：[ " + zipPath + " ] 解压目录：[ " + unzipPath + " ]");
        // Missing input ends quietly here, with a log line only; no callback or error reaches the
        // caller.
        if (TextUtils.isEmpty(zipPath) || TextUtils.isEmpty(unzipPath)) {
            LOGGER.e(TAG, "开始解压程序包,但是路径为空 return");
            return;
        }
        File zipFile = new File(zipPath);
        if (!zipFile.exists()) {
            LOGGER.e(TAG, "开始解压程序包,但是文件不存在 return");
            return;
        }
        LOGGER.e(TAG, "开始解压程序包 , zip目录：[ " + zipPath + " ] 解压目录：[ " + unzipPath + " ]");
        ZipExtractor2.unzip(zipPath, unzipPath, "", new ZipExtractor2.UnzipListener() {
            @Override
            public void unZipSuccess() {
                LOGGER.d(TAG, "解压成功 unzipPath [ " + unzipPath + " ] ");
            }

            @Override
            public void unZipStart() {
                LOGGER.e(TAG, "开始真正解压... ");
            }

            @Override
            public void unZipFail(Exception e) {
                LOGGER.e(TAG, "解压失败，删除解压文件 e [ " + e + " ] ");
                // Deleting the target directory keeps partially extracted files from being used as
                // if complete.
                File file = new File(unzipPath);
                if (file.exists()) {
                    FileDeleter.delete(file);
                }
            }
        });
    }

    @Deprecated
    private static void unzip(final long lessonId, final long courseId) {
        // getCurrentFileId takes courseId before lessonId, unlike the path helpers. Both paths use
        // the same file id, so the archive and its directory match.
        String zipPath = DownPathConfig.getTemplateResourcesDownPath(lessonId, courseId,
                RoomDownInfoConverter.getCurrentFileId(courseId, lessonId));
        String unzipPath = DownPathConfig.getTemplateResourcesPath(lessonId, courseId,
                RoomDownInfoConverter.getCurrentFileId(courseId, lessonId));
        unZip(zipPath, unzipPath);
    }
}
