package com.dradenor.imp.home.statistics;

/**
 * imp view trigger state
 */
public interface ITriggerState {

    //判断是否已经被触发了
    boolean isTriggered();

    //设置是否已经触发
    void setTriggered(boolean isTriggered);

}
