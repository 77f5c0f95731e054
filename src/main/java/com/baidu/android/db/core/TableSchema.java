/*
 * Base for table models: create and the default upgrade pass the concrete subclass to
 * DatabaseCreator, so the subclass's fields and annotations define its table.
 */
package com.baidu.android.db.core;

import android.database.sqlite.SQLiteDatabase;

/**
 * 描述数据表结构的类, 用户绑定注解<code>DatabaseCreator</code>,
 * 用户创建表
 **/
public abstract class TableSchema {

    /**
     * 创建表
     */
    final protected void create(SQLiteDatabase database) {
        DatabaseCreator.createTable(database, this.getClass(), null);
    }

    /**
     * 表升级，如果需要其他升级方案，请重写此方法
     */
    protected void upgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        DatabaseCreator.upgradeTable(database, this.getClass());
    }
}
