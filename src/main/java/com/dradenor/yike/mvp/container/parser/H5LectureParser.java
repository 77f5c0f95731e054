/*
 * Declares an empty public class with no fields or methods.
 */
package com.dradenor.yike.mvp.container.parser;

public class H5LectureParser {
}
