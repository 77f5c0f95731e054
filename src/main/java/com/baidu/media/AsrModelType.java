package com.baidu.media;

/** Language of a local speech-recognition model package. */
public enum AsrModelType {
    CHINESE,
    ENGLISH
}
