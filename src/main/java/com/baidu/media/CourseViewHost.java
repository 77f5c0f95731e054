/*
 * Declares getters for a bottom bar, a top bar and a loader.
 */
package com.baidu.media;

public interface CourseViewHost extends ClassifierDescriptor2 {
	public AnnotatedType getBottomBarView();
	public AnnotatedType getTopBarView();
	public CallableDescriptor2 getLoader();
}
