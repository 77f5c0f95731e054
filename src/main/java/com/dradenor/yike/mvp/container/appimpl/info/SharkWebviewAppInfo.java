/*
 * Inherits everything; the constructor just forwards the unzip folder.
 */
package com.dradenor.yike.mvp.container.appimpl.info;

public class SharkWebviewAppInfo extends BaseAppInfo{

    public SharkWebviewAppInfo(String unZipFolderPath) {
        super(unZipFolderPath);
    }
}
