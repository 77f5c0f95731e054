package com.baidu.media;

/**
 * Owner of weak keys: WeakKey combines the referent's hash with this handler's hashKey, and two
 * keys are equal only for the same referent and an equal handler.
 */
public class KeyHandler {

    /** Hash contribution of this handler in every WeakKey it owns. */
    final Object hashKey;

    KeyHandler(Object hashKey) {
        this.hashKey = hashKey;
    }
}
