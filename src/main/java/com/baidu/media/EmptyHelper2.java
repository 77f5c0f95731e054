/*
 * Final class with no declared fields or methods; only its implicit constructor exists.
 */
package com.baidu.media;

public final class EmptyHelper2 {
}
