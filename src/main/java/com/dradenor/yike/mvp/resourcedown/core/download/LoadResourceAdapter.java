/*
 * Gives empty bodies for every LoadResourcesListener callback, so a subclass overrides only the
 * download and unzip events it cares about. The class is abstract although it declares no abstract
 * method, so it can be used only through a subclass.
 */
package com.dradenor.yike.mvp.resourcedown.core.download;

import com.meituan.robust.ChangeQuickRedirect;

public abstract class LoadResourceAdapter implements LoadResourcesListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override // com.dradenor.yike.mvp.resourcedown.core.download.LoadResourcesListener
    public void realDownLoad() {
    }

    @Override // com.dradenor.yike.mvp.resourcedown.core.download.LoadResourcesListener
    public void startDownLoad() {
    }

    @Override // com.dradenor.yike.mvp.resourcedown.core.download.LoadResourcesListener
    public void downComplete() {
    }

    @Override // com.dradenor.yike.mvp.resourcedown.core.download.LoadResourcesListener
    public void downOneComplete() {
    }

    @Override // com.dradenor.yike.mvp.resourcedown.core.download.LoadResourcesListener
    public void downFail(String cdnUrl) {
    }

    @Override // com.dradenor.yike.mvp.resourcedown.core.download.LoadResourcesListener
    public void downProgress(float progress) {
    }

    @Override // com.dradenor.yike.mvp.resourcedown.core.download.LoadResourcesListener
    public void unZipStart() {
    }

    @Override // com.dradenor.yike.mvp.resourcedown.core.download.LoadResourcesListener
    public void unZipFail(String filePath) {
    }

    @Override // com.dradenor.yike.mvp.resourcedown.core.download.LoadResourcesListener
    public void unZipOneSuccess() {
    }

    @Override // com.dradenor.yike.mvp.resourcedown.core.download.LoadResourcesListener
    public void unZipSuccess() {
    }

    @Override // com.dradenor.yike.mvp.resourcedown.core.download.LoadResourcesListener
    public void unZipProgress(long nowcount) {
    }
}
