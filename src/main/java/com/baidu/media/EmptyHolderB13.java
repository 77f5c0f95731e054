/*
 * Empty final class; it declares no fields or methods.
 */
package com.baidu.media;

public final class EmptyHolderB13 {
}
