/*
 * An Annotated type that also exposes a DescriptorName through getName.
 */
package com.baidu.media;

public interface NamedSource extends Annotated {
  DescriptorName getName();
}
