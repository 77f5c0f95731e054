/*
 * Supplies a view of type T for a given index.
 */
package com.dradenor.yike.senior.base;

import android.view.View;

public interface BaseTodayCourseDelegate<T extends View> {
    T getView(int index);
}
