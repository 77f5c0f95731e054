package com.baidu.media

/**
 * A named entity, as [createEntity] makes it from its name.
 */
data class Entity2(val name: String)
