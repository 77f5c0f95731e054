/*
 * Adds nothing to BaseAppInfo; constructing it parses the folder's signal file.
 */
package com.dradenor.yike.mvp.container.appimpl.info;

public class CommonH5AppInfo extends BaseAppInfo{

    public CommonH5AppInfo(String unZipFolderPath) {
        super(unZipFolderPath);
    }
}
