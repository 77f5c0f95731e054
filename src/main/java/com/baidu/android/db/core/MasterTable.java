package com.baidu.android.db.core;

/** The table DatabaseManager keeps the schema version of every other table in, one row per table name. */
@DatabaseCreator.Version(1)
public class MasterTable extends TableSchema {
    @DatabaseCreator.PrimaryKey(autoIncrement = false)
    public String tableName;

    @DatabaseCreator.Default(intValue = 0)
    public int version;
}
