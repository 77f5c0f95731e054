/*
 * A final class with no fields or methods; only the type exists.
 */
package com.baidu.media;

public final class ReservedHolderG {
}
