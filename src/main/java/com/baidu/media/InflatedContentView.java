/*
 * View for an activity whose inflateContent sets the inherited container to a layout inflated from
 * a fixed resource ID with no parent; release does nothing.
 */
package com.baidu.media;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

public class InflatedContentView extends ActivityViewBase {
  public InflatedContentView(Activity activity) {
    super(activity);
  }

  @Override
  public void inflateContent() {
    this.container = (ViewGroup) LayoutInflater.from(this.activity).inflate(2131558760, null);
  }

  @Override
  protected void release() {
  }
}
