/*
 * Immutable pair of a BitMatrix and a PointF2 array; the getters return the stored references.
 */
package com.baidu.media;

public class HeaderItems {
  private final BitMatrix header;
  private final PointF2[] items;

  public HeaderItems(BitMatrix bitMatrix, PointF2[] items) {
    this.header = bitMatrix;
    this.items = items;
  }

  public final BitMatrix getHeader() {
    return header;
  }

  public final PointF2[] getItems() {
    return items;
  }
}
