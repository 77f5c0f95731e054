/*
 * Declares an empty class with no fields or methods of its own.
 */
package com.dradenor.yike.mvp.plugin.skin;

public class SkinPlugin {
}
