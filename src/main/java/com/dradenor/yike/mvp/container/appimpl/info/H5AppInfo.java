/*
 * Plain BaseAppInfo subclass; construction resolves paths and reads signal numbers.
 */
package com.dradenor.yike.mvp.container.appimpl.info;

public class H5AppInfo extends BaseAppInfo{

    public H5AppInfo(String unZipFolderPath) {
        super(unZipFolderPath);
    }
}
