package com.android.linkboost.multi;

/**
 * Listener contract between the path networks (BasicNetwork and its subclasses) and the data monitor that owns
 * them: a path reports that its network changed, and the mobile path also whether mobile data is still enabled.
 */
public class NetworkStateMonitor {
    public interface NetworkStateListener {
        /** A path's network came or went. */
        void notifyNetworkChanged();

        /** The mobile path changed: whether the user's mobile data is on, and whether the path is active. */
        void notifyNetworkChanged(boolean userEnable, boolean activated);
    }
}
