package com.dradenor.fusesearch.base;

/**
 * 类 说 明：若想Activity能够把返回键事件下发到Fragment,Fragment须实现此接口
 *
 */
public interface FragmentBackHandler {
  /**
   * 自行处理返回事件
   *
   * @return 是否已处理返回事件
   */
  boolean onBackPressed();


}
