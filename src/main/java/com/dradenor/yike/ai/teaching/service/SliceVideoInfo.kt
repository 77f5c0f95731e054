/*
 * Pairs a name with a list of URL strings, and can be Java-serialized.
 */
package com.dradenor.yike.ai.teaching.service

import java.io.Serializable

data class SliceVideoInfo(val name: String, val url: List<String>) : Serializable
