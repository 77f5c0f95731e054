/*
 * Three nullability states: nullable, not null, and forced flexibility. The enum carries no logic
 * of its own.
 */
package com.baidu.media;

public enum Nullability {
    NULLABLE,
    NOT_NULL,
    FORCE_FLEXIBILITY
}
