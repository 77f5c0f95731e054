package com.android.linkboost.multi;

/**
 * The path registry of the acceleration SDK as the app reaches it (LinkBoostHolder.getLinkBoostManager()):
 * the NetworkPathRegistry of the path controllers, implemented by MetricService.
 */
public interface LinkBoostManager extends NetworkPathRegistry {
}
