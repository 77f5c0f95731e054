/*
 * A marker interface that adds no members to AnnotationBase.
 */
package com.baidu.media;

public interface ExtendedMarker extends AnnotationBase {
}
