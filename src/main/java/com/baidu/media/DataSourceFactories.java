/*
 * Static helper that asks the given HttpDataSource.Factory for a new DataSource; a null factory
 * throws NullPointerException.
 */
package com.baidu.media;

import androidx.media3.common.util.UnstableApi;
import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.HttpDataSource;

public final class DataSourceFactories {

    @UnstableApi
    public static DataSource createDataSource(HttpDataSource.Factory mDatasourceFactory) {
        return mDatasourceFactory.createDataSource();
    }

}
