/*
 * Enum with two constants, SUPERTYPE and COMMON; the shown code gives them no behaviour.
 */
package com.baidu.media;

public enum ScopeType2 {

    SUPERTYPE,

    COMMON

}
