/*
 * Runs as a named task that sets up the app database: initDatabase collects five model classes and
 * passes them, with the application context and the name "airclass.db", to DatabaseManager.init.
 * run wraps that call in start and end log lines. Any exception during setup is printed and
 * swallowed, so a failed setup does not stop run from logging its end line.
 */
package com.baidu.media;

import android.util.Log;

import com.baidu.android.db.core.DatabaseManager;
import com.baidu.android.db.model.SystemDownloadTaskModel;
import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.db.model.VideoCacheModel;
import com.db.model.PlayRecordModel;
import com.db.model.PlaybackMainTeacherModel;
import com.db.model.PlaybackScheduleModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;

/**
 * 用于数据库初始化的Task
 */

public class DatabaseInitTask extends BaseTask2 {

    /**
     * Passed to each PatchProxy.proxy call below; when the proxy reports the call as supported,
     * the method returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public DatabaseInitTask() {
        super("InitDataBaseTask");
    }

    public void initDatabase() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12162, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            ArrayList list = new ArrayList<>();
            list.add(PlayRecordModel.class);
            list.add(SystemDownloadTaskModel.class);
            list.add(PlaybackScheduleModel.class);
            list.add(VideoCacheModel.class);
            list.add(PlaybackMainTeacherModel.class);
            DatabaseManager.init(BaseApplication.getApplication(), list, "airclass.db");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12161, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Log.v("DispatcherLog", "InitDataBaseTask run start");
        initDatabase();
        Log.v("DispatcherLog", "InitDataBaseTask run end");
    }
}
