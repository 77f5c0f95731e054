/*
 * One reporting action. EmptyView calls sendLog once the strategy triggers.
 */
package com.dradenor.imp.home.statistics;

public interface IReporter {
    void sendLog();
}
