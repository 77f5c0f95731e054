// Stand-in for flutter_boost (com.idlefish.flutterboost), which no registry serves.
package com.idlefish.flutterboost;

/** Removes the event listener it was returned for. */
public interface ListenerRemover {
    void remove();
}
