/*
 * Visitable type that also reports its visibility through getVisibility.
 */
package com.baidu.media;

public interface VisibleComponent extends Visitable {
  iq7 getVisibility();
}
