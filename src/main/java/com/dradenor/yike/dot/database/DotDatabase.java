package com.dradenor.yike.dot.database;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.dradenor.yike.dot.database.dao.PerformanceDao;
import com.dradenor.yike.dot.database.dao.SignalDao;
import com.dradenor.yike.dot.database.table.PerformanceEntity;
import com.dradenor.yike.dot.database.table.SignalEntity;

/**
 * Room database of the live room dots: the performance and signal tables, kept until they are
 * uploaded. One instance per process, built on the application context.
 */
@Database(entities = {PerformanceEntity.class, SignalEntity.class}, version = 1, exportSchema = false)
public abstract class DotDatabase extends RoomDatabase {
    private static final String DB_NAME = "live_dot.db";

    private static volatile DotDatabase sInstance;

    public static DotDatabase getInstance(Context context) {
        if (sInstance == null) {
            synchronized (DotDatabase.class) {
                if (sInstance == null) {
                    sInstance = Room.databaseBuilder(context.getApplicationContext(), DotDatabase.class, DB_NAME)
                            .fallbackToDestructiveMigration()
                            .build();
                }
            }
        }
        return sInstance;
    }

    public abstract PerformanceDao getPerformanceDao();

    public abstract SignalDao getSignalDao();
}
