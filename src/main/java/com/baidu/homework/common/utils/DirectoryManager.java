package com.baidu.homework.common.utils;

import android.content.Context;

import com.baidu.homework.base.BaseAppManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The app's working directories, each a named folder under the app's external files directory
 * (internal files directory when external storage is unavailable). Every DIR says how long its
 * files live: -1 kept, 0 emptied on exit, N removed on exit once older than N days. Modules
 * register their own directories with appendDir.
 */
public class DirectoryManager {

    /** A managed directory: its folder name and the lifetime of its files in days. */
    public static class DIR {
        public static final DIR DATA = new DIR("data", -1);
        public static final DIR IMAGE = new DIR("image", 7);
        public static final DIR TMP = new DIR("tmp", 0);
        public static final DIR CACHE = new DIR("cache", 7);
        public static final DIR LOG = new DIR("log", 7);
        public static final DIR VOICE = new DIR("voice", 7);
        public static final DIR LIVE = new DIR("live", -1);
        public static final DIR EXT_DOWNLOAD = new DIR("download", -1);

        private final String name;
        private final int expireDays;

        public DIR(String name, int expireDays) {
            this.name = name;
            this.expireDays = expireDays;
        }

        public String getName() {
            return name;
        }

        public int getExpireDays() {
            return expireDays;
        }
    }

    private static final List<DIR> DIRS = new ArrayList<DIR>();

    static {
        DIRS.add(DIR.DATA);
        DIRS.add(DIR.IMAGE);
        DIRS.add(DIR.TMP);
        DIRS.add(DIR.CACHE);
        DIRS.add(DIR.LOG);
        DIRS.add(DIR.VOICE);
        DIRS.add(DIR.LIVE);
        DIRS.add(DIR.EXT_DOWNLOAD);
    }

    /** Creates every registered directory. */
    public static void init() {
        for (DIR dir : snapshot()) {
            getDirectory(dir);
        }
    }

    /** Registers a module's directory so that init creates it and cleanOnExit cleans it. */
    public static void appendDir(DIR dir) {
        if (dir == null) {
            return;
        }
        synchronized (DIRS) {
            if (!DIRS.contains(dir)) {
                DIRS.add(dir);
            }
        }
    }

    /** The folder of dir, created when missing. */
    public static File getDirectory(DIR dir) {
        File folder = new File(getRoot(), dir.getName());
        if (!folder.exists()) {
            folder.mkdirs();
        }
        return folder;
    }

    /** Applies each directory's lifetime; called when the user leaves the app. */
    public static void cleanOnExit() {
        long now = System.currentTimeMillis();
        for (DIR dir : snapshot()) {
            if (dir.getExpireDays() < 0) {
                continue;
            }
            File folder = new File(getRoot(), dir.getName());
            long maxAge = TimeUnit.DAYS.toMillis(dir.getExpireDays());
            deleteOlderThan(folder, now, maxAge);
        }
    }

    private static List<DIR> snapshot() {
        synchronized (DIRS) {
            return new ArrayList<DIR>(DIRS);
        }
    }

    private static File getRoot() {
        Context context = BaseAppManager.getApplication();
        File root = null;
        try {
            root = context.getExternalFilesDir(null);
        } catch (RuntimeException e) {
            // External storage not ready.
        }
        return root != null ? root : context.getFilesDir();
    }

    private static void deleteOlderThan(File folder, long now, long maxAge) {
        File[] files = folder.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                deleteOlderThan(file, now, maxAge);
                String[] left = file.list();
                if (left != null && left.length == 0) {
                    file.delete();
                }
            } else if (now - file.lastModified() >= maxAge) {
                file.delete();
            }
        }
    }
}
