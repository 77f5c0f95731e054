/*
 * Contract for setting up the service locator from a Config and fetching services by interface
 * class.
 */
package com.dradenor.router;

import androidx.annotation.NonNull;

public interface IARouterService {

    void initialize(@NonNull Config config);

    <T> T getService(Class<T> c);

}
