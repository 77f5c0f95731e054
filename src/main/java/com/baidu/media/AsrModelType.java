package com.baidu.media;

/**
 * Language of a local speech-recognition model package, with the source type that marks its packages in the
 * model download config. The tree holds no source type for them: they are the next free numbers after the AI
 * writing package's 211 (AIModelServiceImpl), GUIDE.md's rule for a value the tree doesn't hold.
 */
public enum AsrModelType {
    CHINESE(212),
    ENGLISH(213);

    public final int sourceType;

    AsrModelType(int sourceType) {
        this.sourceType = sourceType;
    }
}
