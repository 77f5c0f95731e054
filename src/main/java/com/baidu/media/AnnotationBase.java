package com.baidu.media;

/**
 * Base type of the parts an AnimatorBuilder drives (ExtendedMarker extends it); addEvent takes one
 * of them together with an int value. Callers use it only as a type, so it declares no members.
 */
public interface AnnotationBase {
}
