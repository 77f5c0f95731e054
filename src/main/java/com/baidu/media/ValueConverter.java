/*
 * Function-style interface that maps an F to a T, with equals redeclared.
 */
package com.baidu.media;

public interface ValueConverter<F, T> {
    T apply(F input);

    @Override
    boolean equals(Object object);
}
