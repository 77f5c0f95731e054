/*
 * Callback interface that receives a Pane and an int position.
 */
package com.baidu.media;

public interface SelectionListener {

  void onSelected(Pane component, int position);
}
