/*
 * Inherits all behaviour; the constructor only forwards the unzip folder upward.
 */
package com.dradenor.yike.mvp.container.appimpl.info;

public class H5InteractAppInfo extends BaseAppInfo{

    public H5InteractAppInfo(String unZipFolderPath) {
        super(unZipFolderPath);
    }
}
