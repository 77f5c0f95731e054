/*
 * Two tests on a View: whether it is excluded and whether it is a target.
 */
package com.baidu.media;

import android.view.View;

public interface ViewPredicate {
    boolean isExcluded(View view);

    boolean isTarget(View view);
}
