// Stand-in for the Kuikly UI framework (com.tencent.kuikly), which no registry serves: a page with its
// modules, created on first request and kept by name.
package com.tencent.kuikly.core.pager

import com.tencent.kuikly.core.module.Module

class IPager(val pagerId: String) {
    val modules = HashMap<String, Module>()

    /** The page's module registered under name, created on first request. */
    inline fun <reified T : Module> acquireModule(name: String): T =
        modules.getOrPut(name) { T::class.java.getDeclaredConstructor().newInstance() } as T
}
