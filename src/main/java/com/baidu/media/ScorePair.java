/*
 * Holds two scores on top of the id kept by BaseToken. Each score must lie between 0 and 10
 * inclusive, and accessors report whether a score equals the top value of 10.
 */
package com.baidu.media;

public final class ScorePair extends BaseToken {
    private final int firstValue;
    private final int secondValue;

    ScorePair(int scoreId, int firstValue, int secondValue)
            throws DecodeException3 {
        super(scoreId);
        // If either value falls outside 0 to 10, for example (3, 11), construction is aborted with
        // DecodeException3 before either field is set.
        if (firstValue < 0 || firstValue > 10 || secondValue < 0
                || secondValue > 10) {
            throw DecodeException3.create();
        }
        this.firstValue = firstValue;
        this.secondValue = secondValue;
    }

    boolean isSecondMax() {
        return secondValue == 10;
    }

    int getSecondValue() {
        return secondValue;
    }

    int getFirstValue() {
        return firstValue;
    }

    boolean isFirstMax() {
        return firstValue == 10;
    }
}
