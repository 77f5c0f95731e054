package com.baidu.media;

/**
 * Marker for the view side of a presenter/view pair: the callback interfaces a screen implements
 * (such as AccountListView) extend it so presenters can be typed by their view.
 */
public interface BaseView {
}
