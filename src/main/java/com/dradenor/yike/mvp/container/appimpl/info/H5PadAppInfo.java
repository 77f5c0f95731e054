/*
 * No extra state; the base constructor resolves paths and parses signals.
 */
package com.dradenor.yike.mvp.container.appimpl.info;

public class H5PadAppInfo extends BaseAppInfo{

    public H5PadAppInfo(String unZipFolderPath) {
        super(unZipFolderPath);
    }
}
