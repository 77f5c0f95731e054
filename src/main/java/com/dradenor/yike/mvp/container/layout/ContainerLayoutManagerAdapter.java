/*
 * Implements IContainerLayoutManager with empty method bodies: adding, hiding, reordering,
 * removing, tiling, logging and release all do nothing and keep no state.
 */
package com.dradenor.yike.mvp.container.layout;

import android.view.View;
import android.view.ViewGroup;

import com.dradenor.yike.mvp.container.base.ContainerLevel;

import java.util.ArrayList;

public class ContainerLayoutManagerAdapter implements IContainerLayoutManager {

    @Override
    public void addContentView(View view, ContainerLevel level, String id, ViewGroup.LayoutParams layoutParams) {

    }

    @Override
    public void setVisibleById(String id, boolean isVisible) {

    }

    @Override
    public void setContentLevelById(String id, ContainerLevel newLevel) {

    }

    @Override
    public void removeContentViewById(String id) {

    }

    @Override
    public void flatView() {

    }

    @Override
    public void restoreView() {

    }

    @Override
    public void log() {

    }

    @Override
    public ArrayList<ContainerContent> getContentList() {
        // Gives null rather than an empty list, so callers reading the content list through this
        // implementation must check for null.
        return null;
    }

    @Override
    public void release() {

    }
}
