/*
 * Folds a string into a running hash as (str.hashCode() + hash) * prime.
 */
package com.baidu.media;

public abstract class HashCombiner {
    public static int combine(String str, int hash, int prime) {
        return (str.hashCode() + hash) * prime;
    }
}
