/*
 * Static accessor that returns the given IActivity's ActivityData through getData.
 */
package com.baidu.media;

import com.dradenor.yike.mvp.inter.act.IActivity;

public final class ActivityDataAccessor {
    public static ActivityData getActivityData(IActivity activity) {
        return activity.getData();
    }
}
