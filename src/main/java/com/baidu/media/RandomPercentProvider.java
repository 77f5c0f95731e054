/*
 * Supplies a random whole number from 0 to 99 through PercentSource.
 */
package com.baidu.media;

import java.util.Random;

public class RandomPercentProvider implements PercentSource {
    private final Random random = new Random();

    RandomPercentProvider() {
    }

    @Override
    public int randomPercent() {
        return random.nextInt(100);
    }
}
