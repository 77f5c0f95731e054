/*
 * Joins AnnotationsOwner and NamedSource into one interface without adding methods.
 */
package com.baidu.media;

public interface CombinedCallbacks2 extends AnnotationsOwner, NamedSource {
}
