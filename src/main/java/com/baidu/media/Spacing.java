/*
 * Mutable set of integer edges, margins and offsets; getWidth is right minus left, so left 10 and
 * right 90 give 80, and a reversed pair gives a negative result.
 */
package com.baidu.media;

import com.meituan.robust.ChangeQuickRedirect;

public class Spacing
{
  public static ChangeQuickRedirect changeQuickRedirect;
  public int bottom;
  public int endOffset;
  public int left;
  public int marginLeft;
  public int marginTop;
  public int right;
  public int startOffset;
  public int top;
  
  public Spacing() {}
  
  public int getWidth()
  {
    return this.right - this.left;
  }
}
