/*
 * Declares voiceModule through buildModule with an empty configuration block.
 */
@file:JvmName("VoiceModules")

package com.baidu.media

val voiceModule = buildModule {
}
