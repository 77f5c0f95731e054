/*
 * Declares one method returning a ViewGroup to be used as a parent.
 */
package com.baidu.media;

import android.view.ViewGroup;

public interface ParentViewProvider3 {
    public ViewGroup getParentView();
}
