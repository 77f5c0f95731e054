/*
 * Keeps three tracker instances, built together with the selector, plus a current one picked by
 * mode. Modes 1, 2 and 3 select them in the order declared, and any other mode leaves the current
 * tracker unchanged. Start and stop act on the current tracker and do nothing until a valid mode
 * is set.
 */
package com.android.linkboost.multi;

public class TrackerSelector {
    public TrackerBase primaryTracker = new MobileTracker();
    public TrackerBase secondaryTracker = new WifiTracker();
    public TrackerBase tertiaryTracker = new AccTracker();

    public TrackerBase currentTracker;

    public TrackerBase getCurrentTracker() {
        return currentTracker;
    }

    public void setMode(int mode) {
        TrackerBase newTracker = null;
        switch (mode) {
            case 1:
                newTracker = primaryTracker;
                break;
            case 2:
                newTracker = secondaryTracker;
                break;
            case 3:
                newTracker = tertiaryTracker;
                break;
            default:
                // Unknown modes keep the current tracker
                return;
        }
        currentTracker = newTracker;
    }

    public void startCurrentTest() {
        if (currentTracker != null) currentTracker.startTest();
    }

    public void stopCurrentTest() {
        if (currentTracker != null) currentTracker.stopTest();
    }
}
