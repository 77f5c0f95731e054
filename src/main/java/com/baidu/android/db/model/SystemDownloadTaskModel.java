/*
 * Table model for system download tasks at version 1, with id as a primary key that is not
 * auto-incremented; equals and hashCode use only id, so records with the same id match in
 * collections.
 */
package com.baidu.android.db.model;

import com.baidu.android.db.core.DatabaseCreator;
import com.baidu.android.db.core.TableSchema;

/**
 * 系统下载任务数据表
 */
@DatabaseCreator.Version(1)
public class SystemDownloadTaskModel extends TableSchema {

    @DatabaseCreator.PrimaryKey(autoIncrement = false)
    public long id;

    public String url;

    public String extra;

    @DatabaseCreator.Default(intValue = 0)
    public int type;

    @DatabaseCreator.Default(longValue = 0L)
    public long time;

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof SystemDownloadTaskModel)) {
            return false;
        }
        SystemDownloadTaskModel model = (SystemDownloadTaskModel) obj;
        return model.id == id;
    }

    @Override
    public int hashCode() {
        // Folds the high 32 bits of id into the low 32, as Long.hashCode does.
        return (int) (id ^ (id >>> 32));
    }
}
