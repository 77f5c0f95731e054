/*
 * Declares the setup callbacks a page view implements for its views, data and listeners.
 */
package com.dradenor.yike.home.gtc2.widget.view;

public interface IBaseMainGTCPageView {

  public void initView();
  public void initData();
  public void registerListener();
}
