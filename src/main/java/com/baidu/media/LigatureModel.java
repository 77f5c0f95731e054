package com.baidu.media;

/**
 * What the matching (ligature-drag) question needs from the room showing it: close the top card,
 * whether the eye-protection overlay is up, and where to report the final view state when the
 * question is closed.
 */
public interface LigatureModel extends SerializableContract {

    /** Closes the lowest open level of the question views. */
    void closeLowestLevel();

    boolean isEyeShow();

    /** The question view was dismissed; state says whether and how it was answered. */
    void onCommitFinish(ViewState state);
}
