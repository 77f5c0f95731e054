/*
 * Describes an annotated content element with a descriptor name, a descriptor type and a hidden
 * flag.
 */
package com.baidu.media;

public interface ContentItem extends AnnotationsOwner {

    DescriptorName getName();

    BaseDescriptor getType();

    boolean isHidden();
}
