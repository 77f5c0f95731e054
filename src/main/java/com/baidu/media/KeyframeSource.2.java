/*
 * Exposes the NamedEntity a keyframe source belongs to. NO_SOURCE is a shared sentinel that
 * returns NamedEntity.EMPTY and prints as "NO_SOURCE".
 */
package com.baidu.media;

import org.jetbrains.annotations.NotNull;

public interface KeyframeSource {
    KeyframeSource NO_SOURCE = new KeyframeSource()  {
        @NotNull
        @Override
        public NamedEntity getContainingFile() {
            NamedEntity EMPTY = NamedEntity.EMPTY;
            return EMPTY;
        }

        @Override
        public String toString() {
            return "NO_SOURCE";
        }
    };

    @NotNull
    NamedEntity getContainingFile();
}
