/*
 * A do-nothing load state: no layout is inflated, and getView and getType both return null, so
 * callers must handle a null view and a null type.
 */
package com.dradenor.yike.mvp.view.load.defaults;

import android.app.Activity;
import android.view.View;

import com.dradenor.yike.mvp.view.load.ViewType;

/**
 * 空加载界面
 *
 */
public class MvpEmptyView extends MvpDefaultView {

    public MvpEmptyView(Activity activity) {
        super(activity);

    }

    @Override
    public void release() {

    }

    @Override
    public View getView() {
        return null;
    }

    @Override
    public ViewType getType() {
        return null;
    }
}
