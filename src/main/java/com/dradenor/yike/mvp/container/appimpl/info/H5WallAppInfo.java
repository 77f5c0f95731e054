/*
 * Plain subclass; path resolution and signal parsing happen in BaseAppInfo.
 */
package com.dradenor.yike.mvp.container.appimpl.info;

public class H5WallAppInfo extends BaseAppInfo{

    public H5WallAppInfo(String unZipFolderPath) {
        super(unZipFolderPath);
    }
}
