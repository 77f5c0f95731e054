/*
 * Each call returns a newly constructed KoinParameters.
 */
package com.baidu.media

internal fun createDefault(): KoinParameters = KoinParameters()
