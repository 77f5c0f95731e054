/*
 * Pairs a target object with subscriber method info as a hashable key, and carries an active flag
 * that starts as true.
 */
package com.baidu.media;

public final class CacheKey {
    final Object target;
    final SubscriberMethodInfo key;
    /**
     * Volatile, so a change written on one thread is seen by other threads that read the flag.
     */
    volatile boolean active;

    CacheKey(Object target, SubscriberMethodInfo key) {
        this.target = target;
        this.key = key;
        active = true;
    }

    @Override
    public boolean equals(Object other) {
        if (other instanceof CacheKey) {
            CacheKey otherRegObj = (CacheKey) other;
            // The target is matched by identity, not by equals. Equal keys therefore hold the same
            // target object, so the target part of the hash agrees.
            return target == otherRegObj.target && key.equals(otherRegObj.key);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return target.hashCode() + key.signature.hashCode();
    }

}
