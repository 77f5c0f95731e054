package com.dradenor.imp.home.statistics;

/**
 * Advertisement statistical data abstract interface
 */
public interface ITracker {

    //预留的扩展接口
}
