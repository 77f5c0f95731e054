/*
 * Serializable holder for one ArcFeActionData target, null until assigned.
 */
package com.baidu.media;

import java.io.Serializable;

public class TargetWrapper implements Serializable {
  public ArcFeActionData target;
}
