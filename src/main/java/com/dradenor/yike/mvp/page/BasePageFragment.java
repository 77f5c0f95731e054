/*
 * Declares the lecture container, left container and key-down handling that each concrete page
 * fragment supplies.
 */
package com.dradenor.yike.mvp.page;

import android.view.ViewGroup;

/**
 * @description :所有页面的基Fragment
 */
public abstract class BasePageFragment extends BaseClassFragment {
    public abstract ViewGroup getLectureView(int type);

    public abstract ViewGroup getLeftView();

    public abstract void onKeyDown();
}
