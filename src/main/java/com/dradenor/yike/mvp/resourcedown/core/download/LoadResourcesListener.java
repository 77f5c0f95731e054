/*
 * Defines callbacks for the download and unzip stages of a resource load, with start, progress,
 * per-item completion, overall completion and failure events.
 */
package com.dradenor.yike.mvp.resourcedown.core.download;

public interface LoadResourcesListener {
    void downComplete();

    void downFail(String str);

    void downOneComplete();

    void downProgress(float f);

    void realDownLoad();

    void startDownLoad();

    void unZipFail(String str);

    void unZipOneSuccess();

    void unZipProgress(long j);

    void unZipStart();

    void unZipSuccess();
}
