/*
 * Boolean enabled check, plus a singleton implementation that always reports disabled.
 */
package com.baidu.media;

public interface Condition2 {
  boolean isEnabled();
  
  public static final class Disabled
    implements Condition2
  {
    public static final Disabled DISABLED = new Disabled();
    
    private Disabled() {}
    
    @Override
    public boolean isEnabled()
    {
      return false;
    }
  }
}
