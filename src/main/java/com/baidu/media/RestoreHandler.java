/*
 * Reports and triggers restore, including restore for an H5 container.
 */
package com.baidu.media;

public interface RestoreHandler {
    boolean currentIsRestore();

    void doRestoreForH5Container(long j);

    void forceDoRestore();
}
