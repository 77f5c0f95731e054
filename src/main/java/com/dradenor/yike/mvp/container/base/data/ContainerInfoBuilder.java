/*
 * Fluent builder that creates a ContainerInfo for the given activity at construction. setId,
 * setParamGetter and setStatusListener fill its fields, and each returns the builder for chaining.
 */
package com.dradenor.yike.mvp.container.base.data;

import com.baidu.homework.activity.base.ZybBaseActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.dradenor.yike.mvp.container.lifecycle.ILifeCallback;
import com.dradenor.yike.mvp.container.lifecycle.ILifeParamGetter;

public class ContainerInfoBuilder {
    public static ChangeQuickRedirect changeQuickRedirect;

    private ContainerInfo containerInfo;


    public ContainerInfoBuilder(ZybBaseActivity activity) {
        containerInfo = new ContainerInfo(activity);
    }

    /**
     * Returns the same instance each time, not a copy. Setters called after build() still change a
     * ContainerInfo that was already returned.
     */
    public ContainerInfo build() {
        return containerInfo;
    }

    public ContainerInfoBuilder setId(String id) {
        containerInfo.id = id;
        return this;
    }

    public ContainerInfoBuilder setParamGetter(ILifeParamGetter paramGetter) {
        containerInfo.paramGetter = paramGetter;
        return this;
    }

    public ContainerInfoBuilder setStatusListener(ILifeCallback statusListener) {
        containerInfo.statusListener = statusListener;
        return this;
    }
}
