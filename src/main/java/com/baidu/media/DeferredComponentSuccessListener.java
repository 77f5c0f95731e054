/*
 * Play Core success listener that carries a Flutter PlayStoreDeferredComponentManager, a module
 * name and a module id fixed at construction; onSuccess takes the task result and does no work
 * with it.
 */
package com.baidu.media;

import com.google.android.play.core.tasks.OnSuccessListener;

import io.flutter.embedding.engine.deferredcomponents.PlayStoreDeferredComponentManager;

public final class DeferredComponentSuccessListener implements OnSuccessListener {
    public final PlayStoreDeferredComponentManager manager;
    public final String moduleName;
    public final int moduleId;

    public DeferredComponentSuccessListener(PlayStoreDeferredComponentManager playStoreDeferredComponentManager, String str, int i) {
        this.manager = playStoreDeferredComponentManager;
        this.moduleName = str;
        this.moduleId = i;
    }

    @Override
    public void onSuccess(Object result) {
    }
}
