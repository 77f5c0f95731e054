/*
 * Adds nothing; the unzip folder is handed straight to BaseAppInfo.
 */
package com.dradenor.yike.mvp.container.appimpl.info;

public class H5SchulteAppInfo extends BaseAppInfo{

    public H5SchulteAppInfo(String unZipFolderPath) {
        super(unZipFolderPath);
    }
}
