/*
 * Receives the pull position and the refresh phases from MainGTCPtrHeader, which calls it only
 * when a listener is set.
 */
package com.dradenor.yike.home.gtc2.widget.refresh;

public interface MainGTCPtrClassicState {
    void onUIPositionChange(int position, int offsetToRefresh);

    void onUIRefreshBegin();

    void onUIRefreshComplete();

    void onUIRefreshPrepare();

    void onUIReset();
}
