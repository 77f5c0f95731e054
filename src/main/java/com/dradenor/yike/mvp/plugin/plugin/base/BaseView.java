package com.dradenor.yike.mvp.plugin.plugin.base;

/**
 * Base of a plugin's view layer: it follows the page life cycle through {@link IView}. Views that
 * hold resources implement release, onResume and onPause; start and stop need nothing by default.
 */
public abstract class BaseView implements IView {

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }
}
