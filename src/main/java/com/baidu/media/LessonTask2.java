/*
 * Joins Future<R> and ImageTarget<R> into one type that shares the result type R.
 */
package com.baidu.media;

import java.util.concurrent.Future;

public interface LessonTask2<R> extends Future<R>, ImageTarget<R> {
}
