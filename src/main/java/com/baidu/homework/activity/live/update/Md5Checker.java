/*
 * Verifies a downloaded file against an expected MD5 on a three-thread background pool, then
 * delivers the boolean result on the main thread through one stored listener. checkApk starts a
 * check. release stops work and drops every reference, after which checks with a non-empty MD5 are
 * ignored.
 */
package com.baidu.homework.activity.live.update;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.baidu.media.TaggedLogger;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 专门用来检测apk MD5的工具类
 */

public class Md5Checker {
    private TaggedLogger logger = new TaggedLogger("md5Checker", true);

    /**
     * Shared by all checks: each checkApk call replaces it, so a check still running reports to
     * whichever listener was set last.
     */
    private Md5Listener md5Listener;
    private ExecutorService executorService;
    /**
     * 用于切回主线程回调结果
     */
    private Handler handler;

    public Md5Checker() {
        // Up to three files are hashed at the same time; further checks wait in the pool's queue.
        executorService = Executors.newFixedThreadPool(3);
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * 检测MD5是否一致
     * @param downloadFile apk文件
     * @param md5 md5值
     * @param md5Listener 回调
     */
    public void checkApk(final File downloadFile, final String md5, Md5Listener md5Listener) {
        logger.e("checkApk", "开始检查apk完整性 md5 = " + md5);
        this.md5Listener = md5Listener;
        // A null or empty expected MD5 fails at once, on the caller's thread, without reading the
        // file.
        if (TextUtils.isEmpty(md5)) {
            // md5为空时不做检查，直接回调未通过
            if (this.md5Listener != null) {
                this.md5Listener.onFinish(false);
            }
            return;
        }
        if (executorService != null) {
            executorService.execute(new Runnable() {
                @Override
                public void run() {
                    long startTime = System.currentTimeMillis();
                    final boolean isOk = Md5Util.checkMD5(md5, downloadFile);
                    logger.e("checkMd5", "检测花费时间毫秒："
                            + (System.currentTimeMillis() - startTime));
                    // Null after release(); in that case the result is dropped instead of being
                    // posted.
                    if (handler != null) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                logger.e("checkApk", "检查MD5一致性： isOk = " + isOk);
                                if (Md5Checker.this.md5Listener != null) {
                                    Md5Checker.this.md5Listener.onFinish(isOk);
                                }
                            }
                        });
                    }
                }
            });
        }
    }

    public void release() {
        if(executorService != null){
            // Attempts to interrupt running checks and discards queued ones.
            executorService.shutdownNow();
        }
        if (handler != null) {
            // Removes results already posted to the main thread but not yet delivered.
            handler.removeCallbacksAndMessages(null);
        }
        this.md5Listener = null;
        this.handler = null;
        this.executorService = null;
    }

    public interface Md5Listener {
        //md5检测结束
        void onFinish(boolean isOk);
    }
}
