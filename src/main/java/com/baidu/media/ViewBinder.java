/*
 * Contract for filling a given view with one data item of type T.
 */
package com.baidu.media;

import android.view.View;

public interface ViewBinder<T> {
    void bind(View view, T data);
}
