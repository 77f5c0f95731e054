package com.dradenor.yike.mvp.hx.mute;

/**
 * Audio (mute) handling around a stage interaction (PK, little star, 1vN, mic): before() when the
 * student goes on stage, after() when the student leaves it.
 */
public interface IAudioStrategy {
    void before();

    void after();
}
