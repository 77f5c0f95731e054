package com.baidu.media;

/**
 * Where a declaration comes from: the file that contains it. NO_SOURCE stands for a declaration that
 * has no source (built-in or synthesized), whose file is {@link NamedEntity#EMPTY}.
 */
public interface SourceElement2 {

    SourceElement2 NO_SOURCE = new SourceElement2() {
        @Override
        public NamedEntity getContainingFile() {
            return NamedEntity.EMPTY;
        }

        @Override
        public String toString() {
            return "NO_SOURCE";
        }
    };

    /** The file containing the declaration; NamedEntity.EMPTY when there is none. */
    NamedEntity getContainingFile();
}
