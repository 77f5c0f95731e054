/*
 * Static hook that receives a Room auto-migration spec and the database being migrated; its body
 * runs no statements.
 */
package com.baidu.media;

import androidx.annotation.NonNull;
import androidx.room.migration.AutoMigrationSpec;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class RoomAutoMigrationHelper {
    public static void applyAutoMigration(AutoMigrationSpec callback, @NonNull SupportSQLiteDatabase database) {
    }
}
