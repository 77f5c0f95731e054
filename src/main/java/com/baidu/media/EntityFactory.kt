/*
 * Top-level factory that builds an Entity2 from a name; Java callers see it as EntityFactory.
 */
@file:JvmName("EntityFactory")

package com.baidu.media

fun createEntity(name: String): Entity2 {
    return Entity2(name)
}
