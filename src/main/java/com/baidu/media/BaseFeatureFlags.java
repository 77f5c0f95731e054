package com.baidu.media;

/**
 * Base of the feature switch holders (objects such as FeatureFlags3 that tell whether a
 * feature is on). It declares nothing of its own.
 */
public abstract class BaseFeatureFlags {
    protected BaseFeatureFlags() {
    }
}
