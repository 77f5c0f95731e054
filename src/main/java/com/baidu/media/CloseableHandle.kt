/*
 * Combines Closeable with ClassFinder into one interface that adds no members of its own.
 */
package com.baidu.media

import java.io.Closeable

interface CloseableHandle : Closeable, ClassFinder
