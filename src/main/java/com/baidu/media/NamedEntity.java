/*
 * Declares a getName contract, plus an EMPTY instance whose name is null.
 */
package com.baidu.media;

public interface NamedEntity {
    public static final NamedEntity EMPTY = new NamedEntity() {
        @Override
        public String getName() {
            return null;
        }
    };

    String getName();
}
