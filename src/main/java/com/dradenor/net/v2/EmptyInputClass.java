package com.dradenor.net.v2;

/**
 * Deserialization target used by InputExtra when an input declares no response class: the
 * response body is parsed into this field-less type, so its content is simply dropped.
 */
public final class EmptyInputClass {
}
