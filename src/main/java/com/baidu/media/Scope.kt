/*
 * Three scope kinds, Singleton, Factory and Scoped, carrying no extra data.
 */
package com.baidu.media

enum class Scope {
    Singleton,
    Factory,
    Scoped,
}
