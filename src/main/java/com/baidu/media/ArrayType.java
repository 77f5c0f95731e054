/*
 * Abstract base for harvestable values that always report the JSON array kind.
 */
package com.baidu.media;

public abstract class ArrayType
  extends Harvestable
{
  public ArrayType()
  {
    super(JsonKind.ARRAY);
  }
}
