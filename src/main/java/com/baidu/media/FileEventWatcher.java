package com.baidu.media;

import android.content.Context;
import android.os.FileObserver;
import android.text.TextUtils;

import java.io.File;

/**
 * Watches one path and, after a matching event, copies sourcePath over it and starts watching it
 * again.
 */
public class FileEventWatcher extends FileObserver {
    public Context context;
    public int id;
    public String sourcePath;
    public String watchedPath;

    public FileEventWatcher(Context context, int id, String watchedPath, String sourcePath) {
        // 4095 sets every FileObserver event bit, so all filtering happens in onEvent.
        super(watchedPath, 4095);
        try {
            this.watchedPath = watchedPath;
            this.sourcePath = sourcePath;
            this.id = id;
            this.context = context;
        } catch (Throwable th) {
            FileGuard.report(th);
        }
    }

    public boolean deleteSourceFile() {
        try {
            File file = new File(this.sourcePath);
            if (file.exists()) {
                return file.delete();
            }
            return false;
        } catch (Throwable th) {
            // Any failure ends in false and is never rethrown.
            int level = LogSwitch.level;
            return false;
        }
    }

    @Override // android.os.FileObserver
    public void onEvent(int event, String path) {
        // React only to modifications, attribute changes, moves and deletions.
        if (event == 2 || event == 4 || event == 64 || event == 128 || event == 512 || event == 1024 || event == 2048) {
            try {
                ThreadPoolManager.getInstance(this.context).execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The class-wide lock keeps restores from different watchers from
                            // running at the same time.
                            synchronized (FileEventWatcher.class) {
                                // Once the guard flag for this path is true, later events skip the
                                // restore entirely.
                                if (!FileGuard.get(FileEventWatcher.this.watchedPath)) {
                                    String source = FileEventWatcher.this.sourcePath;
                                    String watched = FileEventWatcher.this.watchedPath;
                                    // With an empty path the copy is skipped, but the path is
                                    // still marked, updated and watched again.
                                    if (!TextUtils.isEmpty(source) && !TextUtils.isEmpty(watched)) {
                                        SecurityHelper.copyFile(new File(source), new File(watched));
                                    }
                                    FileGuard.put(FileEventWatcher.this.watchedPath, true);
                                    WatchedFiles.update(new File(FileEventWatcher.this.watchedPath));
                                    // Watching restarts on the restored file.
                                    WatchedFiles.startWatching(FileEventWatcher.this.context, FileEventWatcher.this.id, new File(FileEventWatcher.this.watchedPath), new File(FileEventWatcher.this.sourcePath));
                                    ApkListStore.getInstance(FileEventWatcher.this.context).updateState(FileEventWatcher.this.id, -1);
                                }
                            }
                        } catch (Throwable th) {
                            int level = LogSwitch.level;
                        }
                    }
                });
            } catch (Throwable th) {
                int level = LogSwitch.level;
            }
        }
    }
}
