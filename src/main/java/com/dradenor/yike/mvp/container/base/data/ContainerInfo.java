/*
 * Plain holder for one container's host activity, id, parameter getter and status listener. Its
 * package-private constructor means only code in this package, such as ContainerInfoBuilder, can
 * create it.
 */
package com.dradenor.yike.mvp.container.base.data;

import com.baidu.homework.activity.base.ZybBaseActivity;
import com.dradenor.yike.mvp.container.lifecycle.ILifeCallback;
import com.dradenor.yike.mvp.container.lifecycle.ILifeParamGetter;

public class ContainerInfo {

    public ZybBaseActivity activityContext;
    public ILifeParamGetter paramGetter;
    public ILifeCallback statusListener;

    public String id;

    ContainerInfo(ZybBaseActivity activity) {
        this.activityContext = activity;
    }
}
