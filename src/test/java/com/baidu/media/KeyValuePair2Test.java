package com.baidu.media;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Arrays;
import java.util.HashSet;

/** Pairs are equal by their key, so a hash set keeps one pair per key. */
public class KeyValuePair2Test {

    @Test
    public void pairsWithTheSameKeyCountOnceInAHashSet() {
        HashSet<KeyValuePair2<Integer, String>> grades = new HashSet<>(Arrays.asList(
                new KeyValuePair2<>(61, "学前班"), new KeyValuePair2<>(61, "学前班"), new KeyValuePair2<>(1, "一年级")));
        assertEquals(2, grades.size());
    }
}
