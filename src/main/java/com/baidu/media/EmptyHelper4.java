/*
 * Final class that holds no state and has only a public no-argument constructor.
 */
package com.baidu.media;

public final class EmptyHelper4
{
  public EmptyHelper4() {}
}
