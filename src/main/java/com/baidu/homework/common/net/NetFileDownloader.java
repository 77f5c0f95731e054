package com.baidu.homework.common.net;

import com.baidu.media.DownloadListener7;
import com.baidu.media.FileDownloader.Task;
import com.baidu.media.NetRequest2;
import com.baidu.media.NetRequestQueue;
import com.baidu.media.NetResponse;
import com.baidu.media.PayResult;
import com.baidu.media.RequestException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Net's file downloader: downloads URLs to files through a NetRequestQueue: the body is written to a temporary file and
 * moved to the target path, then the listener hears onResponse(file) on the main thread, or
 * onError / onCancel. cancel() stops every download still running.
 */
public class NetFileDownloader {

    private final NetRequestQueue queue;
    private final List<Task> tasks = new ArrayList<Task>();

    public NetFileDownloader(NetRequestQueue queue) {
        this.queue = queue;
    }

    public Task download(String path, String url, DownloadListener7 listener) {
        File target = new File(path);
        File parent = target.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        final FileRequest request = new FileRequest(url, target, listener);
        Task task = new Task() {
            @Override
            public void cancel() {
                request.cancelAndNotify();
            }

            @Override
            public boolean isCanceled() {
                return request.isCanceled();
            }
        };
        synchronized (tasks) {
            tasks.add(task);
        }
        request.task = task;
        queue.add(request);
        return task;
    }

    /** The same as download. */
    public Task downloadFile(String path, String url, DownloadListener7 listener) {
        return download(path, url, listener);
    }

    /** Cancels every download of this downloader that has not finished. */
    public void cancel() {
        List<Task> running;
        synchronized (tasks) {
            running = new ArrayList<Task>(tasks);
            tasks.clear();
        }
        for (Task task : running) {
            task.cancel();
        }
    }

    private void done(Task task) {
        synchronized (tasks) {
            tasks.remove(task);
        }
    }

    /**
     * Writes a download's body to a temporary file beside the target and moves it over the target,
     * so a failed write never leaves a partial file at the target's path.
     */
    static PayResult<File> storeBody(NetResponse response, File target) {
        File tmp = new File(target.getPath() + ".tmp");
        try (FileOutputStream out = new FileOutputStream(tmp)) {
            out.write(response.data == null ? new byte[0] : response.data);
        } catch (IOException e) {
            tmp.delete();
            return PayResult.failure(new RequestException(e));
        }
        if (target.exists()) {
            target.delete();
        }
        if (!tmp.renameTo(target)) {
            tmp.delete();
            return PayResult.failure(new RequestException("cannot store " + target));
        }
        return PayResult.success(target, null);
    }

    private class FileRequest extends NetRequest2<File> {
        private final File target;
        private final DownloadListener7 listener;
        Task task;

        FileRequest(String url, File target, DownloadListener7 listener) {
            super(Method.GET, url, null);
            this.target = target;
            this.listener = listener;
            setShouldCache(false);
        }

        void cancelAndNotify() {
            if (!isCanceled() && !hasHadResponseDelivered()) {
                cancel();
                done(task);
                if (listener != null) {
                    listener.onCancel();
                }
            }
        }

        @Override
        protected PayResult<File> parseNetworkResponse(NetResponse response) {
            return storeBody(response, target);
        }

        @Override
        protected void deliverResponse(File response) {
            done(task);
            if (listener != null) {
                listener.onResponse(response);
            }
        }

        @Override
        public void deliverError(RequestException error) {
            done(task);
            if (listener != null) {
                listener.onError(error);
            }
        }
    }
}
